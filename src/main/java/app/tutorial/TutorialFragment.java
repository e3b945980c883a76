/*
 * Shows the tutorial as two stacked pagers. The text pager (R.id.pager) is filled by
 * TutorialPagerAdapter and drives a tab indicator. The image pager (R.id.imagePager) is filled by
 * ImagePagerAdapter and follows the text pager through an ImageParallaxListener. Both adapters
 * hold four page factories when the shared getUseProfileV1 setting is true and five otherwise, so
 * text page n lines up with image n. ViewUtilsKt.isFlagSet chooses which controls are shown here
 * and in NavAreaFragment. TutorialBackStackEntry describes the screen to the navigation stack and
 * derives everything else from its one parcelled field.
 */
package app.tutorial;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.os.ParcelCompat;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.util.AppUtils;
import app.asset.ViewUtilsKt;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaNoneFragment;
import app.friends2.EntryContract;
import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Fragment that shows the tutorial pages above a pager of images that follows them with a
 * parallax effect.
 */

public final class TutorialFragment extends ToolbarFragment {

    /**
     * Id-to-view cache behind findCachedView. It is emptied in onDestroyView so a recreated layout
     * is searched afresh.
     */
    public HashMap viewCache3;

    /**
     * Serves the text pages. Each getItem call invokes a factory and so returns a new fragment;
     * FragmentPagerAdapter asks only for positions whose fragment the child manager doesn't hold
     * yet.
     */
    public final static class TutorialPagerAdapter extends FragmentPagerAdapter {

        public final kotlin.jvm.functions.Function0<TutorialBaseFragment>[] pageFactories;

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
            kotlin.jvm.functions.Function0[] firstFourPages = new kotlin.jvm.functions.Function0[]{
                    IntroPage1Factory.INSTANCE,
                    IntroPage2Factory.INSTANCE,
                    IntroPage3Factory.INSTANCE,
                    IntroPage4Factory.INSTANCE
            };
            // Appends the fifth page only when getUseProfileV1 is false: true gives 4 pages, false
            // gives 5. ImagePagerAdapter applies the same test.
            this.pageFactories = (!SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getUseProfileV1()) ? kotlin.collections.ArraysKt.plus(firstFourPages, IntroPage5Factory.INSTANCE) : firstFourPages;
        }

