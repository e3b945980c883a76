/*
 * Confirm handler for ForgetAccountDialog. It disables OK, logs the confirm, and, when an account
 * was given, asks the shared singleton to forget it by id and email. It then removes the account's
 * row from the activity's profile list with a collapse animation. When the list holds at most one
 * row, it instead sets the navigation stack to the login page. The dialog is dismissed on every
 * path.
 */
package app.ui.accountswitch;

import android.view.View;
import android.widget.LinearLayout;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.nav.stack.NavStackManager;
import app.ui.login.AccountRoute;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmForgetClickListener implements View.OnClickListener {

    public final ForgetAccountDialog fragment;
    public final IdAccount account;
    /**
     * Null only when the dialog had no arguments; in that case no row is touched.
     */
    public final Integer index;

    @Override
    public final void onClick(View v) {
        // Disabling OK first stops a second confirm from running while the dismiss animation
        // plays.
        WidthAdjustingMultilineButton non_cached_view_1 = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        Intrinsics.checkExpressionValueIsNotNull(non_cached_view_1, "okButton");
        non_cached_view_1.setEnabled(false);

        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Saved Credentials", "click", "Confirm forget saved credentials", null, false, 24);
        IdAccount acc2 = this.account;
        if (acc2 != null) {
            SupercellId.INSTANCE.forgetAccount$supercellId_release(acc2.getSupercellId(), acc2.getEmail());
        }

        Integer index = this.index;
        if (index != null) {
            int intValue = index;
            MainActivity main_activity = ViewUtilsKt.getMainActivity(fragment);
            if (main_activity == null) {
            } else {
                Intrinsics.checkParameterIsNotNull(main_activity, "$this$forgetAccount");
                // The rows belong to ProfileSelectorFragment, so the list is found through the
                // activity's view tree rather than through the dialog's own views.
                LinearLayout non_cached_view_profileList = (LinearLayout) main_activity.findViewById(R.id.profileList);//non cached view profileList
                if (non_cached_view_profileList == null) {
                } else if (non_cached_view_profileList.getChildCount() > 1) {
                    View child = non_cached_view_profileList.getChildAt(intValue);
                    ExpandableFrameLayout rowView = (ExpandableFrameLayout) (!(child instanceof ExpandableFrameLayout) ? null : child);
                    if (rowView != null) {
                        // The handler must be attached before collapsing starts, so that it sees
                        // every progress step and can remove the row once the row is COLLAPSED.
                        rowView.setOnStateChangeListener(new StateChangeHandler(rowView, non_cached_view_profileList));
                        rowView.setExpanded(false, true);
                    }
                } else {
                    // last saved account gone: go straight to the login page
                    NavStackManager.StackEntry[] arrayOfStackEntry = new NavStackManager.StackEntry[]{new AccountRoute.BackStackEntry(null, null, null, 7)};
                    // With zero or one row left, the stack is given a single login entry, built
                    // the same way as the one OtherIdClickListener pushes.
                    main_activity.setEntries(arrayOfStackEntry);
                }
            }
        }
        // This is reached on every path, including a missing account, index, activity or list.
        fragment.dismissWithAnimation();
    }

    public ConfirmForgetClickListener(ForgetAccountDialog fragment, IdAccount account, Integer index) {
        this.fragment = fragment;
        this.account = account;
        this.index = index;
    }
}
