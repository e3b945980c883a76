/*
 * Builds the maintenance-mode screen. MaintenanceModeScreen is the navigation stack entry: it
 * names its top-area fragment class, hides the top, takes its slide choice from cancelable, sizes
 * the bottom, and creates a MaintenanceModeFragment whose button gets a MaintenanceRetryListener.
 * Both fragments inflate a fixed layout and have a view map that onDestroyView clears. The entry
 * writes nothing to a Parcel, and its creator builds a fresh entry.
 */
package app.nav.stack;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaintenanceModeFragment extends ToolbarFragment {
    public HashMap viewCache;

    public static final class MaintenanceModeScreen extends NavStackManager.StackEntry {
        /**
         * CREATOR is the static field Android's Parcelable mechanism looks up to rebuild entries.
         */
        public static final MaintenanceModeCreator CREATOR = new MaintenanceModeCreator(null);
        /**
         * Not parceled, so an entry rebuilt through CREATOR starts with false, and usesSlide then
         * returns false.
         */
        public boolean cancelable;

        public static final class MaintenanceModeCreator implements Parcelable.Creator {
            public MaintenanceModeCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
                return new MaintenanceModeScreen();
            }

            @Override
            public final Object[] newArray(int i) {
                return new MaintenanceModeScreen[i];
            }
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            return MaintenanceModeTopAreaFragment.class;
        }

        @Override
        public final boolean usesSlide() {
            return this.cancelable;
        }

        @Override
        public final boolean shouldHideTop(Resources resources) {
            return true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
        }

        // Space left after a 410dp content block, kept between 70dp and a third of the available height
        @Override
        public final int measureBottom(Resources resources, int height, int top, int bottom) {
            // The result is a position, top plus the chosen size, not the size alone.
            float available = height - top - bottom;
            float remaining = available - ViewUtilsKt.dpToPx(410);
            float minimum = ViewUtilsKt.dpToPx(70);
            float size = available / 3.0f;
            // Taking dpToPx as 1 px per dp, with top 100 and bottom 0: height 1000 gives available
            // 900, remaining 490 and a third of 300, so the size is 300 and the result 400. Height
            // 700 gives remaining 190, under its third of 200, so the size is 190. Height 550
            // gives remaining 40, which is raised to 70.
            if (Float.compare(remaining, minimum) < 0) {
                size = minimum;
            } else if (Float.compare(remaining, size) <= 0) {
                size = remaining;
            }
            // roundToInt rounds the float size to the nearest pixel before it is added to top.
            return top + kotlin.math.MathKt.roundToInt(size);
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new MaintenanceModeFragment();
        }
    }

    /**
     * The top area for this screen, named by topAreaFragmentClass; it only inflates its layout.
     */
    public static final class MaintenanceModeTopAreaFragment extends ToolbarFragment {
        public HashMap viewCache;

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.fragment_maintenance_mode_top_area, viewGroup, false);
        }

        @Override
        public final void clearViewCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_maintenance_mode, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int buttonId = R.id.button;
        // The button is found through a lazy map: the map is created on first use and filled from
        // the root view on a miss.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(buttonId));
        if (findViewById == null) {
            View rootView = getView();
            if (rootView == null) {
                findViewById = null;
            } else {
                findViewById = rootView.findViewById(buttonId);
                this.viewCache.put(Integer.valueOf(buttonId), findViewById);
            }
        }
        ((Button) findViewById).setOnClickListener(new MaintenanceRetryListener(this));
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so the map holds no views from the old hierarchy
        // and the next lookup refills it.
        clearViewCache();
    }
}
