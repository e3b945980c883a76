/*
 * Null is invalid; otherwise the whole string must match Android's email pattern.
 */
package app.friends2

import android.util.Patterns

object EmailValidator {
    @JvmStatic
    fun isValid(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
