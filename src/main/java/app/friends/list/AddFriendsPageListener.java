/*
 * Animates the add-friends button on each tab change. It scales and fades the button in for the
 * first page and out for any other page over 200 ms. AddFriendsAnimatorListener handles what
 * happens when the animation ends.
 */
package app.friends.list;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.asset.Animations;

public final class AddFriendsPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final View addFriendsButton;

    @Override
    public final void onPageSelected(int position) {
        // The button is disabled for the length of the animation and made visible so a hidden
        // button can grow back in. The listener re-enables it when the animation ends.
        this.addFriendsButton.setEnabled(false);
        this.addFriendsButton.setVisibility(View.VISIBLE);
        // The button is only shown on the first tab.
        float target = position == 0 ? 1.0F : 0.0F;
        ViewPropertyAnimator animator = this.addFriendsButton.animate().setDuration(200L).setInterpolator(Animations.interpolator).alpha(target).scaleX(target).scaleY(target);
        animator.setListener(new AddFriendsAnimatorListener(this, position)).start();
    }

    public AddFriendsPageListener(View addFriendsButton) {
        super();
        this.addFriendsButton = addFriendsButton;
    }
}
