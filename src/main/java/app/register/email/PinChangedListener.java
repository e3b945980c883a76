/*
 * Keeps the OK button's dimmed state in step with the PIN. On every change it dims the button when
 * the changed PinEntryView reports an invalid PIN, and undims it otherwise. Only the first
 * argument is used; the second is ignored, and Unit is returned.
 */
package app.register.email;

import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PinChangedListener extends Lambda implements Function2 {
    public final RegisterEnterPinFragment fragment;

    public PinChangedListener(RegisterEnterPinFragment registerEnterPinFragment) {
        super(2);
        this.fragment = registerEnterPinFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PinEntryView pinEntryView = (PinEntryView) obj;
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.okButton);
        ViewUtils.setDisabled(widthAdjustingMultilineButton, !pinEntryView.isValid());
        return Unit.INSTANCE;
    }
}
