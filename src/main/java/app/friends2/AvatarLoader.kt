/*
 * Builds avatar images for an ImageView. An avatar's name picks a tile from a portrait atlas, and
 * its background gives the two colours the tile is tinted with. A placeholder image is loaded
 * whenever either step fails. Name order, gradients and an optional sort order come from remote
 * configuration, and getOrderedNames and getGradients return those lists checked and filtered.
 */
package app.friends2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.sellerex.id.SupercellId
import org.json.JSONArray

object AvatarLoader {
  fun loadPortraits(elements: Avatar, view: ImageView?, resources: Resources) {
    SupercellId.sharedServices.assetLoader.load("portraits.png") { rawDrawable, _ ->
      val (name, background) = elements
      val (startColor, endColor) = background
      val nameList = SupercellId.remoteConfiguration.getList(ConfigParser.NAMES)
      // The index is -1 when the name list is missing or lacks the name, which leads to the
      // placeholder.
      val index = nameList?.indexOf(name) ?: -1

      val rawBitmap = if (index >= 0 && rawDrawable is BitmapDrawable) {
        val bitmap = rawDrawable.bitmap

        val columns = 10 // tiles per row in the atlas

        val tileSize = 90 // size of a single tile in the source asset (90x90 pixels)

        val col = index % columns
        val row = index / columns

        // Tile positions are in source pixels, so they are scaled by the loaded width: a
        // 1800-pixel-wide atlas gives 180/90 = 2, and index 23 (column 3, row 2) crops a 180x180
        // tile at x 540, y 360.
        val scale = (bitmap.width / columns.toFloat()) / tileSize.toFloat() // scale of the loaded atlas relative to the source asset

        Bitmap.createBitmap(
            bitmap,
            (col * tileSize * scale).toInt(),
            (row * tileSize * scale).toInt(),
            (tileSize * scale).toInt(),
            (tileSize * scale).toInt()
        )
      } else { null }


      val bitmapTinter = BitmapTinter
      val drawable = rawBitmap?.let {
        bitmapTinter.tint(it, startColor, endColor, resources)
      }

      if (drawable != null) {
        view?.setImageDrawable(drawable)
      } else {
        SupercellId.sharedServices.assetLoader.load("unknown_user.png", ImageViewBinder(view, resources))
      }
    }
  }

  fun loadAvatar(name: String?, view: ImageView?, resources: Resources) {
    val avatar = name?.let { Avatar.FACTORY.parse(it) }
    if (avatar != null) {
      loadPortraits(avatar, view, resources)
    } else {
      SupercellId.sharedServices.assetLoader.load("unknown_user.png", ImageViewBinder(view, resources))
    }
  }

  fun getGradients(): List<AvatarBackground> = (SupercellId.remoteConfiguration
      .getList(ConfigParser.GRADIENTS) ?: emptyList())
      .mapNotNull {
        // Each entry is a JSON array string of two colour strings, and entries missing either one
        // are dropped.
        val json = JSONArray(it)
        val (first, second) = json.optString(0, null) to json.optString(1, null)
        when {
          first != null && second != null -> {
            AvatarBackground(Color.parseColor(first), Color.parseColor(second))
          }

          else -> {
            null
          }
        }

      }

  fun isValidSortOrder(order: List<Int>, size: Int): Boolean =
      order.distinct().sorted().let {
        // After removing duplicates and sorting, a count of size with first 0 and last size-1
        // means every index from 0 to size-1 appears, so names[it] cannot go out of range; [2,0,1]
        // with size 3 passes, [0,2] fails.
        it.size == size && it.firstOrNull() == 0 && it.lastOrNull() == size - 1
      }

  fun getOrderedNames(): List<String> =
      SupercellId.remoteConfiguration.getList(ConfigParser.NAMES)?.let { names ->
        val sortOrder = SupercellId.remoteConfiguration.getIntList(ConfigParser.SORT_ORDER)
        // A missing or failing sort order keeps the configured name order, and missing names give
        // an empty list.
        when {
          sortOrder != null && isValidSortOrder(sortOrder, names.size) -> {
            sortOrder.map { names[it] }
          }
          else -> names
        }
      } ?: emptyList()
}
