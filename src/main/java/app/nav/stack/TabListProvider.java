/*
 * A stateless provider, shared through the single instance built in the static initializer, that
 * returns ProfileFragment's tab list on each call. bindPager hands it to bindTabsWithPager.
 */
package app.nav.stack;

import app.friends.list.ProfileFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabListProvider extends Lambda implements Function0
{
    public static final TabListProvider instance;

    @Override
    public final Object invoke()
    {
        return ProfileFragment.Companion.getTabs();
    }

    public TabListProvider()
    {
        super(0);
    }

    static
    {
        TabListProvider provider = new TabListProvider();
        instance = provider;
    }

}
