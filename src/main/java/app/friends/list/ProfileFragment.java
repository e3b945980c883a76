/*
 * Hosts the signed-in profile screen: a header with avatar, name and online status, action
 * buttons, and a tab pager holding the friends and games pages. While attached, it subscribes
 * three observers to the shared profile, friends and client state values, and removes them on
 * detach. The observers reach views through findCachedView, which remembers lookups per view id
 * and is emptied when the view is destroyed. Once the activity is created, it wires the buttons,
 * binds the pager to the top area fragment and the add-friends button, and then pushes the current
 * values through the observers. The nested ProfileSavedState describes this screen as a navigation
 * stack entry and creates the fragment.
 */
package app.friends.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.FlowPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.friends2.AvatarLoader;
import app.friends2.CachedValue;
import app.friends2.EntryContract;
import app.friends2.NormalizedError;
import app.friends2.ProfileState;
import app.friends2.Result;
import app.friends2.TabData;
import app.friends2.TabsAdapter;
import app.asset.ViewUtils;
import app.friends.ClientState;
import app.friends.IdFriends;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import nl.komponents.kovenant.Deferred;

public final class ProfileFragment extends ToolbarFragment {
    /**
     * Maps a view id to the View found for it. findCachedView creates it lazily, and
     * clearViewCache empties it.
     */
    public HashMap viewCache;
    /**
     * Top area used above the profile outside mobile landscape. It only inflates its layout and
     * empties its own cache once its view is gone.
     */
    public static final class ProfileTopAreaFragment extends ToolbarFragment {
        public HashMap viewCache;

        @Override
        public final void clearViewCache() {
            HashMap cache = viewCache;
            if (cache != null) {
                cache.clear();
            }

        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_profile_top_area, container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Emptied after the base teardown so no entry survives into a later view.
            clearViewCache();
        }

        public ProfileTopAreaFragment() {
        }
    }

    /**
     * Navigation stack entry for the profile screen. It picks the nav and top area fragments by
     * orientation, sizes the areas around the profile header, and creates a fresh ProfileFragment.
     */
    public static final class ProfileSavedState extends NavStackManager.StackEntry implements EntryContract {
        /**
         * Returned by usesSlide; it defaults to false.
         */
        public boolean selected;
        /**
         * Required by Parcelable so entries can be rebuilt through ProfileSavedStateCreator.
         */
        public static final Parcelable.Creator<ProfileFragment.ProfileSavedState> CREATOR = new ProfileSavedStateCreator();
        public static final Companion Companion = new Companion(null);

        @Override
        public final boolean usesSlide() {
            return selected;
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            // The nav area is kept on every layout except mobile landscape.
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // Mobile landscape uses the landscape logged-in nav area; every other layout uses the
            // standard one.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaFragment.class;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            // Mobile landscape uses the generic top area; otherwise the profile's own top area is
            // used.
            return ViewUtilsKt.isMobileLandscape(resources) ? TopAreaFragment.class : ProfileTopAreaFragment.class;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new ProfileFragment();
        }

        @Override
        public final int computeHeight(int fragmentIndex, int totalEntries, int totalHeight) {
            return TopAreaFragment.companion.computeStart(fragmentIndex, totalEntries, totalHeight);
        }

        @Override
        public final int computeHeightFor(Resources resources, int fragmentIndex, int totalEntries, int totalHeight) {
            // A small screen gets 0. Otherwise the result is totalEntries plus the rounded
            // dpToPx(150), minus the rounded large offset, which is dpToPx(87).
            return resources.getBoolean(R.bool.isSmallScreen) ? 0 : totalEntries + MathKt.roundToInt(ViewUtilsKt.dpToPx(150)) - MathKt.roundToInt(ProfileSavedState.Companion.getLargeDp());
        }

        @Override
        public final int measure(Resources resources, int fragmentIndex, int totalEntries, int totalHeight) {
            return TopAreaFragment.companion.computeEnd(fragmentIndex, totalEntries, totalHeight);
        }

