/*
 * On each animation frame, copies the animated Int into the content area's top margin and
 * reassigns the params to the placeholder so the new margin takes effect.
 */
package app.nav.stack

import android.animation.ValueAnimator
import android.support.constraint.Placeholder
import android.view.ViewGroup

class PlaceholderMarginListener(
        private val contentArea: ViewGroup.MarginLayoutParams,
        private val contentPlaceholder: Placeholder,
        topArea: TopAreaFragment,
        realAnimated: Boolean) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        contentArea.topMargin = animation.animatedValue as Int
        contentPlaceholder.layoutParams = contentArea
    }

}
