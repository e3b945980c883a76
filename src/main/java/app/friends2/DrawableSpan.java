/*
 * getSize stretches the line's top and bottom so the drawable fits around the middle of the
 * paint's text. draw then shifts the drawable down by half of the line height it leaves unused.
 */
package app.friends2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span that centers its drawable vertically within the line.
 */
public final class DrawableSpan extends ImageSpan  {
    public final Drawable drawable;

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        canvas.save();
        // Example: top 0, bottom 40 and a drawable 30 high give an offset of 5, leaving 5 above it
        // and 5 below.
        canvas.translate(x, top + (bottom - top - this.drawable.getBounds().height()) / 2);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = this.drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            int halfDrHeight = this.drawable.getBounds().height() / 2;
            int descent = fmInt.descent;
            int ascent = fmInt.ascent;
            // Example: ascent -20 and descent 6 give center -7. A 30-high drawable then sets top
            // -22 and bottom 8, while ascent and descent stay -20 and 6, so the line grows only
            // where the drawable extends past the text.
            int center = (descent + ascent) / 2;
            fm.top = center - halfDrHeight;
            fm.bottom = center + halfDrHeight;
            fm.ascent = Math.max(ascent, fm.top);
            fm.descent = Math.min(fmInt.descent, fm.bottom);
        }
        // The span's width is the drawable's right bound, so a drawable whose bounds were never
        // set takes up no width.
        return bounds.right;
    }

    public DrawableSpan(Drawable d) {
        super(d);
        this.drawable = d;
    }
}
