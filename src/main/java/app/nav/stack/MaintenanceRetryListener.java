/*
 * Click handler for the maintenance screen's button. It looks up the fragment's MainActivity and,
 * if there is one, calls animateDismiss; with no activity the click does nothing.
 */
package app.nav.stack;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

public final class MaintenanceRetryListener implements View.OnClickListener {
    public final MaintenanceModeFragment fragment;

    @Override
    public final void onClick(View view) {
        MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.animateDismiss();
        }
    }

    public MaintenanceRetryListener(MaintenanceModeFragment maintenanceModeFragment) {
        this.fragment = maintenanceModeFragment;
    }
}
