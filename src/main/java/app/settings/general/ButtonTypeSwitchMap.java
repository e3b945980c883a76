/*
 * Index table for a switch over ButtonType, looked up by ordinal: NEGATIVE gives case 1, POSITIVE
 * gives case 2, and any other constant keeps the array default 0.
 */
package app.settings.general;

import app.nav.stack.ButtonType;

// Maps ButtonType ordinals to switch case indices
public final class ButtonTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ButtonType.values().length];

    static {
        $EnumSwitchMapping$0[ButtonType.NEGATIVE.ordinal()] = 1;
        $EnumSwitchMapping$0[ButtonType.POSITIVE.ordinal()] = 2;
    }
}
