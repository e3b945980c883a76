/*
 * Coordinates a fragment page's toolbar and page animations. A scroll view or recycler view moves
 * the toolbar up by the distance scrolled, clamped to the toolbar's height and the scroll
 * position, and fades the views in alphaViews with the scroll offset. Enter animations requested
 * before the view exists are kept in pendingAnimation and applied in onViewCreated. Exit
 * animations report completion through a Kovenant promise. The toolbar offset is kept in
 * toolbarTranslationY, which scrolling, the reset animator and state restore all read and write.
 */
package app.nav.stack

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import app.asset.Animations
import app.asset.estimatedScrollY
import app.asset.mainActivity
import app.asset.ViewUtils
import com.sellerex.id.R
import kotlin.math.roundToInt
import nl.komponents.kovenant.Deferred
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred

abstract class ToolbarFragment : Fragment() {

    protected open val toolbar: View? = null

    protected open val backButton: View? = null

    protected open val closeButton: View? = null

    // Scroll distance over which the toolbar alpha goes from 0 to 1
    protected open val scrollFactor: Float = 1f

    protected open val scrollView: NestedScrollView? = null

    protected open val recyclerView: RecyclerView? = null

    protected open val alphaViews: List<View> = emptyList()

    /**
     * The toolbar offset last applied, kept here so scroll math need not read back from the view;
     * 0 means fully shown.
     */
    var toolbarTranslationY = 0f

    /**
     * The last alpha pushed to alphaViews, used as the start value when animateToolbarReset runs.
     */
    var toolbarAlpha = 1f

    /**
     * At most one reset animator is kept; any scroll event cancels it so the finger takes over.
     */
    var toolbarAnimator: ValueAnimator? = null

    /**
     * The second value is the out flag passed later to applyEnterAnimation.
     */
    var pendingAnimation: Pair<ShowAnimation, Boolean> = ShowAnimation.NONE to true

    enum class ShowAnimation {

        NONE,

        SLIDE_IN,

        FADE_IN,

        ENTRY,

        PAGE_CHANGED

    }

    enum class HideAnimation {

        SLIDE_OUT,

        FADE_OUT,

        EXIT

    }

    /**
     * Rejects the hide promise when the fragment has no view to animate.
     */
    class AnimationCancelledException : Exception()

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * INVISIBLE rather than GONE keeps the button's layout space on the first page of the back
         * stack (size 0 or 1).
         */
        backButton?.visibility = if ((mainActivity?.getBackStackSize() ?: 0) > 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        backButton?.setOnClickListener(::handleBackAction)
        closeButton?.setOnClickListener(::handleCloseAction)
        /**
         * The page starts transparent; the enter animation, or the plain branch of
         * applyEnterAnimation, makes it visible.
         */
        view.alpha = 0f
        val (animation, visible) = pendingAnimation
        applyEnterAnimation(view, animation, visible)
        /**
         * Resets the request so a later recreation of the view does not replay the same animation.
         */
        pendingAnimation = ShowAnimation.NONE to true
        /**
         * Attaches the scroll listeners without animating the toolbar back.
         */
        scrollViewChanged(false)
    }

    open fun clearViewCache() {
    }

    open fun handleBackAction(view: View) {
        mainActivity?.popOrFinish()
    }

    open fun handleCloseAction(view: View) {
        mainActivity?.animateDismiss()
    }

