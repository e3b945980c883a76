/*
 * Wires the tab bar and the settings, messages, QR info and avatar buttons to this package's
 * listeners. Keeps the profile and invite views in step with the shared profile and friends
 * services, subscribing in onViewCreated and unsubscribing in onDestroyView. Views come from
 * findCachedView, whose cache clearViewCache empties when the view is destroyed. The selected tab
 * and avatar URL survive through instance state. After each enter animation, updateNavLayout moves
 * the toolbar guide and swaps the side controls for the QR code views while a details or overlay
 * entry is on the back stack.
 */
package app.nav.stack;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.Placeholder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.friends2.AvatarLoader;
import app.friends2.NormalizedError;
import app.friends2.ProfileState;
import app.friends2.Result;
import app.asset.ViewUtils;
import app.friends.IdFriends;
import app.sdk.core.ui.details.DetailsFragment;
import app.sdk.core.ui.overlay.OverlayFragment;
import app.friends.list.ProfileFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Top area of the logged-in landscape layout: tab bar, profile, settings and messages buttons.
 */
public final class TopAreaFragment extends ToolbarFragment
{
    /**
     * The selected tab index, -1 for the settings button, or -2 for the messages button. It stays
     * null until selectTab finds the tab bar or onCreate restores a saved value; while null,
     * onViewCreated selects tab 0.
     */
    public Integer selectedTab;

    /**
     * The current profile's avatar URL, set by ProfileUpdateListener, or null without one. It is
     * kept in instance state so onViewStateRestored can reload the avatar.
     */
    public String avatarImageUrl;

    // Inbox message count listener
    public final Function1<Result<IdFriends, NormalizedError>, Unit> messagesListener = (Function1<Result<IdFriends, NormalizedError>, Unit>)new MessageCountListener(this);

