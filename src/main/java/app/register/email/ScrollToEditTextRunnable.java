/*
 * Reaches the fragment through the owning focus listener and calls filterEditTexts on the register
 * flow with EditTextFilter. It skips the call when there is no flow.
 */
package app.register.email;

public final class ScrollToEditTextRunnable implements Runnable {
    @Override
    public final void run() {
        RegisterFlowFragment fp = this.owner.host.getRegisterFlow();
        if (fp != null) {
            fp.filterEditTexts(EditTextFilter.INSTANCE);
        }
    }

    public ScrollToEditTextRunnable(PhoneFocusListener owner) {
        this.owner = owner;
    }

    public final PhoneFocusListener owner;
}
