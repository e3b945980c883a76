/*
 * Failure callback registered with failUi by InviteToPlayFragment.inviteAll. It holds the fragment
 * weakly along with the set of scids sent in that one request; on failure it clears the sent flag
 * on exactly those rows, resubmits the list through submitRows and shows the exception in
 * MainActivity.
 */
package app.ingame.invite;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;
import app.friends2.ListRow;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

public final class InviteAllResultCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    public final WeakReference<InviteToPlayFragment> fragmentRef;
    public final Set invitedIds;

    @Override
    public final Object invoke(Object obj) {
        onError(obj);
        return kotlin.Unit.INSTANCE;
    }

    // Marks the invited rows as not sent again and shows the error.
    public final void onError(Object error) {
        // The weak reference lets a fragment that has gone away be collected; a null here skips
        // both the row rollback and the error display.
        InviteToPlayFragment inviteToPlayFragment = this.fragmentRef.get();
        if (inviteToPlayFragment != null) {
            Exception exception = (Exception) error;
            List<? extends ListRow> list2 = inviteToPlayFragment.friendRows;
            if (list2 != null) {
                // Divider and invite-all rows are filtered out because submitRows takes only
                // InviteRow entries and buildRows adds the rest again.
                ArrayList<InviteRow> friends = new ArrayList<>();
                for (Object row : list2) {
                    if (row instanceof InviteRow) {
                        friends.add((InviteRow) row);
                    }
                }
                ArrayList<InviteRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) friends, 10));
                Iterator<InviteRow> it2 = friends.iterator();
                while (it2.hasNext()) {
                    InviteRow next = it2.next();
                    // Rows outside the failed set keep their state, so a friend invited
                    // individually before stays marked sent.
                    if (this.invitedIds.contains(next.scid)) {
                        // Mask 7 leaves the first three arguments at their defaults, so only the
                        // sent flag is replaced, here with false.
                        next = InviteRow.copy$default(next, null, null, null, false, 7);
                    }
                    arrayList.add(next);
                }
                inviteToPlayFragment.submitRows(arrayList);
            }
            MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) inviteToPlayFragment);
            if (mainActivity != null) {
                mainActivity.showError(exception, null);
            }
        }
    }

    public InviteAllResultCallback(WeakReference<InviteToPlayFragment> weakReference, Set set) {
        super(1);
        this.fragmentRef = weakReference;
        this.invitedIds = set;
    }
}
