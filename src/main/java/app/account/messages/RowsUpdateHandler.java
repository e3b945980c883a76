/*
 * Applies a finished diff to the friend-request screen. It adopts the diff's new rows only when
 * they were computed from the rows still current, then switches between the list and the progress
 * bar. Last, it hands the rows to the adapter and dispatches the diff to it.
 */
package app.account.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.friends2.DiffResult;

import com.sellerex.id.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RowsUpdateHandler extends Lambda implements Function1 {
    public final FriendRequestsFragment fragment;

    @Override
    public Object invoke(Object value) {
        this.invoke((DiffResult)value);
        return Unit.INSTANCE;
    }

    public void invoke(DiffResult it) {
        // Ignores results computed against rows that have since been replaced.
        if(fragment.rows != it.oldRows) {
            return;
        }

        fragment.rows = it.newRows;
        // Null rows mean no data yet, so the list is hidden while keeping its space and the
        // progress bar is shown; any list, even an empty one, shows the list instead.
        if(fragment.rows == null) {
            RecyclerView recyclerView = (RecyclerView) fragment.findChildView(R.id.messagesList);
            if(recyclerView != null) {
                recyclerView.setVisibility(View.INVISIBLE);
            }

            View progressBar = fragment.findChildView(R.id.progressBar);
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) fragment.findChildView(R.id.messagesList);
            if(recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            View progressBar = fragment.findChildView(R.id.progressBar);
            if(progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        RecyclerView recyclerView = (RecyclerView) fragment.findChildView(R.id.messagesList);
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        MessagesAdapter friendsAdapter = (MessagesAdapter)(!(adapter instanceof MessagesAdapter) ? null : adapter);
        if(friendsAdapter != null) {
            List items = fragment.rows;
            // Items are set before dispatching so the adapter already holds the new rows when the
            // diff's notifications reach it; null rows become an empty list.
            friendsAdapter.setItems(items != null ? items : (List) EmptyList.INSTANCE);
            it.result.dispatchUpdatesTo((RecyclerView.Adapter)friendsAdapter);
        }
    }

    public RowsUpdateHandler(FriendRequestsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
