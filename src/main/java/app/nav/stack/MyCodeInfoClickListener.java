/*
 * Click handler for the QR code info button. It records an "Invite Friends" click event with the
 * shared analytics, then has the main activity show the code info popup for the clicked view.
 */
package app.nav.stack;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MyCodeInfoClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        // The event is tracked even when the fragment has no main activity and no popup appears.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Invite Friends", "click", "My QR code info", null, false);
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
        if (activity != null)
        {
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            ViewUtilsKt.showMyCodeInfoDialogPopup(activity, view);
        }

    }

    public final TopAreaFragment fragment;

    public MyCodeInfoClickListener(TopAreaFragment fragment)
    {
        this.fragment = fragment;
    }
}
