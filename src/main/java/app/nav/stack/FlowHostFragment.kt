package app.nav.stack

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.FlowPager
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.asset.dpToPx
import app.assets.download.TextBinder
import com.sellerex.id.R
import kotlin.math.roundToInt

/**
 * A page of the back stack that runs a multi-page flow (login, registration, onboarding) in a
 * FlowPager with the id flowPager. Each host gives its page factories in page order; the pages
 * move the flow on through nextPage once their step is done.
 */
abstract class FlowHostFragment : ToolbarFragment() {

    open fun getPages(): Array<Function0<BaseFragment>> = getPageFactories()

    open fun getPageFactories(): Array<Function0<BaseFragment>> = getPages()

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun findViewCached(id: Int): View? = findCachedView(id)

    open fun findCachedViewById(id: Int): View? = findCachedView(id)

    open fun clearFindViewByIdCache() = clearViewCache()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FlowPager(inflater.context).apply { id = R.id.flowPager }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pages = getPages()
        (view as ViewPager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = pages.size
            override fun getItem(position: Int): Fragment = pages[position].invoke()
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    super.instantiateItem(container, position).also { pageFragments.put(position, it as Fragment) }
        }
    }

    /** The pager's pages by position, as it instantiates them (ahead of the one on screen). */
    private val pageFragments = SparseArray<Fragment>()

    fun nextPage() {
        val pager = findCachedView(R.id.flowPager) as? ViewPager ?: return
        pager.setCurrentItem(pager.currentItem + 1, true)
        // The page was built before the step before it stored its result: it reads that now.
        (pageFragments[pager.currentItem] as? BaseFragment)?.onReady()
    }

    fun advance() = nextPage()

    fun showNextScreen() = nextPage()

    fun showNextPage() = nextPage()

    /**
     * Called once the current step's request has succeeded, which moves the flow on.
     */
    fun refresh() = nextPage()

    fun reloadFlow() = nextPage()

    /**
     * Scrolls the focused view into view when it, or its nearest ancestor, matches.
     */
    fun scrollToFirstMatch(predicate: (View) -> Boolean) {
        var match: View? = activity?.currentFocus
        while (match != null && !predicate(match)) {
            match = match.parent as? View
        }
        match?.requestRectangleOnScreen(Rect(0, 0, match.width, match.height))
    }

    fun filterEditTexts(predicate: (View) -> Boolean) = scrollToFirstMatch(predicate)

    fun scrollToMatchingChild(predicate: (View) -> Boolean) = scrollToFirstMatch(predicate)

    fun scrollToFocusedView(predicate: (View) -> Boolean) = scrollToFirstMatch(predicate)

    /**
     * The back-stack entry of a flow host; its top area is the flow's progress header.
     */
    abstract class FlowState : NavStackManager.StackEntry() {
        open fun isPreserved(): Boolean = isSticky()

        open fun isSticky(): Boolean = isLocked()

        open fun isLocked(): Boolean = false

        override fun shouldKeepNavArea(resources: Resources): Boolean = isSupported(resources)

        open fun isSupported(resources: Resources): Boolean = shouldAnimate(resources)

        open fun shouldAnimate(resources: Resources): Boolean = true

        open fun getNavAreaButtons(): Set<Int> = closeButtonIds

        override fun instantiateTopFragment(context: Context): ToolbarFragment = createPage(context)

        open fun createPage(context: Context): ToolbarFragment = createFragmentFor(context)

        open fun createFragmentFor(context: Context): ToolbarFragment = createTopAreaFragment(context)

        open fun createTopAreaFragment(context: Context): ToolbarFragment =
                Fragment.instantiate(context, topAreaFragmentClass(context.resources).name) as ToolbarFragment

        override fun topAreaFragmentClass(resources: Resources): Class<out ToolbarFragment> = FlowStepPresets::class.java

        override fun usesSlide(): Boolean = true

        override fun measureBottom(resources: Resources, screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int {
            return topAreaHeight + dpToPx(64).roundToInt()
        }
    }

    /**
     * Progress header of a flow: the texts of its three steps, the one of the current page
     * highlighted. With animated, the highlight fades from step to step.
     */
    class FlowStepPresets : ToolbarFragment() {
        private var steps: List<TextView> = emptyList()
        private var pager: ViewPager? = null
        private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = highlight(position, arguments?.getBoolean("animated") ?: false)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val context = inflater.context
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.BOTTOM }
            steps = (arguments?.getStringArrayList("stepKeys") ?: arrayListOf<String>()).map { key ->
                TextView(context).also {
                    TextBinder.bindText(it, key)
                    it.gravity = Gravity.CENTER
                    row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
            return row
        }

        override fun onStart() {
            super.onStart()
            // The flow host is the page of the top entry, tagged with the entry's string.
            val top = (activity as? com.sellerex.id.ui.MainActivity)?.getBackStackEntries()?.lastOrNull()
            val host = top?.let { fragmentManager?.findFragmentByTag(it.toString()) } as? FlowHostFragment
            pager = host?.findCachedView(R.id.flowPager) as? ViewPager
            pager?.addOnPageChangeListener(pageListener)
            highlight(pager?.currentItem ?: 0, false)
        }

        override fun onStop() {
            pager?.removeOnPageChangeListener(pageListener)
            pager = null
            super.onStop()
        }

        /**
         * Page 0 is the flow's intro, so page n shows step n.
         */
        private fun highlight(position: Int, animated: Boolean) {
            steps.forEachIndexed { index, step ->
                val alpha = if (index + 1 == position) 1f else 0.5f
                if (animated) step.animate().alpha(alpha).setDuration(150L) else step.alpha = alpha
            }
        }

        companion object {
            @JvmStatic
            fun create(step1Key: String, step2Key: String, step3Key: String, animated: Boolean): ToolbarFragment {
                return FlowStepPresets().apply {
                    arguments = Bundle().apply {
                        putStringArrayList("stepKeys", arrayListOf(step1Key, step2Key, step3Key))
                        putBoolean("animated", animated)
                    }
                }
            }
        }
    }
}
