/*
 * Static helpers, callable from Java through @JvmStatic, for layout timing, padding, margins,
 * entry animations, button press feedback and window-inset padding. The padding setters keep the
 * other sides of the current padding. Margin helpers do nothing when the view's layout params are
 * not MarginLayoutParams, and width setters do nothing when there are no layout params.
 * applyButtonStyle ties a view to the shared click sounds, and applyContainerStyle leaves inset
 * handling to a PaddingInsetUpdater attached to the view.
 */
package app.asset

import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.analytics.ButtonStyles
import app.friends2.PaddingInsetUpdater
import com.sellerex.id.SupercellId

object ViewUtils {

    // Runs the action once the view has been laid out: at once if it already is, otherwise on the
    // next layout pass.
    @JvmStatic
    fun afterLayout(view: View, action: () -> Unit) {
        // isLayoutRequested is checked too, so a view that was laid out once but is waiting for a
        // new pass waits for that pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            action()
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before the action runs, so it fires once even if the action causes
                // another layout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }

    /**
     * Java overload that wraps the Runnable in the lambda form.
     */
    @JvmStatic
    fun afterLayout(view: View, action: Runnable) = afterLayout(view) { action.run() }

    /**
     * Null when the layout params carry no margins.
     */
    @JvmStatic
    fun getMarginLayoutParams(view: View): ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams

    // The view's bounds in screen coordinates.
    @JvmStatic
    fun rectOf(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Before layout the width and height are 0, which gives an empty rect at the view's
        // position.
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    @JvmStatic
    fun setDisabled(view: View, disabled: Boolean) {
        // Enabling sets alpha back to 1, replacing any other alpha the view had.
        view.isEnabled = !disabled
        view.alpha = if (disabled) 0.5f else 1f
    }

    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun getBottomPadding(view: View): Int = view.paddingBottom

    @JvmStatic
    fun setBottomPadding(view: View, padding: Int) = view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)

    @JvmStatic
    fun getPaddingTop(view: View): Int = view.paddingTop

    @JvmStatic
    fun setPaddingTop(view: View, padding: Int) = view.setPadding(view.paddingLeft, padding, view.paddingRight, view.paddingBottom)

    /**
     * Reads only the top, since setVerticalPadding writes one value to both top and bottom.
     */
    @JvmStatic
    fun getVerticalPadding(view: View): Int = view.paddingTop

    @JvmStatic
    fun setVerticalPadding(view: View, padding: Int) = view.setPadding(view.paddingLeft, padding, view.paddingRight, padding)

    @JvmStatic
    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setPadding(left, top, right, bottom)

    /**
     * 0 when the view has no margin params.
     */
    @JvmStatic
    fun getTopOffset(view: View): Int = getMarginLayoutParams(view)?.topMargin ?: 0

    @JvmStatic
    fun setTopOffset(view: View, offset: Int) {
        getMarginLayoutParams(view)?.let {
            it.topMargin = offset
            // Assigning the params back requests a new layout, so the change shows.
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun setMarginStart(view: View, margin: Int) {
        getMarginLayoutParams(view)?.let {
            it.marginStart = margin
            view.layoutParams = it
        }
    }

    /**
     * 0 when there are no layout params; otherwise the raw width, which may be MATCH_PARENT (−1)
     * or WRAP_CONTENT (−2).
     */
    @JvmStatic
    fun getLayoutWidth(view: View): Int = view.layoutParams?.width ?: 0

    @JvmStatic
    fun setLayoutWidth(view: View, width: Int) {
        view.layoutParams?.let {
            it.width = width
            view.layoutParams = it
        }
    }

    // Scrolls the scroll view (ScrollView or NestedScrollView) so that the child view is shown.
    @JvmStatic
    fun scrollToView(scrollView: ViewGroup, view: View) {
        val rect = Rect()
        view.getDrawingRect(rect)
        // Moves the rect from the view's own coordinates into the scroll view's, so a nested
        // descendant is placed relative to the scroll view.
        scrollView.offsetDescendantRectToMyCoords(view, rect)
        scrollView.requestChildRectangleOnScreen(view, rect, false)
    }

    // Pops the view in after the delay.
    @JvmStatic
    fun animateIn(view: View, delay: Long) {
        view.alpha = 0f
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        // Starts at half size and fully clear, so the view grows and fades in together over 300
        // ms.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(300L)
            .setInterpolator(Animations.entryInterpolator).start()
    }

    // Fades the view in after the delay.
    @JvmStatic
    fun fadeIn(view: View, delay: Long) {
        view.alpha = 0f
        view.animate().alpha(1f).setStartDelay(delay).setDuration(300L).setInterpolator(Animations.fadeInterpolator).start()
    }

    @JvmStatic
    fun showDelayed(view: View, delay: Long) {
        view.alpha = 0f
        // Shorter than fadeIn: 175 ms on the general curve.
        view.animate().alpha(1f).setStartDelay(delay).setDuration(175L).setInterpolator(Animations.interpolator).start()
    }

    // Lays the view out again at once, with its current size and position.
    @JvmStatic
    fun refreshLayout(view: View) {
        measureView(view)
        // Passing the current bounds back keeps the position while the children are placed again.
        view.layout(view.left, view.top, view.right, view.bottom)
    }

    @JvmStatic
    fun measureView(view: View) {
        // EXACTLY specs pin the view to its current size; before the first layout that size is 0
        // by 0.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
    }

    // The nearest ancestor with the given id, or null.
    @JvmStatic
    fun findInsetParent(view: View, parentId: Int): View? {
        var parent: Any? = view.parent
        // Stops at the root, whose parent is a ViewParent that is not a View.
        while (parent is View) {
            if (parent.id == parentId)
                return parent
            parent = parent.parent
        }
        return null
    }

    // Runs the action on the view's UI thread.
    @JvmStatic
    fun applyAction(view: View, action: () -> Unit) {
        // Posted, so the action runs later even when it is called on the UI thread.
        view.post { action() }
    }

    // Presses the view down while touched and plays the style's sound when released. A non-zero
    // tint colours an image.
    @JvmStatic
    fun applyButtonStyle(view: View, tint: Int, style: Int) {
        if (tint != 0)
            (view as? ImageView)?.setColorFilter(tint)
        // Style has one entry, so only index 0 is accepted; it maps to BUTTON_01, which plays
        // generic_button_01.mp3. Any other index throws.
        val event = ButtonStyles.AnalyticsEvent.valueOf(ButtonStyles.Style.values()[style].name)
        view.setOnTouchListener { v, motionEvent ->
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100L).start()
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
                    // The sound plays only on release. A cancelled touch, such as one taken over
                    // by a scrolling parent, springs back with no sound.
                    SupercellId.sharedServices.store.play(event)
                }
                MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }
            // Returning false leaves the events to the view's own click handling.
            false
        }
    }

    // Pads the view by the system window insets on the sides given by insetFlags (see
    // PaddingInsetUpdater), while it is attached.
    @JvmStatic
    fun applyContainerStyle(view: View, insetFlags: Int, force: Boolean, insetParent: Int) {
        val updater = PaddingInsetUpdater(insetFlags, force, insetParent)
        view.removeOnAttachStateChangeListener(updater)
        view.addOnAttachStateChangeListener(updater)
        // The listener fires only on later attaches, so a view that is already attached is padded
        // now.
        if (ViewCompat.isAttachedToWindow(view))
            updater.onViewAttachedToWindow(view)
    }
}
