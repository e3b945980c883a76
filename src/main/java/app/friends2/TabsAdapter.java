/*
 * Pager adapter that builds each page by instantiating its tab's fragment class. It gives each
 * fragment class a stable item id from a static map shared by all adapters. getItemPosition
 * matches a live fragment to its tab by runtime class, so a fragment whose class is no longer in
 * tabs is reported as gone.
 */
package app.friends2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabsAdapter extends FragmentPagerAdapter {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a fragment class to an id assigned as 0, 1, 2 and so on in first-request order; entries
     * are never removed, so a class keeps its id across adapters and tab lists.
     */
    public static final Map<Class<? extends Fragment>, Long> fragmentIds = new LinkedHashMap<>();
    public List<TabData> tabs;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The unlocked read serves known classes, and the second read under the lock stops two
         * threads from assigning different ids to the same class. Example: the first class
         * requested gets 0, a second new class gets 1, and the first class requested again still
         * gets 0.
         */
        public final long stableIdFor(TabData tabData) {
            Long l = TabsAdapter.fragmentIds.get(tabData.fragmentClass);
            if (l == null) {
                synchronized (TabsAdapter.fragmentIds) {
                    l = TabsAdapter.fragmentIds.get(tabData.fragmentClass);
                    if (l == null) {
                        l = Long.valueOf(TabsAdapter.fragmentIds.size());
                        TabsAdapter.fragmentIds.put(tabData.fragmentClass, l);
                    }
                }
            }
            return l.longValue();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TabsAdapter(FragmentManager fragmentManager, List<TabData> list) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
        Intrinsics.checkParameterIsNotNull(list, "tabs");
        this.tabs = list;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    /**
     * Creates a new fragment on every call; exceptions from newInstance propagate unchanged
     * through sneakyThrow.
     */
    @Override
    public Fragment getItem(int i) {
        try {
            Object newInstance = this.tabs.get(i).fragmentClass.newInstance();
            Intrinsics.checkExpressionValueIsNotNull(newInstance, "tabs[position].fragmentClass.newInstance()");
            return (Fragment) newInstance;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public long getItemId(int i) {
        return Companion.stableIdFor(this.tabs.get(i));
    }

    /**
     * Returns the index of the first tab whose fragment class equals the object's runtime class,
     * or -2 (PagerAdapter.POSITION_NONE) when there is none, so the pager drops that page.
     */
    @Override
    public int getItemPosition(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "object");
        Class cls = obj.getClass();
        Iterator<TabData> it = this.tabs.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(it.next().fragmentClass, cls)) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i <= -1) {
            return -2;
        }
        return i;
    }

    // Rethrows checked exceptions from newInstance() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
