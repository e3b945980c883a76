package app.util

import android.view.View

/**
 * Fades the view out and leaves it invisible when [hidden], or fades it back in.
 */
fun View.animateVisibility(hidden: Boolean) {
    animate().cancel()
    if (hidden) {
        animate().alpha(0f).setDuration(150L).withEndAction { visibility = View.INVISIBLE }.start()
    } else {
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(150L).start()
    }
}
