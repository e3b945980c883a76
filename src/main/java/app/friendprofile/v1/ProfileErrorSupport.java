/*
 * Error handler. It displays the Exception through the fragment's MainActivity and then sets
 * profileState from the profile copied with the request status captured when the handler was
 * created. The WeakReference keeps a pending request from holding the fragment.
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
public final class ProfileErrorSupport extends Lambda implements Function1 {
    public final WeakReference profileRef;
    public final FriendStatus request;

    public ProfileErrorSupport(WeakReference profileRef, FriendStatus request) {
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
                // showError's second argument is left at its default. This step is skipped when
                // getMainActivity returns null.
                m.showError(error, null);
            }
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // The copy uses this.request and false. With no profile, null is passed to ofSuccess.
            liveRows.set(companion.ofSuccess(friendSource != null ? friendSource.copyWith(this.request, false) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
