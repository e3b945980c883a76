package app.profile.picture;

import app.nav.stack.ButtonType;

/**
 * Switch lookup for Polarity. NEGATIVE maps to case 1, POSITIVE to case 2, and any other constant
 * stays 0.
 */
public final class StateSwitchMap {
    // case numbers of the Polarity constants, indexed by ordinal
    public static final int[] $SwitchMap$app$ui$Polarity = new int[ButtonType.values().length];

    static {
        $SwitchMap$app$ui$Polarity[ButtonType.NEGATIVE.ordinal()] = 1;
        $SwitchMap$app$ui$Polarity[ButtonType.POSITIVE.ordinal()] = 2;
    }
}
