package com.sellerex.id.ui.download

import android.widget.ImageView
import android.widget.TextView
import app.assets.download.TextBinder
import com.sellerex.id.R
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Binds the downloaded text or image a layout names to the inflated view: `app:textKey` on a TextView
 * (buttons included) gives the localization key, `app:imageKey` on an ImageView the image asset.
 */
class DownloadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request()
        val result = chain.proceed(request)
        val view = result.view()
        val attrs = request.attrs()
        if (view != null && attrs != null && (view is TextView || view is ImageView)) {
            val values = request.context().obtainStyledAttributes(attrs, R.styleable.DownloadInterceptor)
            val textKey = values.getString(R.styleable.DownloadInterceptor_textKey)
            val imageKey = values.getString(R.styleable.DownloadInterceptor_imageKey)
            values.recycle()
            if (view is TextView && textKey != null) {
                TextBinder.bindText(view, textKey)
            }
            if (view is ImageView && imageKey != null) {
                TextBinder.bindImage(view, imageKey, false)
            }
        }
        return result
    }
}
