/*
 * Gaining focus scrolls the phone field into view inside the container's contact-details scroll
 * view, if both exist. Losing focus posts ScrollToEditTextRunnable, so it runs after the current
 * focus change has finished.
 */
package app.register.email;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import app.asset.ViewUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterEnterDetailsFragment ps = PhoneEntryFragment.containerOf(this.host);
            if (ps != null) {
                NestedScrollView scrollView = ps.getContactDetailsScrollView();
                if (scrollView != null) {
                    ViewUtils.scrollToView(scrollView, v);
                }
            }
        } else {
            // Posting puts off the work until focus has settled on the next view.
            v.post(new ScrollToEditTextRunnable(this));
        }

    }

    public PhoneFocusListener(PhoneEntryFragment host) {
        this.host = host;
    }

    public final PhoneEntryFragment host;
}
