package app.assets.download

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import nl.komponents.kovenant.task
import nl.komponents.kovenant.ui.successUi
import org.json.JSONObject

class AssetLoader(context: Context) {

    private val resources = context.applicationContext.resources
    private val directory = File(context.applicationContext.filesDir, AssetDownloader.DIRECTORY)
    private val drawables = HashMap<String, Drawable>()
    private var language = DEFAULT_LANGUAGE
    private var texts: Map<String, String>? = null
    private var rawTexts: Map<String, String>? = null

    /**
     * Stored assets by their path under the download directory, as AssetDownloader.saveAsset wrote them.
     */
    fun getAssets(): Map<String, File> =
            directory.walkTopDown().filter { it.isFile }.associateBy { it.relativeTo(directory).path }

    @Synchronized
    fun setLanguage(language: String) {
        this.language = language
        texts = null
        drawables.clear()
    }

    /**
     * Reads the stored texts into memory.
     */
    @Synchronized
    fun load() {
        texts = readTexts(language)
        rawTexts = readTexts(DEFAULT_LANGUAGE)
    }

    /**
     * Drops the texts and images held in memory; they are read again from storage when next asked for.
     */
    @Synchronized
    fun clear() {
        texts = null
        rawTexts = null
        drawables.clear()
    }

    /**
     * Deletes the downloaded assets from storage along with what is held in memory.
     */
    @Synchronized
    fun clearStorage() {
        clear()
        directory.deleteRecursively()
    }

    @Synchronized
    fun getText(key: String): String? =
            (texts ?: readTexts(language).also { texts = it })[key]

    /**
     * The text in the default language, whatever the language set.
     */
    @Synchronized
    fun getRaw(key: String): String? =
            (rawTexts ?: readTexts(DEFAULT_LANGUAGE).also { rawTexts = it })[key]

    /**
     * Calls back on the main thread once the text is read; a key without a text gets no call.
     */
    fun loadString(key: String, callback: (String) -> Unit) {
        task { getText(key) } successUi { text -> text?.let(callback) }
    }

    /**
     * A drawable already in memory is handed over at once (MEMORY); one read from storage comes on the
     * main thread (EXTERNAL). A name with no stored image gets no call.
     */
    fun load(name: String, callback: (Drawable, ImageLoadResult) -> Unit) {
        val cached = synchronized(this) { drawables[name] }
        if (cached != null) {
            callback(cached, ImageLoadResult.MEMORY)
            return
        }
        task { readDrawable(name) } successUi { drawable -> drawable?.let { callback(it, ImageLoadResult.EXTERNAL) } }
    }

    private fun readDrawable(name: String): Drawable? {
        // An image stored under the language's folder wins over the common one.
        val file = File(directory, "${synchronized(this) { language }}/$name").takeIf { it.isFile } ?: File(directory, name)
        val bitmap = (if (file.isFile) BitmapFactory.decodeFile(file.path) else null) ?: return null
        val drawable = BitmapDrawable(resources, bitmap)
        synchronized(this) { drawables[name] = drawable }
        return drawable
    }

    /**
     * Localizations/<language>.json holds one JSON object of key to text.
     */
    private fun readTexts(language: String): Map<String, String> {
        val file = File(directory, "Localizations/$language.json")
        if (!file.isFile) {
            return emptyMap()
        }
        val json = JSONObject(file.readText())
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    companion object {
        private const val DEFAULT_LANGUAGE = "en"
    }
}
