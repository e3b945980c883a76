/*
 * Receives the game's localized name and uses it in the in-game friends title. The name is filled
 * in for both the toolbar title and the tab bar.
 */
package app.ingame.friends.rows;

import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.view.SubPageTabLayout;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameNameCallback extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object name) {
        String gameName = (String) name;
        // The name may arrive after the fragment is gone. A cleared weak reference skips both
        // updates.
        InGameFriendsFragment fragment = (InGameFriendsFragment) this.fragmentRef.get();
        if (fragment != null) {
            TextView toolbarTitle = (TextView) fragment.findCachedView(R.id.toolbarTitle);
            if (toolbarTitle != null) {
                // The text key takes a "game" replacement. The toolbar title is set only when the
                // view is currently found.
                TextBinder.bindText(toolbarTitle, "account_invite_friends_ingame_title", TuplesKt.to("game", gameName));
            }
            // The tab bar lookup result is passed on even if it is null. Only the toolbar title is
            // null-checked here.
            ViewUtilsKt.setTitleReplacements((SubPageTabLayout) fragment.findCachedView(R.id.tabBarView),
                    "account_invite_friends_ingame_title", TuplesKt.to("game", gameName));
        }
        return Unit.INSTANCE;
    }

    public GameNameCallback(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
