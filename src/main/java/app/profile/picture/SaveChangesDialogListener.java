/*
 * Two-argument callback for the buttons of the save-changes dialog. It receives the dialog and the
 * pressed button type: positive logs a Save click, saves the profile and leaves the screen,
 * negative leaves without saving, and any other type does nothing. The MainActivity is looked up
 * from the dialog captured at construction; the dialog argument is only null-checked.
 */
package app.profile.picture;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.nav.stack.ButtonType;
import app.nav.stack.TwoButtonDialogFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveChangesDialogListener extends Lambda implements Function2 {
    public final TwoButtonDialogFragment dialog;
    public final ProfilePicEditorFragment fragment;

    public SaveChangesDialogListener(TwoButtonDialogFragment twoButtonDialogFragment, ProfilePicEditorFragment profilePicEditorFragment) {
        super(2);
        this.dialog = twoButtonDialogFragment;
        this.fragment = profilePicEditorFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TwoButtonDialogFragment twoButtonDialogFragment = (TwoButtonDialogFragment) obj;
        ButtonType buttonType = (ButtonType) obj2;
        Intrinsics.checkParameterIsNotNull(twoButtonDialogFragment, "<anonymous parameter 0>");
        Intrinsics.checkParameterIsNotNull(buttonType, "decision");
        MainActivity mainActivity;
        switch (buttonType) {
            // The profile is saved before the screen is popped; when no MainActivity is found the
            // save still happens but the screen stays open.
            case POSITIVE:
                // mask 24: value and flag take their default values
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Profile Picture Editor - Save Changes Dialog", "click", "Save", null, false, 24);
                this.fragment.saveProfile();
                mainActivity = ViewUtilsKt.getMainActivity(this.dialog);
                if (mainActivity != null) {
                    mainActivity.popOrFinish();
                    break;
                }
                break;
            // Negative discards the edits: nothing is logged and saveProfile is not called, only
            // the screen is left.
            case NEGATIVE:
                mainActivity = ViewUtilsKt.getMainActivity(this.dialog);
                if (mainActivity != null) {
                    mainActivity.popOrFinish();
                    break;
                }
                break;
            // Any other button type falls through with no effect.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
