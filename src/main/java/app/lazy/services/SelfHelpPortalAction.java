/*
 * Help action chosen when the self-help portal is available. It opens the portal through the
 * shared entry point, then dismisses the UI from the hosting MainActivity.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelfHelpPortalAction extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public SelfHelpPortalAction(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        SupercellId.INSTANCE.openSelfHelpPortal$supercellId_release();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        // Without a MainActivity the portal is still opened, but nothing is dismissed.
        if (mainActivity != null) {
            SupercellId.INSTANCE.dismiss(mainActivity);
        }
        return Unit.INSTANCE;
    }
}
