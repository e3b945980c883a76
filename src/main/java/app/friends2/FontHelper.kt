/*
 * Sets the default font for text views and keeps gravity and casing right for Arabic script.
 * applyFont applies the font and then calls fixGravity, which below API 17 turns relative gravity
 * into absolute and attaches an UppercaseTextWatcher. When text in an all-caps view contains an
 * Arabic-block run, that watcher switches all-caps off and uppercases in afterTextChanged with the
 * configured locale. It then marks each Arabic run with an ApplyFixesSpan.
 */
package app.friends2

import android.annotation.SuppressLint
import android.content.Context
import android.text.Annotation
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.github.inflationx.calligraphy3.TypefaceUtils

object FontHelper {
val config: CalligraphyConfig = CalligraphyConfig.Builder()
    .setDefaultFontPath("fonts/SupercellTextAndroid_ACorp_Md.ttf")
    .setFontAttrId(R.attr.fontPath)
    .build()

/**
 * Matches runs of characters in U+0600 to U+06FF, and runs joined by single spaces count as one
 * match.
 */
val arabicPattern = Regex("[\\u0600-\\u06FF]+(\\u0020[\\u0600-\\u06FF]+)*", RegexOption.IGNORE_CASE)

private val isRtlSupported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1

@JvmStatic
@SuppressLint("RtlHardcoded")
fun fixGravity(view: View?): View? = view.also {
  if (it is TextView) {
    if (!isRtlSupported) {
      // on devices older than 4.2, replace START and END with LEFT and RIGHT
      if (it.gravity and Gravity.START == Gravity.START) {
        // Infix calls evaluate left to right: xor drops the START bits and or adds LEFT, so
        // START|TOP becomes LEFT|TOP, and END likewise becomes RIGHT.
        it.gravity = it.gravity xor Gravity.START or Gravity.LEFT
      }
      if (it.gravity and Gravity.END == Gravity.END) {
        it.gravity = it.gravity xor Gravity.END or Gravity.RIGHT
      }
    }
    it.addTextChangedListener(UppercaseTextWatcher(it))
  }
}

@JvmStatic
fun TextView.applyFont(fontName: String? = null) {
  CalligraphyUtils.applyFontToTextView(context, this, config, fontName)
  fixGravity(this)
}

fun createFontSpan(context: Context, fontPath: String): CalligraphyTypefaceSpan {
  val typeface = TypefaceUtils.load(context.assets, fontPath)
  return CalligraphyTypefaceSpan(typeface)
}
}

private class UppercaseTextWatcher(private val textView: TextView) : TextWatcher {
  private var pendingUppercase = false

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* nop */
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    if (s != null && FontHelper.arabicPattern.containsMatchIn(s)) {
      val allCaps = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        textView.isAllCaps
      } else {
        // isAllCaps has no getter before API 28, so the transformation method's class name is
        // compared instead.
        textView.transformationMethod?.javaClass?.canonicalName == "android.text.method.AllCapsTransformationMethod"
      }
      if (allCaps) {
        // uppercasing is done in afterTextChanged instead
        textView.isAllCaps = false
        pendingUppercase = true
      }
    }
  }

  override fun afterTextChanged(s: Editable?) {
    // Once text has been processed, the annotation covers all of it, so later calls on the same
    // Editable return here while the annotation remains.
    if (s == null || s.getSpans(0, s.length, Annotation::class.java).any { it.key == "SupercellIdApplyFixes" }) {
      return
    }
    if (pendingUppercase) {
      val modText = s.toString().uppercase(SupercellId.sharedServices.configuration.locale)
      if (s.toString() != modText) {
        s.replace(0, s.length, modText)
      }
    }

    for (result in FontHelper.arabicPattern.findAll(s)) {
      // Regex ranges are inclusive and span ends are exclusive, so a match over 3..7 becomes a
      // span from 3 to 8.
      s.setSpan(ApplyFixesSpan(), result.range.first, result.range.last + 1,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    s.setSpan(Annotation("SupercellIdApplyFixes", "true"), 0, s.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
  }
}
