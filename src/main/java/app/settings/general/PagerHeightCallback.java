/*
 * Page callback that TabbedSubPageFragment gives to its section pager adapter. When invoked with a
 * page view, it stores that view as the fragment's scrollView if it is a NestedScrollView, clears
 * the field otherwise, and then tells the fragment that its scroll view changed.
 */
package app.settings.general;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import app.nav.stack.ToolbarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PagerHeightCallback extends Lambda implements Function1 {
    public final TabbedSubPageFragment fragment;

    public PagerHeightCallback(TabbedSubPageFragment fragment) {
        // Arity 1, matching the single page argument received by invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object page) {
        View view = (View) page;
        // Any other view type, or null, sets scrollView to null, so getScrollView then reports no
        // scroll view.
        this.fragment.scrollView = (NestedScrollView) (view instanceof NestedScrollView ? view : null);
        // Uses the parameter's default, animate = true.
        this.fragment.scrollViewChanged(true);
        // Function1 must return a value, so Unit stands in for "no result".
        return Unit.INSTANCE;
    }
}
