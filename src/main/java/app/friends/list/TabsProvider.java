/*
 * Zero-argument function that returns ProfileFragment's static tab list. Its single shared
 * instance is passed to bindTabsWithPager.
 */
package app.friends.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabsProvider extends Lambda implements Function0 {
    public static final TabsProvider instance = new TabsProvider();

    @Override
    public final Object invoke() {
        return ProfileFragment.Companion.getTabs();
    }

    public TabsProvider() {
        super(0);
    }
}
