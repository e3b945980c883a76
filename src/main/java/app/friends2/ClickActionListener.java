/*
 * Runs an optional callback with the stored view and position when a touch is lifted, like
 * AvatarTouchListener but with an action the caller supplies.
 */
package app.friends2;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements android.view.View.OnTouchListener {
    public final Function2 action;
    public final int position;
    public final View view;

    public ClickActionListener(View view, int i, Function2 action) {
        this.view = view;
        this.position = i;
        this.action = action;
    }

    // Down events are consumed so that the matching up event is delivered.
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = true;
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        // Action 1 is ACTION_UP; the stored view, not the touched one, is passed along with the
        // position.
        if (motionEvent.getAction() == 1) {
            Function2 function = this.action;
            // A null action still consumes the lift, so the touch is swallowed with no effect.
            if (function != null) {
                function.invoke(this.view, Integer.valueOf(this.position));
            }
        } else if (motionEvent.getAction() == 0) {
            return z;
        } else {
            z = false;
        }
        return z;
    }
}
