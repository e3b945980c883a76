/*
 * Shared interpolators for view animations, exposed to Java as static fields through @JvmField.
 */
package app.asset

import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

object Animations {
    /**
     * ViewUtils.showDelayed animates on this curve.
     */
    @JvmField
    val interpolator: Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)

    @JvmField
    val slideInterpolator: Interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

    /**
     * ViewUtils.fadeIn animates on this curve.
     */
    @JvmField
    val fadeInterpolator: Interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)

    /**
     * ViewUtils.animateIn uses this curve for its pop-in.
     */
    @JvmField
    val entryInterpolator: Interpolator = PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)

    @JvmField
    val exitInterpolator: Interpolator = PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)

    @JvmField
    val linear: Interpolator = LinearInterpolator()

    @JvmField
    val DECELERATE: Interpolator = DecelerateInterpolator()
}