        @Override
        public int getCount() {
            return pageFactories.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The position must lie in 0 until getCount(); any other value throws
            // ArrayIndexOutOfBoundsException.
            return pageFactories[position].invoke();
        }
    }

    /**
     * Serves the image pages, one ImagePageFragment per text page.
     */
    public final static class ImagePagerAdapter extends FragmentPagerAdapter {

        public final kotlin.jvm.functions.Function0<ImagePageFragment>[] pageFactories;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
            kotlin.jvm.functions.Function0[] firstFourPages = new kotlin.jvm.functions.Function0[]{
                    TutorialImage1Factory.INSTANCE,
                    TutorialImage2Factory.INSTANCE,
                    TutorialImage3Factory.INSTANCE,
                    TutorialImage4Factory.INSTANCE
            };
            // This test must match TutorialPagerAdapter's. The parallax listener scrolls this
            // pager to the text pager's page position, so a different count would leave a text
            // page without its image.
            this.pageFactories = (!SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getUseProfileV1()) ? kotlin.collections.ArraysKt.plus(firstFourPages, TutorialImage5Factory.INSTANCE) : firstFourPages;
        }

        @Override
        public int getCount() {
            return pageFactories.length;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFactories[position].invoke();
        }
    }

    public TutorialFragment() {
        super();
    }

    /**
     * Returns the view with this id from the current layout and caches it. It returns null,
     * uncached, before a view exists. A null lookup result is cached but retried on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }
        View view = (View) this.viewCache3.get(i);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(i);
            this.viewCache3.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache3 != null) {
            this.viewCache3.clear();
        }
    }

    @Override
    public View getBackButton() {
        return (ImageButton) findCachedView(R.id.back_button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the flag is set, this shows the logo and a skip button that leaves the tutorial.
        // Otherwise it shows the back button and the logo at the end.
        if (ViewUtilsKt.isFlagSet(this)) {
            ImageView contentToolbarLogo = (ImageView) findCachedView(R.id.contentToolbarLogo);
            if (contentToolbarLogo != null) {
                contentToolbarLogo.setVisibility(View.VISIBLE);
            }
            Button contentSkipButton = (Button) findCachedView(R.id.contentSkipButton);
            if (contentSkipButton != null) {
                contentSkipButton.setVisibility(View.VISIBLE);
            }
            Button contentSkipButton2 = (Button) findCachedView(R.id.contentSkipButton);
            if (contentSkipButton2 != null) {
                contentSkipButton2.setOnClickListener(new TutorialSkipClickListener(this));
            }
        } else {
            View backButton = getBackButton();
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
            }
            ImageView contentToolbarLogoEnd = (ImageView) findCachedView(R.id.contentToolbarLogoEnd);
            if (contentToolbarLogoEnd != null) {
                contentToolbarLogoEnd.setVisibility(View.VISIBLE);
            }
        }
        // Both adapters use the child fragment manager, so their pages belong to this fragment.
        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
        RtlViewPager pager = (RtlViewPager) findCachedView(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabLayout indicator = (TabLayout) findCachedView(R.id.indicator);
        // The true argument makes the indicator refresh when the adapter's data changes; its dots
        // follow the text pager.
        indicator.setupWithViewPager((RtlViewPager) findCachedView(R.id.pager), true);
        RtlViewPager rtlViewPager = (RtlViewPager) findCachedView(R.id.pager);
        if (rtlViewPager != null) {
            // From here on, every scroll of the text pager repositions and rescales the image
            // pager.
            rtlViewPager.addOnPageChangeListener(new ImageParallaxListener(this));
        }
        FlowPager flowPager = (FlowPager) findCachedView(R.id.imagePager);
        if (flowPager != null) {
            // Keeps every image page except the current one alive off screen (4 for 5 pages, 3 for
            // 4), so the listener finds a child for each page; 1 is the lower bound.
            flowPager.setOffscreenPageLimit(Math.max(1, pagerAdapter.pageFactories.length - 1));
        }
        ViewPager imagePager = (FlowPager) findCachedView(R.id.imagePager);
        if (imagePager != null) {
            imagePager.setAdapter(new ImagePagerAdapter(getChildFragmentManager()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the view is destroyed, so none of them outlive their layout.
        clearViewCache();
    }

    /**
     * Navigation area fragment shown with the tutorial.
     */
    public static final class NavAreaFragment extends NavAreaBaseFragment {

        /**
         * Id-to-view cache for findCachedView, emptied in onDestroyView.
         */
        public HashMap viewCache;

        public View findCachedView(int i) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(i);
            if (view == null) {
                View fragmentView = getView();
                if (fragmentView == null) {
                    return null;
                }
                view = fragmentView.findViewById(i);
                this.viewCache.put(i, view);
            }
            return view;
        }

        @Override
        public void clearViewCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }
        }

        @Override
        public View getBackButton() {
            return (ImageButton) this.findCachedView(R.id.nav_area_back_button);
        }

        @Override
        public View getCloseButton() {
            return (ImageButton) this.findCachedView(R.id.nav_area_close_button);
        }


        /**
         * Hides the logo, skip button and divider and fades them in again after a delay.
         */
        @Override
        public void onEntered(View view) {
            Iterator iterator;
            // listOfNotNull skips views this layout lacks, so only the views found are hidden and
            // faded.
            List targets = CollectionsKt.listOfNotNull(new View[]{(ImageView) findCachedView(R.id.navAreaLogo), (Button) findCachedView(R.id.skip_button), findCachedView(R.id.navAreaDivider)});
            iterator = targets.iterator();

            while (iterator.hasNext()) {
                View target = (View) iterator.next();
                // Each item is hidden at once. Its fade starts after the next layout pass and is
                // skipped if the fragment was removed in the meantime.
                target.setAlpha(0.0F);
                ViewUtils.afterLayout(target, new NavItemFadeIn(target, this));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_tutorial_nav_area, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            List targets;
            // Uses the same flag as TutorialFragment: either the logo and skip button, or the back
            // and close buttons. The divider is animated in both cases.
            if (ViewUtilsKt.isFlagSet(this)) {
                ImageView navAreaLogo = (ImageView) findCachedView(R.id.navAreaLogo);
                if (navAreaLogo != null) {
                    navAreaLogo.setVisibility(View.VISIBLE);
                }
                Button skip_button = (Button) findCachedView(R.id.skip_button);
                if (skip_button != null) {
                    skip_button.setVisibility(View.VISIBLE);
                }
                Button skip_button2 = (Button) findCachedView(R.id.skip_button);
                if (skip_button2 != null) {
                    skip_button2.setOnClickListener(new NavSkipClickListener(this));
                }
                targets = CollectionsKt.listOfNotNull(new View[]{(ImageView) findCachedView(R.id.navAreaLogo), (Button) findCachedView(R.id.skip_button), findCachedView(R.id.navAreaDivider)});
            } else {
                View backButton = getBackButton();
                if (backButton != null) {
                    backButton.setVisibility(View.VISIBLE);
                }
                View closeButton = getCloseButton();
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                targets = CollectionsKt.listOfNotNull(new View[]{getBackButton(), getCloseButton(), findCachedView(R.id.navAreaDivider)});
            }
            // The animated views are set before super.onViewCreated runs, so that call already has
            // them.
            this.setAnimatedViews(targets);
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        public NavAreaFragment() {
            super();
        }
    }

    /**
     * Navigation stack entry for the tutorial screen. Its only state is isFirstPage: navIds
     * derives from it, equality and hash use it alone, and writeToParcel writes nothing else.
     */
    public final static class TutorialBackStackEntry extends NavStackManager.StackEntry implements EntryContract {

        /**
         * Parcel factory for restoring entries; writeToParcel writes the single boolean that it
         * has to read back.
         */
        public static final Parcelable.Creator<TutorialFragment.TutorialBackStackEntry> CREATOR = new BackStackEntryCreator();

        public final boolean isFirstPage;
        /**
         * Ids returned by getCloseButtonIds: the nav logo on the first page, and the nav back and
         * close buttons on other pages.
         */
        public final Set<Integer> navIds;

        /** Every page but the first one slides in. */
        @Override
        public boolean usesSlide() {
            return !this.isFirstPage;
        }

        @Override
        public int measureBottom(Resources resources, int width, int height, int margin) {
            // Always 0, whatever size and margin are passed in; measure does the same.
            return 0;
        }

        @Override
        public int measure(Resources resources, int width, int height, int margin) {
            return 0;
        }

        @Override
        public Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            return TopAreaNoneFragment.class;
        }

        @Override
        public Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            return NavAreaFragment.class;
        }

        @Override
        public Set<Integer> getCloseButtonIds() {
            return this.navIds;
        }

        @Override
        public boolean shouldKeepNavArea(Resources resources) {
            // Keeps the nav area unless all three hold: mobile landscape, not the first page, and
            // getUseProfileV1 false. Example: a phone in landscape on a later page with the flag
            // off gets false.
            return !ViewUtilsKt.isMobileLandscape(resources) || this.isFirstPage || SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getUseProfileV1();
        }

        @Override
        public ToolbarFragment createFragment() {
            // Each call creates a new fragment; none of the entry's state is passed to it.
            return new TutorialFragment();
        }

        @Override
        public boolean equals(Object other) {
            // Entries are equal when isFirstPage matches. navIds follows from that field, so it
            // needs no check.
            if (this != other) {
                if (other instanceof TutorialFragment.TutorialBackStackEntry) {
                    TutorialFragment.TutorialBackStackEntry entry = (TutorialFragment.TutorialBackStackEntry) other;
                    if (this.isFirstPage == entry.isFirstPage) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // The hash is 1 for a first-page entry and 0 otherwise, which is consistent with
            // equals.
            boolean firstPage = this.isFirstPage;
            byte hash = 1;
            if (!firstPage) {
                hash = 0;
            }

            return hash;
        }

        @Override
        public String toString() {
            return AppUtils.newStringBuilder("BackStackEntry(isFirstPage=").append(this.isFirstPage).append(")").toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Only the flag is written; the constructor rebuilds navIds from it.
            ParcelCompat.writeBoolean(dest, this.isFirstPage);
        }

        public TutorialBackStackEntry(boolean isFirstPage) {
            super();
            this.isFirstPage = isFirstPage;
            Set ids;
            if (this.isFirstPage) {
                ids = SetsKt.setOf(R.id.navAreaLogo);
            } else {
                ids = SetsKt.setOf(R.id.nav_area_back_button, R.id.nav_area_close_button);
            }

            this.navIds = ids;
        }

    }
}
