package app.friends.list;

import java.util.Comparator;

/**
 * Puts friend rows whose status is a PlayingStatus before all others. It returns 0 within each
 * group, so a stable sort keeps the earlier name order there.
 */
public final class StatusGroupComparator<T> implements Comparator<T> {
    public StatusGroupComparator() {
    }

    public static final StatusGroupComparator INSTANCE = new StatusGroupComparator();

    // Rows of friends who are playing come first
    @Override
    public final int compare(T t, T t2) {
        boolean firstPlaying = ((FriendRow) t).getStatus() instanceof FriendRow.FriendStatus.PlayingStatus;
        boolean secondPlaying = ((FriendRow) t2).getStatus() instanceof FriendRow.FriendStatus.PlayingStatus;
        if (firstPlaying && !secondPlaying) {
            return -1;
        }
        // Playing against playing gives 0, not playing against playing gives 1, and two
        // non-playing rows give 0.
        return !firstPlaying && secondPlaying ? 1 : 0;
    }
}
