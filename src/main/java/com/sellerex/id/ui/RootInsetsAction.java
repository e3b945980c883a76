package com.sellerex.id.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.asset.Animations;
import app.asset.ViewUtilsKt;

/**
 * Runs once the root layout is laid out on a fresh start: sizes the content and the top area to
 * the insets, then slides the content in and fades the dimmer in, the reverse of PageExitAnimator.
 */
public final class RootInsetsAction extends Lambda<Unit> implements Function0<Unit> {
   public final MainActivity activity;

   @Override
   public final Unit invoke() {
      this.activity.updateContentMargins();
      this.activity.updateTopAreaSize();
      FrameLayout content = (FrameLayout) this.activity.findCachedView(R.id.content);
      View dimmer = this.activity.findCachedView(R.id.dimmer);
      content.setVisibility(View.VISIBLE);
      dimmer.setVisibility(View.VISIBLE);
      boolean portraitPhone = !ViewUtilsKt.isLandscape(this.activity.getResources()) && !ViewUtilsKt.isSortOfATablet(this.activity.getResources());
      ObjectAnimator slideAnim = portraitPhone
            ? ObjectAnimator.ofFloat(content, "translationY", (float) content.getHeight(), 0.0F)
            : ObjectAnimator.ofFloat(content, "translationX", (float) content.getWidth(), 0.0F);
      slideAnim.setInterpolator(Animations.entryInterpolator);
      AnimatorSet set = new AnimatorSet();
      set.setDuration(ViewUtilsKt.isLandscape(this.activity.getResources()) || ViewUtilsKt.isSortOfATablet(this.activity.getResources()) ? 500L : 300L);
      set.playTogether(slideAnim, ObjectAnimator.ofFloat(dimmer, "alpha", 0.0F, 1.0F));
      set.start();
      return Unit.INSTANCE;
   }

   public RootInsetsAction(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
