package app.friends2

import android.os.Build
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Set on Arabic runs: letter spacing would pull the joined letters apart, so the run gets none.
 */
class ApplyFixesSpan : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) textPaint.letterSpacing = 0f
    }

    override fun updateDrawState(textPaint: TextPaint) = updateMeasureState(textPaint)
}
