package app.friends2

import android.os.Handler
import android.os.Looper
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

/**
 * Hands the outcome of the latest promise to onDone or onError on the main thread; an older
 * promise that settles later is ignored.
 */
class LiveRows<T>(private val onDone: (T) -> Unit, private val onError: (Exception) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var latest: Promise<T, Exception>? = null
    private var scheduled: Runnable? = null

    fun load(promise: Promise<T, Exception>) {
        scheduled?.let { handler.removeCallbacks(it) }
        scheduled = null
        latest = promise
        promise.successUi { if (latest === promise) onDone(it) }
        promise.failUi { if (latest === promise) onError(it) }
    }

    /** Loads the promise made by [fn] after [delayMs], unless another load or schedule comes first. */
    fun schedule(delayMs: Long, fn: () -> Promise<T, Exception>) {
        scheduled?.let { handler.removeCallbacks(it) }
        val run = Runnable { load(fn()) }
        scheduled = run
        handler.postDelayed(run, delayMs)
    }

    fun update(promise: Promise<T, Exception>) = load(promise)

    fun set(promise: Promise<T, Exception>) = load(promise)

    fun setValue(promise: Promise<T, Exception>) = load(promise)

    fun submit(promise: Promise<T, Exception>) = load(promise)

    fun updateFrom(promise: Promise<T, Exception>) = load(promise)

    fun observe(promise: Promise<T, Exception>) = load(promise)
}
