/*
 * Shows an exception on the fragment's main activity when one is found. Unlike the friend-request
 * handlers, it holds the fragment strongly and does not re-deliver the friends state.
 */
package app.account.messages;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorHandler extends Lambda implements Function1 {
    public final FriendRequestsFragment fragment;

    @Override
    public Object invoke(Object value) {
        this.invoke((Exception)value);
        return Unit.INSTANCE;
    }

    public void invoke(Exception it) {
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
        if (mainActivity != null) {
            mainActivity.showError(it, null);
        }
    }

    public ShowErrorHandler(FriendRequestsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
