/*
 * Draws soft shadow bitmaps as radial gradients, caches them, and wraps them as nine-patch
 * drawables. getShadowDrawable builds a ShadowKey from color, blur radius, corner radius and
 * shape, and renders a bitmap only on a cache miss. It then computes a two-pixel stretch region
 * around the gradient centre for the chosen shape and passes it to NinePatchFactory. The map is
 * static and shared. The containsKey check is repeated inside the lock, so two threads missing on
 * the same key do not both draw it.
 */
package app.shadow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import app.util.AppUtils;

/**
 * Helps in creating drawables for shadows.
 */
public final class ShadowCache {

    /**
     * Sole instance; getShadowDrawable also uses it as the lock object for drawing.
     */
    public static final ShadowCache instance = new ShadowCache();

    /**
     * Synchronized so the lookups made outside the lock are thread-safe. Keys match by value
     * through ShadowKey.equals and hashCode.
     */
    public static final Map<ShadowKey, Bitmap> cache =
            Collections.synchronizedMap(new LinkedHashMap<ShadowKey, Bitmap>());

    private ShadowCache() {
    }

    /**
     * The part of the shadow to draw.
     */
    public enum ShadowShape {
        /**
         * TOP holds the upper half of the circle plus its centre row, and BOTTOM the lower half
         * plus its centre row. MIDDLE is a two-row strip through the centre, and FULL is the whole
         * square.
         */
        TOP, MIDDLE, BOTTOM, FULL
    }

    /**
     * Returns a nine-patch drawable for the given shadow parameters. The shadow bitmap is drawn
     * once per set of parameters and cached.
     */
    public final Drawable getShadowDrawable(Resources resources,
                            @ColorInt int color,
                            float radius,
                            float cornerRadius,
                            ShadowShape shape) {
        final ShadowKey key = new ShadowKey(color, radius, cornerRadius, shape);
        if (!cache.containsKey(key)) {
            synchronized (this) {
                if (!cache.containsKey(key)) {
                    // The solid core is the corner radius minus half the blur radius, floored at
                    // 0, and the fade spans the radius beyond it. For radius 8 and corner 12:
                    // centre 8, outer 16, size 32. With corner 2, centre is 0 and outer is 8.
                    final float centreSize = Math.max(0.0f,
                            cornerRadius - (radius / 2.0f));
                    final float outerSize = centreSize + radius;

                    final int size = 2 * MathKt.roundToInt(outerSize);

                    final int height;
                    switch (shape) {
                        case TOP:
                        case BOTTOM:
                            // Half the width plus one row, so a half circle and the row through
                            // its centre fit: size 32 gives height 17.
                            height = (size / 2 + 1);
                            break;
                        case MIDDLE:
                            height = 2;
                            break;
                        case FULL:
                            height = size;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    final Bitmap bitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);

                    final float circleTop;
                    switch (shape) {
                        case TOP:
                            // Places the gradient centre on the last row for TOP, on y 1 for
                            // BOTTOM, and at the middle for MIDDLE and FULL. For example, TOP with
                            // height 17 puts it at y 16.
                            circleTop = height - 1.0f;
                            break;
                        case MIDDLE:
                        case FULL:
                            circleTop = height / 2.0f;
                            break;
                        case BOTTOM:
                            circleTop = 1.0f;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    final float centreX = size / 2.0f;
                    final float centreY = circleTop;

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    // The gradient radius is centreX, which is half the rounded width. The stops
                    // keep the full colour out to centreSize/outerSize and fade to transparent at
                    // the edge: 8/16 is solid up to half the radius. CLAMP carries that
                    // transparent edge colour beyond the radius.
                    paint.setShader(new RadialGradient(
                            centreX,
                            centreY,
                            centreX,
                            new int[]{color, color, ColorUtils.setAlphaComponent(color, 0)},
                            new float[]{0.0f, centreSize / outerSize, 1.0f},
                            Shader.TileMode.CLAMP
                    ));

                    Canvas canvas = new Canvas(bitmap);
                    // drawPaint covers the whole bitmap, so the corners outside the circle take
                    // the clamped transparent colour.
                    canvas.drawPaint(paint);

                    cache.put(key, bitmap);
                }
            }
        }

        final Bitmap bitmap = cache.get(key);
        // A missing entry yields a null drawable rather than an exception.
        if (bitmap == null) {
            return null;
        }

        // The horizontal stretch band is two pixels wide around the centre: width 32 gives left 15
        // and a right bound of 32 - 15 = 17.
        final int left = bitmap.getWidth() / 2 - 1;
        // The vertical band is two rows: the last two for TOP, the first two for BOTTOM, and the
        // two around the middle otherwise. For example, TOP with height 17 gives 15 to 17, FULL
        // with height 32 gives 15 to 17, and MIDDLE with height 2 gives 0 to 2.
        final int top;
        switch (shape) {
            case TOP:
                top = bitmap.getHeight() - 2;
                break;
            case MIDDLE:
            case FULL:
                top = bitmap.getHeight() / 2 - 1;
                break;
            case BOTTOM:
                top = 0;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        final int bottom;
        switch (shape) {
            case TOP:
                bottom = bitmap.getHeight();
                break;
            case MIDDLE:
            case FULL:
                bottom = bitmap.getHeight() - top;
                break;
            case BOTTOM:
                bottom = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return NinePatchFactory.instance.create(
                resources,
                bitmap,
                left,
                top,
                bitmap.getWidth() - left,
                bottom,
                null
        );
    }

    /**
     * Stores the required parameters for a shadow's appearance.
     */
    public static final class ShadowKey {
        /**
         * Floats compare with Float.compare and hash through Float.hashCode, so NaN matches NaN
         * and 0.0 differs from -0.0, consistently in both methods.
         */
        public final int color;
        public final float radius;
        public final float cornerRadius;
        public final ShadowShape shape;

        public ShadowKey(@ColorInt int color, float radius, float cornerRadius, ShadowShape shape) {
            this.color = color;
            this.radius = radius;
            this.cornerRadius = cornerRadius;
            this.shape = shape;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ShadowKey) {
                    ShadowKey other = (ShadowKey) o;
                    if ((this.color == other.color) && Float.compare(this.radius, other.radius) == 0
                            && Float.compare(this.cornerRadius, other.cornerRadius) == 0
                            && Intrinsics.areEqual(this.shape, other.shape)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public final String toString() {
            return AppUtils.newStringBuilder("ShadowDetails(color=").
                    append(this.color).
                    append(", radius=").
                    append(this.radius).
                    append(", cornerRadius=").
                    append(this.cornerRadius).
                    append(", shape=").
                    append(this.shape).
                    append(")").
                    toString();
        }

        @Override
        public final int hashCode() {
            int result = Integer.valueOf(color).hashCode();
            result = 31 * result + Float.valueOf(radius).hashCode();
            result = 31 * result + Float.valueOf(cornerRadius).hashCode();
            result = 31 * result + (shape != null ? shape.hashCode() : 0);
            return result;
        }
    }
}
