package app.friends2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.TrafficStats
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.task
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Downloads resources over HTTPS; QR code images are kept in memory by URL.
 */
object ResourceLoader {

    @JvmField
    val cache = PromiseCache<Bitmap> { url -> load(url, true, BitmapFactory::decodeStream) }

    /**
     * Reads the resource at [url] with [transform] on a background task.
     */
    @JvmStatic
    fun <T> load(url: String, useCaches: Boolean, transform: (InputStream) -> T): Promise<T, Exception> = task {
        TrafficStats.setThreadStatsTag(10_000)
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.useCaches = useCaches
        connection.inputStream.use(transform)
    }

    @JvmStatic
    fun generateQrCode(url: String): Promise<Bitmap, Exception> = cache.get(url)
}
