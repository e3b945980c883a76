/*
 * Deferred step that, when invoked, builds the toolbar fragment for one stack entry and queues its
 * add into the bottom area of a pending fragment transaction. It returns the new fragment and
 * commits nothing itself.
 */
package app.nav.stack;

import android.support.v4.app.FragmentTransaction;

import com.sellerex.id.R;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BottomAreaAddAction extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final NavStackManager host;
    public final NavStackManager.StackEntry source;

    @Override
    public final Object invoke() {
        // The host supplies the fragment, and the entry's string form becomes its tag in the
        // transaction.
        ToolbarFragment fragment = this.host.fragmentFor(this.source);
        this.transaction.add(R.id.bottom_area, fragment, this.source.toString());
        return fragment;
    }

    public BottomAreaAddAction(FragmentTransaction transaction, NavStackManager host, List entries, List previousEntries, NavStackManager.StackEntry source, NavStackManager.StackEntry previousSource, boolean animated, boolean replacing, boolean stacked, Set keptTags, boolean navChanged, boolean topChanged) {
        super(0);
        this.transaction = transaction;
        this.host = host;
        this.source = source;
    }
}
