/*
 * Acts on the user's choice in the camera-denied dialog that ScanCodeFragment shows after a
 * refused permission request. NEGATIVE leaves the scanner. POSITIVE opens the system app-details
 * screen for this package and clears the fragment's permissionRequested flag. Any other button
 * does nothing, and the dialog argument is unused.
 */
package app.scanner;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import app.nav.stack.ButtonType;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PermissionDecisionHandler extends Lambda implements Function2 {
    public final MainActivity activity;
    public final ScanCodeFragment fragment;

    @Override
    public final Object invoke(Object dialog, Object decisionValue) {
        ButtonType decision = (ButtonType) decisionValue;
        switch (decision) {
            case NEGATIVE:
                this.activity.popOrFinish();
                break;
            case POSITIVE:
                // Opens the app's system settings so the camera permission can be granted there
                AppCompatActivity hostActivity = this.activity;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", hostActivity.getPackageName(), null));
                hostActivity.startActivity(intent);
                // Clearing the flag lets onResume ask for the camera again when the user comes
                // back from settings without having granted it.
                this.fragment.permissionRequested = false;
                break;
            default:
                break;
        }

        return Unit.INSTANCE;
    }

    public PermissionDecisionHandler(MainActivity activity, ScanCodeFragment fragment) {
        super(2);
        this.activity = activity;
        this.fragment = fragment;
    }
}
