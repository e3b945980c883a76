package com.sellerex.id.view;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * The width measuring shared by the WidthAdjustingMultiline views.
 */
final class WidthAdjuster {
    private WidthAdjuster() {
    }

    /**
     * The measured width, or, for wrapped text in a view not of exact width, the widest line plus
     * the paddings.
     */
    static int narrowedWidth(TextView view, int widthMeasureSpec) {
        Layout layout = view.getLayout();
        if (layout == null || layout.getLineCount() < 2
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            return view.getMeasuredWidth();
        }
        float widest = 0f;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        int width = (int) Math.ceil(widest) + view.getCompoundPaddingLeft() + view.getCompoundPaddingRight();
        return Math.min(width, view.getMeasuredWidth());
    }
}
