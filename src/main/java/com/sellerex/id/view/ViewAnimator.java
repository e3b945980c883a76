package com.sellerex.id.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewAnimator that switches to a child given by the view itself.
 */
public class ViewAnimator extends android.widget.ViewAnimator {
    public ViewAnimator(Context context) {
        super(context);
    }

    public ViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given child; a view that is not a child changes nothing.
     */
    public void setCurrentView(View view) {
        int index = indexOfChild(view);
        if (index >= 0 && index != getDisplayedChild()) {
            setDisplayedChild(index);
        }
    }
}
