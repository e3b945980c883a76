/*
 * Downloads remote assets listed in a JSON manifest and stores them under the app's files
 * directory. fetchManifest reads AssetManifest.json from the base URL on a background task, passes
 * it to the shared assets instance through applyConfig, and applies its optional "conf" section as
 * remote configuration. downloadAssets then takes the file list from that shared instance, sorts
 * it by priority, fetches every path and stores each result through saveAsset. pendingCount and
 * lastFetchTime are the mutable state that gate repeated calls.
 */
package app.assets.download

import android.net.TrafficStats
import app.friends2.ConfigParser
import app.friends2.ResourceLoader
import com.sellerex.id.SupercellId
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import nl.komponents.kovenant.task
import org.json.JSONObject

class AssetDownloader(baseUrl: String) {

    private object Fetcher {

        /**
         * Reads the whole response into memory, and any load failure reaches the callback as null
         * instead of an exception.
         */
        fun fetch(url: String, callback: (ByteArray?) -> Unit) {
            ResourceLoader.load(url, false) { downloadStream -> downloadStream.readBytes() }
                .success { bytes -> callback(bytes) }
                .fail {
                    callback(null)
                }
        }
    }

    private val baseUrl: String = baseUrl.trimEnd('/')
    /**
     * -1 means idle, and a positive value counts the downloads still outstanding in the current
     * batch.
     */
    private var pendingCount = -1
    /**
     * Set when a manifest request starts and cleared when it fails, so only successful or
     * in-flight requests hold back the next one.
     */
    private var lastFetchTime: Date? = null
    private var manifest: JSONObject? = null
    val localization = Localization

    fun fetchManifest(callback: (Boolean) -> Unit) {
        val now = Calendar.getInstance().time
        val last = lastFetchTime
        // at most one manifest request every five minutes
        if (last != null && now.before(Date(last.time + 5 * 60 * 1000))) {
            callback(false)
            return
        }
        lastFetchTime = now

        val url = baseUrl + "/AssetManifest.json"

        task {
            TrafficStats.setThreadStatsTag(10_000)

            val connection = URL(url).openConnection() as HttpsURLConnection
            // Skips the HTTP cache so each allowed request sees the current manifest.
            connection.useCaches = false
            val head = connection.inputStream.bufferedReader().use { it.readText() }.run { JSONObject(this) }

            SupercellId.sharedServices.assets.applyConfig(head)
            applyRemoteConfig(head)
        }.success {
            callback(true)
        }.fail {
            // Clearing the stamp lets the next call retry at once instead of waiting five minutes.
            lastFetchTime = null
            callback(false)
        }
    }

    fun downloadAssets(callback: (Boolean) -> Unit) {
        // A batch is already running, and a second batch would share the same pendingCount.
        if (pendingCount > 0) {
            callback(false)
            return
        }

        val personalAssets = if (SupercellId.sharedServices.account?.canShowProfile == true) {
            profileAssets
        } else {
            val game = SupercellId.sharedServices.game.game
            guestAssets + game
        }

        // Sorting by this list puts localization files first, then the current locale, then the
        // profile or guest images and sounds. For example, with language "en", index 0 is
        // "Localizations" and index 1 is "en".
        val priorityList = setOf("Localizations") +
                SupercellId.sharedServices.assets.localization.localeCodes() +
                personalAssets
        val remotePaths = SupercellId.sharedServices.assets.assetPaths()
                .sortedWith(AssetPriorityComparator(priorityList))

        // Nothing to fetch counts as success, and pendingCount stays -1.
        if (remotePaths.isEmpty()) {
            callback(true)
            return
        }
        pendingCount = remotePaths.size

        // download the highest priority assets first
        remotePaths.forEach { remotePath ->
            val assetUrl = baseUrl + "/" + remotePath.trim('/')

            // All fetches are started in this loop, so the sort only sets the order in which they
            // are issued.
            Fetcher.fetch(assetUrl) { data ->
                if (data != null) {
                    SupercellId.sharedServices.assets.saveAsset(data, remotePath)
                }

                if (--pendingCount <= 0) {
                    pendingCount = -1
                    callback(true)
                }
            }
        }
    }

    private fun applyRemoteConfig(head: JSONObject) {
        // Without a "conf" object, the current remote configuration is left unchanged.
        val json = head.optJSONObject("conf") ?: return
        val config = ConfigParser.parse(json)
        SupercellId.remoteConfiguration = config
    }

    fun applyConfig(head: JSONObject) {
        manifest = head
    }

    fun assetPaths(): List<String> {
        // Empty until applyConfig has stored a manifest that has a "files" array.
        val files = manifest?.optJSONArray("files") ?: return emptyList()
        return (0 until files.length()).map { files.getString(it) }
    }

    fun saveAsset(data: ByteArray, remotePath: String) {
        val dir = File(SupercellId.sharedServices.context.filesDir, DIRECTORY)
        val file = File(dir, remotePath.trim('/'))
        // Skips any path whose canonical form falls outside the asset directory, such as one
        // containing "../".
        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    object Localization {
        /**
         * Lowercasing with an English locale gives the same code whatever the device locale, e.g.
         * "EN" becomes "en".
         */
        fun localeCodes(): List<String> = listOf(SupercellId.sharedServices.configuration.language.lowercase(Locale.ENGLISH))
    }

    companion object {
        const val DIRECTORY = "SupercellIdAssets"
        private val guestAssets = setOf(
                "supercell_logo_black.png",
                "supercell_id_logo_black.png",
                "tutorial_1.png",
                "tutorial_2.png",
                "tutorial_3.png",
                "tutorial_4.png",
                "generic_button_01.mp3",

                "supercell_id_logo_white.png",
                "supercell_logo_white.png"
        )
        private val profileAssets = setOf(
                "supercell_id_logo_white.png",
                "loader_icon_1.png",
                "loader_icon_2.png",
                "loader_icon_3.png",
                "loader_icon_3_alt.png",
                "generic_button_01.mp3",

                "AppIcon",
                "tab_icon_face_blue.png",
                "tab_icon_face_red.png",
                "tab_icon_face_disabled.png",
                "tab_icon_star.png",
                "tab_icon_sword.png",
                "tab_icon_star_disabled.png",
                "tab_icon_sword_disabled.png",
                "AccountIcon.png"
        )
    }
}
