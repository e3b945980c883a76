/*
 * Error handler that surfaces the failure on the host MainActivity and restores profileState using
 * the request status captured at construction. The fragment is reached through a WeakReference, so
 * after it is collected the handler does nothing and holds nothing.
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
public final class ProfileErrorPending extends Lambda implements Function1 {
    public final WeakReference profileRef;
    public final FriendStatus request;

    public ProfileErrorPending(WeakReference profileRef, FriendStatus request) {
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
            // The error is shown only when getMainActivity finds an activity. The state update
            // below runs either way.
            if (m != null) {
                m.showError(error, null);
            }
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // The profile is copied with the saved request status and false, then wrapped by
            // Promise.Companion.ofSuccess. A missing profile makes the argument null.
            liveRows.set(companion.ofSuccess(friendSource != null ? friendSource.copyWith(this.request, false) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
