/*
 * Builds a two-page profile screen whose pager can be driven from two tab bars: one in the
 * fragment's own layout and one in a separate top-area fragment found by container id.
 * ProfileScreen is the navigation-stack entry that names both fragment classes and works out
 * layout heights and offsets from the display size. ProfileFragment creates the pager adapter in
 * onActivityCreated, hands the pager to the top area with bindPager, and detaches it again in
 * onDestroyView. While the top area has no pager, its tab taps record selectedTab, which
 * ProfileFragment.onViewStateRestored applies to the pager once and then clears.
 */
package app.lazy.services

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.graphics.drawable.AnimatedVectorDrawableCompat
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.RtlViewPager
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.analytics.ButtonStyles
import app.asset.Animations
import app.asset.animateImagePair
import app.asset.bindTabPager
import app.asset.clearScreensAfterLast
import app.asset.dpToPx
import app.asset.getChildViews
import app.asset.mainActivity
import app.asset.isMobileLandscape
import app.asset.updateTabSelection
import app.friends2.EntryContract
import app.asset.layoutWidth
import app.asset.setLayoutWidth
import app.asset.setMarginStart
import app.nav.stack.AppBaseFragment
import app.nav.stack.NavStackManager.StackEntry
import app.nav.stack.ToolbarFragment
import app.shadow.ActivityView

import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.EdgeAntialiasingImageView

import kotlin.math.roundToInt

class ProfileFragment: ToolbarFragment() {
    /**
     * Stack entry for this screen. It parcels no state, so an entry rebuilt by CREATOR always
     * starts with enabled false.
     */
    class ProfileScreen: StackEntry(), EntryContract {
        /**
         * Read only through usesSlide and never written to the parcel.
         */
        var enabled = false
        override fun describeContents() = 0

        /**
         * Writes nothing, which matches createFromParcel reading nothing.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileScreen> = object : Parcelable.Creator<ProfileScreen> {
                override fun createFromParcel(source: Parcel) = ProfileScreen()

                override fun newArray(size: Int): Array<ProfileScreen?> = arrayOfNulls(size)
            }

            /**
             * Space left above a bottom block of 220dp plus the larger of (320dp + cutout) and
             * 52.3% of the display height. At 1 px per dp with height 1000 and no cutout, max(320,
             * 523) = 523, so 1000 - 743 = 257.
             */
            fun computeTabBarOffset(displayHeight: Int, statusBarHeight: Int, cutoutStartAreaHeight: Int): Int {
                var offset = displayHeight - (dpToPx(220) + (dpToPx(320) + cutoutStartAreaHeight).coerceAtLeast(0.523f * displayHeight)).roundToInt()
                // An offset that cannot clear the status bar plus 40dp collapses to 0. For
                // example, 50 with a 24 px status bar is below 64, so the result is 0.
                if (offset < statusBarHeight + dpToPx(40).roundToInt()) {
                    offset = 0
                }
                return offset
            }

            /**
             * The top area's width in mobile landscape. At 1 px per dp, a 1000 px width with insets
             * 40 and 0: 1000 - 40 - 0 - 320 = 640, capped at 220, so the result is 260.
             */
            fun computeContentOffset(width: Int, startInset: Int, endInset: Int): Int {
                // the start inset plus the width left between the insets less 320dp, clamped
                // between 175dp and 220dp
                return startInset + run {
                    (width - startInset - endInset - dpToPx(320))
                        .coerceAtLeast(dpToPx(175))
                        .coerceAtMost(dpToPx(220))
                }.roundToInt()
            }
        }

        /**
         * ProfileFragment later finds this fragment by the top_area container id.
         */
        override fun topAreaFragmentClass(resources: Resources): Class<out ToolbarFragment> {
            return TopAreaFragment::class.java
        }

        override fun createFragment(): ToolbarFragment {
            return ProfileFragment()
        }

