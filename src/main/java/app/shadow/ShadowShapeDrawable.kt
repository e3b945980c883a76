package app.shadow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The white, round-cornered card shape that a drop shadow (addDropShadow) is laid under; its
 * corner radius can change while it shows, as the sticky header of the friends list does.
 */
class ShadowShapeDrawable(context: Context) : GradientDrawable() {
    init {
        shape = RECTANGLE
        setColor(Color.WHITE)
    }
}
