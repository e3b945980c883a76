/*
 * Runs when a localized game name string has loaded. It sets the invite message on the weakly held
 * text view right away, then requests the game's app icon and passes the name on to
 * GameIconLoadCallback. That callback redraws the same text with the icon attached.
 */
package app.ui.invitenotification;

import android.widget.TextView;

import app.asset.ViewUtilsKt;

import app.util.AppUtils;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GameNameLoadCallback extends Lambda implements Function1 {
    /**
     * Weak, so a pending load does not keep the dialog's text view alive; every use must handle a
     * null result.
     */
    public final WeakReference viewRef;
    /**
     * InviteNotificationDialog passes its message text here, not a game name.
     */
    public final String gameName;
    public final String iconKey;

    public GameNameLoadCallback(WeakReference weakReference, String str, String str2) {
        super(1);
        this.viewRef = weakReference;
        this.gameName = str;
        this.iconKey = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String str) {
        TextView textView = (TextView) this.viewRef.get();
        if (textView != null) {
            // Shows the text without an icon first, so the message appears even if the icon load
            // never completes.
            ViewUtilsKt.setIngameNotificationMessage(textView, this.gameName, str, null);
        }
        // The icon asset key is built from the "AppIcon_" prefix, the stored key and ".png". The
        // icon is requested even when the view is already gone, in which case the icon callback
        // does nothing.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                .load(AppUtils.appendBoth(AppUtils.newStringBuilder("AppIcon_"), this.iconKey, ".png"), new GameIconLoadCallback(this, str));
    }
}
