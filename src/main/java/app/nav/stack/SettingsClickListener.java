package app.nav.stack;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

public final class SettingsClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // -1 is the value selectTab ties to the settings button.
        this.fragment.selectTab(-1);

        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
        if (activity != null)
        {
            ViewUtilsKt.ensureProfileScreen(activity);
        }

    }

    public final TopAreaFragment fragment;

    public SettingsClickListener(TopAreaFragment fragment)
    {
        this.fragment = fragment;
    }

}
