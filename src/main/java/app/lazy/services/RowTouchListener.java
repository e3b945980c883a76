package app.lazy.services;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls action with the stored view and position when a touch is released, and ignores the view
 * that was actually touched.
 */
public final class RowTouchListener implements View.OnTouchListener {
    public final View view;
    public final int position;
    public final Function2 action;

    @Override
    public final boolean onTouch(View touched, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        int eventAction = event.getAction();
        boolean handled = true;
        // Action 1 is ACTION_UP, which fires the callback if one is set. Action 0 is ACTION_DOWN
        // and also returns true, so the rest of the gesture keeps coming here. Every other action
        // returns false.
        if (eventAction == 1) {
            Function2 callback = this.action;
            if (callback != null) {
                callback.invoke(this.view, this.position);
            }
        } else if (event.getAction() != 0) {
            handled = false;
        }
        return handled;
    }

    public RowTouchListener(View view, int position, Function2 action) {
        this.view = view;
        this.position = position;
        this.action = action;
    }
}
