/*
 * A two-argument Kotlin callback installed on the PIN field. It enables the fragment's OK button
 * exactly when the field that changed reports a valid PIN.
 */
package app.ui.login;

import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinChangedListener extends Lambda implements Function2 {
    public final EnterPinFragment fragment;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the PIN field that changed; the second is not used.
        PinEntryView pinEntryView = (PinEntryView) obj;
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        ViewUtils.setDisabled(widthAdjustingMultilineButton, !pinEntryView.isPinValid());
        // Returns Unit, as the Kotlin function type requires.
        return Unit.INSTANCE;
    }

    public PinChangedListener(EnterPinFragment enterPinFragment) {
        super(2);
        this.fragment = enterPinFragment;
    }
}
