/*
 * Runs on the UI thread when both bulk request promises from computeRowStates have settled. It
 * merges their per-scid error maps. If any errors exist, it shows one to the user and puts back
 * only the rows whose request failed.
 */
package app.ingame.friends.rows;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FailedRowsPruner extends Lambda implements Function1 {
    /**
     * The reference is weak. If the fragment has been collected by the time the results arrive,
     * nothing is shown or restored.
     */
    public final WeakReference fragmentRef;
    public final List rows;

    public final void handleResult(Object result) {
        Object referent = fragmentRef.get();
        if (referent != null) {
            Iterable results = (List) result;
            InGameFriendsFragment fragment = (InGameFriendsFragment) referent;
            Map errors = new LinkedHashMap<>();
            // The result list holds one map for the received group and one for the sent group, in
            // that order. On a repeated key, putAll lets the later map win.
            for (Map partialErrors : (Iterable<Map>) results) {
                errors.putAll(partialErrors);
            }
            // Show the first error and keep only the rows whose request failed
            if (!errors.isEmpty()) {
                MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) fragment);
                if (activity != null) {
                    // The error shown is the first value in map order, so an error from the
                    // received group comes before one from the sent group. For example, {A: e1, C:
                    // e2} shows e1.
                    activity.showError((Exception) CollectionsKt.first(errors.values()), null);
                }
                Iterable rows = this.rows;
                ArrayList failedRows = new ArrayList<>();
                // Rows are filtered from the list captured before the requests. If only B failed
                // out of [A, B, C], the result is [B].
                for (Object row : rows) {
                    if (errors.containsKey(((FriendRow) row).scid)) {
                        failedRows.add(row);
                    }
                }
                // This replaces the list, which was already cleared, with the failed rows.
                // Successful rows stay gone. If the error map is empty, no update happens and the
                // list stays empty.
                InGameFriendsFragment.updateRowsFor(fragment, failedRows);
            }
        }
    }

    public FailedRowsPruner(WeakReference fragmentRef, List rows) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.rows = rows;
    }

    @Override
    public final Object invoke(Object result) {
        this.handleResult(result);
        return Unit.INSTANCE;
    }
}
