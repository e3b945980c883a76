/*
 * Tracks the help click, then runs whichever help action onViewCreated chose, so one listener
 * serves both the portal and the game link.
 */
package app.lazy.services;

import android.view.View;


import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;

public final class HelpClickListener implements View.OnClickListener {
    public final Function0 action;

    public HelpClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Help & Support", null, false);
        this.action.invoke();
    }
}
