package com.helpshift.delegate;

/**
 * Stand-in for the Helpshift SDK's reason for a failed user authentication, which no registry
 * serves.
 */
public enum AuthenticationFailureReason {
    AUTH_TOKEN_NOT_PROVIDED,
    INVALID_AUTH_TOKEN
}
