package com.sellerex.id.view

import android.graphics.drawable.Drawable
import app.assets.download.ImageLoadResult

/**
 * Hands the loaded portrait atlas to the AvatarView that asked for it.
 */
class PortraitsLoadListener(private val view: AvatarView) : (Drawable, ImageLoadResult) -> Unit {

    override fun invoke(atlas: Drawable, result: ImageLoadResult) {
        view.setAtlas(atlas)
    }
}
