/*
 * Applies a finished DiffResult from rowsLoader to the screen. It swaps the fragment's current
 * rows, toggles the list and the progress bar, and hands the new items and the precomputed diff to
 * the adapter.
 */
package app.ingame.friends.rows;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.friends2.DiffResult;
import app.friends2.FriendsAdapter;

import com.sellerex.id.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendsStateCallback extends Lambda implements Function1 {
    public final InGameFriendsFragment fragment;

    /**
     * The fragment's friends field is shared with every path that schedules a diff. Each
     * DiffResult records the list it was computed from, so this check can drop out-of-order
     * results.
     */
    public final void applyState(DiffResult state) {
        InGameFriendsFragment fragment = this.fragment;
        // Ignore results computed from rows that are no longer current
        if (fragment.friends != state.oldRows) {
            // The comparison is by reference. If a diff was started from list L1 and another
            // update has since set friends to L2, the older result is discarded even if both lists
            // hold equal rows.
            return;
        }
        // From this point the new list is the base for every later diff, including the ones built
        // by the click handlers.
        fragment.friends = state.newRows;
        // A null row list means there is nothing to show yet. The list is hidden and the progress
        // bar shown, the same way onViewCreated handles a null list.
        if (fragment.friends == null) {
            RecyclerView friendsList = (RecyclerView) fragment.findCachedView(R.id.friendsList);
            if (friendsList != null) {
                friendsList.setVisibility(View.INVISIBLE);
            }
            View progressBar = this.fragment.findCachedView(R.id.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            RecyclerView friendsList = (RecyclerView) fragment.findCachedView(R.id.friendsList);
            if (friendsList != null) {
                friendsList.setVisibility(View.VISIBLE);
            }
            View progressBar = this.fragment.findCachedView(R.id.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        // Each view lookup can return null once the fragment's view is gone. In that case the
        // state is still stored, and onViewCreated binds it later.
        RecyclerView friendsList = (RecyclerView) this.fragment.findCachedView(R.id.friendsList);
        RecyclerView.Adapter adapter;
        if (friendsList != null) {
            adapter = friendsList.getAdapter();
        } else {
            adapter = null;
        }
        // Only this fragment's adapter class takes the update. Any other adapter type is left
        // untouched.
        FriendsAdapter rowsAdapter = (InGameFriendsFragment.FriendsAdapter) (!(adapter instanceof InGameFriendsFragment.FriendsAdapter) ? null : adapter);
        if (rowsAdapter != null) {
            List friends = this.fragment.friends;
            // The items must be replaced before the updates are dispatched. Rebinds triggered by
            // the dispatch then read the new rows at the new positions.
            rowsAdapter.setItems(friends == null ? (List) EmptyList.INSTANCE : friends);
            // The diff was computed from state.oldRows to state.newRows, which is exactly the
            // change just applied to the adapter's items.
            state.result.dispatchUpdatesTo(rowsAdapter);
        }
    }

    public FriendsStateCallback(InGameFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object state) {
        this.applyState((DiffResult) state);
        return Unit.INSTANCE;
    }
}
