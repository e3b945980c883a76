/*
 * Runs when no help action exists. The tutorial button becomes the last row and takes the
 * bottom-row background, and the help spacer and button are set to View.GONE, which is 8.
 */
package app.lazy.services;

import android.view.View;
import android.widget.FrameLayout;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideHelpAction extends Lambda implements Function0 {
    public final ProfileSettingsFragment fragment;

    public HideHelpAction(ProfileSettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FrameLayout infoButtonTutorial = (FrameLayout) this.fragment.findCachedView(R.id.infoButtonTutorial);
        // Without this, the tutorial button would keep a middle-row background even though the
        // rows below it are hidden.
        infoButtonTutorial.setBackgroundResource(R.drawable.list_button_bottom);
        View infoSpacerHelp = this.fragment.findCachedView(R.id.infoSpacerHelp);
        Intrinsics.checkExpressionValueIsNotNull(infoSpacerHelp, "infoSpacerHelp");
        infoSpacerHelp.setVisibility(View.GONE);
        FrameLayout infoButtonHelp = (FrameLayout) this.fragment.findCachedView(R.id.infoButtonHelp);
        Intrinsics.checkExpressionValueIsNotNull(infoButtonHelp, "infoButtonHelp");
        infoButtonHelp.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
