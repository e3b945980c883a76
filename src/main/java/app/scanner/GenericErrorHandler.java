/*
 * Closes the scanner screen when the error dialog shown by ScanCodeFragment.onResume calls back.
 * It finds the hosting MainActivity and pops the stack or finishes, and the dialog's argument is
 * ignored.
 */
package app.scanner;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GenericErrorHandler extends Lambda implements Function1 {
    public final ScanCodeFragment fragment;

    @Override
    public final Object invoke(Object value) {
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (activity != null) {
            activity.popOrFinish();
        }

        return Unit.INSTANCE;
    }

    public GenericErrorHandler(ScanCodeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
