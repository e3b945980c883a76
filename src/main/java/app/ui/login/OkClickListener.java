/*
 * Handles the ok tap on the login intro page by disabling both buttons and asking the hosting flow
 * fragment to move to its next page.
 */
package app.ui.login;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class OkClickListener implements View.OnClickListener {
    public final LoginIntroFragment fragment;

    public OkClickListener(LoginIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppCompatButton okButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        okButton.setEnabled(false);

        AppCompatButton cancelButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);

        FlowHostFragment maybeFlowFragment = fragment.getFlowFragment();
        // Without a flow host the page does not advance, and both buttons stay disabled.
        if(maybeFlowFragment != null) {
            maybeFlowFragment.nextPage();
        }
    }
}
