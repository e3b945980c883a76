/*
 * Draws the top area's background as one path: a round rectangle whose top edge sits cornerRadius
 * above the bounds, inset on each side that casts a shadow, filled with the paint colour and
 * overlaid by primaryBitmap clipped to the same path. The setters store state and call
 * invalidateSelf, and draw reads it on the next pass. Visibility is one alpha value, set at once
 * or faded over 300 ms, which setAlpha also writes.
 */
package app.shadow;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.asset.ViewUtilsKt;

/**
 * Background drawable of the top area: a filled shape whose bottom corners are rounded by
 * cornerRadius, with a shadow along the chosen start/end sides. It is hidden while the top entry
 * hides its top area, and fades with the top area's visibility.
 */
public final class ActivityView extends android.graphics.drawable.Drawable {
    public final MainActivity activity;
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public final Map<String, Bitmap> bitmaps = new HashMap<>();
    public final Map<String, Bitmap> secondaryBitmaps = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private boolean animating;
    private boolean shadowStart;
    private boolean shadowEnd;
    /**
     * Alpha from 0 to 255, written by the fade and by setAlpha; draw does nothing at 0.
     */
    private int visibleAlpha = 255;
    /**
     * The running fade, kept so a later call can cancel it.
     */
    private ValueAnimator alphaAnimator;

    public ActivityView(MainActivity activity) {
        this.activity = activity;
        this.paint.setColor(ContextCompat.getColor(activity, R.color.text_blue));
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    /**
     * True hides the background, as the top entry does when it hides its top area.
     */
    public final void setAnimating(boolean animating) {
        this.animating = animating;
        invalidateSelf();
    }

    public final void setTopAreaVisible(boolean visible, boolean animate) {
        // Cancelling first keeps two animators from writing visibleAlpha at once.
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }
        int target = visible ? 255 : 0;
        if (!animate) {
            this.visibleAlpha = target;
            invalidateSelf();
            return;
        }
        // Starting from the current alpha lets a reversed fade continue where it is: hiding at 128
        // goes from 128 to 0, not from 255.
        ValueAnimator animator = ValueAnimator.ofInt(this.visibleAlpha, target);
        animator.setDuration(300L);
        animator.addUpdateListener(it -> {
            this.visibleAlpha = (Integer) it.getAnimatedValue();
            invalidateSelf();
        });
        this.alphaAnimator = animator;
        animator.start();
    }

    public final void setShadowSides(boolean start, boolean end) {
        this.shadowStart = start;
        this.shadowEnd = end;
        invalidateSelf();
    }

    public final void onBitmapLoaded() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.animating || this.visibleAlpha == 0) {
            return;
        }
        Rect bounds = getBounds();
        float shadow = ViewUtilsKt.dpToPx(8);
        // Start and end are mapped to left and right by the decor view's layout direction, so in
        // RTL the start shadow is on the right.
        boolean rtl = ViewCompat.getLayoutDirection(this.activity.getWindow().getDecorView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        boolean left = rtl ? this.shadowEnd : this.shadowStart;
        boolean right = rtl ? this.shadowStart : this.shadowEnd;
        // Example: bounds 0 to 1080 wide, an 8 dp shadow of 16 px at density 2 and shadows on both
        // sides give a rect from 16 to 1064; the top lies cornerRadius above bounds.top.
        this.rect.set(bounds.left + (left ? shadow : 0f), bounds.top - this.cornerRadius, bounds.right - (right ? shadow : 0f), bounds.bottom);
        this.path.reset();
        this.path.addRoundRect(this.rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        this.paint.setAlpha(this.visibleAlpha);
        if (left || right) {
            // The shadow's blur radius equals the side inset, so the shadow fills that gap.
            this.paint.setShadowLayer(shadow, 0f, 0f, 0x40000000);
        } else {
            this.paint.clearShadowLayer();
        }
        canvas.drawPath(this.path, this.paint);
        // The bitmap is stretched to rect and clipped to the path so it keeps the rounded corners,
        // and it uses the same paint alpha.
        if (this.primaryBitmap != null) {
            canvas.save();
            canvas.clipPath(this.path);
            canvas.drawBitmap(this.primaryBitmap, null, this.rect, this.paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Writes the field the fade writes, so a running fade replaces this value on its next
        // frame.
        this.visibleAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the shape leaves parts of the bounds empty and its alpha varies.
        return PixelFormat.TRANSLUCENT;
    }
}
