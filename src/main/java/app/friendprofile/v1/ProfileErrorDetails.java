/*
 * Error handler for a profile request. It reports the Exception on the host MainActivity, then
 * resets profileState from the profile copied with the request status stored at construction.
 * Because the fragment is held weakly, the handler becomes a no-op once the fragment is gone.
 */
package app.friendprofile.v1;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;
import app.friends.FriendStatus;
import app.friends2.LiveRows;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;

/* Shows the error and republishes the profile with the given status. */
public final class ProfileErrorDetails extends Lambda implements Function1 {
    public final WeakReference profileRef;
    public final FriendStatus request;

    public ProfileErrorDetails(WeakReference profileRef, FriendStatus request) {
        super(1);
        this.profileRef = profileRef;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o) {
        // Null after the fragment is collected; in that case neither the error display nor the
        // state update runs.
        Object object = this.profileRef.get();
        if (object != null) {
            Exception error = (Exception) o;
            MainActivity m = ViewUtilsKt.getMainActivity((Fragment) object);
            if (m != null) {
                m.showError(error, null);
            }
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // Example: with a profile present, the new state is built from copyWith(request,
            // false). With none, it is built from null.
            liveRows.set(companion.ofSuccess(friendSource != null ? friendSource.copyWith(this.request, false) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
