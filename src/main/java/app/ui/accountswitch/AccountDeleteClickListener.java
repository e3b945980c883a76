/*
 * Handles the delete icon on a saved-account row. It logs the click, then, if a MainActivity is
 * found for the fragment, opens a ForgetAccountDialog for that account together with the row's
 * index, so the confirm step can collapse that row.
 */
package app.ui.accountswitch;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDeleteClickListener implements View.OnClickListener {

    public final IdAccount account;
    /**
     * The account's position in the saved-accounts array when the rows were built.
     * ConfirmForgetClickListener uses it as the child index in the profile list.
     */
    public final int index;
    public final ProfileSelectorFragment fragment;

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Saved Credentials", "click", "Forget saved credentials", null, false, 24);
        MainActivity main_activity = ViewUtilsKt.getMainActivity(fragment);
        // When no MainActivity is found, the click is still logged but no dialog opens.
        if (main_activity != null) {
            IdAccount account = this.account;
            int cur_index = this.index;

            Intrinsics.checkParameterIsNotNull(main_activity, "$this$showForgetAccountDialogPopup");
            Intrinsics.checkParameterIsNotNull(account, "account");
            // These four strings are not shown directly. The dialog stores them in its arguments
            // and binds each one through TextBinder.bindText.
            String key0 =  "switch_forget_confirm_heading";
            String key1 = "switch_forget_confirm_description";
            String key2 = "switch_forget_confirm_btn_confirm";
            String key3 = "switch_forget_confirm_btn_cancel";

            main_activity.showDialog(ForgetAccountDialog.factory.createInstance(key0, key1, key2, key3, account, cur_index));
        }
    }

    public AccountDeleteClickListener(IdAccount account, int index, ProfileSelectorFragment fragment) {
        this.account = account;
        this.index = index;
        this.fragment = fragment;
    }
}
