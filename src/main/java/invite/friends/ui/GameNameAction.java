/*
 * Callback that receives the game's localized name and writes it into the in-game friends title of
 * the invite screen. It reaches the fragment only through a weak reference, so a callback that
 * arrives after the fragment is gone does nothing.
 */
package invite.friends.ui;

import android.widget.TextView;

import app.assets.download.TextBinder;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameNameAction extends Lambda implements Function1 {
    public final WeakReference viewRef;

    public GameNameAction(WeakReference weakReference) {
        super(1);
        this.viewRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkParameterIsNotNull(str, "it");
        InviteFriendsFragment inviteFriendsFragment = (InviteFriendsFragment) this.viewRef.get();
        if (inviteFriendsFragment != null) {
            // The lookup returns null once the fragment's view is destroyed, so the text is bound
            // only while the layout exists.
            TextView textView = (TextView) inviteFriendsFragment.findCachedView(R.id.invite_ingame_friends_title);
            if (textView != null) {
                TextBinder.bindText(textView, "account_invite_friends_ingame_title", TuplesKt.to("game", str));
            }
        }
        return Unit.INSTANCE;
    }
}
