/*
 * Checked exception whose public error field holds the same string passed as the message, such as
 * "generic".
 */
package app.account.api;

public final class AccountException extends Exception {
    public final String error;

    public AccountException(String error) {
        super(error);
        this.error = error;
    }
}
