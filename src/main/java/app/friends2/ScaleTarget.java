package app.friends2;

import android.view.View;

/**
 * The view whose scale ScaleSpringAnimator springs back to 1.
 */
public final class ScaleTarget {
    public final View view;

    public ScaleTarget(View view) {
        this.view = view;
    }
}
