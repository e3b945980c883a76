/*
 * Closes the mute-invites dialog when the animation it listens to ends, so the dismiss happens
 * only after the fade-out.
 */
package app.ui.muteinvites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final MuteInvitesDialog dialog;

    public DismissAnimatorListener(MuteInvitesDialog muteInvitesDialog) {
        this.dialog = muteInvitesDialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.dialog.dismiss();
    }
}
