/*
 * Error callback handed to the fragment's LiveRows together with RowsUpdateHandler; each exception
 * it receives is forwarded to the hosting MainActivity's error display.
 */
package app.ingame.invite;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    public final InviteToPlayFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        invoke((Exception) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        // When the fragment isn't attached to a MainActivity, the error is dropped without being
        // shown.
        if (mainActivity != null) {
            mainActivity.showError(it, null);
        }
    }

    public ErrorHandler(InviteToPlayFragment inviteToPlayFragment) {
        super(1);
        this.fragment = inviteToPlayFragment;
    }
}
