/*
 * Back-stack entry of the FAQ page, pushed by the settings page's FAQ button (loggedIn true) and
 * by the authentication screen (loggedIn false). The page shows the localized FAQ text; the top
 * area is the logged-in one or, before login, TopAreaNotLoggedInFragment.
 */
package app.settings.general;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;
import app.nav.stack.TopAreaNotLoggedInFragment;

import com.sellerex.id.R;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.math.MathKt;

public class FaqScreen extends NavStackManager.StackEntry {
    /**
     * Rebuilds an entry from the one boolean writeToParcel writes; read and write orders must
     * match, so a new field has to be added to both.
     */
    public static final Parcelable.Creator<FaqScreen> CREATOR = new Parcelable.Creator<FaqScreen>() {
        @Override
        public FaqScreen createFromParcel(Parcel source) {
            return new FaqScreen(ParcelCompat.readBoolean(source));
        }

        @Override
        public FaqScreen[] newArray(int size) {
            return new FaqScreen[size];
        }
    };

    public final boolean loggedIn;
    /**
     * Both the back and the close button ids, returned by getCloseButtonIds; the set is the same
     * for every instance.
     */
    public final Set<Integer> backButtonIds = SetsKt.setOf(new Integer[]{R.id.nav_area_back_button, R.id.nav_area_close_button});

    public FaqScreen(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public boolean usesSlide() {
        return true;
    }

    @Override
    public Set<Integer> getCloseButtonIds() {
        return this.backButtonIds;
    }

    @Override
    public int measureBottom(Resources resources, int bottomPadding, int topAreaHeight, int windowHeight) {
        // 64 dp on small screens and 150 dp otherwise are added to topAreaHeight; bottomPadding
        // and windowHeight are ignored. Example: topAreaHeight 200 px at density 2 on a small
        // screen gives 200 + 128 = 328.
        return topAreaHeight + MathKt.roundToInt(resources.getBoolean(R.bool.isSmallScreen) ? ViewUtilsKt.dpToPx(64) : ViewUtilsKt.dpToPx(150));
    }

    @Override
    public ToolbarFragment createFragment() {
        return new FaqPageFragment();
    }

    @Override
    public Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
        return NavAreaBackFragment.class;
    }

    @Override
    public Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
        // The logged-out check comes first, so a logged-out entry gets TopAreaNotLoggedInFragment
        // even on a landscape phone; then landscape phones get TopAreaFragment, and the rest
        // choose narrow or full by isSmallScreen.
        if (!this.loggedIn) {
            return TopAreaNotLoggedInFragment.class;
        }
        if (ViewUtilsKt.isMobileLandscape(resources)) {
            return TopAreaFragment.class;
        }
        return resources.getBoolean(R.bool.isSmallScreen) ? TopAreaLoggedInNarrowFragment.class : TopAreaLoggedInFragment.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelCompat.writeBoolean(dest, this.loggedIn);
    }

    @Override
    public boolean equals(Object other) {
        // Only loggedIn and the exact class count, so two entries with the same flag are equal and
        // a subclass never equals this class.
        return other != null && other.getClass() == getClass() && ((FaqScreen) other).loggedIn == this.loggedIn;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: 1 when logged in, 0 otherwise.
        return this.loggedIn ? 1 : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(loggedIn=" + this.loggedIn + ")";
    }

    /** The FAQ page: heading and localized FAQ text. */
    public static final class FaqPageFragment extends ToolbarFragment {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_faq, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            // The base class's onViewCreated runs before the texts are bound.
            super.onViewCreated(view, savedInstanceState);
            // Both texts come from TextBinder keys rather than from text set in the layout.
            TextBinder.bindText((TextView) view.findViewById(R.id.faqHeadingTextView), "faq_heading");
            TextBinder.bindText((TextView) view.findViewById(R.id.faqTextView), "faq_text");
        }
    }
}
