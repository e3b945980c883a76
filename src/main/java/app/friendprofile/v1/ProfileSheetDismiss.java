/*
 * Popup dismiss handler. It leaves the screen by calling popOrFinish on the MainActivity hosting
 * the fragment held by the ErrorHandler.
 */
package app.friendprofile.v1;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;
import app.nav.stack.PopupDialogFragment;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileSheetDismiss extends Lambda implements Function1 {
    public final ErrorHandler profileHolder;

    @Override
    public final Object invoke(Object o) {
        // Throws on a null dialog; the dialog itself is not used further.
        Intrinsics.checkParameterIsNotNull((PopupDialogFragment) o, "it");
        MainActivity m = ViewUtilsKt.getMainActivity((Fragment) this.profileHolder.fragment);
        // Nothing happens when getMainActivity returns null for that fragment.
        if (m != null) {
            m.popOrFinish();
        }
        return Unit.INSTANCE;
    }

    public ProfileSheetDismiss(ErrorHandler profileHolder) {
        super(1);
        this.profileHolder = profileHolder;
    }
}
