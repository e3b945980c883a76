/*
 * Clickable span over the register button text: a tap logs a button event and pushes the email
 * registration flow onto the MainActivity stack.
 */
package app.ui.authentication;

import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;
import app.register.email.RegisterFlowFragment;

public final class TermsClickableSpan extends ClickableSpan {
    /**
     * The span's only link back to the fragment.
     */
    public final ButtonTextSetter setter;

    public TermsClickableSpan(TextView textView, ButtonTextSetter buttonTextSetter, String buttonText) {
        this.setter = buttonTextSetter;
    }

    // Leaves the paint untouched so the span keeps the colour set on the text.
    @Override
    public final void updateDrawState(TextPaint ds) {
    }

    @Override
    public final void onClick(View widget) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
        // The fragment is reached through the setter and its description callback; the event is
        // logged even when no MainActivity is found and nothing is pushed.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.setter.callback.fragment);
        if (mainActivity != null) {
            mainActivity.pushEntry(new RegisterFlowFragment.BackStackEntry(null, 1));
        }
    }
}
