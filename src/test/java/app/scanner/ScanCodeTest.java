/*
 * Tests the scanner the engine opens as the scan-code view. A shared helper adds two accounts,
 * logs in the first, and sets the package manager to report a camera. It then opens the window and
 * grants the camera permission the window asked for. Scans are fed straight into the fragment's
 * barcode callback. The tests check that a profile link opens the matching public profile, that a
 * scan after the activity saved its state leaves the scanner on top, and that an unrelated code
 * shows the scan error.
 */
package app.scanner;

import static app.ui.Screens.await;
import static app.ui.Screens.errorShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.friendprofile.v1.PublicProfileFragment;
import app.ui.Screens;
import stubs.engine.Engine;

/** The engine opens the forced "scan-code" view: the player allows the camera and scans a friend's profile code. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    private Engine engine;
    /**
     * Scid of the second account, whose profile link the tests scan.
     */
    private String bob;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /** Opens the scanner and answers the camera permission request with a grant. */
    private ScanCodeFragment openScannerAndAllowCamera() throws Exception {
        engine = Engine.start();
        String me = engine.servers.api.addAccount("ann@example.com", "Ann", "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        bob = engine.servers.api.addAccount("bob@example.com", "Bob", "0,portrait2,#0000ff,#00ffff", Engine.GAME);
        Screens.logIn(engine, me, "ann@example.com");
        // Declares the camera feature, so the device has a camera for the scanner to ask for.
        Shadows.shadowOf(engine.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainActivity window = engine.openWindow("scan-code", null);
        ScanCodeFragment scanner = await(window, ScanCodeFragment.class);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(window).getLastRequestedPermission();
        // The message describes what the window shows, for the case where no permission was
        // requested.
        assertNotNull("no camera permission request; window shows " + Screens.describe(window), request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Answers the last request with a grant for the camera, then idles so the scanner can act
        // on it.
        window.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Engine.idle();
        return scanner;
    }

    /**
     * Hands the text to the scanner's callback as a QR code result with no raw bytes, points or
     * source image, then idles.
     */
    private static void scan(ScanCodeFragment scanner, String text) {
        scanner.barcodeCallback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        Engine.idle();
    }

    @Test
    public void scannedProfileLinkOpensThePublicProfile() throws Exception {
        ScanCodeFragment scanner = openScannerAndAllowCamera();
        MainActivity window = (MainActivity) scanner.getActivity();
        // Bob's own profile.get response carries his universal link.
        String profile = Screens.post(engine, bob, "profile.get");
        Matcher link = Pattern.compile("\"universalLink\":\"([^\"]+)\"").matcher(profile);
        assertTrue(profile, link.find());
        // JSON escapes slashes as \/, so they are turned back into plain slashes before scanning.
        scan(scanner, link.group(1).replace("\\/", "/"));
        PublicProfileFragment shown = await(window, PublicProfileFragment.class);
        PublicProfileFragment.BackStackEntry top = (PublicProfileFragment.BackStackEntry) window.getBackStackEntries().get(window.getBackStackEntries().size() - 1);
        // The link must end with p= followed by the profile id of the entry now on top.
        assertTrue(link.group(1), link.group(1).endsWith("p=" + top.profileId));
        assertTrue(Engine.waitFor(() -> shown.getView() != null, 1000));
    }

    @Test
    public void profileScannedAfterTheWindowSavedItsStateLeavesTheScanner() throws Exception {
        ScanCodeFragment scanner = openScannerAndAllowCamera();
        MainActivity window = (MainActivity) scanner.getActivity();
        // After the activity has saved its state, the scan must not push the profile: the
        // scanner's entry stays on top.
        new Instrumentation().callActivityOnSaveInstanceState(window, new Bundle());
        scan(scanner, "https://example.com/profile?p=" + bob);
        assertTrue(window.getBackStack().top() instanceof ScanCodeFragment.ScanCodeDescriptor);
    }

    @Test
    public void otherCodeShowsTheScanError() throws Exception {
        ScanCodeFragment scanner = openScannerAndAllowCamera();
        scan(scanner, "https://example.com/no-profile");
        // The shown error, as a string, is both the message and what must mention scan_code.
        assertTrue(String.valueOf(errorShown((MainActivity) scanner.getActivity())),
                String.valueOf(errorShown((MainActivity) scanner.getActivity())).contains("scan_code"));
    }
}
