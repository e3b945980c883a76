/*
 * Click handler for the top area's messages button. It calls selectTab(-2), which marks that
 * button selected, then asks the main activity, if there is one, for ensureSettingsScreen.
 */
package app.nav.stack;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

public final class MessagesClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        this.fragment.selectTab(-2);
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
        if (activity != null)
        {
            ViewUtilsKt.ensureSettingsScreen(activity);
        }

    }

    public final TopAreaFragment fragment;

    public MessagesClickListener(TopAreaFragment fragment)
    {
        this.fragment = fragment;
    }

}
