/*
 * Finishes the add-friends button animation started by AddFriendsPageListener: when the animation
 * stops it re-enables the button, and it hides the button when the animation ran to completion for
 * a page other than the first.
 */
package app.friends.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AddFriendsAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set when the animation is cancelled, for example by a newer animation on the same button.
     * Android calls onAnimationEnd after onAnimationCancel, so the end handler sees this flag and
     * leaves the button visible.
     */
    public boolean cancelled;
    public final AddFriendsPageListener outer;
    public final int position;

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        boolean cancelledOld = this.cancelled;
        this.outer.addFriendsButton.setEnabled(true);
        if (!cancelledOld && this.position != 0) {
            this.outer.addFriendsButton.setVisibility(View.GONE);
        }

    }

    public AddFriendsAnimatorListener(AddFriendsPageListener outer, int position) {
        super();
        this.outer = outer;
        this.position = position;
    }
}
