/*
 * Receives each decoded QR code from the scanner fragment's BarcodeView. A link carrying a p query
 * parameter opens that public profile through replaceTop on the activity's back stack. Anything
 * else shows the scan_code error, and ScanCodeFallback then rearms decoding. Possible result
 * points are ignored.
 */
package app.scanner;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;
import app.nav.stack.NavStackManager;
import app.friendprofile.v1.PublicProfileFragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.sellerex.id.ui.MainActivity;

import java.util.List;

public final class ScanResultCallback implements BarcodeCallback {
    public final ScanCodeFragment fragment;

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        if (result != null) {
            ScanCodeFragment.Companion companion = ScanCodeFragment.COMPANION;
            String text = result.getText();
            // Plain text, or a link without p, gives null here and goes to the error branch.
            String profileCode = companion.parseQueryParam(text);
            if (profileCode != null) {
                MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
                if (activity != null) {
                    // Only the profile code and the final flag are set, and the other fields are
                    // passed as null.
                    PublicProfileFragment.BackStackEntry entry = new PublicProfileFragment.BackStackEntry(profileCode,
                            null, null, null, null,
                            null, true);
                    NavStackManager backStack = activity.backStack;
                    backStack.replaceTop(entry);
                }
            } else {
                MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
                if (activity != null) {
                    activity.showError("scan_code", new ScanCodeFallback(this));
                }
            }
        }

    }

    public ScanResultCallback(ScanCodeFragment fragment) {
        this.fragment = fragment;
    }
}
