/*
 * Click listener for the editor's cancel button: it logs a Cancel click to analytics and leaves
 * the screen through the host MainActivity, without calling saveProfile.
 */
package app.profile.picture;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final ProfilePicEditorFragment fragment;

    public CancelClickListener(ProfilePicEditorFragment profilePicEditorFragment) {
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        // mask 24: value and flag take their default values
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Profile Picture Editor", "click", "Cancel", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        // When no MainActivity is found, the click only logs the event and the screen stays open.
        if (mainActivity != null) {
            mainActivity.popOrFinish();
        }
    }
}
