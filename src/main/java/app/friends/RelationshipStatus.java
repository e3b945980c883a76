/*
 * Ties each relationship state to the FriendStatus class that represents it; the three
 * non-stranger states use TimedStatus subclasses.
 */
package app.friends;

public enum RelationshipStatus {
    STRANGER(FriendStatus.Stranger.class),
    REQUEST_SENT(FriendStatus.TimedStatus.RequestSent.class),
    REQUEST_RECEIVED(FriendStatus.TimedStatus.RequestReceived.class),
    FRIEND(FriendStatus.TimedStatus.Friend.class);

    public final Class<? extends FriendStatus> stateClass;

    RelationshipStatus(Class<? extends FriendStatus> stateClass) {
        this.stateClass = stateClass;
    }
}
