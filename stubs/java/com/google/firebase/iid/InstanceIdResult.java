package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id result (an id and its messaging token), part of the
 * Firebase stand-in.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