    /**
     * Tab views are collected fresh on each call, skipping null children. If the tab bar cannot be
     * found, for example while there is no view, nothing changes, selectedTab included.
     */
    public final void selectTab(int position)
    {
        ViewGroup view = (FrameLayout)findCachedView(R.id.topAreaTabBarView);

        if (view != null)
        {
            Iterable views = RangesKt.until(0, view.getChildCount());
            final ArrayList<View> tabs = new ArrayList();

            Iterator it = views.iterator();
            while (it.hasNext()) {
                View item = view.getChildAt(((IntIterator)it).nextInt());
                if (item != null) tabs.add(item);
            }

            // Example: selectTab(-1) marks the settings button selected and the messages button
            // unselected, then passes -1 and the tab views to updateTabsSelection.
            this.selectedTab = position;
            ImageButton top_area_settings_button = (ImageButton)this.findCachedView(R.id.top_area_settings_button);
            if (top_area_settings_button != null) {
                top_area_settings_button.setSelected(position == -1);
            }
            ImageButton top_area_messages_button = (ImageButton)this.findCachedView(R.id.top_area_messages_button);
            if (top_area_messages_button != null) {
                top_area_messages_button.setSelected(position == -2);
            }
            ViewUtilsKt.updateTabsSelection(getContext(), tabs, ProfileFragment.Companion.getTabs(), position, false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageButton top_area_settings_button = (ImageButton)this.findCachedView(R.id.top_area_settings_button);
        if (top_area_settings_button != null)
        {
            top_area_settings_button.setOnClickListener(new SettingsClickListener(this));
        }

        ImageButton top_area_messages_button = (ImageButton)this.findCachedView(R.id.top_area_messages_button);
        if (top_area_messages_button != null)
        {
            top_area_messages_button.setOnClickListener(new MessagesClickListener(this));
        }

        ImageButton my_code_info_button = (ImageButton)this.findCachedView(R.id.my_code_info_button);
        if (my_code_info_button != null)
        {
            my_code_info_button.setOnClickListener(new MyCodeInfoClickListener(this));
        }

        ImageView top_area_profile_image = (ImageView)this.findCachedView(R.id.top_area_profile_image);
        if (top_area_profile_image != null)
        {
            top_area_profile_image.setOnClickListener(new AvatarClickListener(this));
        }

        // The platform click sound is turned off for the avatar. On the allowed path,
        // AvatarClickListener calls the store's play itself.
        ImageView top_area_profile_image2 = (ImageView)this.findCachedView(R.id.top_area_profile_image);
        if (top_area_profile_image2 != null)
        {
            top_area_profile_image2.setSoundEffectsEnabled(false);
        }

        WidthAdjustingMultilineTextView top_area_profile_name = (WidthAdjustingMultilineTextView)this.findCachedView(R.id.top_area_profile_name);

        // Set account icon
        if (top_area_profile_name != null) {
            // The icon load may finish after this view is gone, so AvatarLoadCallback gets only a
            // weak reference to the name view.
            WeakReference<WidthAdjustingMultilineTextView> textView = new WeakReference<>(top_area_profile_name);
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load("AccountIcon.png", new AvatarLoadCallback(textView));
        }

        // Bind the tab bar without a pager
        this.bindPager(null);

        Integer selectedTab0 = this.selectedTab;
        // A tab restored in onCreate is reapplied to the new views; otherwise the first tab, index
        // 0, is selected.
        this.selectTab(selectedTab0 != null ? selectedTab0.intValue() : 0);
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // On mobile landscape, the root, profile block and tab bar each gain a start margin of
        // minus the shadow width. The root and profile block also widen by that amount, so their
        // end edges keep their place. Example: a 12px shadow and a 300px width give a start margin
        // of -12 and a width of 312.
        if (ViewUtilsKt.isMobileLandscape(resources))
        {
            int shadowWidth = this.getResources().getDimensionPixelSize(R.dimen.top_area_shadow_width);
            FrameLayout root = (FrameLayout)view.findViewById(R.id.root);
            if (root != null)
            {
                ViewUtils.setMarginStart((View)root, -shadowWidth);
                ViewUtils.setLayoutWidth((View)root, ViewUtils.getLayoutWidth((View)root) + shadowWidth);
            }

            FrameLayout viewProfile = (FrameLayout)view.findViewById(R.id.top_area_profile_content);
            if (viewProfile != null)
            {
                ViewUtils.setMarginStart((View)viewProfile, -shadowWidth);
                ViewUtils.setLayoutWidth((View)viewProfile, ViewUtils.getLayoutWidth((View)viewProfile) + shadowWidth);
            }

            FrameLayout viewTabBar = (FrameLayout)view.findViewById(R.id.topAreaTabBarView);
            if (viewTabBar != null)
            {
                ViewUtils.setMarginStart((View)viewTabBar, -shadowWidth);
            }

            // Each tab's start margin becomes the shadow width minus the tab inset. For example, a
            // 12px shadow and a 4px inset give 8.
            int insetEnd = view.getResources().getDimensionPixelSize(R.dimen.tab_button_inset_end);
            ViewGroup tabBar = (FrameLayout)view.findViewById(R.id.topAreaTabBarView);

            if (tabBar != null)
            {
                Iterable views = RangesKt.until(0, tabBar.getChildCount());
                ArrayList tabs = new ArrayList();
                Iterator it = views.iterator();

                while (it.hasNext())
                {
                    View item = tabBar.getChildAt(((IntIterator)it).nextInt());
                    if (item != null) tabs.add(item);
                }

                it = tabs.iterator();

                while (it.hasNext())
                {
                    View tab = (View)it.next();
                    ViewUtils.setMarginStart(tab, (-insetEnd) + shadowWidth);
                }
            }
        }

        // Subscribe to profile and friends updates
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().subscribe(profileStateListener);
        // The same listener objects kept in fields are unsubscribed in onDestroyView, so these
        // subscriptions last only as long as this view.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().subscribe(messagesListener);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
    }

    /** Whether the nav area should be hidden for the current page. */
    public boolean navHidden;

    /**
     * Reads the nav state from the main activity's back stack and moves the toolbarGuide
     * placeholder's top margin to match. Cross-fades the side controls against the QR code views
     * only when the hidden state has changed. Runs through applyNavState from PageChangeAction,
     * where animated is true only for page changes.
     */
    public final void updateNavLayout(boolean animated)
    {
        // The previous state, kept so the fade step below runs only on a change.
        boolean isDetailsPage = this.navHidden;

        /** Determine whether the currently shown page wants us to hide the nav area. */
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this);
        boolean hideNav = false;
        if (activity != null)
        {
            List<NavStackManager.StackEntry> entries = activity.getBackStackEntries();
            // Any DetailsEntry or OverlayEntry anywhere in the stack hides the nav. An empty stack
            // or a missing activity leaves it shown.
            if (entries != null && !entries.isEmpty())
            {
                for (NavStackManager.StackEntry entry : entries)
                {
                    if (entry instanceof DetailsFragment.DetailsEntry || entry instanceof OverlayFragment.OverlayEntry)
                    {
                        hideNav = true;
                        break;
                    }
                }
            }
        }

        this.navHidden = hideNav;

        /** Animate/snap area offset. */
        Placeholder view_top_area_logged_in = (Placeholder)this.findCachedView(R.id.toolbarGuide);
        if (view_top_area_logged_in != null)
        {
            ViewGroup.MarginLayoutParams lp = ViewUtils.getMarginLayoutParams((View)view_top_area_logged_in);
            if (lp != null)
            {
                // A hidden nav targets a margin of 0. A shown nav targets the landscape nav area
                // height in right-to-left layouts. In left-to-right layouts it does so only while
                // the activity is at its root entry, and targets 0 otherwise.
                int targetOffset = 0;

                if (!this.navHidden)
                {
                    View view = this.getView();
                    boolean isRtl = view != null && ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
                    if (!isRtl) {
                    MainActivity activity2 = ViewUtilsKt.getMainActivity((Fragment)this);

                    if (activity2 != null && activity2.isRootEntry())
                    {
                        targetOffset = getResources().getDimensionPixelSize(R.dimen.landscape_nav_area_height);
                    }
                    } else {
                        targetOffset = getResources().getDimensionPixelSize(R.dimen.landscape_nav_area_height);
                    }
                }

                int currentOffset = lp.topMargin;
                if (targetOffset != currentOffset)
                {
                    // A running margin animation is cancelled before a new target is applied, so
                    // two animators never drive the same layout params.
                    if (avatarAnimator != null)
                    {
                        avatarAnimator.cancel();
                    }

                    avatarAnimator = (ValueAnimator)null;
                    if (animated)
                    {
                        // Runs from the current to the target margin over 350 ms. Each update goes
                        // to PlaceholderMarginListener along with the params and the placeholder.
                        ValueAnimator animator = ValueAnimator.ofInt(currentOffset, targetOffset).setDuration(350L);
                        animator.addUpdateListener(new PlaceholderMarginListener(lp, view_top_area_logged_in, this, animated));
                        animator.start();
                        avatarAnimator = animator;
                    }
                    else
                    {
                        lp.topMargin = targetOffset;
                        view_top_area_logged_in.setLayoutParams(lp);
                    }
                }
            }
        }

        // Fades run only when the hidden state flipped. A repeated call with the same state only
        // adjusts the margin.
        if (this.navHidden == isDetailsPage)
        {
            return;
        }

        /** Animate/snap visibility of side elements. */
        ImageButton top_area_messages_button = (ImageButton)this.findCachedView(R.id.top_area_messages_button);
        FrameLayout top_area_messages_indicator_container = (FrameLayout)this.findCachedView(R.id.top_area_messages_indicator_container);
        ImageButton top_area_settings_button = (ImageButton)this.findCachedView(R.id.top_area_settings_button);
        View top_area_tab_bar_divider = this.findCachedView(R.id.topAreaTabBarDivider);
        View top_area_tab_bar_background = this.findCachedView(R.id.topAreaTabBarBackground);
        FrameLayout top_area_tab_bar_image = (FrameLayout)this.findCachedView(R.id.topAreaTabBarView);

        // listOfNotNull drops views missing from the layout, so the loops below touch only views
        // that exist.
        Iterable<View> fadeViews = kotlin.collections.CollectionsKt.listOfNotNull(new View[]{ top_area_messages_button, top_area_messages_indicator_container, top_area_settings_button, top_area_tab_bar_divider, top_area_tab_bar_background, top_area_tab_bar_image });

        ImageView code_info = (ImageButton)this.findCachedView(R.id.my_code_info_button);
        ImageView code_image = (ImageView)this.findCachedView(R.id.qr_code);

        // These two fade the opposite way: they appear when the nav hides and disappear when it
        // shows.
        Iterable<ImageView> fadeImageViews = kotlin.collections.CollectionsKt.listOfNotNull(new ImageView[]{ code_info, code_image });


        int endVisibility = this.navHidden ? View.INVISIBLE : View.VISIBLE;
        int endVisibility2 = this.navHidden ? ImageView.VISIBLE : ImageView.INVISIBLE;

        if (animated)
        {
            // Example: when hiding, the side views fade from alpha 1 to 0 over 175 ms with no
            // delay, then the QR views fade from 0 to 1 after a 175 ms delay. Showing runs the two
            // halves in reverse order, about 350 ms either way.
            float endAlpha = this.navHidden ? 0.0f : 1.0f;
            long staggerOffset = this.navHidden ? 0L : 175L;
            float endAlpha2 = this.navHidden ? 1.0f : 0.0f;
            long staggerOffset2 = this.navHidden ? 175L : 0L;

            Iterator it = fadeViews.iterator();
            Iterator it2 = fadeImageViews.iterator();

            View view;
            while (it.hasNext())
            {
                view = (View)it.next();
                // The view is made visible first so the fade shows from its start alpha. The
                // listener applies the final visibility only if the fade completes uncancelled.
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1.0f - endAlpha);
                ViewPropertyAnimator animator2 = view.animate().alpha(endAlpha).setStartDelay(staggerOffset).setDuration(175L).setInterpolator(Animations.linear);
                Intrinsics.checkExpressionValueIsNotNull(animator2, "view.animate()\n         \u2026 .setInterpolator(linear)");
                animator2.setListener(new ViewFadeListener((View)view, endAlpha, staggerOffset, endVisibility)).start();
            }

            while (it2.hasNext())
            {
                ImageView image = (ImageView)it2.next();
                image.setVisibility(View.VISIBLE);
                image.setAlpha(1.0f - endAlpha2);
                ViewPropertyAnimator animator2 = image.animate().alpha(endAlpha2).setStartDelay(staggerOffset2).setDuration(175L).setInterpolator(Animations.linear);
                Intrinsics.checkExpressionValueIsNotNull(animator2, "view.animate()\n         \u2026 .setInterpolator(linear)");
                animator2.setListener(new ImageViewFadeListener(image, endAlpha2, staggerOffset2, endVisibility2)).start();
            }
        }
        else
        {
            Iterator it = fadeViews.iterator();
            Iterator it2 = fadeImageViews.iterator();

            View view;
            while (it.hasNext())
            {
                view = (View)it.next();
                // Cancelling a running fade makes its listener skip the visibility change, so the
                // visibility and full alpha set here stay in force.
                view.animate().cancel();
                view.setVisibility(endVisibility);
                view.setAlpha(1.0f);
            }
            while (it2.hasNext())
            {
                ImageView image = (ImageView)it2.next();
                image.animate().cancel();
                image.setVisibility(endVisibility2);
                image.setAlpha(1.0f);
            }
        }
    }

