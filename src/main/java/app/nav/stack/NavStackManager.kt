/*
 * Keeps an ordered stack of entries and shows the top entry's three fragments in the nav area, top
 * area and bottom area containers of a FragmentManager. setStack, push and replaceTop each give
 * the stack a new list and pass the old and new stacks to transition. transition removes the
 * fragments of entries that left the stack, detaches those of entries still below the top, and
 * attaches or adds the new top's fragments in one synchronous commit. When the previous top
 * animates out, transitioning stays true until its hide promises settle, and then updateFragments
 * detaches or removes that entry's fragments.
 */
package app.nav.stack

import android.content.Context
import android.content.res.Resources
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.sellerex.id.R
import app.asset.addArgument
import app.asset.applyFragmentCallback
import app.asset.applyFragmentFuture
import app.asset.dpToPx
import app.asset.dropLast
import app.asset.plus
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.all
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class NavStackManager(
        @JvmField internal val context: Context,
        @JvmField internal val supportFragmentManager: FragmentManager,
        private val animateChangeCallback: () -> Unit,
        vararg entries: StackEntry) {
    /**
     * The last element is the entry whose fragments are on screen.
     */
    var stack: ArrayList<StackEntry> = arrayListOf(*entries)
    /**
     * Set to true while the previous top's hide animations run, and back to false when their
     * promises succeed or fail.
     */
    var transitioning: Boolean = false
        internal set(value) {
            field = value
        }

    /**
     * Any fragment in the three containers whose tag matches no initial entry is removed first.
     * Then the initial top is shown without animation, so the stack must not be empty here.
     */
    init {
        removeStaleFragments(stack)
        // With an empty old stack, oldEntry is null, so no hide phase runs and transitioning is
        // never set.
        transition(oldStack = emptyList(), newStack = stack, forward = true, animated = false)
    }

    fun top(): StackEntry? {
        return stack.lastOrNull()
    }

    /**
     * transition calls this to build the bottom area fragment for an entry that has no fragment
     * under its tag.
     */
    fun fragmentFor(entry: StackEntry): ToolbarFragment {
        return entry.createFragment().addArgument("backStackEntry", entry)
    }

    fun setStack(vararg stack: StackEntry) {
        // All three mutators skip their work once the manager has saved state, because transition
        // uses commitNow, which throws after state is saved.
        if (supportFragmentManager.isStateSaved) {
            NavStackManager::class.java.canonicalName
            return
        }
        val oldStack = this.stack
        this.stack = arrayListOf(*stack)
        // Because forward is false, the slide decision follows the old top's usesSlide and not the
        // new top's.
        transition(oldStack, this.stack, forward = false, animated = true)
    }

    fun tagOf(entry: StackEntry): String {
        // Entries with the same nav area class get the same tag, so they share one nav area
        // fragment.
        return entry.navAreaFragmentName(context.resources)
    }

    fun push(entry: StackEntry) {
        if (supportFragmentManager.isStateSaved) {
            NavStackManager::class.java.canonicalName
            return
        }
        val oldStack = stack
        // If the pushed entry equals the current top, the stack still grows but transition returns
        // without touching any fragment.
        stack = oldStack.plus(entry)
        transition(oldStack, stack, forward = true, animated = true)
    }

    /**
     * Returns false and leaves the stack unchanged when state is saved or the stack is empty.
     * Otherwise it swaps the top entry and returns true.
     */
    fun replaceTop(entry: StackEntry): Boolean {
        if (supportFragmentManager.isStateSaved) {
            return false
        }
        if (stack.size > 0) {
            val oldStack = stack
            stack = oldStack.dropLast(1).plus(entry)
            transition(oldStack, stack, forward = true, animated = true)
            return true
        } else {
            return false
        }
    }

    /**
     * Detaches the fragments of an entry that is still in the given stack, removes them otherwise
     */
    internal fun updateFragments(newStack: List<StackEntry>, entry: StackEntry, includeNavArea: Boolean, includeTopArea: Boolean) {
        // The nav and top fragments are touched only when their flags are set, because another
        // entry may share them through the same tag.
        var ft = supportFragmentManager.beginTransaction().disallowAddToBackStack()
        if (newStack.contains(entry)) {
            if (includeNavArea) {
                val navFragment = supportFragmentManager.findFragmentByTag(entry.navAreaFragmentName(context.resources))
                if (navFragment != null && !navFragment.isDetached) {
                    ft = ft.detach(navFragment)
                }
            }
            if (includeTopArea) {
                val topFragment = supportFragmentManager.findFragmentByTag(entry.topAreaFragmentName(context.resources))
                if (topFragment != null && !topFragment.isDetached) {
                    ft = ft.detach(topFragment)
                }
            }
            val bottomFragment = supportFragmentManager.findFragmentByTag(entry.toString())
            if (bottomFragment != null && !bottomFragment.isDetached) {
                ft = ft.detach(bottomFragment)
            }
        } else {
            if (includeNavArea) {
                val navFragment = supportFragmentManager.findFragmentByTag(entry.navAreaFragmentName(context.resources))
                if (navFragment != null) {
                    ft = ft.remove(navFragment)
                }
            }
            if (includeTopArea) {
                val topFragment = supportFragmentManager.findFragmentByTag(entry.topAreaFragmentName(context.resources))
                if (topFragment != null) {
                    ft = ft.remove(topFragment)
                }
            }
            val bottomFragment = supportFragmentManager.findFragmentByTag(entry.toString())
            if (bottomFragment != null) {
                ft = ft.remove(bottomFragment)
            }
        }
        // This runs from an animation callback that may fire after state has been saved, so state
        // loss is allowed here, unlike in transition.
        ft.commitNowAllowingStateLoss()
    }

    /**
     * Returns the tags of the nav area, top area and main fragment of an entry
     */
    private fun fragmentTags(entry: StackEntry): Set<String> {
        return setOf(entry.navAreaFragmentName(context.resources), entry.topAreaFragmentName(context.resources), entry.toString())
    }

    /**
     * Removes fragments in the area containers that belong to no entry of the stack
     */
    private fun removeStaleFragments(stack: ArrayList<StackEntry>) {
        // Fragments hosted outside these three containers are never touched.
        val fragmentViewIds = setOf(R.id.nav_area, R.id.top_area, R.id.bottom_area)
        val fragmentTags = stack.flatMap {
            setOf(tagOf(it), it.topAreaFragmentName(context.resources), it.toString())
        }.toSet()
        val existingFragments = supportFragmentManager.fragments.filter { item ->
            fragmentViewIds.contains(item.id) && !fragmentTags.contains(item.tag)
        }
        if (existingFragments.isNotEmpty()) {
            var ft = supportFragmentManager.beginTransaction().disallowAddToBackStack()
            for (item in existingFragments) {
                ft = ft.remove(item)
            }
            // The commit is synchronous, so the transition that follows in init no longer finds
            // the removed fragments.
            ft.commitNow()
        }
    }

    internal fun transition(oldStack: List<StackEntry>, newStack: List<StackEntry>, forward: Boolean, animated: Boolean) {
        val oldEntry = oldStack.lastOrNull()
        // newStack must be non-empty, or last() throws.
        val newEntry = newStack.last()
        // The check uses the entries' equals, so an equal new top causes no fragment change and no
        // animateChangeCallback.
        if (newEntry == oldEntry) { // No transition needed
            return
        }
        // When fromAnimated is null, the old top gets no hide phase, and the two loops below
        // remove or detach its fragments like any other entry.
        val fromAnimated = if (animated) oldEntry else null
        // Elvis binds tighter than &&, so a backward move slides only if the old top slides and
        // the old stack had more than one entry. For example, [A, B] to [A] slides when B slides,
        // but [B] to [A] fades.
        val realAnimated = if (forward) newEntry.usesSlide() else fromAnimated?.usesSlide() ?: false && oldStack.size > 1
        // This is always true when fromAnimated is null, because no tag equals null.
        val areaChanged = tagOf(newEntry) != fromAnimated?.navAreaFragmentName(context.resources)

        // The close buttons of both entries are marked opaque on the nav area fragment while it
        // animates.
        val sharedElements = newEntry.closeButtonIds union (fromAnimated?.closeButtonIds ?: setOf())
        val topChanged = newEntry.topAreaFragmentName(context.resources) != fromAnimated?.topAreaFragmentName(context.resources)

        var ft = supportFragmentManager.beginTransaction().disallowAddToBackStack()
        // Fragments of entries that left the stack
        for (sa in (oldStack subtract newStack).flatMap { fragmentTags(it) } subtract fragmentTags(newEntry) subtract (fromAnimated?.let { fragmentTags(it) } ?: setOf())) {
            val f = supportFragmentManager.findFragmentByTag(sa)
            if (f != null) {
                ft = ft.remove(f)
            }
        }
        // Fragments of entries that stay in the stack below the new top
        for (sa in newStack.flatMap { fragmentTags(it) } subtract fragmentTags(newEntry) subtract (fromAnimated?.let { fragmentTags(it) } ?: setOf())) {
            val f = supportFragmentManager.findFragmentByTag(sa)
            if (f != null && !f.isDetached) {
                ft = ft.detach(f)
            }
        }

        val navAreaTag = newEntry.navAreaFragmentName(context.resources)
        // An existing fragment is reattached if it was detached. Otherwise the invoked lambda
        // builds a new fragment and adds it in the same transaction.
        val navFragment = supportFragmentManager.findFragmentByTag(navAreaTag)?.also {
            if (it.isDetached) {
                ft = ft.attach(it)
            }
        } ?: {
            newEntry.instantiateNavArea(context).also { ft = ft.add(R.id.nav_area, it, navAreaTag) }
        }()

        val topAreaTag = newEntry.topAreaFragmentName(context.resources)
        val topFragment = supportFragmentManager.findFragmentByTag(topAreaTag)?.also {
            if (it.isDetached) {
                ft = ft.attach(it)
            }
        } ?: {
            newEntry.instantiateTopFragment(context).also { ft = ft.add(R.id.top_area, it, topAreaTag) }
        }()

        val fragmentTag = newEntry.toString()
        val baseFragment = supportFragmentManager.findFragmentByTag(fragmentTag)?.also {
            if (it.isDetached) {
                ft = ft.attach(it)
            }
        } ?: {
            fragmentFor(newEntry).also { ft = ft.add(R.id.bottom_area, it, fragmentTag) }
        }()

        if (animated) {
            // The nav area fades in when its tag differs from the old top's, and shows a page
            // change when the same fragment stays.
            val navAnimation: ToolbarFragment.ShowAnimation = if (areaChanged) ToolbarFragment.ShowAnimation.FADE_IN else ToolbarFragment.ShowAnimation.PAGE_CHANGED
            (navFragment as? NavAreaBaseFragment)?.let {
                it.opaqueViewIds = sharedElements
                it.showAnimated(navAnimation, forward)
            }

            topFragment.applyFragmentCallback(if (topChanged) ToolbarFragment.ShowAnimation.FADE_IN else ToolbarFragment.ShowAnimation.PAGE_CHANGED, forward)

            baseFragment.applyFragmentCallback(if (realAnimated) ToolbarFragment.ShowAnimation.SLIDE_IN else ToolbarFragment.ShowAnimation.FADE_IN, forward)
        }
        // The old top's fragments were kept out of removal, so after this commit they can still be
        // found by tag for their hide animations.
        ft.commitNow()

        if (fromAnimated != null) {
            transitioning = true
            // The promise callbacks hold only a weak reference, so the manager is not kept alive
            // by pending animations, and nothing runs if it has been collected.
            val managerReference = WeakReference(this)
            // A slot stays null when its area is unchanged or no fragment is found, and
            // listOfNotNull drops it.
            val animations = arrayOfNulls<Promise<Boolean, Exception>>(3)
            // The old nav area hides only when its tag changed, because otherwise the same
            // fragment is now showing the new entry.
            val hideAreaFragment = if (areaChanged) supportFragmentManager.findFragmentByTag(fromAnimated.navAreaFragmentName(context.resources)) else null
            animations[0] = (hideAreaFragment as? NavAreaBaseFragment)?.let {
                it.opaqueViewIds = sharedElements
                it.hideAnimated(ToolbarFragment.HideAnimation.FADE_OUT, forward)
            }
            val hideTopFragment = if (topChanged) supportFragmentManager.findFragmentByTag(fromAnimated.topAreaFragmentName(context.resources)) else null
            animations[1] = hideTopFragment?.applyFragmentFuture(ToolbarFragment.HideAnimation.FADE_OUT, forward)
            animations[2] = supportFragmentManager.findFragmentByTag(fromAnimated.toString())?.applyFragmentFuture(if (realAnimated) ToolbarFragment.HideAnimation.SLIDE_OUT else ToolbarFragment.HideAnimation.FADE_OUT, forward)
            all(listOfNotNull(*animations)) successUi {
                managerReference.get()?.let { manager ->
                    if (manager.top() != fromAnimated) {
                        manager.updateFragments(newStack, fromAnimated, areaChanged, topChanged)
                    }
                    manager.transitioning = false
                }
            } failUi {
                managerReference.get()?.let { manager ->
                    if (manager.top() != fromAnimated) {
                        manager.updateFragments(newStack, fromAnimated, areaChanged, topChanged)
                    }
                    manager.transitioning = false
                }
            }
        }
        if (animated) {
            // Runs after the commit and after any hide animations have started.
            animateChangeCallback()
        }
    }

    override fun toString(): String {
        return stack.joinToString(", ")
    }

    /**
     * toString serves as the bottom area fragment tag, so distinct entries need distinct strings.
     * equals decides whether transition sees a new top.
     */
    abstract class StackEntry : Parcelable {
        var animated: Boolean = false
        open fun isAnimated() = animated
        var collapsed: Boolean = false
        open fun isCollapsed() = collapsed
        abstract fun usesSlide(): Boolean

        abstract fun measureBottom(resources: Resources, screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int

        /**
         * Ignores resources and uses the shared sheet height rule.
         */
        open fun measure(resources: Resources, screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int {
            return calculateSheetHeight(screenHeight = screenHeight, topAreaHeight = topAreaHeight, contentInset = contentInset)
        }

        open fun computeHeight(screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int {
            return 0
        }

        open fun computeHeightFor(resources: Resources, screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int {
            return 0
        }

        abstract fun createFragment(): ToolbarFragment

        fun instantiateNavArea(context: Context): NavAreaBaseFragment {
            // Fragment.instantiate creates the class by name, which needs a public no-argument
            // constructor.
            return Fragment.instantiate(context, navAreaFragmentClass(context.resources).name) as NavAreaBaseFragment
        }

        open fun navAreaFragmentClass(resources: Resources): Class<out NavAreaBaseFragment> {
            return NavAreaFragment::class.java
        }

        open fun instantiateTopFragment(context: Context): ToolbarFragment {
            return Fragment.instantiate(context, topAreaFragmentClass(context.resources).name) as ToolbarFragment
        }

        abstract fun topAreaFragmentClass(resources: Resources): Class<out ToolbarFragment>
        fun navAreaFragmentName(resources: Resources): String {
            // The tag is the Class toString, which is "class " followed by the qualified name.
            return navAreaFragmentClass(resources).toString()
        }

        open fun topAreaFragmentName(resources: Resources): String {
            return topAreaFragmentClass(resources).toString()
        }

        /**
         * By default only the nav area close button is treated as shared between the entries
         * during an animation.
         */
        open val closeButtonIds: Set<Int> = setOf(R.id.nav_area_close_button)

        open fun shouldKeepNavArea(resources: Resources): Boolean {
            return true
        }

        open fun shouldHideTop(resources: Resources): Boolean {
            return false
        }

        companion object {
            /**
             * Takes 45% of the height left below the top area and the inset, and clamps it to at
             * least dpToPx(180) and at most that height minus dpToPx(300). Take pixel values of
             * 540 and 900 for those two: a height of 2000 gives 900, while a height of 1000 gives
             * 450, which is raised to 540. The minimum is checked first, so it wins even when it
             * exceeds the maximum of 100. The result includes topAreaHeight.
             */
            fun calculateSheetHeight(screenHeight: Int, topAreaHeight: Int, contentInset: Int): Int {
                val oversampleHeightPx = (screenHeight - topAreaHeight - contentInset).toFloat()
                val halfHeight = oversampleHeightPx * 0.45f
                val minHeight = dpToPx(180)
                val maxHeight = oversampleHeightPx - dpToPx(300)
                val finalHeight = when {
                    halfHeight < minHeight -> minHeight
                    halfHeight > maxHeight -> maxHeight
                    else -> halfHeight
                }
                return topAreaHeight + finalHeight.roundToInt()
            }
        }
    }
}
