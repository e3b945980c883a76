/*
 * Two-argument Kotlin callback that ConfirmForgetClickListener attaches to a saved-account row
 * before collapsing it. Each call receives a float progress and an ExpandableFrameLayout state,
 * sets the alpha of the row's profileAccountView from the progress, and detaches the row from its
 * container when the state reaches COLLAPSED.
 */
package app.ui.accountswitch;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sellerex.id.R;
import com.sellerex.id.view.ExpandableFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateChangeHandler extends Lambda implements Function2 {

    public final ExpandableFrameLayout accountView;
    public final LinearLayout container;

    // fades the row out while it collapses and removes it once collapsed
    @Override
    public final Object invoke(Object progress, Object state) {
        float progressFloat = ((Number) progress).floatValue();
        ExpandableFrameLayout.State state_1 = (ExpandableFrameLayout.State) state;
        Intrinsics.checkParameterIsNotNull(state_1, "state");
        FrameLayout view_accountView = (FrameLayout) this.accountView.findCachedView(R.id.profileAccountView);
        Intrinsics.checkExpressionValueIsNotNull(view_accountView, "rowView.profileAccountView");
        // The alpha is max(0, 2p − 1). For example, p = 1.0 gives 1, p = 0.75 gives 0.5, and
        // anything at or below 0.5 gives 0.
        view_accountView.setAlpha(Math.max(0.0F, progressFloat * 2.0F - 1.0F));
        if (state_1 == ExpandableFrameLayout.State.COLLAPSED) {
            // Removing the row shifts every later child in the container down by one index.
            this.container.removeView(accountView);
        }
        // Function2 must return an Object, so Unit.INSTANCE stands in for no result.
        return Unit.INSTANCE;
    }

    public StateChangeHandler(ExpandableFrameLayout accountView, LinearLayout container) {
        // 2 is the lambda's arity, matching the two invoke arguments.
        super(2);
        this.accountView = accountView;
        this.container = container;
    }
}
