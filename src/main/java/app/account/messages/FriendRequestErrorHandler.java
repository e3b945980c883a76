/*
 * Error callback for a friend-request action: it shows the error on the main activity, then feeds
 * the current shared friends state back through the fragment's rows listener so the list is
 * rebuilt from that state. The fragment is held through a weak reference, so a callback that
 * arrives after the fragment is gone does nothing.
 */
package app.account.messages;

import app.asset.ViewUtilsKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendRequestErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public Object invoke(Object value) {
        this.invoke((Exception)value);
        return Unit.INSTANCE;
    }

    public void invoke(Exception it) {
        FriendRequestsFragment fragment = (FriendRequestsFragment)this.fragmentRef.get();
        if(fragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
            if(mainActivity != null) {
                // No callback is passed; null is also the parameter's default.
                mainActivity.showError(it, null);
            }

            // Re-delivers the current friends state, even when there is none yet.
            Object oldValue = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value;
            Function1 rowsListener = fragment.rowsListener;
            rowsListener.invoke(oldValue);
        }

    }

    public FriendRequestErrorHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
