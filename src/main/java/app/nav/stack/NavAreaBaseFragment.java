/*
 * Drives the show and hide fades of a navigation screen by setting one shared alpha on the views
 * in animatedViews. currentAlpha records the last value applied, so an enter animation starts from
 * wherever a cancelled exit stopped. Only one ValueAnimator is tracked, and each enter or exit
 * cancels the previous one first. Exit fades report completion through a kovenant Deferred: it is
 * resolved when the fade ends and rejected with CancelException when the fade is cancelled.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.asset.Animations;
import app.asset.ViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import nl.komponents.kovenant.CancelException;
import nl.komponents.kovenant.Deferred;

public abstract class NavAreaBaseFragment extends ToolbarFragment {
    public float currentAlpha;
    public ValueAnimator currentAnimator;
    public Collection<? extends View> animatedViews = (List) CollectionsKt.emptyList();
    /**
     * Ids of views that stay fully opaque while only part of the screen fades, which is when
     * applyAlpha gets fadeAll false.
     */
    public Set<Integer> opaqueViewIds = (Set) SetsKt.emptySet();
    public HashMap viewCache;

    @Override
    public void applyEnterAnimation(View view, ToolbarFragment.ShowAnimation showAnimation, boolean fadeAll) {
        ValueAnimator valueAnimator = this.currentAnimator;
        if (valueAnimator != null) {
            // Cancelling a running exit fade rejects that exit's Deferred through its cancel
            // listener.
            valueAnimator.cancel();
        }
        this.currentAnimator = null;
        view.setAlpha(1.0f);
        switch (showAnimation) {
            case FADE_IN:
            case SLIDE_IN:
                // Re-applies the current alpha first so the views keep their present opacity until
                // the fade-in action runs after layout.
                applyAlpha(this.currentAlpha, fadeAll);
                ViewUtils.afterLayout(view, new FadeInAnimationAction(view, this, fadeAll));
                return;
            case PAGE_CHANGED:
            case NONE:
                applyAlpha(1.0f, true);
                return;
            case ENTRY:
                // ENTRY skips any fade: everything becomes opaque at once, and then the onEntered
                // hook runs with the view.
                applyAlpha(1.0f, true);
                onEntered(view);
                return;
            default:
                return;
        }
    }

    @Override
    public void applyExitAnimation(View view, ToolbarFragment.HideAnimation hideAnimation, boolean behind, final Deferred<Boolean, Exception> result) {
        ValueAnimator valueAnimator = this.currentAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.currentAnimator = null;
        switch (hideAnimation) {
            case EXIT:
                // EXIT only shrinks and fades the close button, if there is one; the animated
                // views keep their alpha.
                View closeButton = getCloseButton();
                if (closeButton != null) {
                    ViewPropertyAnimator animate = closeButton.animate();
                    if (animate != null) {
                        animate.alpha(0.0f);
                    }
                    if (animate != null) {
                        animate.scaleX(0.0f);
                    }
                    if (animate != null) {
                        animate.scaleY(0.0f);
                    }
                    if (animate != null) {
                        animate.setDuration(300);
                    }
                    if (animate != null) {
                        animate.setInterpolator(Animations.exitInterpolator);
                    }
                    if (animate != null) {
                        animate.start();
                        return;
                    }
                    return;
                }
                return;
            default:
                // A screen that is not behind another fades every view and is drawn above its
                // siblings. A screen that is behind keeps its opaque views at full alpha.
                final boolean fadeAll = !behind;
                if (fadeAll) {
                    view.bringToFront();
                }
                final float startAlpha = this.currentAlpha;
                // The 0-to-1 animator only supplies the fraction; the update listener derives the
                // real alpha from it.
                final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(350);
                animator.setInterpolator(Animations.entryInterpolator);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Fades out within the first half of the animation, clamped to [0, 1]
                        float alpha = (0.0f - startAlpha) * (animator.getAnimatedFraction() * 2.0f) + startAlpha;
                        // Example: startAlpha 1.0 at fraction 0.25 gives 1.0 - 0.5 = 0.5. From
                        // fraction 0.5 onward the result is 0 or below and is clamped to 0.
                        NavAreaBaseFragment.applyAlphaTo(NavAreaBaseFragment.this, Float.compare(alpha, 0.0f) >= 0 ? Float.compare(alpha, 1.0f) > 0 ? 1.0f : alpha : 0.0f, fadeAll);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            result.resolve(true);
                        } catch (IllegalStateException e) {
                            // the result was already settled, e.g. by a cancel
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        result.reject(new CancelException());
                    }
                });
                animator.start();
                // Stored so that the next enter or exit can cancel this fade.
                this.currentAnimator = animator;
                return;
        }
    }

    public final void setAnimatedViews(Collection<? extends View> collection) {
        this.animatedViews = collection;
    }

    public void onEntered(View view) {
    }

    @Override
    public void onDestroyView() {
        // Dropping the views before the hierarchy goes away means a later applyAlpha touches no
        // views at all.
        this.animatedViews = (List) CollectionsKt.emptyList();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Static pass-through that the update listener uses to reach applyAlpha.
     */
    public static final void applyAlphaTo(NavAreaBaseFragment navAreaBaseFragment, float alpha, boolean fadeAll) {
        navAreaBaseFragment.applyAlpha(alpha, fadeAll);
    }

    public final void applyAlpha(float alpha, boolean fadeAll) {
        // Recorded even when there are no animated views, because later animations start from this
        // value.
        this.currentAlpha = alpha;
        for (View view : this.animatedViews) {
            view.setAlpha(!fadeAll && this.opaqueViewIds.contains(Integer.valueOf(view.getId())) ? 1.0f : alpha);
        }
    }
}
