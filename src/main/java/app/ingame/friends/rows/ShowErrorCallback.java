/*
 * Failure handler of rowsLoader. It shows the exception through the hosting MainActivity.
 */
package app.ingame.friends.rows;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorCallback extends Lambda implements Function1 {
    public final InGameFriendsFragment fragment;

    @Override
    public final Object invoke(Object error) {
        Exception e = (Exception) error;
        // If the fragment is not attached to a MainActivity, the error is dropped and no row state
        // changes.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) fragment);
        if (activity != null) {
            activity.showError(e, null);
        }
        return Unit.INSTANCE;
    }

    public ShowErrorCallback(InGameFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
