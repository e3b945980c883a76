/*
 * Reacts to root inset changes by comparing the new rect with the activity's stored clipRect. When
 * the left or right inset differs, it updates the content margins and top-area size; in every case
 * it then stores the new rect.
 */
package app.nav.stack;

import android.graphics.Rect;

import com.sellerex.id.ui.ControllerFactory;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.RootFrameLayout;

public final class WindowInsetsListener implements RootFrameLayout.OnInsetsChangedListener {
    public final ControllerFactory activityHolder;

    @Override
    public final void onInsetsChanged(Rect rect) {
        Rect rect2 = this.activityHolder.activity.clipRect;
        // Relayout only when the horizontal insets changed since the last call
        if (rect2 != null) {
            if (rect.left == rect2.left) {
                Rect rect3 = this.activityHolder.activity.clipRect;
                if (rect3 == null || rect.right != rect3.right) {
                    this.activityHolder.activity.updateContentMargins();
                    this.activityHolder.activity.updateTopAreaSize();
                }
            } else {
                this.activityHolder.activity.updateContentMargins();
                this.activityHolder.activity.updateTopAreaSize();
            }
        }
        // On the first call there is no stored clipRect, so the rect is only recorded and no
        // update runs. A change to the top or bottom alone also skips the update.
        this.activityHolder.activity.clipRect = rect;
    }

    public WindowInsetsListener(ControllerFactory controllerFactory) {
        this.activityHolder = controllerFactory;
    }
}
