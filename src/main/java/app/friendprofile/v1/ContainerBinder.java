/*
 * Given a page's container view, sets the fragment's scrollView to it when it is a
 * NestedScrollView and its recyclerView to its first direct RecyclerView child, then rebinds the
 * toolbar scroll listeners. invoke adapts bindContainer to Function1 by returning Unit.
 */
package app.friendprofile.v1;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.nav.stack.ToolbarFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class ContainerBinder extends Lambda implements Function1 {
    public final PublicProfileFragment fragment;

    public ContainerBinder(PublicProfileFragment publicProfileFragment) {
        super(1);
        this.fragment = publicProfileFragment;
    }

    public final void bindContainer(View view) {
        Object obj = null;
        // Any other view type sets scrollView to null.
        this.fragment.scrollView = view instanceof NestedScrollView ? (NestedScrollView) view : null;
        // Listeners of the previous RecyclerView are cleared first, so the old list no longer
        // notifies the listeners bound before.
        RecyclerView previousRecyclerView = this.fragment.recyclerView;
        if (previousRecyclerView != null) {
            previousRecyclerView.clearOnScrollListeners();
        }
        // Only direct children are examined, so a RecyclerView nested deeper is not found; a view
        // that is not a ViewGroup leaves obj null and clears recyclerView.
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (viewGroup != null) {
            Iterable indices = RangesKt.until(0, viewGroup.getChildCount());
            ArrayList<View> children = new ArrayList<>();
            Iterator indexIterator = indices.iterator();
            while (indexIterator.hasNext()) {
                View childAt = viewGroup.getChildAt(((IntIterator) indexIterator).nextInt());
                if (childAt != null) {
                    children.add(childAt);
                }
            }
            // first direct child that is a RecyclerView
            Iterator<View> it = children.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((View) obj) instanceof RecyclerView) {
                    break;
                }
            }
        }
        this.fragment.recyclerView = obj instanceof RecyclerView ? (RecyclerView) obj : null;
        // Called after both fields are updated, so the listeners attach to the new pair.
        this.fragment.scrollViewChanged(true);
    }

    @Override
    public final Object invoke(Object obj) {
        bindContainer((View) obj);
        return Unit.INSTANCE;
    }
}
