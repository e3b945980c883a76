/*
 * Button that is measured normally first, then narrowed by WidthAdjuster when its label wraps to
 * two or more lines under a non-EXACTLY width spec.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that, once its label wraps onto several lines, narrows itself to its widest line.
 */
public class WidthAdjustingMultilineButton extends AppCompatButton {
    public WidthAdjustingMultilineButton(Context context) {
        super(context);
    }

    public WidthAdjustingMultilineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthAdjustingMultilineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = WidthAdjuster.narrowedWidth(this, widthMeasureSpec);
        // Skips a second measure when WidthAdjuster returned the first measured width unchanged.
        if (width != getMeasuredWidth()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
