/*
 * Failure handler for a profile request. It takes the Exception, reports it through the
 * MainActivity hosting the fragment, and then sets a rebuilt value on the fragment's profileState.
 * The fragment is held only through a WeakReference, so a request still in flight does not keep it
 * alive; if the fragment has been collected, nothing happens.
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
public final class ProfileErrorRetry extends Lambda implements Function1 {
    public final WeakReference profileRef;
    public final FriendStatus request;

    public ProfileErrorRetry(WeakReference profileRef, FriendStatus request) {
        super(1);
        this.profileRef = profileRef;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o) {
        Object object = this.profileRef.get();
        if (object != null) {
            Exception error = (Exception) o;
            MainActivity m = ViewUtilsKt.getMainActivity((Fragment) object);
            if (m != null) {
                // This is skipped when getMainActivity returns null, but the profile state below
                // is still updated.
                m.showError(error, null);
            }
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // The current profile is copied with the stored request status and false, and the copy
            // goes to Promise.Companion.ofSuccess. If there is no profile, null is passed instead.
            liveRows.set(companion.ofSuccess(friendSource != null ? friendSource.copyWith(this.request, false) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
