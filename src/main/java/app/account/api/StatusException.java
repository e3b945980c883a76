/*
 * Checked exception that pairs its message with an integer code, kept in the public final code
 * field.
 */
package app.account.api;

public final class StatusException extends Exception {
    public final int code;

    public StatusException(String message, int code) {
        super(message);
        this.code = code;
    }
}
