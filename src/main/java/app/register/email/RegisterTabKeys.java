/*
 * Empty; the three tab key mappers report it as the owner of their referenced functions.
 */
package app.register.email;

public final class RegisterTabKeys {
}