        @Override
        public final int measureBottom(Resources resources, int fragmentIndex, int totalEntries, int totalHeight) {
            // Three cases. Small screens add the rounded small offset, dpToPx(80), to
            // totalEntries. Screens that are neither small nor tablet-like return only the rounded
            // large offset. Tablet-like screens add the rounded dpToPx(150) to totalEntries.
            float offset;
            if (resources.getBoolean(R.bool.isSmallScreen)) {
                offset = ProfileSavedState.Companion.getSmallDp();
            } else {
                if (!resources.getBoolean(R.bool.isSortOfATablet)) {
                    return MathKt.roundToInt(ProfileSavedState.Companion.getLargeDp());
                }
                offset = ViewUtilsKt.dpToPx(150);
            }

            return totalEntries + MathKt.roundToInt(offset);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        public ProfileSavedState(Parcel parcel) {
            super();
        }

        public ProfileSavedState() {
        }

        /**
         * Holds the two fixed offsets that the height methods above convert with dpToPx.
         */
        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
            }

            public final float getLargeDp() {
                return ViewUtilsKt.dpToPx(87);
            }

            public final float getSmallDp() {
                return ViewUtilsKt.dpToPx(80);
            }

        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final List<TabData> getTabs() {
            return ProfileFragment.tabs;
        }
    }

    /**
     * The two tab definitions, built in the static block. The pager adapter, the tab bar and
     * TabsProvider all use this same list.
     */
    public static final List<TabData> tabs;
    /**
     * The three observers are created once in the constructor, so the instances subscribed in
     * onAttach are the same ones removed in onDetach.
     */
    public final Function1<ProfileState, Unit> profileObserver;
    public final Function1<Result<IdFriends, NormalizedError>, Unit> messagesObserver;
    public final Function1<ClientState, Unit> sessionObserver;
    public static final Companion Companion;

