package app.shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.asset.dpToPx

/**
 * A view background with a drop shadow: the shadow fills the bounds and the background is drawn
 * inset by the given amounts, so the shadow shows around it (more at the bottom when it is offset
 * down). The insets count as padding.
 */
class ShadowDrawable(
        val background: Drawable?,
        val shadow: Drawable,
        private val insetLeft: Int,
        private val insetRight: Int,
        private val insetTop: Int,
        private val insetBottom: Int
) : Drawable(), Drawable.Callback {

    init {
        background?.callback = this
    }

    override fun draw(canvas: Canvas) {
        shadow.draw(canvas)
        background?.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        shadow.bounds = bounds
        background?.setBounds(bounds.left + insetLeft, bounds.top + insetTop, bounds.right - insetRight, bounds.bottom - insetBottom)
    }

    override fun getPadding(padding: Rect): Boolean {
        val inner = Rect()
        background?.getPadding(inner)
        padding.set(inner.left + insetLeft, inner.top + insetTop, inner.right + insetRight, inner.bottom + insetBottom)
        return true
    }

    override fun isStateful(): Boolean = background?.isStateful ?: false

    override fun onStateChange(state: IntArray): Boolean = background?.setState(state) ?: false

    override fun jumpToCurrentState() {
        background?.jumpToCurrentState()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        background?.setVisible(visible, restart)
        return super.setVisible(visible, restart)
    }

    override fun setAlpha(alpha: Int) {
        shadow.alpha = alpha
        background?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    companion object {
        // Read when used, as the screen density is only known once the library is set up.
        val defaultRadius: Float
            get() = dpToPx(6)
        val defaultOffsetY: Float
            get() = dpToPx(2)
        val defaultCornerRadius: Float
            get() = dpToPx(10)
    }
}
