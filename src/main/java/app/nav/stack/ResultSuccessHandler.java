/*
 * Success handler for a fragment transition. When the result arrives, it clears the manager's
 * transitioning flag and calls updateFragments with the fragments, entry and animated and stacked
 * flags captured at construction. The result list's contents are never read, but a null result
 * fails the non-null check.
 */
package app.nav.stack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultSuccessHandler extends Lambda implements Function1 {
    public final WeakReference reference;
    public final NavStackManager.StackEntry callback;
    public final boolean animated;
    public final boolean stacked;
    public final List fragments;

    @Override
    public final Object invoke(Object result) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((List)result, "it");
        // Held weakly, so a manager that has been collected turns the call into a no-op.
        NavStackManager manager = (NavStackManager)this.reference.get();
        if(manager != null) {
            manager.setTransitioning$supercellId_release(false);
            manager.updateFragments$supercellId_release(this.fragments, this.callback, this.animated, this.stacked);
        }

        return Unit.INSTANCE;
    }

    public ResultSuccessHandler(WeakReference reference, NavStackManager.StackEntry callback, NavStackManager host, boolean animated, boolean replacing, Set keptTags, boolean stacked, boolean navChanged, List fragments) {
        super(1);
        this.reference = reference;
        this.callback = callback;
        this.animated = animated;
        this.stacked = stacked;
        this.fragments = fragments;
    }
}
