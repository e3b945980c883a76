package app.asset

/**
 * Keeps each loaded drawable by its key, so a list that binds the same image in many rows loads
 * it once. Requests made while a key is still loading wait for that one load.
 */
class DrawableCache<T>(private val loader: (String, (T) -> Unit) -> Unit) {
    private val loaded = HashMap<String, T>()
    private val waiting = HashMap<String, MutableList<(T) -> Unit>>()

    fun get(key: String, callback: (T) -> Unit) {
        loaded[key]?.let { return callback(it) }
        waiting[key]?.let { it.add(callback); return }
        waiting[key] = mutableListOf(callback)
        loader(key) { value ->
            loaded[key] = value
            waiting.remove(key)?.forEach { it(value) }
        }
    }
}
