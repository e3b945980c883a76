/*
 * Dismisses the invite notification dialog once the animation it listens to ends, so the dialog
 * closes only after its fade-out has finished.
 */
package app.ui.invitenotification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final InviteNotificationDialog dialog;

    public DismissAnimatorListener(InviteNotificationDialog inviteNotificationDialog) {
        this.dialog = inviteNotificationDialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.dialog.dismiss();
    }
}
