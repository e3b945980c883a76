/*
 * Handles the notification's mute button. It logs a "Mute Invites" click, starts the
 * notification's fade-out and opens MuteInvitesDialog on the activity given at construction, so
 * the user can pick how long invites stay muted.
 */
package app.ui.invitenotification;

import android.app.Activity;
import android.view.View;

import app.analytics.AnalyticsTracker;

import app.ui.muteinvites.MuteInvitesDialog;

import com.sellerex.id.SupercellId;

public final class MuteClickListener implements View.OnClickListener {
    public final InviteNotificationDialog dialog;
    public final View view;
    /**
     * Held directly rather than weakly, unlike the dialogs, which keep their activity only through
     * a WeakReference.
     */
    public final Activity activity;

    public MuteClickListener(InviteNotificationDialog inviteNotificationDialog, View view, Activity activity) {
        this.dialog = inviteNotificationDialog;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite To Play Notification", "click", "Mute Invites", null, false, 24);
        InviteNotificationDialog inviteNotificationDialog = this.dialog;
        View view2 = this.view;
        inviteNotificationDialog.fadeOut(view2);
        // The mute dialog is shown at once, without waiting for the 150 ms fade-out, so the two
        // overlap briefly.
        new MuteInvitesDialog(this.activity).show();
    }
}
