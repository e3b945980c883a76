/*
 * Failure handler for a fragment transition that reacts only to an AnimationCancelledException. In
 * that case it clears the manager's transitioning flag and calls updateFragments again with the
 * fragments, entry and animated and stacked flags captured when it was built. Any other error is
 * ignored, and the handler returns Unit.
 */
package app.nav.stack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultErrorHandler extends Lambda implements Function1 {
    public final WeakReference reference;
    public final NavStackManager.StackEntry callback;
    public final boolean animated;
    public final boolean stacked;
    public final List fragments;

    @Override
    public final Object invoke(Object result) {
        Exception error = (Exception)result;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "it");
        if(error instanceof ToolbarFragment.AnimationCancelledException) {
            // The manager is held weakly. If it has been collected there is nothing to update, and
            // the handler just returns.
            NavStackManager manager = (NavStackManager)this.reference.get();
            if(manager != null) {
                manager.setTransitioning$supercellId_release(false);
                manager.updateFragments$supercellId_release(this.fragments, this.callback, this.animated, this.stacked);
            }
        }

        return Unit.INSTANCE;
    }

    public ResultErrorHandler(WeakReference reference, NavStackManager.StackEntry callback, NavStackManager host, boolean animated, boolean replacing, Set keptTags, boolean stacked, boolean navChanged, List fragments) {
        super(1);
        this.reference = reference;
        this.callback = callback;
        this.animated = animated;
        this.stacked = stacked;
        this.fragments = fragments;
    }
}
