package app.analytics

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.sellerex.id.SupercellId

/**
 * The click sounds of buttons and tabs, played from the downloaded sound assets.
 */
class ButtonStyles {

    enum class Style {
        BUTTON_01
    }

    enum class AnalyticsEvent(val assetName: String) {
        BUTTON_01("generic_button_01.mp3"),
        TAB_SWITCH("generic_button_01.mp3")
    }

    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<AnalyticsEvent, Int>()

    /**
     * Loads the sounds that are stored; an event whose sound is not stored yet stays silent.
     */
    @Synchronized
    fun load(context: Context) {
        clear()
        @Suppress("DEPRECATION")
        val pool = SoundPool(AnalyticsEvent.values().size, AudioManager.STREAM_MUSIC, 0)
        val assets = SupercellId.sharedServices.assetLoader.getAssets()
        AnalyticsEvent.values().forEach { event ->
            assets[event.assetName]?.let { soundIds[event] = pool.load(it.path, 1) }
        }
        soundPool = pool
    }

    @Synchronized
    fun clear() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
    }

    @Synchronized
    fun play(event: AnalyticsEvent) {
        val soundId = soundIds[event] ?: return
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }
}
