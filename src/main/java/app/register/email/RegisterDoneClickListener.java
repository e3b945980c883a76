/*
 * Click listener for the OK button on the registration done page. It disables the button and then
 * moves the SDK into the profile state on the host activity.
 */
package app.register.email;

import android.view.View;
import android.widget.Button;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDoneClickListener implements View.OnClickListener {
    public final RegisterDoneFragment fragment;

    public RegisterDoneClickListener(RegisterDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity m = ViewUtilsKt.getMainActivity(this.fragment);
        // If the fragment has no MainActivity, the click does nothing.
        if (m != null) {
            Button okButton = (Button) m.findCachedView(R.id.okButton);
            // Throws if the activity has no okButton view.
            Intrinsics.checkExpressionValueIsNotNull(okButton, "okButton");
            // The button is disabled first, so further taps are ignored while the profile state is
            // entered.
            okButton.setEnabled(false);
            SupercellId.INSTANCE.enterProfileState$supercellId_release(m);
        }
    }
}