    @Override
    public final void applyEnterAnimation(View view, ShowAnimation animation, boolean closingSplit) {
        super.applyEnterAnimation(view, animation, closingSplit);
        Resources resources = this.getResources();
        // The header animations run only outside mobile landscape; there, only the base enter
        // animation applies.
        if (!ViewUtilsKt.isMobileLandscape(resources)) {
            switch (animation) {
                case SLIDE_IN:
                    // Slide-in: listOfNotNull drops views absent from the layout. The image
                    // container and both status views fade from 0 to 1 together, starting after
                    // 175 ms and finishing at 350 ms.
                    for (View item : CollectionsKt.listOfNotNull(new View[]{(FrameLayout) this.findCachedView(R.id.profile_image_container), (ImageView) this.findCachedView(R.id.online_status_indicator), (TextView) this.findCachedView(R.id.online_status_text)})) {
                        item.setAlpha(0.0F);
                        item.animate().alpha(1.0F).setStartDelay(175L).setDuration(175L).setInterpolator(Animations.interpolator).start();
                    }
                    break;
                case FADE_IN: {
                    // Fade-in: the image container animates in through ViewUtils with 175. The
                    // status views then fade over 175 ms after a 475 ms delay, finishing at 650
                    // ms.
                    FrameLayout imageContainer = (FrameLayout) this.findCachedView(R.id.profile_image_container);
                    if (imageContainer != null) {
                        ViewUtils.animateIn(imageContainer, 175L);
                    }

                    for (View item : CollectionsKt.listOfNotNull(new View[]{(ImageView) this.findCachedView(R.id.online_status_indicator), (TextView) this.findCachedView(R.id.online_status_text)})) {
                        item.setAlpha(0.0F);
                        item.animate().alpha(1.0F).setStartDelay(475L).setDuration(175L).setInterpolator(Animations.interpolator).start();
                    }
                    break;
                }
                case ENTRY: {
                    // Entry: the same pattern, with the image container given 300 and the status
                    // views delayed 600 ms, finishing at 775 ms.
                    FrameLayout imageContainer = (FrameLayout) this.findCachedView(R.id.profile_image_container);
                    if (imageContainer != null) {
                        ViewUtils.animateIn(imageContainer, 300L);
                    }

                    for (View item : CollectionsKt.listOfNotNull(new View[]{(ImageView) this.findCachedView(R.id.online_status_indicator), (TextView) this.findCachedView(R.id.online_status_text)})) {
                        item.setAlpha(0.0F);
                        item.animate().alpha(1.0F).setStartDelay(600L).setDuration(175L).setInterpolator(Animations.interpolator).start();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each button is wired only when the inflated layout contains it. Each listener keeps this
        // fragment to reach the host activity.
        ImageButton settingsButton = (ImageButton) this.findCachedView(R.id.profile_settings_button);
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new SettingsClickListener(this));
        }

        ImageButton messagesButton = (ImageButton) this.findCachedView(R.id.profile_messages_button);
        if (messagesButton != null) {
            messagesButton.setOnClickListener(new MessagesClickListener(this));
        }

        ImageView profileImage = (ImageView) this.findCachedView(R.id.profile_image);
        if (profileImage != null) {
            profileImage.setOnClickListener(new AvatarClickListener(this));
        }

        ImageView profileImageView = (ImageView) this.findCachedView(R.id.profile_image);
        if (profileImageView != null) {
            // Turns off the platform click sound for the avatar.
            profileImageView.setSoundEffectsEnabled(false);
        }

        FragmentManager childFragmentManager = this.getChildFragmentManager();
        // The child fragment manager owns the tab pages, so they live inside this fragment. The
        // adapter is built from the static tabs list.
        TabsAdapter adapter = new TabsAdapter(childFragmentManager, tabs);
        FlowPager pager = (FlowPager) this.findCachedView(R.id.tabPager);
        pager.setAdapter(adapter);
        FragmentManager fragmentManager = this.getFragmentManager();
        List<Fragment> fragments;
        TopAreaFragment topArea;
        // Finds the top area: the first fragment in the same manager that sits in the top_area
        // container and is a TopAreaFragment. The result is null when the manager, its list or any
        // match is missing.
        if (fragmentManager != null && (fragments = fragmentManager.getFragments()) != null) {
            ArrayList<Fragment> topAreaFragments = new ArrayList<>();
            for (Fragment fragment : fragments) {
                if (fragment.getId() == R.id.top_area) {
                    topAreaFragments.add(fragment);
                }
            }

            ArrayList<TopAreaFragment> topAreas = new ArrayList<>();
            for (Fragment fragment : topAreaFragments) {
                if (fragment instanceof TopAreaFragment) {
                    topAreas.add((TopAreaFragment) fragment);
                }
            }

            topArea = CollectionsKt.firstOrNull(topAreas);
        } else {
            topArea = null;
        }

        // With a top area present, page changes are recorded in its selectedTab and the pager is
        // bound to it. This lets onViewStateRestored bring the selection back later.
        if (topArea != null) {
            ((FlowPager) this.findCachedView(R.id.tabPager)).addOnPageChangeListener(new TabPageListener(topArea));
            topArea.bindPager((FlowPager) this.findCachedView(R.id.tabPager));
        }

        View addFriendsButton = this.findCachedView(R.id.addFriendsButton);
        // The add-friends button opens the invite page on tap, and its own page listener animates
        // it on each page change.
        addFriendsButton.setOnClickListener(new AddFriendsClickListener(this));
        ((FlowPager) this.findCachedView(R.id.tabPager)).addOnPageChangeListener(new AddFriendsPageListener(addFriendsButton));
        ViewGroup tabBar = (LinearLayout) this.findCachedView(R.id.tabBarView);
        if (tabBar != null) {
            ArrayList<View> tabViews = new ArrayList<>();
            // Collects the tab bar children by index, from 0 to childCount - 1, skipping nulls, so
            // the views line up with the entries of the tabs list.
            IntIterator iterator = RangesKt.until(0, tabBar.getChildCount()).iterator();
            while (iterator.hasNext()) {
                View child = tabBar.getChildAt(iterator.nextInt());
                if (child != null) {
                    tabViews.add(child);
                }
            }

            // updateTabs first sets up the views from the tabs list, then bindTabsWithPager links
            // them to the pager. Taps are routed to TabSelectListener.
            ViewUtilsKt.updateTabs(this.getContext(), tabViews, tabs);
            ViewUtilsKt.bindTabsWithPager(this.getContext(), tabViews, TabsProvider.instance, (FlowPager) this.findCachedView(R.id.tabPager), new TabSelectListener(this));
        }

        // Pushes the current profile and friends values through the observers once the views
        // exist, so the screen is filled without depending on a later change.
        this.profileObserver.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
        this.messagesObserver.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        FragmentManager fragmentManager = this.getFragmentManager();
        List<Fragment> fragments;
        TopAreaFragment topArea;
        // Same top area lookup as in onActivityCreated.
        if (fragmentManager != null && (fragments = fragmentManager.getFragments()) != null) {
            ArrayList<Fragment> topAreaFragments = new ArrayList<>();
            for (Fragment fragment : fragments) {
                if (fragment.getId() == R.id.top_area) {
                    topAreaFragments.add(fragment);
                }
            }

            ArrayList<TopAreaFragment> topAreas = new ArrayList<>();
            for (Fragment fragment : topAreaFragments) {
                if (fragment instanceof TopAreaFragment) {
                    topAreas.add((TopAreaFragment) fragment);
                }
            }

            topArea = CollectionsKt.firstOrNull(topAreas);
        } else {
            topArea = null;
        }

        if (topArea != null) {
            Integer selectedTab = topArea.selectedTab;
            // A recorded index of 0 or more is restored on the pager, so selectedTab 1 moves it to
            // the games tab. Null or a negative index leaves the pager where it is.
            if (selectedTab != null && selectedTab.intValue() >= 0) {
                FlowPager pager = (FlowPager) this.findCachedView(R.id.tabPager);
                pager.setCurrentItem(selectedTab.intValue());
            }

            // Cleared after use so a later restore does not reapply an old index. The top area is
            // then told which page the pager is actually on.
            topArea.selectedTab = null;
            FlowPager pager = (FlowPager) this.findCachedView(R.id.tabPager);
            topArea.selectTab(pager.getCurrentItem());
            // Reloads the avatar from the URL the top area keeps, so the picture reappears before
            // any new profile value arrives.
            String avatarUrl = topArea.avatarImageUrl;
            if (avatarUrl != null) {
                ImageView image = (ImageView) this.findCachedView(R.id.profile_image);
                Resources res = this.getResources();
                AvatarLoader.INSTANCE.loadAvatar(avatarUrl, image, res);
            }
        }

        ViewGroup tabBar = (LinearLayout) this.findCachedView(R.id.tabBarView);
        if (tabBar != null) {
            ArrayList<View> tabViews = new ArrayList<>();
            IntIterator iterator = RangesKt.until(0, tabBar.getChildCount()).iterator();
            while (iterator.hasNext()) {
                View child = tabBar.getChildAt(iterator.nextInt());
                if (child != null) {
                    tabViews.add(child);
                }
            }

            Context context = this.getContext();
            FlowPager pager = (FlowPager) this.findCachedView(R.id.tabPager);
            // Refreshes the tab bar highlight to the pager's current page after the restore above.
            ViewUtilsKt.updateTabsSelection(context, tabViews, tabs, pager.getCurrentItem(), false);
        }

    }

    @Override
    public final void applyExitAnimation(View view, HideAnimation animation, boolean closingSplit, Deferred<Boolean, Exception> result) {
        Resources resources = this.getResources();
        // Only the slide-out hide fades the header, and only outside mobile landscape. All three
        // views go from 1 to 0 over 175 ms with no delay.
        if (!ViewUtilsKt.isMobileLandscape(resources) && animation == HideAnimation.SLIDE_OUT) {
            for (View item : CollectionsKt.listOfNotNull(new View[]{(FrameLayout) this.findCachedView(R.id.profile_image_container), (ImageView) this.findCachedView(R.id.online_status_indicator), (TextView) this.findCachedView(R.id.online_status_text)})) {
                item.setAlpha(1.0F);
                item.animate().alpha(0.0F).setStartDelay(0L).setDuration(175L).setInterpolator(Animations.interpolator).start();
            }
        }

        // The header fades start before the base exit animation, which receives the deferred
        // result.
        super.applyExitAnimation(view, animation, closingSplit, result);
    }

    /**
     * Starts an in-game friends lookup for the profile's scid, with IngameFriendsHandler as the
     * callback. A null state or no MainActivity host skips the lookup. The fragment is passed
     * through a WeakReference so the pending callback does not hold on to it.
     */
    public final void onProfileUpdated(ProfileState profileState) {
        if (profileState != null) {
            WeakReference<ProfileFragment> weakView = new WeakReference<>(this);
            if (ViewUtilsKt.getMainActivity((Fragment) this) != null) {
                CachedValue<List<String>> ingameFriendIds = SupercellId.INSTANCE.getSharedServices$supercellId_release().getCache();
                if (ingameFriendIds != null) {
                    ingameFriendIds.get(profileState.getProfile().scid, new IngameFriendsHandler(weakView));
                }
            }
        }

    }

    /**
     * Static entry used by ProfileDataHandler; it forwards to onProfileUpdated.
     */
    public static final void notifyProfileUpdated(ProfileFragment fragment, ProfileState profileState) {
        fragment.onProfileUpdated(profileState);
    }

    /**
     * Looks a view up by id under the fragment's root and remembers it. It returns null while the
     * fragment has no root view. A lookup that finds nothing stores null, so the next call
     * searches the hierarchy again.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap cache = viewCache;
        // Must run once the view is destroyed; otherwise findCachedView would hand out views from
        // the old hierarchy after the view is recreated.
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Subscribed for the whole attached lifetime, including periods with no view. In those
        // periods findCachedView returns null and the observers skip their view updates.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().subscribe(profileObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().subscribe(messagesObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().subscribe(sessionObserver);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Unbinds the pager from the top area before the view is torn down, so the top area holds
        // no reference to this fragment's pager.
        FragmentManager fragmentManager = this.getFragmentManager();
        List<Fragment> fragments;
        TopAreaFragment topArea;
        if (fragmentManager != null && (fragments = fragmentManager.getFragments()) != null) {
            ArrayList<Fragment> topAreaFragments = new ArrayList<>();
            for (Fragment fragment : fragments) {
                if (fragment.getId() == R.id.top_area) {
                    topAreaFragments.add(fragment);
                }
            }

            ArrayList<TopAreaFragment> topAreas = new ArrayList<>();
            for (Fragment fragment : topAreaFragments) {
                if (fragment instanceof TopAreaFragment) {
                    topAreas.add((TopAreaFragment) fragment);
                }
            }

            topArea = CollectionsKt.firstOrNull(topAreas);
        } else {
            topArea = null;
        }

        if (topArea != null) {
            topArea.bindPager(null);
        }

        super.onDestroyView();
        // Emptied after the base teardown; see clearViewCache.
        clearViewCache();
    }

    @Override
    public final void onDetach() {
        // Removes the same observer instances that onAttach subscribed.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(messagesObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().unsubscribe(profileObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().unsubscribe(sessionObserver);
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources resources = this.getResources();
        if (!ViewUtilsKt.isMobileLandscape(resources)) {
            // Pull the view up over the bottom area overdraw and pad the content back down.
            int topBarHeight = Math.abs(this.getResources().getDimensionPixelSize(R.dimen.bottom_area_overdraw));
            ViewGroup.MarginLayoutParams params = ViewUtils.getMarginLayoutParams(view);
            if (params != null) {
                // Example: an overdraw of 24 px sets the top margin to -24 and adds 24 to the top
                // padding, so the view starts 24 px higher while its content stays in place.
                // Math.abs accepts the dimension with either sign.
                params.topMargin = -topBarHeight;
            }

            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + topBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }

    }

    static {
        Companion = new Companion(null);
        // The list order fixes the tab indices: 0 is the friends tab, where AddFriendsPageListener
        // shows the add-friends button, and 1 is the games tab. Each entry gives a string key,
        // four icon file names and the page fragment class.
        tabs = CollectionsKt.listOf(new TabData[]{new TabData("account_friends_tab", "tab_icon_face_blue.png", "tab_icon_face_red.png", "tab_icon_face_disabled.png", "tab_icon_face_disabled.png", FriendsFragment.class), new TabData("account_games_tab", "tab_icon_star.png", "tab_icon_sword.png", "tab_icon_star_disabled.png", "tab_icon_sword_disabled.png", ConnectedGamesFragment.class)});
    }

    public ProfileFragment() {
        this.profileObserver = new ProfileContentUpdater(this);
        this.messagesObserver = new MessageCountHandler(this);
        this.sessionObserver = new ProfileDataHandler(this);
    }
}
