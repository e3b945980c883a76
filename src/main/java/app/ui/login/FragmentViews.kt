package app.ui.login

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, for lookups between onCreateView and onDestroyView, where it exists: each
 * lookup throws if the view or the id is missing rather than handing back null.
 */
internal fun Fragment.requireView(): RequiredView =
        RequiredView(view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView or this was called before onCreateView()"))

internal class RequiredView(private val view: View) {
    fun <T : View> findViewById(id: Int): T =
            view.findViewById<T>(id) ?: throw IllegalStateException("No view with id ${view.resources.getResourceName(id)} in $view")
}
