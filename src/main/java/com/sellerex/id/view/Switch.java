/*
 * Subclasses SwitchCompat with the three standard view constructors, each passing straight to the
 * superclass; it adds no behaviour.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The SDK's on/off switch.
 */
public class Switch extends SwitchCompat {
    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
