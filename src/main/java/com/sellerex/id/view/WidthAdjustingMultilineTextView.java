package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that, once its text wraps onto several lines, narrows itself to its widest line
 * instead of keeping the full width the first line asked for.
 */
public class WidthAdjustingMultilineTextView extends AppCompatTextView {
    public WidthAdjustingMultilineTextView(Context context) {
        super(context);
    }

    public WidthAdjustingMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthAdjustingMultilineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = WidthAdjuster.narrowedWidth(this, widthMeasureSpec);
        if (width != getMeasuredWidth()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
