/*
 * Traffic runs two ways through one shared instance. Static calls from the engine become runnables
 * queued on the UI thread, and each delegate method the SDK calls is sent by name through call to
 * GameApp.supercellIdCall, whose Object result is cast to the interface's return type. setup must
 * run first, because every other static method reads instance and throws NullPointerException
 * while it is null. A boolean answer counts as true only when the engine returns Boolean.TRUE.
 */
package com.sellerex.titan;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdFriend;
import com.sellerex.id.IdIngameFriend;
import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.SupercellIdDelegate;

/**
 * Bridge between the engine and the SDK's entry object (com.sellerex.id.SupercellId). The engine
 * calls the static methods; each posts a runnable to the UI thread that calls the SDK. The SDK's
 * delegate calls are passed on to the engine (GameApp.supercellIdCall), which answers them.
 */
public class SupercellId implements SupercellIdDelegate {
    /**
     * Set by setup and replaced each time it runs; the other static methods use whichever instance
     * is current when they are called.
     */
    static SupercellId instance;

    final GameApp app;

    SupercellId(GameApp app) {
        this.app = app;
    }

    public static void setup() {
        GameApp app = GameApp.getInstance();
        instance = new SupercellId(app);
        // The SDK work happens later on the UI thread, so setup returns before initialisation is
        // done, and instance is already set for calls that follow.
        app.runOnUiThread(new SupercellIdSetupRunnable(instance, app, instance));
    }

    public static void openWindow(String windowId, String token) {
        instance.app.runOnUiThread(new SupercellIdOpenWindowRunnable(instance, windowId, instance.app, token));
    }

    public static void preload() {
        instance.app.runOnUiThread(new SupercellIdPreloadRunnable(instance));
    }

    public static void requestFriends() {
        instance.app.runOnUiThread(new SupercellIdRequestFriendsRunnable(instance));
    }

    public static void requestImageDataForAvatarString(String avatarString) {
        instance.app.runOnUiThread(new SupercellIdAvatarImageRunnable(instance, avatarString));
    }

    public static void accountBound(String accountId) {
        instance.app.runOnUiThread(new SupercellIdAccountBoundRunnable(instance, accountId));
    }

    public static void accountAlreadyBound() {
        instance.app.runOnUiThread(new SupercellIdAccountAlreadyBoundRunnable(instance));
    }

    public static void accountBindingFailed() {
        instance.app.runOnUiThread(new SupercellIdAccountBindingFailedRunnable(instance));
    }

    /**
     * The clearing runs later on the UI thread, so caches may still be filled when this returns.
     */
    public static void clearCaches() {
        instance.app.runOnUiThread(new SupercellIdClearRunnable(instance));
    }

    /**
     * 0 clears the cached account state, 1 the assets in memory, 2 only the images in memory, 3 the
     * assets on disk.
     */
    void clear(int what) {
        // The SDK singleton is read on every call rather than kept in a field.
        com.sellerex.id.SupercellId sdk = com.sellerex.id.SupercellId.INSTANCE;
        // Any value outside 0 to 3 matches no case, and nothing is cleared.
        switch (what) {
            case 0:
                sdk.clearCaches();
                break;
            case 1:
                sdk.clearAssetsFromMemoryCache();
                break;
            case 2:
                sdk.clearImageAssetsFromMemoryCache();
                break;
            case 3:
                sdk.clearAssetsFromDisk();
                break;
        }
    }

    /**
     * Every delegate method goes through here: the method name and the boxed arguments go to the
     * engine as one varargs array, and void methods ignore the returned Object.
     */
    private Object call(String method, Object... args) {
        return app.supercellIdCall(method, args);
    }

    @Override
    public IdAccount getCurrentAccount() {
        // A null answer passes through the cast as null, and an answer of any other type throws
        // ClassCastException.
        return (IdAccount) call("getCurrentAccount");
    }

    @Override
    public IdAccount[] getAccounts() {
        return (IdAccount[]) call("getAccounts");
    }

    @Override
    public String getGameAccountNickname() {
        return (String) call("getGameAccountNickname");
    }

    @Override
    public boolean isTutorialComplete() {
        // Boolean.TRUE.equals maps null or a non-Boolean answer to false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(call("isTutorialComplete"));
    }

    @Override
    public void setTutorialComplete() {
        call("setTutorialComplete");
    }

    @Override
    public IdPendingRegistration getPendingRegistration() {
        return (IdPendingRegistration) call("getPendingRegistration");
    }

    @Override
    public void setPendingRegistrationWithPhone(String phone) {
        call("setPendingRegistrationWithPhone", phone);
    }

    @Override
    public void setPendingRegistrationWithEmail(String email, boolean newsEmail) {
        // newsEmail is autoboxed, so the engine receives a two-element Object array of a String
        // and a Boolean.
        call("setPendingRegistrationWithEmail", email, newsEmail);
    }

    @Override
    public void clearPendingRegistration() {
        call("clearPendingRegistration");
    }

    @Override
    public IdPendingLogin getPendingLogin() {
        return (IdPendingLogin) call("getPendingLogin");
    }

    @Override
    public void setPendingLoginWithPhone(String phone, boolean termsAccepted) {
        call("setPendingLoginWithPhone", phone, termsAccepted);
    }

    @Override
    public void setPendingLoginWithEmail(String email, boolean newsEmail) {
        call("setPendingLoginWithEmail", email, newsEmail);
    }

    @Override
    public void clearPendingLogin() {
        call("clearPendingLogin");
    }

    @Override
    public void bindAccount(String accountId, String token, String displayName, String email, boolean attachOnly) {
        // The five values reach the engine in the declared order, with attachOnly boxed to
        // Boolean.
        call("bindAccount", accountId, token, displayName, email, attachOnly);
    }

    @Override
    public void loadAccount(String accountId, String token, String displayName, boolean force) {
        call("loadAccount", accountId, token, displayName, force);
    }

    @Override
    public void avatarImageData(byte[] imageData, int width, int height, int bitmapConfig, String avatarId) {
        // width, height and bitmapConfig are boxed to Integer, and imageData stays a byte array
        // element of the array.
        call("avatarImageData", imageData, width, height, bitmapConfig, avatarId);
    }

    @Override
    public void logOut() {
        call("logOut");
    }

    @Override
    public void forgetAccount(String accountId, String displayName) {
        call("forgetAccount", accountId, displayName);
    }

    @Override
    public IdIngameFriend[] getIngameFriends() {
        return (IdIngameFriend[]) call("getIngameFriends");
    }

    @Override
    public void friends(IdFriend[] friends) {
        // The cast to Object stops Java from using the IdFriend array itself as the varargs array,
        // so the engine gets a one-element array holding the friend array.
        call("friends", (Object) friends);
    }

    @Override
    public void friendsFailed() {
        call("friendsFailed");
    }

    @Override
    public void openSelfHelpPortal() {
        call("openSelfHelpPortal");
    }

    @Override
    public boolean isSelfHelpPortalAvailable() {
        // As with isTutorialComplete, null or a non-Boolean answer reads as false.
        return Boolean.TRUE.equals(call("isSelfHelpPortalAvailable"));
    }

    @Override
    public IdConfiguration getConfig() {
        return (IdConfiguration) call("getConfig");
    }

    @Override
    public void windowDidDismiss() {
        call("windowDidDismiss");
    }
}
