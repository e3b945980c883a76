package app.friends2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import nl.komponents.kovenant.task
import java.nio.ByteBuffer

/**
 * Puts an image on a diagonal two-colour gradient (top left to bottom right), as avatars are
 * shown, and crops region flags out of the flag atlas.
 */
object BitmapTinter {

    private fun tinted(bitmap: Bitmap, startColor: Int, endColor: Int): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = LinearGradient(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(),
                startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return out
    }

    @JvmStatic
    fun tint(bitmap: Bitmap, startColor: Int, endColor: Int, resources: Resources): Drawable =
            BitmapDrawable(resources, tinted(bitmap, startColor, endColor))

    /**
     * Gives the pixels of the tinted image to [callback] as (bytes, width, height, config ordinal).
     */
    @JvmStatic
    fun tint(bitmap: Bitmap, startColor: Int, endColor: Int, callback: (ByteArray?, Int, Int, Int) -> Unit) {
        val out = tinted(bitmap, startColor, endColor)
        val buffer = ByteBuffer.allocate(out.byteCount)
        out.copyPixelsToBuffer(buffer)
        callback(buffer.array(), out.width, out.height, Bitmap.Config.ARGB_8888.ordinal)
    }

    @JvmStatic
    fun tintAsync(bitmap: Bitmap, startColor: Int, endColor: Int, callback: (ByteArray?, Int, Int, Int) -> Unit) {
        task { tint(bitmap, startColor, endColor, callback) }
    }

    /**
     * Crops the flag of [region] from the atlas, a 26 x 26 grid indexed by the two letters of the
     * region code (row by the first, column by the second).
     */
    @JvmStatic
    fun tint(region: String?, atlas: Drawable?, resources: Resources): Drawable? {
        val bitmap = (atlas as? BitmapDrawable)?.bitmap ?: return null
        val row = region!![0].uppercaseChar() - 'A'
        val col = region[1].uppercaseChar() - 'A'
        val cellWidth = bitmap.width / 26
        val cellHeight = bitmap.height / 26
        return BitmapDrawable(resources, Bitmap.createBitmap(bitmap, col * cellWidth, row * cellHeight, cellWidth, cellHeight))
    }
}
