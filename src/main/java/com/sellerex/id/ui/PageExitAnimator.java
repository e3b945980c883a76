/*
 * Builds the exit animation for the activity. It first starts the exit transitions on the nav
 * area, top area and page fragments of the top stack entry. It then slides the content panel out
 * while the dimmer fades from opaque to clear. The slide runs downward by the panel's height on a
 * portrait phone and sideways by its width otherwise, taking 300 ms or 500 ms to match. The
 * returned set is not started here; a listener attached to it receives both animators.
 */
package com.sellerex.id.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.sellerex.id.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.nav.stack.NavStackManager;
import app.nav.stack.PageAnimatorListener;
import app.nav.stack.ToolbarFragment;

public final class PageExitAnimator extends Lambda<AnimatorSet> implements Function0<AnimatorSet> {
   public final MainActivity activity;

   @Override
   public final AnimatorSet invoke() {
      // Play the exit animation on the fragments of the top stack entry.
      NavStackManager backStack = this.activity.getBackStack();
      // With an empty stack there are no fragments to animate, but the slide and fade are still
      // built.
      NavStackManager.StackEntry top = backStack.top();
      if (top != null) {
         FragmentManager fm = backStack.supportFragmentManager;
         Resources res = backStack.context.getResources();
         Fragment navArea = fm.findFragmentByTag(top.navAreaFragmentName(res));
         if (navArea != null) {
            ViewUtilsKt.applyFragmentFuture(navArea, ToolbarFragment.HideAnimation.EXIT, false);
         }

         Fragment topArea = fm.findFragmentByTag(top.topAreaFragmentName(res));
         if (topArea != null) {
            ViewUtilsKt.applyFragmentFuture(topArea, ToolbarFragment.HideAnimation.EXIT, false);
         }

         // The page fragment is tagged with the entry's string form, while the two area fragments
         // use names derived from resources.
         Fragment page = fm.findFragmentByTag(top.toString());
         if (page != null) {
            ViewUtilsKt.applyFragmentFuture(page, ToolbarFragment.HideAnimation.EXIT, false);
         }
      }

      Resources resources = this.activity.getResources();
      ObjectAnimator leftSlideAnim;
      // Only a layout that is neither landscape nor tablet slides vertically; for example, a
      // 1200-pixel-tall panel moves from 0 to 1200 on translationY.
      if (!ViewUtilsKt.isLandscape(resources) && !ViewUtilsKt.isSortOfATablet(this.activity.getResources())) {
         FrameLayout content = (FrameLayout) this.activity.findCachedView(R.id.content);
         leftSlideAnim = ObjectAnimator.ofFloat(content, "translationY", 0.0F, (float) content.getHeight());
      } else {
         FrameLayout content = (FrameLayout) this.activity.findCachedView(R.id.content);
         leftSlideAnim = ObjectAnimator.ofFloat(content, "translationX", 0.0F, (float) content.getWidth());
      }

      leftSlideAnim.setInterpolator(Animations.exitInterpolator);
      ObjectAnimator dimmerAnim = ObjectAnimator.ofFloat(this.activity.findCachedView(R.id.dimmer), "alpha", 1.0F, 0.0F);
      AnimatorSet set = new AnimatorSet();
      long duration;
      // This repeats the slide-direction test: 300 ms applies only to the vertical slide, and 500
      // ms to landscape or tablet layouts.
      if (!ViewUtilsKt.isLandscape(this.activity.getResources())) {
         if (!ViewUtilsKt.isSortOfATablet(this.activity.getResources())) {
            duration = 300L;
         } else {
            duration = 500L;
         }
      } else {
         duration = 500L;
      }

      set.setDuration(duration);
      set.playTogether(leftSlideAnim, dimmerAnim);
      set.addListener(new PageAnimatorListener(this, leftSlideAnim, dimmerAnim));
      return set;
   }

   public PageExitAnimator(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
