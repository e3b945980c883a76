/*
 * Posted when the phone field loses focus. When it runs, it asks the flow host to scroll to the
 * first EditText, and does nothing if the fragment has no flow host at that time.
 */
package app.ui.login;

import app.nav.stack.FlowHostFragment;

public final class ScrollToFocusedRunnable implements Runnable {

    public final PhoneFocusChangeListener listener;

    public ScrollToFocusedRunnable(PhoneFocusChangeListener phoneFocusChangeListener) {
        this.listener = phoneFocusChangeListener;
    }

    @Override
    public final void run() {
        FlowHostFragment flowHostFragment = this.listener.fragment.getFlowFragment();
        if (flowHostFragment != null) {
            flowHostFragment.scrollToFirstMatch(IsEditTextPredicate.INSTANCE);
        }
    }
}
