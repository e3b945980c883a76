package com.sellerex.id.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The SDK's check box: a tap toggles it, and the listener hears each change of state. Checked it
 * shows a filled green square, unchecked a white square with a grey border; disabled it fades.
 */
public class Checkbox extends View implements Checkable {
    private boolean checked;
    private Function1<? super Boolean, Unit> onCheckedChangeListener;
    private final GradientDrawable box = new GradientDrawable();

    public Checkbox(Context context) {
        this(context, null);
    }

    public Checkbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Checkbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        box.setCornerRadius(3f * density);
        box.setStroke(Math.round(2f * density), Color.rgb(0x9e, 0x9e, 0x9e));
        setBackground(box);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        updateLook();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(24f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true, true);
    }

    /**
     * Sets the state; notify tells whether the listener hears of it. The change shows at once
     * whether or not it is animated.
     */
    public void setChecked(boolean checked, boolean animated, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        updateLook();
        if (notify && onCheckedChangeListener != null) {
            onCheckedChangeListener.invoke(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateLook();
    }

    private void updateLook() {
        box.setColor(checked ? Color.rgb(0x2e, 0x9e, 0x3e) : Color.WHITE);
        setAlpha(isEnabled() ? 1f : 0.4f);
    }
}
