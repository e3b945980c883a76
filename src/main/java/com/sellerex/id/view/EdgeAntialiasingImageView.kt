package com.sellerex.id.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An ImageView whose bitmap is drawn anti-aliased and filtered, so its edges stay smooth while it is
 * moved, scaled or rotated by sub-pixel amounts (e.g. the tab icons' bounce).
 */
class EdgeAntialiasingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        smoothen(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        smoothen(drawable)
        super.setImageDrawable(drawable)
    }

    private fun smoothen(drawable: Drawable?) {
        if (drawable is BitmapDrawable) {
            drawable.setAntiAlias(true)
            drawable.isFilterBitmap = true
        }
    }
}
