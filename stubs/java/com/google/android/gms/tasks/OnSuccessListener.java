package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task success listener (play-services-tasks), part of the Firebase
 * stand-in.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
