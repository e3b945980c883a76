package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's instance id (firebase-iid), a device service this build
 * does not reach: it registers with no server, and hands out one locally made id as both id and
 * token.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Task<InstanceIdResult> task = new Task<InstanceIdResult>();
        task.setResult(new InstanceIdResult() {
            public String getId() {
                return id;
            }

            public String getToken() {
                return id;
            }
        });
        return task;
    }
}
