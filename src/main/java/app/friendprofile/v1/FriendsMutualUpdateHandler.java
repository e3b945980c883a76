/*
 * Failure callback for an action on one friend row. It holds the fragment only weakly, so a
 * pending callback does not keep the fragment alive. On failure it shows the error and rebuilds
 * the fragment's rows, writing the stored row's relationship back into the matching entry.
 */
package app.friendprofile.v1;

import app.asset.ViewUtilsKt;
import app.friends2.ListRow;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendsMutualUpdateHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;
    public final FriendRow row;

    public final void onError(Object object) {
        // Null once the fragment has been garbage-collected, and the whole handler then does
        // nothing.
        Object referent = this.fragmentRef.get();
        if (referent != null) {
            Exception exception = (Exception) object;
            PublicProfileFriendsFragment fragment = (PublicProfileFriendsFragment) referent;
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
            if (mainActivity != null) {
                mainActivity.showError(exception, null);
            }
            // When no friends list is loaded, only the error is shown.
            Iterable friends = fragment.friends;
            if (friends != null) {
                ArrayList friendRows = new ArrayList<>();
                for (ListRow listRow : (Iterable<ListRow>) friends) {
                    // Rows that are not FriendRow are dropped here, so the list passed to showFriends
                    // holds friend rows only.
                    if (!(listRow instanceof FriendRow)) {
                        listRow = null;
                    }
                    FriendRow friendRow = (FriendRow) listRow;
                    if (friendRow != null) {
                        friendRows.add(friendRow);
                    }
                }
                ArrayList updatedRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) friendRows, 10));
                for (FriendRow friendRow : (ArrayList<FriendRow>) friendRows) {
                    // Put back this row's relationship, keeping all other fields
                    if (friendRow.isSameItem(this.row)) {
                        // Matching is by scid through isSameItem; with mask 47 only the
                        // relationship argument is used, and the null and 0 arguments are ignored.
                        friendRow = FriendRow.copy$default(friendRow, null, null, null, null, this.row.relationship, 0, 47);
                    }
                    // Rows that do not match are added unchanged, so the original order is kept.
                    updatedRows.add(friendRow);
                }
                PublicProfileFriendsFragment.showFriends(fragment, updatedRows);
            }
        }
    }

    public FriendsMutualUpdateHandler(WeakReference fragmentRef, FriendRow row) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.row = row;
    }

    @Override
    public final Object invoke(Object object) {
        this.onError(object);
        return Unit.INSTANCE;
    }
}
