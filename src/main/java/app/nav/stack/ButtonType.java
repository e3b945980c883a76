/*
 * Tells a two-button dialog's callback which button was pressed.
 */
package app.nav.stack;

public enum ButtonType {
    POSITIVE,
    NEGATIVE
}
