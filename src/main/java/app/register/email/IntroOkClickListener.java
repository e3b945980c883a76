/*
 * Handles OK on the intro page. Both buttons are disabled so a repeated tap cannot advance twice,
 * then the parent flow, if present, moves to its next page. When the fragment is not inside a
 * RegisterFlowFragment, the buttons stay disabled and nothing else happens.
 */
package app.register.email;

import android.view.View;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class IntroOkClickListener implements View.OnClickListener {
    public final RegisterIntroFragment fragment;

    public IntroOkClickListener(RegisterIntroFragment registerIntroFragment) {
        this.fragment = registerIntroFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(false);
        FlowHostFragment registerFlow = this.fragment.getRegisterFlow();
        if (registerFlow != null) {
            registerFlow.advance();
        }
    }
}