    /**
     * Static entry that PageChangeAction uses to run updateNavLayout on a given fragment.
     */
    public static final void applyNavState(TopAreaFragment fragment, boolean animated)
    {
        fragment.updateNavLayout(animated);
    }

    /**
     * Creates the map on first use and, on a miss, looks the id up in the current view hierarchy.
     * Returns null without caching when there is no view. An id that is not found is stored as
     * null, which reads as a miss, so it is searched again next time. Entries are valid only until
     * clearViewCache runs in onDestroyView.
     */
    public final View findCachedView(int id)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }

        View view0 = (View)this.viewCache.get(id);
        if (view0 == null)
        {
            View v = this.getView();
            if (v == null)
            {
                return null;
            }

            View view = v.findViewById(id);
            view0 = view;
            this.viewCache.put(id, view);
        }

        return view0;
    }

    @Override
    public final void clearViewCache()
    {
        HashMap viewCache = this.viewCache;
        if (viewCache != null)
        {
            viewCache.clear();
        }
    }

    /**
     * Maps view ids to views for findCachedView; null until first use.
     */
    public HashMap viewCache;

    /**
     * Rebuilds the tab bar from ProfileFragment's tabs and binds it to the given pager, or to none
     * when it is null, with a TabSelectListener handling taps. Does nothing when the tab bar view
     * is missing.
     */
    public final void bindPager(ViewPager pager)
    {
        ViewGroup subView;
        Iterable views;
        final ArrayList<View> tabs;
        Iterator it;
        View item;

        subView = (FrameLayout)this.findCachedView(R.id.topAreaTabBarView);

        if (subView != null)
        {
            views = RangesKt.until(0, subView.getChildCount());
            tabs = new ArrayList();

            it = views.iterator();
            while (it.hasNext()) {
                item = subView.getChildAt(((IntIterator)it).nextInt());
                if (item != null) tabs.add(item);
            }
        }
        else
        {
            return;
        }

        // update the tab bar
        ViewUtilsKt.updateTabs(this.getContext(), tabs, ProfileFragment.Companion.getTabs());
        // Passing a null pager, as onViewCreated does, makes TabSelectListener call selectTab
        // itself for each tap.
        ViewUtilsKt.bindTabsWithPager(this.getContext(), tabs, TabListProvider.instance, pager, new TabSelectListener(this, pager));
    }

    @Override
    public final void applyEnterAnimation(View view, ShowAnimation animation, boolean isTopLevel)
    {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(animation, "animation");

        super.applyEnterAnimation(view, animation, isTopLevel);
        // The nav update is handed to afterLayout rather than run now. Only a PAGE_CHANGED
        // animation makes it animate.
        ViewUtils.afterLayout(view, new PageChangeAction(this, animation));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("selectedTab"))
            {
                // Restores the tab saved by onSaveInstanceState; onViewCreated applies it to the
                // views.
                this.selectedTab = Integer.valueOf(savedInstanceState.getInt("selectedTab"));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_top_area_logged_in_landscape, container, false);
        // Reset so the first updateNavLayout for this view compares against a shown nav. If the
        // page starts with the nav hidden, the fades run.
        this.navHidden = false;
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        // Unsubscribe from friends and profile updates
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(messagesListener);
        // Mirrors the subscriptions in onViewCreated, so later updates no longer reach this
        // fragment's listeners once its view is gone.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().unsubscribe(profileStateListener);

        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view is created.
        this.clearViewCache();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        Number selectedTab0 = (Number)this.selectedTab;

        if (selectedTab0 != null)
        {
            // Null values are not written, so after a restore selectedTab stays null and no avatar
            // is reloaded.
            outState.putInt("selectedTab", selectedTab0.intValue());
        }

        if (this.avatarImageUrl != null)
        {
            outState.putString("avatarImage", this.avatarImageUrl);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        // Runs after onViewCreated, so findCachedView can reach the avatar image here.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("avatarImage"))
            {
                this.avatarImageUrl = savedInstanceState.getString("avatarImage");

                AvatarLoader instance = AvatarLoader.INSTANCE;
                String str = this.avatarImageUrl;
                if (str == null) {
                    // A saved null reads back as an empty string for the loader, the same as in
                    // ProfileUpdateListener.
                    str = "";
                }

                ImageView top_area_profile_image = (ImageView) this.findCachedView(R.id.top_area_profile_image);
                Resources res = this.getResources();
                Intrinsics.checkExpressionValueIsNotNull(res, "resources");

                instance.loadAvatar(str, top_area_profile_image, res);
            }
        }
    }

    /**
     * Like messagesListener, this is kept in a field so the same object is subscribed in
     * onViewCreated and unsubscribed in onDestroyView.
     */
    public final Function1<ProfileState, Unit> profileStateListener = (new ProfileUpdateListener(this));


    /**
     * The running top-margin animation of the toolbarGuide placeholder, or null. updateNavLayout
     * cancels it before starting another animation or snapping.
     */
    public android.animation.ValueAnimator avatarAnimator;

    public final String getAvatarImageUrl() {
        return this.avatarImageUrl;
    }

    public static final PositionCalculator companion = new PositionCalculator((DefaultConstructorMarker)null);

    /**
     * Static helpers that turn a total width and start and end insets into pixel positions.
     */
    public static final class PositionCalculator {
        public PositionCalculator(DefaultConstructorMarker marker) {}

        /** 10.7% of the free width past start, or 0 when that is less than 57dp. */
        public final int computeStart(int width, int start, int end)
        {
            // Example: a width of 1000 with start 100 and end 100 leaves 800, and 800 times 0.107
            // is 85.6, rounded to 86. At one pixel per dp the threshold is 57, so the result is
            // 186. A free width of 500 gives 54, below 57, so the result is 0 rather than start.
            int preferred = MathKt.roundToInt((float)(width - start - end) * 0.107F);
            return preferred >= MathKt.roundToInt(ViewUtilsKt.dpToPx(57)) ? start + preferred : 0;
        }

        /**
         * Returns start plus 33% of the free width, clamped between 160 and 220 dp before
         * rounding.
         */
        public final int computeEnd(int width, int start, int end)
        {
            float calculated = (width - start - end) * 0.33f;
            float minimum = ViewUtilsKt.dpToPx(160);
            float maximum = ViewUtilsKt.dpToPx(220);

            float width0 = 0;

            // Example at one pixel per dp: a free width of 800 gives 264, lowered to 220. 500
            // gives 165, which is kept. 300 gives 99, raised to 160. Each result is then added to
            // start.
            if (Float.compare(calculated, minimum) < 0)
                width0 = minimum;
            else if (Float.compare(calculated, maximum) > 0)
                width0 = maximum;
            else
                width0 = calculated;

            return start + MathKt.roundToInt(width0);
        }
    }
}
