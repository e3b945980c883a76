/*
 * Keeps the phone field in view when it gains focus, and re-targets scrolling when it loses focus.
 */
package app.ui.login;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import app.asset.ViewUtils;

import com.sellerex.id.R;

public final class PhoneFocusChangeListener implements View.OnFocusChangeListener {

    public final EnterPhoneFragment fragment;

    public PhoneFocusChangeListener(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // On focus gain, the parent's scroll view is scrolled to the field; nothing happens if the
        // parent or its scroll view is missing.
        if (z) {
            ContactDetailsFragment contactDetailsFragment = EnterPhoneFragment.access$getContactDetailsFragment(this.fragment);
            if (contactDetailsFragment != null) {
                NestedScrollView nestedScrollView = (NestedScrollView) contactDetailsFragment.findCachedViewById(R.id.loginEnterContactDetailsScrollView);
                if (nestedScrollView != null) {
                    ViewUtils.scrollToView(nestedScrollView, view);
                    return;
                }
                return;
            }
            return;
        }
        // On focus loss, the scroll is deferred through the view's queue rather than run inside
        // the focus callback.
        view.post(new ScrollToFocusedRunnable(this));
    }
}
