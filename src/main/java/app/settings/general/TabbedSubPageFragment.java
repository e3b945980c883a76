/*
 * Toolbar fragment that shows settings sections as tabs in a pager. onViewCreated builds a
 * SectionPagerAdapter from Companion.getSections() and gives it a PagerHeightCallback, which feeds
 * the current page's scroll view back into scrollView for getScrollView. The tab bar gets its
 * title keys from the same adapter through TitleKeyFunction. TabbedSubPageConfig is the navigation
 * stack entry that creates this fragment and picks its heights and its surrounding nav and top
 * area fragments from the screen's orientation and size.
 */
package app.settings.general;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;
import app.friends2.EntryContract;
import app.friends2.SectionDescriptor;
import app.friends2.SectionPagerAdapter;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.SubPageTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class TabbedSubPageFragment extends ToolbarFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Both descriptors are built once in the static block and shared by every getSections call.
     */
    public static final SectionDescriptor accountSettingsHeading;
    public static final SectionDescriptor subscriptionsHeading;

    /**
     * Written only by PagerHeightCallback. It stays null until a page reports a NestedScrollView.
     */
    public NestedScrollView scrollView;
    public HashMap findViewCache;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        SectionPagerAdapter adapter;
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fm, "childFragmentManager");

        // The sections are decided once, when the view is created, so a change to the account's
        // e-mail affects the tabs only after the view is rebuilt.
        adapter = new SectionPagerAdapter(fm, Companion.getSections(), new PagerHeightCallback(this));
        RtlViewPager pager = (FlowPager) this._$_findCachedViewById(R.id.tabPager);
        // Cached lookups can return null, for example when there is no view, so the pager and the
        // tab bar are each checked and skipped when missing.
        if (pager != null) {
            pager.setAdapter(adapter);
        }

        SubPageTabLayout tabLayout = (SubPageTabLayout) this._$_findCachedViewById(R.id.tabBarView);
        if (tabLayout != null) {
            tabLayout.setGetTitleKey(new TitleKeyFunction(adapter));
            // Attaches the tab bar to the same pager that just received the adapter, so the tabs
            // match the adapter's sections.
            tabLayout.setupWithViewPager((FlowPager) this._$_findCachedViewById(R.id.tabPager), false);
        }
    }

    /**
     * Returns the view for an id, storing it by id so later calls skip findViewById. It returns
     * null, and stores nothing, while the fragment has no root view.
     */
    public final View _$_findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View cached = (View) this.findViewCache.get(viewId);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(viewId);
            this.findViewCache.put(viewId, cached);
        }

        return cached;
    }

    @Override
    public final void clearViewCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public final NestedScrollView getScrollView() {
        // Whatever the most recent page reported through PagerHeightCallback, possibly null.
        return this.scrollView;
    }

    @Override
    public final View getToolbar() {
        // Looked up through the view cache, so this is null before the view exists or after it is
        // destroyed.
        return (FrameLayout) this._$_findCachedViewById(R.id.tabToolbar);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_subpage_with_tabs, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the references into the destroyed hierarchy.
        this.clearViewCache();
    }

    static {
        // Each descriptor pairs a string key with a class. getSections returns this one in every
        // case.
        accountSettingsHeading = new SectionDescriptor("account_settings_heading", SettingsGeneralFragment.class);
        subscriptionsHeading = new SectionDescriptor("account_settings_subscriptions_heading", ProfilePresenter.class);
    }

    /**
     * Navigation stack entry for this screen. Its only state is isTabbed, which the constructor
     * always sets to true, so it can be parcelled without writing any data.
     */
    public static final class TabbedSubPageConfig extends NavStackManager.StackEntry implements EntryContract {
        public final boolean isTabbed;
        public final Set<Integer> backButtonIds = SetsKt.setOf(new Integer[]{R.id.nav_area_back_button, R.id.nav_area_close_button});
        /**
         * Its createFromParcel ignores the parcel's contents and returns a new default entry.
         */
        public static final Parcelable.Creator<TabbedSubPageConfig> CREATOR = new ParcelCreator();

        @Override
        public final int computeHeight(int globalTopPadding, int globalBottomPadding, int windowHeight) {
            // computeHeight uses TopAreaFragment's start value, while measure below uses its end
            // value, from the same paddings and window height.
            return TopAreaFragment.companion.computeStart(globalTopPadding, globalBottomPadding, windowHeight);
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.backButtonIds;
        }

        @Override
        public final int measure(Resources resources, int globalTopPadding, int globalBottomPadding, int windowHeight) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return TopAreaFragment.companion.computeEnd(globalTopPadding, globalBottomPadding, windowHeight);
        }

        @Override
        public final int measureBottom(Resources resources, int bottomPadding, int topAreaHeight, int windowHeight) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            Intrinsics.checkParameterIsNotNull(resources, "$this$isSmallScreen");
            // The bottom edge sits a fixed distance below the top area: 64 dp on small screens and
            // 150 dp otherwise, converted and rounded to whole pixels. Example: if dpToPx(150)
            // yields 300.0 and topAreaHeight is 500, the result is 800.
            return topAreaHeight + MathKt.roundToInt(resources.getBoolean(R.bool.isSmallScreen) ? ViewUtilsKt.dpToPx(64) : ViewUtilsKt.dpToPx(150));
        }

        @Override
        public final int describeContents() {
            // 0 because the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new TabbedSubPageFragment();
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Mobile landscape gets the logged-in landscape nav area, and every other
            // configuration gets the back nav area.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaBackFragment.class;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            Class fragmentClass;
            // Landscape uses the plain top area. Otherwise small screens get the narrow logged-in
            // variant and larger screens the regular one.
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                fragmentClass = TopAreaFragment.class;

                return (Class<? extends ToolbarFragment>) fragmentClass;
            } else {
                Intrinsics.checkParameterIsNotNull(resources, "$this$isSmallScreen");
                fragmentClass = resources.getBoolean(R.bool.isSmallScreen) ? TopAreaLoggedInNarrowFragment.class : TopAreaLoggedInFragment.class;

                return (Class<? extends ToolbarFragment>) fragmentClass;
            }
        }

        @Override
        public final boolean usesSlide() {
            // isTabbed is always true, so every instance reports that it uses a slide.
            return this.isTabbed;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Writes nothing, which is consistent with ParcelCreator rebuilding the entry through
            // the default constructor.
            Intrinsics.checkParameterIsNotNull(dest, "dest");
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The nav area is kept except in mobile landscape, where navAreaFragmentClass selects
            // the landscape variant instead.
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        public TabbedSubPageConfig() {
            // The only constructor, used both by callers and by ParcelCreator.
            this.isTabbed = true;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // The subscriptions tab is only shown for accounts with an e-mail address
        public final List<SectionDescriptor> getSections() {
            String mail;
            // With no signed-in account, mail stays null and only the account settings tab is
            // listed.
            IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccount();
            boolean noEmail;
            if (account != null) {
                mail = account.getEmail();
            } else {
                mail = null;
            }

            // XOR with true negates isBlank, so an e-mail counts only when it is non-null and not
            // blank; for example, "  " counts as having no e-mail.
            if (mail != null && StringsKt.isBlank((CharSequence) mail) ^ true) {
                noEmail = false;
            } else {
                noEmail = true;
            }

            // Account settings is always the first tab, and subscriptions, when present, is the
            // second.
            return noEmail ? CollectionsKt.listOf(TabbedSubPageFragment.accountSettingsHeading) : CollectionsKt.listOf(new SectionDescriptor[]{TabbedSubPageFragment.accountSettingsHeading, TabbedSubPageFragment.subscriptionsHeading});
        }
    }
}
