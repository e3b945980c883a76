/*
 * Handles OK on the game connected page. It disables the okButton found through MainActivity's own
 * view cache, then switches to the profile state. Nothing happens when the fragment has no
 * MainActivity.
 */
package app.ui.login;

import android.view.View;
import android.widget.Button;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class EnterProfileClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            Button button = (Button) mainActivity.findCachedView(R.id.okButton);
            // Disabled before the state change, so a second tap meets a disabled button instead of
            // entering the profile state again.
            button.setEnabled(false);
            SupercellId.INSTANCE.enterProfileState$supercellId_release(mainActivity);
        }
    }

    public EnterProfileClickListener(GameConnectedFragment gameConnectedFragment) {
        this.fragment = gameConnectedFragment;
    }

    public final GameConnectedFragment fragment;
}
