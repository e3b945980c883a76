package app.friends2.text

/**
 * Formats values that are shown inside localized sentences.
 */
object TextFormatter {
    /**
     * An email address reads left to right and stays on one line, also inside a right-to-left
     * sentence: it is isolated as left-to-right text and its hyphens don't break.
     */
    @JvmStatic
    fun formatEmail(email: String?): String {
        if (email == null) return ""
        return "\u2066" + email.replace('-', '\u2011') + "\u2069"
    }
}
