/*
 * Works like TutorialSkipClickListener, but resolves the MainActivity from the nav area fragment,
 * whose skip button it serves. The event is logged first, with category "Intro", action "click"
 * and label "Skip", so it is recorded even when no MainActivity is found and nothing opens.
 */
package app.tutorial;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Tracks the skip click and opens the initial screen.
 */
public final class NavSkipClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Intro", "click", "Skip", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.navFragment);
        if (mainActivity != null) {
            ViewUtilsKt.openInitialScreen(mainActivity);
        }
    }

    public NavSkipClickListener(TutorialFragment.NavAreaFragment navFragment) {
        this.navFragment = navFragment;
    }

    public final TutorialFragment.NavAreaFragment navFragment;
}
