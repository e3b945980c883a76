package com.sellerex.id.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that draws its image with anti-aliasing and bitmap filtering, so the edges stay
 * smooth while the view is rotated or scaled by an animation.
 */
public class EdgeAntialiasingImageView extends AppCompatImageView {
    private final PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public EdgeAntialiasingImageView(Context context) {
        super(context);
    }

    public EdgeAntialiasingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeAntialiasingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(filter);
        super.onDraw(canvas);
        canvas.setDrawFilter(null);
    }
}
