/*
 * Shows friend-screen rows in a RecyclerView, where each row's layout resource id also serves as
 * its view type. getItemViewType reports the row's layout id, onCreateViewHolder inflates that
 * same id, and onBindViewHolder has the holder fill the shared divider, error and message rows
 * before passing the holder, position and row on to onBindItem. The rows live in a public field
 * that setItems swaps. Each holder is also an Observer that forwards updates to a listener set on
 * it.
 */
package app.friends2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.shadow.ShadowCache;
import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendViewHolder> {

    /**
     * Starts empty, so getItemCount reports 0 until rows are set.
     */
    public List<? extends ListRow> items = (List) EmptyList.INSTANCE;

    public static final class FriendViewHolder extends RecyclerView.ViewHolder implements Observer {
        public ListRow item;
        /**
         * Null until setUpdateListener is called; while it is null, update ignores every
         * notification.
         */
        public Function2<? super Observable, Object, Unit> updateListener;
        public final View containerView;

        public FriendViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }

        /**
         * Only divider, error and message rows get their views filled here, and any other row type
         * is left untouched. Each branch looks its views up by id, so the row's layout must
         * contain those ids or the lookups find nothing.
         */
        public final void bindItem(ListRow item) {
            this.item = item;

            if (item instanceof DividerRow) {
                View listDivider = containerView.findViewById(R.id.listDivider);
                ViewUtilsKt.addDropShadow(listDivider, 0x14000000, app.shadow.ShadowDrawable.Companion.getDefaultRadius(), app.shadow.ShadowDrawable.Companion.getDefaultOffsetY(), app.shadow.ShadowDrawable.Companion.getDefaultCornerRadius(), ShadowCache.ShadowShape.MIDDLE);
            } else if (item instanceof ErrorRow) {
                TextView errorTitleTextView = (TextView) containerView.findViewById(R.id.errorTitleTextView);
                ErrorRow errorRow = (ErrorRow) item;
                TextBinder.bindText(errorTitleTextView, errorRow.error.titleKey);
                TextView errorTextTextView = (TextView) containerView.findViewById(R.id.errorTextTextView);
                NormalizedError error = errorRow.error;
                // The error's single replacement pair is turned into a map of values for the text
                // key, while the title is bound from its key with no values.
                TextBinder.bindText(errorTextTextView, error.textKey, ViewUtilsKt.nonNullPairsToMap(new Pair[]{error.textReplacement}));
                WidthAdjustingMultilineButton errorRetryButton = (WidthAdjustingMultilineButton) containerView.findViewById(R.id.errorRetryButton);
                // The retry label key is the same for every error row.
                TextBinder.bindText(errorRetryButton, "account_friend_api_error_server_btn_retry");
            } else if (item instanceof MessageRow) {
                TextView messageText = (TextView) containerView.findViewById(R.id.message_text);
                TextBinder.bindText(messageText, ((MessageRow) item).messageKey);
            }
        }

        public final void setUpdateListener(Function2<? super Observable, Object, Unit> updateListener) {
            this.updateListener = updateListener;
        }

        public final View getContainerView() {
            return containerView;
        }

        @Override
        public final void update(Observable observable, Object data) {
            Function2<? super Observable, Object, Unit> listener = updateListener;
            if (listener != null) {
                listener.invoke(observable, data);
            }
        }

    }

    /**
     * Only swaps the reference and sends no change notification from here.
     */
    public final void setItems(List<? extends ListRow> items) {
        this.items = items;
    }

    public void onBindItem(FriendViewHolder holder, int position, ListRow item) {
        throw null;
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        ListRow item = items.get(position);

        // Shared row kinds are filled before onBindItem runs, so onBindItem sees views that
        // already hold their text.
        holder.bindItem(item);

        onBindItem(holder, position, item);
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so each row type inflates its own
        // layout. Passing false leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return new FriendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so rows that share a layout share recycled
        // holders.
        return items.get(position).getLayoutResId();
    }
}
