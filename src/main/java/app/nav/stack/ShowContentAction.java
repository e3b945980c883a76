/*
 * Reveals the activity's content frame and dimmer by making both VISIBLE, then has the activity
 * recompute its content margins and top-area size.
 */
package app.nav.stack;

import android.view.View;
import android.widget.FrameLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowContentAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override
    public final Unit invoke() {
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(R.id.content);
        frameLayout.setVisibility(View.VISIBLE);
        View findCachedView = this.activity.findCachedView(R.id.dimmer);
        findCachedView.setVisibility(View.VISIBLE);
        // Margins come before the top-area size; WindowInsetsListener calls the same pair in the
        // same order.
        this.activity.updateContentMargins();
        this.activity.updateTopAreaSize();
        return Unit.INSTANCE;
    }

    public ShowContentAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
