package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task, part of the Firebase stand-in: a result that may arrive
 * later; success listeners run on the main thread once it has.
 */
public class Task<TResult> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> listeners = new ArrayList<OnSuccessListener<? super TResult>>();
    private boolean complete;
    private TResult result;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized TResult getResult() {
        return result;
    }

    /** Completes the task; the listeners added so far are called. */
    public void setResult(TResult value) {
        List<OnSuccessListener<? super TResult>> toCall;
        synchronized (this) {
            result = value;
            complete = true;
            toCall = new ArrayList<OnSuccessListener<? super TResult>>(listeners);
            listeners.clear();
        }
        for (OnSuccessListener<? super TResult> listener : toCall) {
            deliver(listener, value);
        }
    }

    private void deliver(final OnSuccessListener<? super TResult> listener, final TResult value) {
        mainThread.post(new Runnable() {
            public void run() {
                listener.onSuccess(value);
            }
        });
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        deliver(listener, result);
        return this;
    }
}
