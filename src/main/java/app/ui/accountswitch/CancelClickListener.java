/*
 * Cancel handler for ForgetAccountDialog: it disables the cancel button so it fires no more
 * clicks, then dismisses the dialog with its animation, leaving the account and the list
 * untouched.
 */
package app.ui.accountswitch;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {

    public final ForgetAccountDialog fragment;

    @Override
    public final void onClick(View v) {
        WidthAdjustingMultilineButton non_cached_view_1 = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        Intrinsics.checkExpressionValueIsNotNull(non_cached_view_1, "cancelButton");
        non_cached_view_1.setEnabled(false);
        fragment.dismissWithAnimation();
    }

    public CancelClickListener(ForgetAccountDialog fragment) {
        this.fragment = fragment;
    }
}
