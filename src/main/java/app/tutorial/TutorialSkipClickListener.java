/*
 * Handles the skip button in the tutorial's content area. It logs an Intro/click/Skip analytics
 * event, then opens the initial screen through the hosting MainActivity. If the fragment has no
 * MainActivity, only the event is logged.
 */
package app.tutorial;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class TutorialSkipClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Intro", "click", "Skip", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.tutorialFragment);
        if (mainActivity != null) {
            ViewUtilsKt.openInitialScreen(mainActivity);
        }
    }

    public TutorialSkipClickListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    public final TutorialFragment tutorialFragment;
}
