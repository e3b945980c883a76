/*
 * Error handler for a profile request. It shows the Exception on the host MainActivity and then
 * rebuilds profileState from the profile copied with the request status saved at construction.
 * Through the WeakReference, a collected fragment turns the whole call into a no-op.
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
public final class ProfileErrorContact extends Lambda implements Function1 {
    public final WeakReference profileRef;
    public final FriendStatus request;

    public ProfileErrorContact(WeakReference profileRef, FriendStatus request) {
        super(1);
        this.profileRef = profileRef;
        this.request = request;
    }

    @Override
    public final Object invoke(Object o) {
        Object object = this.profileRef.get();
        if (object != null) {
            // The argument must be an Exception; any other type throws ClassCastException at this
            // cast.
            Exception error = (Exception) o;
            MainActivity m = ViewUtilsKt.getMainActivity((Fragment) object);
            if (m != null) {
                m.showError(error, null);
            }
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // With profile null, null reaches ofSuccess. Otherwise the copy carries this.request
            // and false, so the state shows the saved status rather than the one the request tried
            // to set.
            liveRows.set(companion.ofSuccess(friendSource != null ? friendSource.copyWith(this.request, false) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
