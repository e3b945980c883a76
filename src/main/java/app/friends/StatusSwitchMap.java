package app.friends;

// Maps RelationshipState ordinals to the case numbers used by switch statements.
public final class StatusSwitchMap {
    /**
     * Sized by the number of enum constants, so any constant not assigned below keeps the default
     * case 0.
     */
    public static final int[] RELATIONSHIP_CASES = new int[RelationshipStatus.values().length];
    public static final int[] SECOND_RELATIONSHIP_CASES;

    static {
        RELATIONSHIP_CASES[RelationshipStatus.STRANGER.ordinal()] = 1;
        RELATIONSHIP_CASES[RelationshipStatus.REQUEST_SENT.ordinal()] = 2;
        RELATIONSHIP_CASES[RelationshipStatus.REQUEST_RECEIVED.ordinal()] = 3;
        RELATIONSHIP_CASES[RelationshipStatus.FRIEND.ordinal()] = 4;
        // Built separately with the same mapping as the first table; changing one table does not
        // affect the other.
        SECOND_RELATIONSHIP_CASES = new int[RelationshipStatus.values().length];
        SECOND_RELATIONSHIP_CASES[RelationshipStatus.STRANGER.ordinal()] = 1;
        SECOND_RELATIONSHIP_CASES[RelationshipStatus.REQUEST_SENT.ordinal()] = 2;
        SECOND_RELATIONSHIP_CASES[RelationshipStatus.REQUEST_RECEIVED.ordinal()] = 3;
        SECOND_RELATIONSHIP_CASES[RelationshipStatus.FRIEND.ordinal()] = 4;
    }
}
