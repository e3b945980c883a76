/*
 * Animates the frame's visible height between zero and the height its children measure, and
 * reports each step. setExpanded either runs a ValueAnimator or jumps straight to the target, and
 * both paths go through update. update stores the fraction and state, requests a new layout and
 * notifies the listener. onMeasure then scales the measured height by the stored fraction.
 */
package com.sellerex.id.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import app.asset.Animations

/**
 * A frame that folds its height between its content's height (expanded, 1) and nothing
 * (collapsed, 0). The listener hears the fraction and the state on each step of a change.
 */
class ExpandableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    enum class State { COLLAPSED, COLLAPSING, EXPANDING, EXPANDED }

    private var fraction = 1f
    private var state = State.EXPANDED
    private var animator: ValueAnimator? = null
    private var onStateChangeListener: ((Float, State) -> Unit)? = null
    private val viewCache = SparseArray<View>()

    fun setOnStateChangeListener(listener: ((Float, State) -> Unit)?) {
        onStateChangeListener = listener
    }

    /**
     * Only successful lookups are cached, so an id that is missing is searched again on each call.
     */
    fun findCachedView(id: Int): View? {
        viewCache.get(id)?.let { return it }
        return findViewById<View>(id)?.also { viewCache.put(id, it) }
    }

    fun setExpanded(expanded: Boolean, animated: Boolean) {
        val target = if (expanded) 1f else 0f
        // Cancelling first keeps a running animation from overwriting the new target. The new
        // animation starts from the current fraction, so a reversal halfway through continues
        // smoothly, for example from 0.4 back up to 1.
        animator?.cancel()
        if (!animated) {
            update(target, if (expanded) State.EXPANDED else State.COLLAPSED)
            return
        }
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = 300L
            interpolator = Animations.interpolator
            addUpdateListener {
                val value = it.animatedValue as Float
                // Only the frame whose value equals the target reports EXPANDED or COLLAPSED;
                // every earlier frame reports EXPANDING or COLLAPSING.
                val done = value == target
                update(value, when {
                    done && expanded -> State.EXPANDED
                    done -> State.COLLAPSED
                    expanded -> State.EXPANDING
                    else -> State.COLLAPSING
                })
            }
            start()
        }
    }

    private fun update(fraction: Float, state: State) {
        this.fraction = fraction
        this.state = state
        requestLayout()
        onStateChangeListener?.invoke(fraction, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fraction < 1f) {
            // Example: children measure 200 px high and the fraction is 0.25, so the frame reports
            // a height of 50 px. At fraction 0 it reports a height of 0.
            setMeasuredDimension(measuredWidth, Math.round(measuredHeight * fraction))
        }
    }
}
