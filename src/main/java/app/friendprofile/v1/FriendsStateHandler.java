/*
 * Applies finished diff results to the friends screen. A result is accepted only if it was
 * computed from the list the fragment still holds. The fragment's friends then become the new
 * rows, the list and progress bar swap visibility, and the adapter receives the new items followed
 * by the diff's change notifications.
 */
package app.friendprofile.v1;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.friends2.DiffResult;
import app.friends2.FriendsAdapter;

import com.sellerex.id.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendsStateHandler extends Lambda implements Function1 {
    public final PublicProfileFriendsFragment fragment;

    public FriendsStateHandler(PublicProfileFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        this.onStateChanged((DiffResult) object);
        return Unit.INSTANCE;
    }

    public final void onStateChanged(DiffResult diffResult) {
        Intrinsics.checkParameterIsNotNull(diffResult, "it");
        // Ignore results computed from a list that is no longer current
        if (this.fragment.friends != diffResult.oldRows) {
            return;
        }
        this.fragment.friends = diffResult.newRows;
        // A null list means loading: the list is hidden (INVISIBLE keeps its layout space) and
        // the progress bar is shown; a non-null list reverses both.
        if (this.fragment.friends == null) {
            RecyclerView view1 = (RecyclerView) this.fragment.findCachedViewById(R.id.friendsList);
            if (view1 != null) {
                view1.setVisibility(View.INVISIBLE);
            }
            View view2 = this.fragment.findCachedViewById(R.id.progressBar);
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);

            }
        } else {
            RecyclerView view1 = (RecyclerView) this.fragment.findCachedViewById(R.id.friendsList);
            if (view1 != null) {
                view1.setVisibility(View.VISIBLE);
            }
            View view2 = this.fragment.findCachedViewById(R.id.progressBar);
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
        }
        Object object = null;
        RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedViewById(R.id.friendsList);
        if (recyclerView != null) {
            object = recyclerView.getAdapter();
        }

        // The update is skipped entirely when the list view is missing or its adapter is not a
        // FriendsAdapter.
        FriendsAdapter adapter = (PublicProfileFriendsFragment.ProfileFriendsAdapter) (!(object instanceof PublicProfileFriendsFragment.ProfileFriendsAdapter) ? null : object);
        if (adapter != null) {
            List friends = this.fragment.friends;
            // Items are replaced before dispatching, so the notifications describe the change to
            // the list the adapter now holds; a null list is given to the adapter as an empty one.
            adapter.setItems(friends == null ? (List) EmptyList.INSTANCE : friends);
            diffResult.result.dispatchUpdatesTo(adapter);
        }
    }
}
