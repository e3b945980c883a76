/*
 * The first get for a key starts loader, and later gets for that key join its waiting list; once
 * the loader calls back, the value is stored and every queued callback, the first one included,
 * receives it.
 */
package app.friends2

/**
 * Keeps the value [loader] produced for each key; callers asking while a key is loading wait for
 * that same load.
 */
class CachedValue<T>(private val loader: (String, (T) -> Unit) -> Unit) {
    private val values = HashMap<String, T>()
    private val waiting = HashMap<String, MutableList<(T) -> Unit>>()

    fun get(key: String, callback: (T) -> Unit) {
        var found = false
        var load = false
        var cached: T? = null
        synchronized(this) {
            // containsKey rather than a null check, so a stored null value still counts as cached.
            if (values.containsKey(key)) {
                found = true
                cached = values[key]
            } else {
                val callbacks = waiting[key]
                if (callbacks != null) {
                    callbacks.add(callback)
                } else {
                    waiting[key] = mutableListOf(callback)
                    load = true
                }
            }
        }
        if (found) {
            @Suppress("UNCHECKED_CAST")
            callback(cached as T)
        }
        if (load) {
            // The loader runs outside the lock, so gets for other keys are not blocked while it
            // works.
            loader(key) { value ->
                val callbacks = synchronized(this) {
                    values[key] = value
                    waiting.remove(key)
                }
                callbacks?.forEach { it(value) }
            }
        }
    }
}
