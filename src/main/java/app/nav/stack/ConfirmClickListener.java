/*
 * Click handler for the dialog's OK button. It disables the button, records an analytics event,
 * logs out, and then dismisses the UI from the hosting MainActivity.
 */
package app.nav.stack;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener  {
    public final DialogFactory fragment;
    
    public void onClick(View view) {
        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton)this.fragment.findCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
        // Disabling first means later taps are not delivered while logout runs, so the event and
        // the logout happen once per dialog.
        okButton.setEnabled(false);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Confirm logout", null, false);
        SupercellId.INSTANCE.logout$supercellId_release();
        MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
        // The fragment may already be detached when the click lands. Logout still happens in that
        // case, but dismissal is skipped.
        if(activity != null)
            SupercellId.INSTANCE.dismiss(activity);

    }

    public ConfirmClickListener(DialogFactory fragment) {
        this.fragment = fragment;
    }
}
