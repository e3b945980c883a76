/*
 * Empty class referenced as the declaring package of the three tab key functions.
 */
package app.ui.login;

public final class ContactTabKeys {
}
