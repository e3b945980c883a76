/*
 * Zero-argument callback that dismisses a popup fragment at once, with no fade, through its static
 * dismissNow hook, and returns Unit.
 */
package app.nav.stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final PopupDialogFragment fragment;

    @Override
    public final Object invoke() {
        PopupDialogFragment.dismissNow(this.fragment);
        return Unit.INSTANCE;
    }

    public DismissAction(PopupDialogFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
