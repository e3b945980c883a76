package app.profile.picture;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class SaveClickListener implements View.OnClickListener {
    public final ProfilePicEditorFragment fragment;

    public SaveClickListener(ProfilePicEditorFragment profilePicEditorFragment) {
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        String str = "Profile Picture Editor";
        // mask 16: flag takes its default value
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), str, "click", "Save", Long.valueOf(this.fragment.isDirty() ? 1L : 0L), false, 16);
        // The write happens only when isDirty is true, which also gives the logged value. The
        // screen is left either way.
        if (this.fragment.isDirty()) {
            this.fragment.saveProfile();
        }
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (mainActivity != null) {
            mainActivity.popOrFinish();
        }
    }
}
