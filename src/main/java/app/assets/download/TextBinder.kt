package app.assets.download

import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sellerex.id.SupercellId
import java.util.Date
import java.util.WeakHashMap

fun TextView.setTextAndDataBindingLocalizationKey(key: String, vararg replacements: Pair<String, CharSequence>) = TextBinder.bindText(this, key, *replacements)

/**
 * Puts downloaded texts and images into views. Each view remembers the key it was last bound to, so a
 * text or image that arrives after the view was bound to something else is dropped.
 */
object TextBinder {

    private val keys = WeakHashMap<View, String>()

    @JvmStatic
    fun bindText(view: TextView, key: String, vararg replacements: Pair<String, CharSequence>) =
            bindText(view, key, replacements.toMap())

    /**
     * Each "{name}" in the text is replaced by the value of name.
     */
    @JvmStatic
    fun bindText(view: TextView, key: String, replacements: Map<String, CharSequence>?) {
        keys[view] = key
        SupercellId.sharedServices.assetLoader.loadString(key) { text ->
            if (keys[view] == key) {
                view.text = fill(text, replacements.orEmpty())
            }
        }
    }

    @JvmStatic
    fun bind(view: TextView, key: String, vararg replacements: Pair<String, CharSequence>) =
            bindText(view, key, *replacements)

    @JvmStatic
    fun bind(view: TextView, key: String, replacements: Map<String, CharSequence>?) =
            bindText(view, key, replacements)

    /**
     * The span covers the whole text.
     */
    @JvmStatic
    fun bindSpan(view: TextView, key: String, span: Any, flags: Int) {
        keys[view] = key
        SupercellId.sharedServices.assetLoader.loadString(key) { text ->
            if (keys[view] == key) {
                view.text = SpannableStringBuilder(text).apply { setSpan(span, 0, length, flags) }
            }
        }
    }

    @JvmStatic
    fun bindDate(view: TextView, date: Date) {
        keys.remove(view)
        view.text = DateFormat.getTimeFormat(view.context).format(date)
    }

    /**
     * Stops a pending text from landing in the view, e.g. before the caller sets a text of its own.
     */
    @JvmStatic
    fun clearTextKey(view: TextView) {
        keys.remove(view)
    }

    /**
     * An image read from storage fades in unless fadeIn is false.
     */
    @JvmStatic
    @JvmOverloads
    fun bindImage(view: ImageView, assetName: String, fadeIn: Boolean = true) {
        keys[view] = assetName
        SupercellId.sharedServices.assetLoader.load(assetName) { drawable, result ->
            if (keys[view] == assetName) {
                view.setImageDrawable(drawable)
                if (fadeIn && result == ImageLoadResult.EXTERNAL) {
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(300L).start()
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun bind(view: ImageView, assetName: String, fadeIn: Boolean = true) = bindImage(view, assetName, fadeIn)

    internal fun fill(text: String, replacements: Map<String, CharSequence>): CharSequence {
        val builder = SpannableStringBuilder(text)
        replacements.forEach { (name, value) ->
            val placeholder = "{$name}"
            var start = builder.indexOf(placeholder)
            while (start >= 0) {
                builder.replace(start, start + placeholder.length, value)
                start = builder.indexOf(placeholder, start + value.length)
            }
        }
        return builder
    }
}