    fun scrollViewChanged(animate: Boolean = true) {
        val toolbar = this@ToolbarFragment.toolbar ?: return
        scrollView?.let { scrollView ->
            scrollView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                scrollToolbar(toolbar, scrollY, scrollY - oldScrollY)
            }
            if (animate) {
                animateToolbarReset(toolbar, scrollView.scrollY)
            }
        }
        recyclerView?.let { recycler ->
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dy is the scroll delta; the position comes from estimatedScrollY, since a
                    // RecyclerView offers no direct scrollY.
                    scrollToolbar(toolbar, recycler.estimatedScrollY(scrollFactor.roundToInt()), dy)
                }
            })
            if (animate) {
                animateToolbarReset(toolbar, recycler.estimatedScrollY(scrollFactor.roundToInt()))
            }
        }
    }

    /**
     * If the view is not yet created, the request waits in pendingAnimation; a second call before
     * then replaces the first.
     */
    fun showAnimated(animation: ShowAnimation, out: Boolean) {
        val view = this.view
        if (view == null) {
            // Applied in onViewCreated once the view exists
            pendingAnimation = animation to out
        } else {
            applyEnterAnimation(view, animation, out)
        }
    }

    /**
     * The promise settles when the chosen exit animation finishes, or is rejected at once when
     * there is no view.
     */
    fun hideAnimated(animation: HideAnimation, out: Boolean): Promise<Boolean, Exception> {
        val deferred = deferred<Boolean, Exception>()
        val view = this.view
        if (view == null) {
            deferred.reject(AnimationCancelledException())
        } else {
            applyExitAnimation(view, animation, out, deferred)
        }
        return deferred.promise
    }

    /**
     * Maps a scroll offset to a 0..1 alpha; with scrollFactor 200, a scrollY of 50 gives 0.25 and
     * 300 gives 1.
     */
    private fun normalizeScroll(scrollY: Float): Float {
        var normalized = scrollY / scrollFactor
        if (normalized < 0f) {
            normalized = 0f
        } else if (normalized > 1f) {
            normalized = 1f
        }
        return normalized
    }

    /**
     * A public var toolbarAlpha already generates a JVM method setToolbarAlpha(Float), so this
     * function needs another JVM name to avoid a clash.
     */
    @JvmName("applyToolbarAlpha")
    protected fun setToolbarAlpha(alpha: Float) {
        toolbarAlpha = alpha
        alphaViews.forEach { view ->
            view.alpha = alpha
        }
    }

    /**
     * Animates the toolbar back to fully shown over 200 ms, blending alpha linearly from
     * toolbarAlpha to the alpha for the current scroll position.
     */
    private fun animateToolbarReset(toolbar: View, scrollY: Int) {
        if (toolbarAnimator?.isStarted == true) {
            return
        }
        toolbarAnimator?.cancel()
        toolbarAnimator = null
        val fromAlpha = toolbarAlpha
        val toAlpha = normalizeScroll(scrollY + 0f)
        toolbarAnimator = ValueAnimator.ofFloat(toolbar.translationY, 0f).also { animator ->
            animator.duration = 200L
            animator.interpolator = Animations.slideInterpolator
            animator.addUpdateListener { animation ->
                toolbarTranslationY = animation.animatedValue as Float
                toolbar.translationY = toolbarTranslationY
                setToolbarAlpha((toAlpha - fromAlpha) * animation.animatedFraction + fromAlpha)
            }
            animator.start()
        }
    }

    private fun scrollToolbar(toolbar: View, scrollY: Int, deltaScrollY: Int) {
        toolbarAnimator?.cancel()
        toolbarAnimator = null
        // Before layout the height is 0, so the current hidden distance is used instead, which
        // stops the toolbar from hiding further.
        val toolbarHeight = if (ViewCompat.isLaidOut(toolbar)) {
            toolbar.height
        } else -toolbarTranslationY.roundToInt()
        // Scrolling down (positive delta) moves the toolbar up by the same amount.
        var translationY = toolbarTranslationY - deltaScrollY
        // Keep the toolbar between fully hidden (limited by the scroll position) and fully shown
        val minTranslationY = -Math.min(scrollY, toolbarHeight).toFloat()
        // Example: height 56, scrollY 30, offset 0, delta 40 gives -40, clamped to -30 so the
        // toolbar never hides more than the content scrolled.
        translationY = if (translationY < minTranslationY) {
            minTranslationY
        } else if (translationY > 0f) {
            0f
        } else {
            translationY
        }
        toolbarTranslationY = translationY
        toolbar.translationY = toolbarTranslationY
        // With the values above, the alpha comes from 30 + (-30) = 0, so the alpha follows the
        // content scroll minus the part hidden by the toolbar.
        setToolbarAlpha(normalizeScroll(scrollY + toolbarTranslationY))
    }

    protected open fun applyEnterAnimation(view: View, animation: ShowAnimation, out: Boolean) {
        // SLIDE_IN picks its action by the out flag; the other enum values just make the view
        // opaque.
        when (animation) {
            ShowAnimation.SLIDE_IN -> {
                if (out) ViewUtils.afterLayout(view, DimmerShowAction(view, this))
                else {
                    ViewUtils.afterLayout(view, SlideInOnAddedAction(view, this))
                }
            }
            ShowAnimation.FADE_IN -> {
                ViewUtils.afterLayout(view, FadeInOnAddedAction(view, this))
            }
            ShowAnimation.NONE, ShowAnimation.ENTRY, ShowAnimation.PAGE_CHANGED -> view.alpha = 1f
        }
    }

    protected open fun applyExitAnimation(view: View, animation: HideAnimation, out: Boolean, deferred: Deferred<Boolean, Exception>) {
        when (animation) {
            HideAnimation.SLIDE_OUT -> {
                // In right-to-left layouts the slide direction is mirrored.
                val direction = if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) -1f else 1f
                if (out) {
                    // Move half the width the other way while the next page slides over
                    view.animate()
                            .setStartDelay(0L)
                            .setDuration(350L)
                            .setInterpolator(Animations.slideInterpolator)
                            .translationX(direction * -0.5f * view.width)
                            .setListener(DeferredAnimationListener(deferred))
                            .apply {
                                // view.animate() returns the same animator each time and keeps its
                                // listeners, so the update listener is cleared in case an earlier
                                // slide-out set an ElevationFadeUpdater.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    setUpdateListener(null)
                                }
                            }
                            .start()
                } else {
                    val bottomAreaDimmer: View? = mainActivity?.findViewById(R.id.bottom_area_dimmer)
                    if (bottomAreaDimmer != null) {
                        bottomAreaDimmer.visibility = View.VISIBLE
                        bottomAreaDimmer.bringToFront()
                        // A fully transparent dimmer is set to opaque first, so the fade to 0 is
                        // visible.
                        if (bottomAreaDimmer.alpha == 0f) {
                            bottomAreaDimmer.alpha = 1f
                        }
                        bottomAreaDimmer.animate()
                                .setStartDelay(0L)
                                .setDuration(350L)
                                .setInterpolator(Animations.slideInterpolator)
                                .alpha(0f)
                    }

                    // Slide this page fully out above the dimmer
                    view.bringToFront()
                    // Elevation is only raised when unset, and only on API levels that have view
                    // elevation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (view.elevation == 0f) {
                            view.elevation = 8f
                        }
                    }
                    // The page moves by its full width, so it ends completely off screen.
                    view.animate()
                            .setStartDelay(0L)
                            .setDuration(350L)
                            .setInterpolator(Animations.slideInterpolator)
                            .translationX(direction * view.width)
                            .setListener(HideBottomAreaListener(view, this, deferred))
                            .apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    setUpdateListener(ElevationFadeUpdater(view))
                                }
                            }
                            .start()
                }
            }
            HideAnimation.FADE_OUT -> {
                // The fade takes half as long as the slides (175 ms against 350 ms).
                view.animate()
                        .setStartDelay(0L)
                        .setDuration(175L)
                        .setInterpolator(Animations.fadeInterpolator)
                        .alpha(0f)
                        .setListener(PromiseAnimatorListener(deferred))
                        .apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                setUpdateListener(null)
                            }
                        }
                        .start()
            }
            HideAnimation.EXIT -> {
                // No animation runs, so the promise resolves at once.
                deferred.resolve(true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-zero offset is saved; on restore a missing key reads back as 0, which is the
        // same value.
        if (toolbarTranslationY != 0f) outState.putFloat("toolbarTranslationY", toolbarTranslationY)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val toolbar = this@ToolbarFragment.toolbar ?: return
        // With no saved bundle, the current field value is kept.
        toolbarTranslationY = savedInstanceState?.getFloat("toolbarTranslationY", 0f) ?: toolbarTranslationY
        toolbar.translationY = toolbarTranslationY
        // The scroll view takes precedence over the recycler view, and 0 is used when there is
        // neither.
        val scrollY = scrollView?.scrollY
                ?: recyclerView?.let { recyclerView ->
                    recyclerView.estimatedScrollY(scrollFactor.roundToInt())
                }
                ?: 0
        // The alpha is computed the same way scrollToolbar computes it, from the scroll position
        // plus the restored negative offset.
        setToolbarAlpha(normalizeScroll(toolbar.translationY + scrollY))
    }

}
