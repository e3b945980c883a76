package com.sellerex.id;

/**
 * A delegate for updating configuration, keeping pending requests, and listening to lifecycle events.
 * Your application needs to implement this interface.
 */
public interface SupercellIdDelegate {
   /**
    * Return your current login state.
    *
    * @return The current [IdAccount] or `null` if not logged in.
    */
   IdAccount getCurrentAccount();

   /**
    * Return the nickname of the game account, offered as the first nickname during onboarding.
    *
    * @return The game account's nickname, or `null` if there is none.
    */
   String getGameAccountNickname();

   /**
    * Return all the accounts that are stored on this device.
    *
    * @return All the accounts that are currently stored on the device.
    */
   IdAccount[] getAccounts();

   /**
    * Returns whether the new user tutorial has been completed or not.
    *
    * @return `true` if tutorial has been completed or `false` otherwise.
    */
   boolean isTutorialComplete();

   /**
    * Marks the tutorial as completed.
    */
   void setTutorialComplete();

   /**
    * Retrieve the pending registration. Related handlers:
    * [setPendingRegistrationWithPhone], [setPendingRegistrationWithEmail], [clearPendingRegistration].
    *
    * @return The pending registration that hasn't been completed yet.
    */
   IdPendingRegistration getPendingRegistration();


   /**
    * Store the fact that user is in the middle of registration.
    *
    * @param phone The phone number used for the registration.
    */
   void setPendingRegistrationWithPhone(String phone);

   /**
    * Stores that the user is in the middle of registration process.
    *
    * @param email The email used for the registration.
    */
   void setPendingRegistrationWithEmail(String email, boolean newsEmail);

   /**
    * Removes the pending registration record.
    */
   void clearPendingRegistration();

   /**
    * Retrieve the pending login. Related handlers:
    * [setPendingLoginWithPhone], [setPendingLoginWithEmail], [clearPendingLogin].
    *
    * @return The pending login that hasn't been completed yet.
    */
   IdPendingLogin getPendingLogin();

   /**
    * Store the fact that user is in the middle of logging in.
    *
    * @param phone The phone number used for the login.
    */
   void setPendingLoginWithPhone(String phone, boolean termsAccepted);

   /**
    * Stores that the user is in the middle of login process.
    *
    * @param email The email used for the login.
    */
   void setPendingLoginWithEmail(String email, boolean newsEmail);

   /**
    * Removes the pending login record.
    */
   void clearPendingLogin();

   /**
    * Binds the given account.
    */
   void bindAccount(String accountId, String token, String displayName, String email,
                    boolean attachOnly);

   /**
    * Loads the account that has the given ID.
    */
   void loadAccount(String accountId, String token, String displayName, boolean force);

   /**
    * Receives the image data of the avatar with the given ID.
    */
   void avatarImageData(byte[] imageData, int width, int height, int bitmapConfig, String avatarId);

   /**
    * Logout from current account.
    */
   void logOut();

   /**
    * Removes the given account from the accounts stored on this device.
    */
   void forgetAccount(String accountId, String displayName);

   /**
    * Return all the in-game friends of the account.
    */
   IdIngameFriend[] getIngameFriends();

   /**
    * Handler for when friends have been loaded.
    *
    * @param friends All the loaded [IdFriend] instances for current account.
    */
   void friends(IdFriend[] friends);

   /**
    * Called when loading the friend list fails.
    */
   void friendsFailed();

   /**
    * Executed whenever the user requests self-help portal to be opened.
    */
   void openSelfHelpPortal();

   /**
    * Return `true` when [openSelfHelpPortal] can actually be executed.
    */
   boolean isSelfHelpPortalAvailable();

   /**
    * Configuration used by the library. When `null`, the default configuration is used.
    */
   IdConfiguration getConfig();

   /**
    * Called when the window has been dismissed.
    */
   void windowDidDismiss();
}
