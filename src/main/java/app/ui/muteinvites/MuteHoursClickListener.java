/*
 * Handles the select button of one mute-duration row. It logs a click under the "Mute Invites"
 * category, labelled with the row's hour count, and then fades the dialog out. The hour text is
 * fixed when MuteInvitesDialog builds its rows.
 */
package app.ui.muteinvites;

import android.view.View;

import app.analytics.AnalyticsTracker;

import app.util.AppUtils;

import com.sellerex.id.SupercellId;

public final class MuteHoursClickListener implements View.OnClickListener {
    /**
     * A decimal string such as "8" or "48", as produced by the row loop in MuteInvitesDialog.
     */
    public final String hours;
    public final MuteInvitesDialog dialog;
    public final View view;

    public MuteHoursClickListener(String str, MuteInvitesDialog muteInvitesDialog, View view) {
        this.hours = str;
        this.dialog = muteInvitesDialog;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The label is the hour string followed by " hours"; for example, the third row logs "48
        // hours".
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Mute Invites", "click",
                AppUtils.appendBoth(new StringBuilder(), this.hours, " hours"), null, false, 24);
        MuteInvitesDialog muteInvitesDialog = this.dialog;
        View view2 = this.view;
        muteInvitesDialog.fadeOut(view2);
    }
}
