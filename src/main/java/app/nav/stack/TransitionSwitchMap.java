/*
 * Lookup tables indexed by the ordinal of ToolbarFragment.ShowAnimation and HideAnimation. Each
 * listed constant gets a small case number, so code can switch on these enums through an int. For
 * example, the FADE_IN slot holds 2 and the EXIT slot holds 3. Any constant not listed keeps the
 * array default of 0.
 */
package app.nav.stack;

public final class TransitionSwitchMap {
    public static final int[] $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation = new int[ToolbarFragment.ShowAnimation.values().length];
    public static final int[] $SwitchMap$app$nav$stack$ToolbarFragment$ExitAnimation;

    static {
        $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation[ToolbarFragment.ShowAnimation.SLIDE_IN.ordinal()] = 1;
        $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation[ToolbarFragment.ShowAnimation.FADE_IN.ordinal()] = 2;
        $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation[ToolbarFragment.ShowAnimation.NONE.ordinal()] = 3;
        $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation[ToolbarFragment.ShowAnimation.ENTRY.ordinal()] = 4;
        $SwitchMap$app$nav$stack$ToolbarFragment$EnterAnimation[ToolbarFragment.ShowAnimation.PAGE_CHANGED.ordinal()] = 5;
        // Both tables are sized from values(), so a constant added to either enum gets a slot
        // holding 0 until it is listed here.
        $SwitchMap$app$nav$stack$ToolbarFragment$ExitAnimation = new int[ToolbarFragment.HideAnimation.values().length];
        $SwitchMap$app$nav$stack$ToolbarFragment$ExitAnimation[ToolbarFragment.HideAnimation.SLIDE_OUT.ordinal()] = 1;
        $SwitchMap$app$nav$stack$ToolbarFragment$ExitAnimation[ToolbarFragment.HideAnimation.FADE_OUT.ordinal()] = 2;
        $SwitchMap$app$nav$stack$ToolbarFragment$ExitAnimation[ToolbarFragment.HideAnimation.EXIT.ordinal()] = 3;
    }
}
