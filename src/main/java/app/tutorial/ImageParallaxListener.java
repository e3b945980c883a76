/*
 * Drives the image pager from the text pager's scroll. On each scroll callback it scrolls the
 * image pager to the same fractional page. It then scales and lifts the image whose child index
 * matches the nearest whole page, and sets every other child to the resting 0.7 scale shifted by
 * the full slide distance. The image pager is fetched through the tutorial fragment's view cache
 * on every call, and nothing happens if it is missing.
 */
package app.tutorial;

import android.support.v4.view.FlowPager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;

/**
 * Scrolls the image pager along with the tutorial pager and scales and shifts its images.
 */
public final class ImageParallaxListener extends ViewPager.SimpleOnPageChangeListener {
    public final TutorialFragment tutorialFragment;

    public ImageParallaxListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        FlowPager pager = (FlowPager)this.tutorialFragment._$_findCachedViewById(R.id.imagePager);
        if (pager != null) {
            // This is the full upward shift of an off-center image. The center image moves by this
            // amount times progress, so it rests at 0 on a whole page.
            float slideDistance = ViewUtilsKt.dpToPx(-20);
            boolean isRtl = ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL;
            float left = (float) (position + positionOffset) * (float) (isRtl ? -1 : 1);  // RTL scrolling switches the direction of the values
            float leftProgress = (float) Math.rint(left);  // Nearest whole page
            float progress = Math.abs(left - leftProgress) / 0.5F;  // Values of 0 - 1
            // Scale of the current image: 1 on a page, 0.7 halfway between two pages
            float scale = (1.0F - 0.3F * progress);
            // Example: LTR, position 1, offset 0.25 gives left 1.25, nearest page 1, progress 0.5,
            // scale 0.85 and half the slide distance; the image pager scrolls to 1.25 widths. In
            // RTL, left and therefore scrollX are negative.
            pager.setScrollX((int)(left * pager.getWidth()));
            int i = 0;

            for(int childCount = pager.getChildCount(); i < childCount; ++i) {
                View child = pager.getChildAt(i);
                // The absolute page index lets RTL's negative values select the same child. At
                // offset 0.5, rint rounds to even and the center child changes, but progress is 1
                // there, so both images are already at 0.7 and the switch shows no jump.
                if (i == Math.abs((int)leftProgress)) {  // The current ("center") image
                    ImageView image;
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleX(scale);
                    }
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleY(scale);
                    }
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setTranslationY(slideDistance * progress);
                    }
                } else {
                    ImageView image;
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleX(.7F);
                    }
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setScaleY(.7F);
                    }
                    image = (ImageView)child.findViewById(R.id.image);
                    if (image != null) {
                        image.setTranslationY(slideDistance);
                    }
                }
            }
        }

    }
}