        override fun computeHeightFor(resources: Resources, displayWidth: Int, displayHeight: Int, statusBarHeight: Int): Int {
            // Non-zero only when width exceeds height plus status bar by at least 460dp. At 1 px
            // per dp, 1920x1080 with a 60 px bar gives 780, so the result is 192. A portrait
            // display gives 0.
            return if (displayWidth - displayHeight - statusBarHeight >= dpToPx(460).roundToInt()) (displayWidth * 0.1f).roundToInt() else 0
        }

        override fun computeHeight(
            displayHeight: Int,
            statusBarHeight: Int,
            cutoutStartAreaHeight: Int
        ): Int {
            return computeTabBarOffset(displayHeight, statusBarHeight, cutoutStartAreaHeight)
        }

        override fun usesSlide() = enabled

        override fun measureBottom(resources: Resources, displayWidth: Int, displayHeight: Int, statusBarHeight: Int): Int {
            // Always 200dp past the display height, e.g. 1000 + 200 = 1200 at 1 px per dp.
            return displayHeight + dpToPx(200).roundToInt()
        }

        override fun measure(resources: Resources, width: Int, startInset: Int, endInset: Int): Int {
            return computeContentOffset(width, startInset, endInset)
        }
    }

    /**
     * Runs after the view exists, so the pager and tab bar looked up through view are available
     * here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The child fragment manager makes the page fragments belong to this fragment and not to
        // its parent.
        val internalPagerAdapter = ProfilePagerAdapter(childFragmentManager)
        pager.adapter = internalPagerAdapter
        // Once bound, taps on the top area's tabs change pages instead of only recording
        // selectedTab.
        topAreaFragment?.bindPager(pager)

        val layout = view?.findViewById<LinearLayout>(R.id.tabBarView)
        if (layout != null) {
            val tabs = getChildViews(layout)
            for ((index, view) in tabs.withIndex()) {
                // The first tab gets the start background and the last the end background. Middle
                // tabs keep their own, and a single tab gets only the start one.
                if (index == 0) {
                    view.setBackgroundResource(R.drawable.tab_button_start)
                } else if (index == tabs.size - 1) {
                    view.setBackgroundResource(R.drawable.tab_button_end)
                }
            }
            // A tap on another tab moves the pager. A tap on the current tab only fires TAB_SWITCH
            // on the shared store and animates that tab's two icons.
            bindTabPager(context, tabs, pager) { tabView, tabIndex ->
                if (pager.currentItem != tabIndex) {
                    pager.currentItem = tabIndex
                } else {
                    SupercellId.sharedServices.store.play(ButtonStyles.AnalyticsEvent.TAB_SWITCH)
                    val imageLeft = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!
                    val imageRight = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!
                    animateImagePair(imageLeft, imageRight)
                }
            }
        }
    }

    /**
     * Restores the page chosen in the top area while this fragment had no bound pager, then syncs
     * both tab bars to the pager.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        topAreaFragment?.run {
            // The saved tab is applied once and cleared, so a later restore falls back to the
            // pager's own current item.
            selectedTab?.let { pager.currentItem = it }
            this.selectedTab = null
            selectTab(pager.currentItem)
        }

        val layout = view?.findViewById<LinearLayout>(R.id.tabBarView)
        if (layout != null) {
            // Updates the highlight on this fragment's own tab bar, which the top area's selectTab
            // does not touch.
            updateTabSelection(context, getChildViews(layout), pager.currentItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_v1, container, false)
    }

    override fun onDestroyView() {
        // Unbinding before super puts the top area back into its standalone mode while its views
        // still exist.
        topAreaFragment?.bindPager(null)
        super.onDestroyView()
    }

    private val topAreaFragment: TopAreaFragment?
        get() = fragmentManager?.fragments.orEmpty().filter { it.id == R.id.top_area }.filterIsInstance(TopAreaFragment::class.java).firstOrNull()

    private val pager: ViewPager
        get() = view?.findViewById<RtlViewPager>(R.id.tabPager) as ViewPager

    class ProfilePagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {
        /**
         * Each call builds a new page. The array order is the tab order: index 0 is SystemInfoHost
         * and index 1 is ProfileSettingsFragment.
         */
        private val pageFactories = arrayOf<() -> AppBaseFragment>({ SystemInfoHost() }, { ProfileSettingsFragment() })

        override fun getCount() = pageFactories.size

        /**
         * A position outside the array throws, so getCount is the only bound the pager may use.
         */
        override fun getItem(position: Int) = pageFactories[position].invoke()
    }

    /**
     * Header area with its own tab bar. It survives without the pager and keeps the chosen tab in
     * selectedTab until ProfileFragment takes it.
     */
    class TopAreaFragment: ToolbarFragment() {
        /**
         * Null means no pending choice. Otherwise it is a tab index waiting to be applied to the
         * pager.
         */
        var selectedTab: Int? = null

        override fun applyEnterAnimation(
            contentView: View,
            showAnimation: ShowAnimation,
            wasBackward: Boolean
        ) {
            super.applyEnterAnimation(contentView, showAnimation, wasBackward)

            // Other show animations keep only the superclass behavior.
            if (showAnimation == ShowAnimation.ENTRY) {
                // checkmark bit
                run {
                    val ctx = context ?: return@run
                    val view = this.view?.findViewById<View>(R.id.checkmarkstrip) ?: return@run

                    // If a drawable cannot be created, that piece is skipped while the others
                    // still start.
                    AnimatedVectorDrawableCompat.create(ctx, R.drawable.checkmarkstrip_circle_animate)?.run {
                        view.findViewById<ImageView>(R.id.checkmarkstripCenterCircle)!!.setImageDrawable(this)
                        start()
                    }

                    AnimatedVectorDrawableCompat.create(ctx, R.drawable.checkmarkstrip_left_line_animate)?.run {
                        view.findViewById<ImageView>(R.id.checkmarkstripLeft)!!.setImageDrawable(this)
                        start()
                    }

                    AnimatedVectorDrawableCompat.create(ctx, R.drawable.checkmarkstrip_right_line_animate)?.run {
                        view.findViewById<ImageView>(R.id.checkmarkstripRight)!!.setImageDrawable(this)
                        start()
                    }

                    AnimatedVectorDrawableCompat.create(ctx, R.drawable.checkmarkstrip_checkmark_animate)?.run {
                        view.findViewById<ImageView>(R.id.checkmarkstripCheckmark)!!.setImageDrawable(this)
                        start()
                    }
                }

                // "logged in" bit
                run {
                    val view = this.view?.findViewById<TextView>(R.id.loggedInLabel) ?: return@run
                    view.translationY = dpToPx(8)
                    view.alpha = 0f
                    // Rises 8dp into place and fades to half opacity, running from 1400 ms to 2500
                    // ms after entry.
                    view
                        .animate()
                        .translationY(dpToPx(0))
                        .alpha(0.5f)
                        .setStartDelay(1400)
                        .setDuration(1100)
                        .setInterpolator(Animations.entryInterpolator)
                        .start()
                }

                // email bit
                run {
                    val view = this.view?.findViewById<TextView>(R.id.emailTextView) ?: return@run
                    view.translationY = dpToPx(8)
                    view.alpha = 0f
                    // Follows 200 ms after the label and reaches full opacity, finishing at 2600
                    // ms.
                    view
                        .animate()
                        .translationY(dpToPx(0))
                        .alpha(1f)
                        .setStartDelay(1600)
                        .setDuration(1000)
                        .setInterpolator(Animations.entryInterpolator)
                        .start()
                }
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            // Nothing is stored when no choice is pending, so a restore leaves selectedTab null.
            selectedTab?.let { outState.putInt("selectedTab", it) }
            super.onSaveInstanceState(outState)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The key check matters because getInt returns 0 for a missing key, which would make
            // tab 0 look like a pending choice.
            if (savedInstanceState != null && savedInstanceState.containsKey("selectedTab")) {
                selectedTab = savedInstanceState.getInt("selectedTab")
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? = inflater.inflate(R.layout.fragment_profile_v1_top_area, container, false)

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            this.view?.findViewById<TextView>(R.id.emailTextView)?.let {
                it.text = SupercellId.sharedServices.getAccountLabel()
            }

            // Starts in standalone mode until ProfileFragment binds its pager, and highlights the
            // pending tab or else tab 0.
            bindPager(null)
            selectTab(selectedTab ?: 0)

            this.view?.findViewById<FrameLayout>(R.id.blueArea)?.let {
                mainActivity?.let { mainActivity ->
                    val activityView = ActivityView(mainActivity)
                    activityView.setShadowSides(true, false)
                    ViewCompat.setBackground(it, activityView)
                }
                if (Build.VERSION.SDK_INT < 18) {
                    it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }

            if (resources.isMobileLandscape) {
                // Widens the card over the shadow. With a 12 px shadow width, root and content
                // move 12 px toward the start and grow 12 px wider.
                val cardExtendDiff = resources.getDimensionPixelSize(R.dimen.top_area_shadow_width)

                view.findViewById<FrameLayout>(R.id.root)?.let {
                    it.setMarginStart(-cardExtendDiff)
                    it.setLayoutWidth(it.layoutWidth + cardExtendDiff)
                }
                view.findViewById<LinearLayout>(R.id.content)?.let {
                    it.setMarginStart(-cardExtendDiff)
                    it.setLayoutWidth(it.layoutWidth + cardExtendDiff)
                }

                view.findViewById<FrameLayout>(R.id.topAreaTabBarView)?.let { it.setMarginStart(-cardExtendDiff) }
                val buttonHorizontalPadding = view.resources.getDimensionPixelSize(R.dimen.tab_button_inset_end)
                // The tab bar background is pushed back by the same amount, so it stays where it
                // was while the bar itself moves.
                view.findViewById<View>(R.id.topAreaTabBarViewBackground)?.let { it.setMarginStart(cardExtendDiff) }
                view.findViewById<FrameLayout>(R.id.topAreaTabBarView)?.let { getChildViews(it) }?.forEach {
                    // Each tab gets the shadow width less the button inset, e.g. 12 - 8 = 4 px of
                    // start margin.
                    it.setMarginStart(-buttonHorizontalPadding + cardExtendDiff)
                }
            }
        }

        /**
         * Only changes the highlight on this fragment's tab bar. It returns silently when there is
         * no view or no children.
         */
        fun selectTab(newIndex: Int) {
            val layout = view?.findViewById<FrameLayout>(R.id.topAreaTabBarView) ?: return
            val tabs = getChildViews(layout) ?: return
            updateTabSelection(context, tabs, newIndex)
        }

        /**
         * Passing null unbinds the pager, so tab taps are then handled locally.
         */
        fun bindPager(pager: ViewPager?) {
            val layout = view?.findViewById<FrameLayout>(R.id.topAreaTabBarView) ?: return
            val tabs = getChildViews(layout)
            bindTabPager(context, tabs, pager) { tabView, tabIndex ->
                if (pager != null) {
                    if (pager.currentItem != tabIndex) {
                        pager.currentItem = tabIndex
                    } else {
                        SupercellId.sharedServices.store.play(ButtonStyles.AnalyticsEvent.TAB_SWITCH)
                        val imageLeft = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!
                        val imageRight = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!
                        animateImagePair(imageLeft, imageRight)
                    }
                } else {
                    // Without a pager this fragment highlights the tab itself, since no page
                    // change will do it.
                    updateTabSelection(context, tabs, tabIndex)
                    SupercellId.sharedServices.store.play(ButtonStyles.AnalyticsEvent.TAB_SWITCH)
                    val imageLeft = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!
                    val imageRight = tabView.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!
                    animateImagePair(imageLeft, imageRight)

                    // Stored for ProfileFragment.onViewStateRestored, which moves the pager to it
                    // and clears it.
                    this.selectedTab = tabIndex
                    mainActivity?.let { mainActivity ->
                        clearScreensAfterLast(mainActivity)
                    }
                }
            }
        }
    }
}
