/*
 * Applies a finished diff for the fragment's LiveRows: when the diff was computed from the rows
 * now shown, it installs the new rows, switches between the list and the progress bar, gives the
 * rows to FriendsAdapter and dispatches the diff's change notifications to it.
 */
package app.ingame.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.friends2.DiffResult;
import app.friends2.ListRow;

import com.sellerex.id.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RowsUpdateHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    public final InviteToPlayFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        applyRowsUpdate((DiffResult) obj);
        return Unit.INSTANCE;
    }

    public final void applyRowsUpdate(DiffResult it) {
        RecyclerView.Adapter adapter;
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A diff computed against rows that have since been replaced is dropped.
        if (this.fragment.friendRows == it.oldRows) {
            // Example: the first load has oldRows null, matching friendRows null, so it applies; a
            // second diff also computed from null before the first landed no longer matches and is
            // dropped.
            this.fragment.friendRows = it.newRows;
            if (this.fragment.friendRows == null) {
                RecyclerView recyclerView = (RecyclerView) this.fragment.findViewCached(R.id.friends_list);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                View progressBar = this.fragment.findViewCached(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // Once rows exist the list becomes VISIBLE and the progress bar INVISIBLE; every
                // lookup tolerates a missing view, since findViewCached returns null when the
                // fragment has no root view.
                RecyclerView recyclerView2 = (RecyclerView) this.fragment.findViewCached(R.id.friends_list);
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(View.VISIBLE);
                }
                View progressBar2 = this.fragment.findViewCached(R.id.progressBar);
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.INVISIBLE);
                }
            }
            RecyclerView recyclerView3 = (RecyclerView) this.fragment.findViewCached(R.id.friends_list);
            if (recyclerView3 != null) {
                adapter = recyclerView3.getAdapter();
            } else {
                adapter = null;
            }
            // Only the adapter installed by onViewCreated is updated; another adapter type, or
            // none, skips the notification step.
            if (!(adapter instanceof InviteToPlayFragment.FriendsAdapter)) {
                adapter = null;
            }
            InviteToPlayFragment.FriendsAdapter friendsAdapter = (InviteToPlayFragment.FriendsAdapter) adapter;
            if (friendsAdapter != null) {
                List<? extends ListRow> list = this.fragment.friendRows;
                if (list == null) {
                    list = (List) EmptyList.INSTANCE;
                }
                // setItems comes before dispatchUpdatesTo so the adapter already reports the new
                // rows when the change notifications arrive.
                friendsAdapter.setItems(list);
                it.result.dispatchUpdatesTo(friendsAdapter);
            }
        }
    }

    public RowsUpdateHandler(InviteToPlayFragment inviteToPlayFragment) {
        super(1);
        this.fragment = inviteToPlayFragment;
    }
}
