package com.sellerex.id.util

import android.support.v4.view.ViewCompat
import com.sellerex.id.SupercellId
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Lays each inflated view out in the direction of the configured language rather than the device's,
 * e.g. right to left for Arabic on an English device.
 */
class LayoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        result.view()?.let { view ->
            val direction = if (SupercellId.sharedServices.settings.isRTL) ViewCompat.LAYOUT_DIRECTION_RTL else ViewCompat.LAYOUT_DIRECTION_LTR
            ViewCompat.setLayoutDirection(view, direction)
        }
        return result
    }
}
