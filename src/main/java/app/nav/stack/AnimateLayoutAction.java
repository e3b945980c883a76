/*
 * Action that brings the activity's layout in line with the back stack's top entry. It first sets
 * the top-area background's top-hidden and nav-area flags from that entry. On tablet-sized screens
 * it then animates the content width. Finally it builds one 350 ms animator whose update listeners
 * move the content margin and the top-area size: left margin and width in mobile landscape, top
 * margin and height otherwise. Each new animator cancels and replaces the one held in
 * activity.hideAnimator or activity.showAnimator, so only one of each writes the shared layout
 * params at a time.
 */
package app.nav.stack;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.asset.ViewUtils;
import app.shadow.ActivityView;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.RootFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimateLayoutAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    public AnimateLayoutAction(MainActivity activity) {
        super(0);

        this.activity = activity;
    }

    public final Unit invoke() {
        Resources res;

        // top() may return null, and the fallbacks below then give top area not hidden and nav
        // area visible.
        NavStackManager.StackEntry topEntry = activity.backStack.top();

        ActivityView activityView = activity.getTopAreaBackground();
        activityView.setAnimating(topEntry != null ? topEntry.shouldHideTop(activity.getResources()) : false);

        activityView = activity.getTopAreaBackground();
        activityView.setTopAreaVisible(topEntry != null ? topEntry.shouldKeepNavArea(activity.getResources()) : true, true);

        Animator currentAnimator;

        // special case tablet
        res = activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");

        if(ViewUtilsKt.isSortOfATablet(res)) {
            FrameLayout content = (FrameLayout)activity.findCachedView(R.id.content);

            Intrinsics.checkExpressionValueIsNotNull(content, "content");
            // The start is the content's current on-screen width, so an interrupted animation
            // continues from where it stopped instead of jumping.
            int startWidth = content.getWidth();
            int endWidth;

            // Full-width entries grow to the root layout's width; all other entries settle at the
            // tablet_main_content_width dimension.
            if(topEntry != null && topEntry.isCollapsed()) {
                RootFrameLayout rootLayout = (RootFrameLayout)activity.findCachedView(R.id.root_layout);

                Intrinsics.checkExpressionValueIsNotNull(rootLayout, "root_layout");
                endWidth = rootLayout.getWidth();
            } else {
                endWidth = activity.getResources().getDimensionPixelSize(R.dimen.tablet_main_content_width);
            }

            currentAnimator = activity.hideAnimator;

            if(currentAnimator != null) {
                // Cancelling the previous width animation first keeps two animators from writing
                // the same layout params.
                currentAnimator.cancel();
            }

            activity.hideAnimator = null;
            // No duration is set here, so this animator runs for the ValueAnimator default.
            currentAnimator = (Animator)ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            ((ValueAnimator)currentAnimator).addUpdateListener(new ContentWidthUpdater((ValueAnimator)currentAnimator, this, startWidth, endWidth));
            currentAnimator.start();

            activity.hideAnimator = currentAnimator;
        }

        // The show animator is replaced the same way, and its listeners are attached below
        // according to the screen mode.
        currentAnimator = activity.showAnimator;

        if(currentAnimator != null) {
            currentAnimator.cancel();
        }

        activity.showAnimator = null;
        currentAnimator = (Animator)ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        ((ValueAnimator)currentAnimator).setDuration(350L);
        ((ValueAnimator)currentAnimator).setInterpolator(Animations.slideInterpolator);

        res = activity.getResources();

        Intrinsics.checkExpressionValueIsNotNull(res, "resources");

        if(ViewUtilsKt.isMobileLandscape(res)) {
            FrameLayout content = (FrameLayout)activity.findCachedView(R.id.content);

            Intrinsics.checkExpressionValueIsNotNull(content, "content");
            ViewGroup.MarginLayoutParams marginLayoutParams = ViewUtils.getMarginLayoutParams(content);
            // Without margin params, the start is taken as 0.
            int startWidth = marginLayoutParams != null ? marginLayoutParams.leftMargin : 0;

            // The margin listener is added only when the margin is not already at the entry width,
            // which avoids per-frame work when nothing moves.
            if(startWidth != activity.getEntryWidth()) {
                ((ValueAnimator)currentAnimator).addUpdateListener(new ContentLeftMarginUpdater((ValueAnimator)currentAnimator, startWidth, this));
            }

            content = (FrameLayout)activity.findCachedView(R.id.top_area);

            Intrinsics.checkExpressionValueIsNotNull(content, "top_area");
            // The top area's current width becomes the start value, and TopAreaWidthUpdater reads
            // the target from the activity each frame.
            int endWidth = content.getWidth();

            ((ValueAnimator)currentAnimator).addUpdateListener(new TopAreaWidthUpdater((ValueAnimator)currentAnimator, endWidth, this));
        } else {
            FrameLayout content = (FrameLayout)activity.findCachedView(R.id.content);

            Intrinsics.checkExpressionValueIsNotNull(content, "content");

            ViewGroup.MarginLayoutParams marginLayoutParams = ViewUtils.getMarginLayoutParams(content);
            int startMargin = marginLayoutParams != null ? marginLayoutParams.topMargin : 0;
            float startFraction = activity.getTopAreaBackground().getCornerRadius();

            // The top-margin listener is skipped only when the margin already equals the entry
            // height and the background fraction already equals its expected value. That value is
            // 0 when the entry height is 0 and dpToPx(12) otherwise. Example: margin 120, entry
            // height 120 and fraction already dpToPx(12) add no listener, while any other fraction
            // adds one.
            if(startMargin != activity.getEntryHeight() || !(startFraction == (activity.getEntryHeight() == 0 ? 0.0F : ViewUtilsKt.dpToPx(12)))) {
                ((ValueAnimator)currentAnimator).addUpdateListener(new ContentTopMarginUpdater((ValueAnimator)currentAnimator, startMargin, startFraction, this));
            }

            content = (FrameLayout)activity.findCachedView(R.id.top_area);
            Intrinsics.checkExpressionValueIsNotNull(content, "top_area");
            // The current height is the start value, and the target comes from the activity on
            // each frame.
            int startHeight = content.getHeight();
            ((ValueAnimator)currentAnimator).addUpdateListener(new TopAreaHeightUpdater((ValueAnimator)currentAnimator, startHeight, this));
        }

        currentAnimator.start();
        // The animator is stored so the next invocation can cancel it before starting its own.
        activity.showAnimator = currentAnimator;
        return Unit.INSTANCE;
    }

}
