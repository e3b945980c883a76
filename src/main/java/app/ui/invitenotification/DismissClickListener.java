/*
 * Handles the notification's "not now" button. It logs a "Dismiss" click under the "Invite To Play
 * Notification" category, then fades out the dialog's root view, which closes the dialog when the
 * fade ends.
 */
package app.ui.invitenotification;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;

public final class DismissClickListener implements View.OnClickListener {
    public final InviteNotificationDialog dialog;
    public final View view;

    public DismissClickListener(InviteNotificationDialog inviteNotificationDialog, View view) {
        this.dialog = inviteNotificationDialog;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite To Play Notification", "click", "Dismiss", null, false, 24);
        InviteNotificationDialog inviteNotificationDialog = this.dialog;
        View view2 = this.view;
        inviteNotificationDialog.fadeOut(view2);
    }
}
