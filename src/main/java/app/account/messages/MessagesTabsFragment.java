/*
 * Hosts a tabbed page: onViewCreated builds a SectionPagerAdapter over the tabs from
 * Companion.getTabs, installs it on the pager and links the tab bar, which reads each title key
 * through TitleKeyFunction. A RecyclerFinder passed to the adapter stores the list found in a page
 * in messagesRecycler, which getRecyclerView returns to ToolbarFragment. Views are looked up
 * through a per-view cache that child fragments such as FriendRequestsFragment also query. The
 * nested MessagesNavigation is the stack entry that creates this fragment and picks its top and
 * nav areas.
 */
package app.account.messages;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.friends2.SectionDescriptor;
import app.friends2.SectionPagerAdapter;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.SubPageTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class MessagesTabsFragment extends ToolbarFragment {
    public static final MessagesTabsFragment.Companion Companion = new MessagesTabsFragment.Companion(null);
    /**
     * The only tab: a heading key paired with FriendsMessagesFragment as its page class.
     */
    public static final SectionDescriptor friendsHeadingKey = new SectionDescriptor("account_messages_friends_heading", FriendsMessagesFragment.class);
    public HashMap childViews;
    /**
     * Set by RecyclerFinder whenever it scans a page; null when no page has been scanned yet or
     * the scanned page had no direct RecyclerView child.
     */
    public RecyclerView messagesRecycler;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Returns a new one-element list on each call; this list is what the pager adapter is
         * built over.
         */
        public final List<SectionDescriptor> getTabs() {
            return CollectionsKt.listOf(MessagesTabsFragment.friendsHeadingKey);
        }
    }

    /**
     * Stateless stack entry: writeToParcel writes nothing and the creator returns a new instance,
     * so restoring loses nothing.
     */
    public static final class MessagesNavigation extends NavStackManager.StackEntry {
        public static final MessagesNavigationCreator CREATOR = new MessagesNavigationCreator(null);
        public final Set<Integer> navIds = SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.nav_area_back_button),
                Integer.valueOf(R.id.nav_area_close_button)});
        public final boolean singlePane;

        public static final class MessagesNavigationCreator implements Parcelable.Creator {
            public MessagesNavigationCreator(DefaultConstructorMarker marker) {}

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new MessagesNavigation();
            }

            @Override
            public final Object[] newArray(int size) {
                return new MessagesNavigation[size];
            }
        }

        public MessagesNavigation() {
            singlePane = true;
        }

        @Override
        public final int computeHeight(int width, int height, int inset) {
            return TopAreaFragment.companion.computeStart(width, height, inset);
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new MessagesTabsFragment();
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // Mobile landscape uses the logged-in landscape nav area; other layouts show a back
            // nav area.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaBackFragment.class;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.navIds;
        }

        @Override
        public final int measure(Resources resources, int width, int height, int inset) {
            return TopAreaFragment.companion.computeEnd(width, height, inset);
        }

        @Override
        public final int measureBottom(Resources resources, int width, int height, int inset) {
            boolean isSmallScreen = resources.getBoolean(R.bool.isSmallScreen);
            // For example, a small screen adds 64dp and a larger one 150dp, converted to pixels
            // and rounded, below the given height.
            return height + MathKt.roundToInt(isSmallScreen ? ViewUtilsKt.dpToPx(64) : ViewUtilsKt.dpToPx(150));
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            // XOR with true negates the flag, so the nav area is kept everywhere except mobile
            // landscape.
            return true ^ ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final boolean usesSlide() {
            return this.singlePane;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            // Three cases: mobile landscape uses the shared top area, small screens the narrow
            // logged-in one, and other screens the full logged-in one.
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                return TopAreaFragment.class;
            }
            boolean isSmallScreen = resources.getBoolean(R.bool.isSmallScreen);
            return isSmallScreen ? TopAreaLoggedInNarrowFragment.class : TopAreaLoggedInFragment.class;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {}
    }

    /**
     * Lazy id-to-view cache that returns null when no view exists and caches each lookup;
     * FriendRequestsFragment calls it to reach the toolbar container.
     */
    public final View findChildView(int id) {
        if (this.childViews == null) {
            this.childViews = new HashMap<>();
        }
        View view = (View) this.childViews.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.childViews.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap map = this.childViews;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // Returns whichever list RecyclerFinder last stored, not a view from this fragment's own
        // layout.
        return this.messagesRecycler;
    }

    @Override
    public final View getToolbar() {
        return (FrameLayout) findChildView(R.id.tabToolbar);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_subpage_with_tabs, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        // Emptying the cache after the view is destroyed keeps later lookups from returning views
        // of the old hierarchy.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // RecyclerFinder ties the adapter back to this fragment, so messagesRecycler can be
        // updated from page views.
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(childFragmentManager, Companion.getTabs(), new RecyclerFinder(this));
        RtlViewPager tabPager = (FlowPager) findChildView(R.id.tabPager);
        // The pager and the tab bar are each set up only if the layout has them.
        if (tabPager != null) {
            tabPager.setAdapter(sectionPagerAdapter);
        }
        SubPageTabLayout subPageTabLayout = (SubPageTabLayout) findChildView(R.id.tabBarView);
        if (subPageTabLayout != null) {
            // Title keys come from the adapter's getTabTitleKey through TitleKeyFunction; the tab
            // bar is then bound to the same pager, looked up again through the cache.
            subPageTabLayout.setGetTitleKey(new TitleKeyFunction(sectionPagerAdapter));
            subPageTabLayout.setupWithViewPager((FlowPager) findChildView(R.id.tabPager), false);
        }
    }
}
