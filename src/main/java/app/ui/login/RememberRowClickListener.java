/*
 * Makes the whole remember-me row a tap target by toggling its checkbox. submit reads the checkbox
 * when the number is sent.
 */
package app.ui.login;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.Checkbox;

public final class RememberRowClickListener implements View.OnClickListener {

    public final EnterPhoneFragment fragment;

    public RememberRowClickListener(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        ((Checkbox) this.fragment.findCachedView(R.id.rememberCheckBox)).toggle();
    }
}
