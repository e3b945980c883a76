/*
 * Hosts a QR-only camera scanner inside the app's navigation stack and turns a scanned link into a
 * public profile page. onViewCreated limits the decoder to QR codes and arms a single decode with
 * barcodeCallback. onResume checks whether scanning is possible and whether the camera permission
 * is held before starting the preview, onPause stops it, and cameraStarted keeps the two paired. A
 * missing permission is requested once per permissionRequested cycle, and
 * onRequestPermissionsResult then starts the camera, offers the settings dialog or leaves the
 * screen. The nested classes supply the back-button nav area, the stack entry that creates this
 * fragment, and the link parser.
 */
package app.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.asset.ViewUtilsKt;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaNoneFragment;
import app.nav.stack.TwoButtonDialogFragment;
import app.asset.ViewUtils;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScanCodeFragment extends ToolbarFragment {
    /**
     * Shared parser used by ScanResultCallback to pull the profile code out of a scanned link.
     */
    public static final Companion COMPANION = new Companion(null);

    /**
     * Set before the camera permission is requested so that onResume asks only once.
     * PermissionDecisionHandler clears it after sending the user to settings, which lets the next
     * resume ask again.
     */
    public boolean permissionRequested;
    // True when no rationale was due before the request, so a denial leads to the app settings dialog
    public boolean shouldShowRationale;
    /**
     * Tracks whether the BarcodeView preview is running, so that resume is not repeated and pause
     * only follows a resume.
     */
    public boolean cameraStarted;
    /**
     * Map from view id to found view, created on first use by getCachedView and emptied when the
     * view is destroyed.
     */
    public HashMap viewCache28;
    /**
     * One callback instance serves every decodeSingle call, the first one and each restart after a
     * failed scan.
     */
    public final ScanResultCallback barcodeCallback = new ScanResultCallback(this);

    // Starts decoding again, e.g. after the scan error dialog was dismissed
    public static final void startScanning(ScanCodeFragment fragment) {
        // Does nothing once there is no root view, for example when the callback arrives after the
        // view was destroyed.
        BarcodeView cameraView = (BarcodeView) fragment.getCachedView(R.id.camera_view);
        if (cameraView != null) {
            // decodeSingle stops after one result, so each retry has to arm it again.
            cameraView.decodeSingle(fragment.barcodeCallback);
        }
    }

    /**
     * Checks viewCache28 first and falls back to findViewById on the current root view, storing
     * what it finds. It returns null without caching anything while there is no root view. A null
     * lookup is stored too, but it reads back as absent, so it is searched again on the next call.
     */
    public final View getCachedView(int id) {
        if (this.viewCache28 == null) {
            this.viewCache28 = new HashMap();
        }

        View cached = (View) this.viewCache28.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache28.put(id, cached);
        }

        return cached;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache28 != null) {
            this.viewCache28.clear();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_scan_code, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final void onPause() {
        // Pauses only a preview that onResume started. The flag is cleared first so that the next
        // onResume starts the preview again.
        if (this.cameraStarted) {
            this.cameraStarted = false;
            ((BarcodeView) getCachedView(R.id.camera_view)).pause();
        }

        super.onPause();
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BarcodeView cameraView = (BarcodeView) this.getCachedView(R.id.camera_view);
        // Restricts decoding to QR codes, so no other barcode format is reported.
        DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(CollectionsKt.listOf(BarcodeFormat.QR_CODE));
        cameraView.setDecoderFactory(decoderFactory);
        // Arms one decode with the shared callback. The camera preview itself is started later, in
        // onResume.
        BarcodeView scanView = (BarcodeView) this.getCachedView(R.id.camera_view);
        if (scanView != null) {
            scanView.decodeSingle(this.barcodeCallback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = this.getContext();
        if (context != null) {
            // When canShowScanCode says scanning is unavailable, a generic error is shown, and
            // dismissing it leaves the screen through GenericErrorHandler.
            if (!ViewUtilsKt.canShowScanCode(context)) {
                MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this);
                if (activity != null) {
                    activity.showError("generic", new GenericErrorHandler(this));
                }
            } else if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                // The system request dialog pauses and resumes the fragment, so without this guard
                // each resume would issue a new request.
                if (!this.permissionRequested) {
                    this.permissionRequested = true;
                    FragmentActivity hostActivity = this.getActivity();
                    boolean rationaleSkipped = false;
                    if (hostActivity != null) {
                        // Read before the request is made. A false result from the platform
                        // becomes true here, so a later denial shows the settings dialog. A null
                        // host activity leaves the value false.
                        rationaleSkipped = !ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.CAMERA");
                    }

                    this.shouldShowRationale = rationaleSkipped;
                    // Request code 100 is the one matched in onRequestPermissionsResult.
                    this.requestPermissions(new String[]{"android.permission.CAMERA"}, 100);
                }
            } else if (!this.cameraStarted) {
                this.cameraStarted = true;
                ((BarcodeView) this.getCachedView(R.id.camera_view)).resume();
            }

            // Runs on every resume that has a context, whichever branch above was taken, including
            // the error case.
            SupercellId.INSTANCE
                    .getSharedServices$supercellId_release()
                    .getAnalytics()
                    .trackView("Scan QR Code");
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        // 100 is the camera permission request made in onResume
        if (requestCode == 100) {
            // An empty permissions array, which the platform delivers for an interrupted request,
            // gives null here, and the whole result is then ignored.
            String firstPermission = permissions.length == 0 ? null : permissions[0];
            if ("android.permission.CAMERA".equals(firstPermission)) {
                // Boxed so that an empty results array gives null, which takes the denial branch
                // below.
                Integer firstResult = grantResults.length == 0 ? null : grantResults[0];
                if (firstResult != null && firstResult == 0) {
                    if (!this.cameraStarted) {
                        this.cameraStarted = true;
                        ((BarcodeView) this.getCachedView(R.id.camera_view)).resume();
                    }
                } else {
                    MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this);
                    if (activity != null) {
                        // The flag is true when the platform reported no rationale due before the
                        // request. In that case the dialog points the user to app settings, and
                        // PermissionDecisionHandler handles the choice.
                        if (this.shouldShowRationale) {
                            TwoButtonDialogFragment dialog = TwoButtonDialogFragment.factory.newInstance(
                                    "account_scan_code_camera_denied_heading",
                                    "account_scan_code_camera_denied_ok",
                                    "account_scan_code_camera_denied_cancel",
                                    TuplesKt.to("game", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                            );
                            dialog.callback = new PermissionDecisionHandler(activity, this);
                            activity.showDialog(dialog);
                        } else {
                            // Otherwise the screen is simply closed.
                            activity.popOrFinish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Nav area shown with the scanner. It holds only a back button, which pops into view on entry.
     */
    public static final class ScanCodeNavAreaFragment extends NavAreaBaseFragment {
        /**
         * Same id-to-view cache pattern as the outer fragment, used here only for the back button.
         */
        public HashMap viewCache;

        @Override
        public final void applyEnterAnimation(View view,
                                              ToolbarFragment.ShowAnimation animation,
                                              boolean isSecondary) {
            super.applyEnterAnimation(view, animation, isSecondary);
            // Scaled to zero first so the button stays hidden until PopInAction runs after layout.
            View backButton = getBackButton();
            if (backButton != null) {
                backButton.setScaleX(0.0F);
                backButton.setScaleY(0.0F);
                // The target X scale is read from an integer resource, so it can differ by locale.
                // Y scale always ends at 1.
                float newScale = (float) backButton.getResources().getInteger(R.integer.locale_mirror_flip);
                ViewUtils.afterLayout(backButton,
                        new PopInAction(backButton, newScale, this));
            }
        }

        @Override
        public final void onViewCreated(View view,
                                        Bundle savedInstanceState) {
            // listOfNotNull gives an empty list when the back button is not found. The list is set
            // before the base class's onViewCreated runs.
            this.setAnimatedViews(CollectionsKt.listOfNotNull(this.getBackButton()));
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public final View getBackButton() {
            int id = R.id.nav_area_back_button;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }

            View backButton = (View) this.viewCache.get(id);
            if (backButton == null) {
                View view = this.getView();
                if (view == null) {
                    return null;
                }

                backButton = view.findViewById(id);
                this.viewCache.put(id, backButton);
            }

            // The cast requires that the back-button id names an ImageButton in the nav area
            // layout. A null lookup passes through the cast unchanged.
            return (ImageButton) backButton;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_scan_code_nav_area,
                    container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Drops the cached back button so that a recreated view looks it up again.
            this.clearViewCache();
        }

        @Override
        public final void clearViewCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }

        }
    }

    /**
     * Stack entry for the scanner screen. It creates ScanCodeFragment, pairs it with
     * ScanCodeNavAreaFragment and no top area, and reports 0 from both measure methods.
     */
    public static final class ScanCodeDescriptor
            extends NavStackManager.StackEntry {
        public static final ScanCodeDescriptorCreator CREATOR = new ScanCodeDescriptorCreator(null);

        /**
         * Returned as the close-button ids, and it is empty, so the screen declares no close
         * buttons.
         */
        public final Set<Integer> excludedIds = (Set) EmptySet.INSTANCE;
        public final boolean isCollapsed;
        public final boolean isAddToBackStack;

        @Override
        public final boolean isCollapsed() {
            return this.isCollapsed;
        }

        @Override
        public final boolean usesSlide() {
            return this.isAddToBackStack;
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            return ScanCodeFragment.ScanCodeNavAreaFragment.class;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.excludedIds;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            return TopAreaNoneFragment.class;
        }

        @Override
        public final int measureBottom(Resources resources,
                                       int rating,
                                       int bottomPadding,
                                       int safeTop) {
            return 0;
        }

        @Override
        public final int measure(Resources resources,
                                 int rating,
                                 int left,
                                 int top) {
            return 0;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new ScanCodeFragment();
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            // The nav area is dropped on phones in landscape and kept in every other case.
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Nothing is written because every field is fixed by the constructor. The creator below
         * builds an equal entry without reading the parcel.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
        }

        public ScanCodeDescriptor() {
            super();
            // Both flags are constants, so the entry always reports collapsed and always slides.
            this.isCollapsed = true;
            this.isAddToBackStack = true;
        }

        public static final class ScanCodeDescriptorCreator
                implements Parcelable.Creator {
            @Override
            public final ScanCodeDescriptor createFromParcel(Parcel source) {
                return new ScanCodeDescriptor();
            }

            @Override
            public final ScanCodeDescriptor[] newArray(int size) {
                return new ScanCodeDescriptor[size];
            }

            public ScanCodeDescriptorCreator(DefaultConstructorMarker marker) {
            }
        }
    }

    public static final class Companion {
        /**
         * Parses the link's query string and returns the value of p, or null when p is absent. For
         * example, a link ending in ?p=AB12 yields AB12. A link without p yields null, which makes
         * ScanResultCallback show the scan_code error.
         */
        public final String parseQueryParam(String universalLink) {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(universalLink);
            return sanitizer.getValue("p");
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
