package com.sellerex.titan;

import com.google.android.gms.tasks.OnSuccessListener;

// Google FCM (Firebase Cloud Messaging).

final class FcmTokenListener implements OnSuccessListener {
    /**
     * Passes the new registration token to the game through queuePushNotificationValueUpdate.
     */
    public final void onSuccess(Object result) {
        // Get new FCM registration token.
        String registrationToken = ((com.google.firebase.iid.InstanceIdResult) result).getToken();
        String message = "FCM requestToken response: " + registrationToken;
        GameApp.queuePushNotificationValueUpdate(0, registrationToken, "");
    }
}
