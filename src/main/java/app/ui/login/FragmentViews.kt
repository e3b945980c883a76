package app.ui.login

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view; only for use between onCreateView and onDestroyView, where it exists.
 */
internal fun Fragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView or this was called before onCreateView()")
