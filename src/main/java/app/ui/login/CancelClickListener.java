/*
 * Click handler for the confirm page's cancel button that abandons the pending login and leaves
 * the page.
 */
package app.ui.login;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelClickListener implements View.OnClickListener
{
    public CancelClickListener(LoginConfirmFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public final void onClick(View p1) {
        // Both buttons are disabled first so neither can be tapped again while the page closes;
        // findCachedViewById returns null without a root view, so this expects the view to still
        // be attached.
        AppCompatButton button = (WidthAdjustingMultilineButton)fragment.findCachedViewById(R.id.okButton);
        button.setEnabled(false);
        button = (WidthAdjustingMultilineButton)fragment.findCachedViewById(R.id.cancelButton);
        button.setEnabled(false);
        // The pending login held by the shared singleton is cleared before the activity pops this
        // page or finishes.
        SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
        MainActivity activity = ViewUtilsKt.getMainActivity(fragment);
        if (activity != null) {
            activity.popOrFinish();
        } 
	}

    public final LoginConfirmFragment fragment;
}
