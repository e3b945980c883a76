/*
 * Callbacks for accepting or declining a FriendRow; FriendRequestsFragment implements both.
 */
package app.account.messages;

public interface RowActionHandler {
    void onAccept(FriendRow friendRequestRow);

    void onDecline(FriendRow friendRequestRow);
}
