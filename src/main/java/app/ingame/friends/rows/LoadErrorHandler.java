/*
 * Error callback that holds an InGameFriendsFragment weakly, together with one FriendRow. When
 * invoked with an exception, it does nothing if the fragment has already been collected. Otherwise
 * it shows the error through the main activity when one is found, then rebuilds the fragment's
 * rows with the given row appended and hands them to updateRows. If the fragment's friends list is
 * null, only the error is shown.
 */
package app.ingame.friends.rows;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;
import app.friends2.ListRow;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadErrorHandler extends Lambda implements Function1 {
    /**
     * A weak reference, so a pending callback does not keep the fragment reachable.
     */
    public final WeakReference fragmentRef;
    public final FriendRow row;

    public LoadErrorHandler(WeakReference fragmentRef, FriendRow row) {
        // Passes 1 to Lambda as the arity, matching Function1.
        super(1);
        this.fragmentRef = fragmentRef;
        this.row = row;
    }

    @Override
    public final Object invoke(Object result) {
        this.onError(result);
        return Unit.INSTANCE;
    }

    public final void onError(Object result) {
        Object fragmentObject = this.fragmentRef.get();
        if (fragmentObject != null) {
            // The result is cast to Exception, so any other value throws ClassCastException here.
            Exception error = (Exception)result;
            InGameFriendsFragment fragment = (InGameFriendsFragment)fragmentObject;
            MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)fragment);
            if (activity != null) {
                activity.showError(error, null);
            }

            Iterable friends = fragment.friends;
            if (friends != null) {
                Collection friendRows = new ArrayList<>();
                // Keep only the friend rows, then put the failed row back at the end
                for (ListRow listRow : (Iterable<ListRow>) friends) {
                    if (listRow instanceof FriendRow) {
                        friendRows.add(listRow);
                    }
                }
                // With n friend rows found, updateRows receives n + 1 rows, and the stored row
                // comes last.
                fragment.updateRows(CollectionsKt.plus(friendRows, this.row));
            }
        }

    }
}
