/*
 * A deferred step scheduled by TopAreaFragment.applyEnterAnimation that re-evaluates the nav
 * layout. The change is animated only for the PAGE_CHANGED show animation and snapped for any
 * other.
 */
package app.nav.stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PageChangeAction extends Lambda implements Function0
{
    @Override
    public final Object invoke()
    {
        TopAreaFragment.applyNavState(this.topArea, animationType == ToolbarFragment.ShowAnimation.PAGE_CHANGED);
        return Unit.INSTANCE;
    }

    public final ToolbarFragment.ShowAnimation animationType;
    public final TopAreaFragment topArea;

    public PageChangeAction(TopAreaFragment topArea, ToolbarFragment.ShowAnimation animationType)
    {
        super(0);
        this.topArea = topArea;
        this.animationType = animationType;
    }
}
