/*
 * One-argument function that, given a page view, records that page's list in the owning
 * MessagesTabsFragment: invoke casts its argument to View, runs findRecyclerView and returns Unit.
 * The previous list loses its scroll listeners before it is replaced, and the fragment is then
 * told that its scroll view changed.
 */
package app.account.messages;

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

public final class RecyclerFinder extends Lambda implements Function1 {
    public final MessagesTabsFragment fragment;

    public RecyclerFinder(MessagesTabsFragment messagesTabsFragment) {
        super(1);
        this.fragment = messagesTabsFragment;
    }

    // Takes the first RecyclerView child of the shown page as the fragment's scrolling list.
    public final void findRecyclerView(View view) {
        // Clearing listeners on the outgoing list stops it from still reporting scrolls once
        // another list takes its place.
        RecyclerView messagesRecycler = this.fragment.messagesRecycler;
        if (messagesRecycler != null) {
            messagesRecycler.clearOnScrollListeners();
        }
        MessagesTabsFragment messagesTabsFragment = this.fragment;
        // Only direct children are scanned; for example a page with children [header,
        // RecyclerView] yields that RecyclerView, while a list nested one level deeper, or a view
        // that is not a ViewGroup, yields null.
        ViewGroup group = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
        View next;
        if (group != null) {
            Iterable iterable = RangesKt.until(0, group.getChildCount());
            ArrayList<View> children = new ArrayList<>();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                View childAt = group.getChildAt(((IntIterator) iterator).nextInt());
                if (childAt != null) {
                    children.add(childAt);
                }
            }
            next = null;
            for (View child : children) {
                if (child instanceof RecyclerView) {
                    next = child;
                    break;
                }
            }
        } else {
            next = null;
        }
        messagesTabsFragment.messagesRecycler = (RecyclerView) (!(next instanceof RecyclerView) ? null : next);
        // Called even when no list was found, with messagesRecycler then null.
        this.fragment.scrollViewChanged(true);
    }

    @Override
    public final Object invoke(Object obj) {
        findRecyclerView((View) obj);
        return Unit.INSTANCE;
    }
}
