/*
 * Deferred step that creates the nav-area fragment for one stack entry and queues its add into the
 * nav area container of a pending transaction, then returns the fragment. The entry is stored in
 * the fragment's arguments under "backStackEntry", so it travels with the fragment. The
 * transaction tag is the entry's nav-area name, which is resolved through the context's resources.
 */
package app.nav.stack;

import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavAreaAddAction extends Lambda implements Function0 {
    public final FragmentTransaction transaction;
    public final NavStackManager host;
    public final NavStackManager.StackEntry source;

    @Override
    public final Object invoke() {
        NavAreaBaseFragment fragment = ViewUtilsKt.addArgument(this.source.instantiateNavArea(this.host.context), "backStackEntry", this.source);
        FragmentTransaction transaction = this.transaction;
        int containerId = R.id.nav_area;
        // Resources are needed because the tag is derived from them. The non-null check throws if
        // the context yields none.
        Resources resources = this.host.context.getResources();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        transaction.add(containerId, fragment, this.source.navAreaFragmentName(resources));
        return fragment;
    }

    public NavAreaAddAction(FragmentTransaction transaction, NavStackManager host, List entries, List previousEntries, NavStackManager.StackEntry source, NavStackManager.StackEntry previousSource, boolean animated, boolean replacing, boolean stacked, Set keptTags, boolean navChanged, boolean topChanged) {
        super(0);
        this.transaction = transaction;
        this.host = host;
        this.source = source;
    }
}
