/*
 * Follows the same flow as the error handler in this package. Through a weak fragment reference it
 * shows the received exception on the main activity and re-delivers the shared friends state to
 * the fragment's rows listener; once the fragment has been collected it does nothing.
 */
package app.account.messages;

import app.asset.ViewUtilsKt;
import app.friends2.Result;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendRequestResultHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public Object invoke(Object value) {
        this.invoke((Exception)value);
        return Unit.INSTANCE;
    }

    public void invoke(Exception it) {
        FriendRequestsFragment fragment = (FriendRequestsFragment) this.fragmentRef.get();
        if (fragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
            if (mainActivity != null) {
                mainActivity.showError(it, null);
            }

            Result oldValue = (Result) SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value;

            // Unlike the error handler, a null state is not forwarded, so before the first state
            // arrives the rows are left as they are.
            if (oldValue != null) {
                fragment.rowsListener.invoke(oldValue);
            }
        }
    }

    public FriendRequestResultHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
