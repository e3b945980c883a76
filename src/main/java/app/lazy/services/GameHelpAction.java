/*
 * Help action chosen when the game help link is a valid URL. It opens that link through the
 * hosting MainActivity.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameHelpAction extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public GameHelpAction(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            // The link is read again at click time, not captured. onViewCreated picks this action
            // only for a non-null, valid link, so the null check throws only if the link has since
            // become null.
            String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGameHelpLink();
            if (gameHelpLink == null) {
                Intrinsics.throwNpe();
            }
            mainActivity.openExternalUrl(gameHelpLink);
        }
        return Unit.INSTANCE;
    }
}
