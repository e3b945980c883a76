/*
 * Feeds a list of SectionDescriptor entries to a FragmentPagerAdapter. Each tab's fragment is
 * created by reflection from its class, and its title is looked up from the text key through the
 * shared asset loader. Whenever the primary page's view changes, the new view is passed to
 * selectedListener.
 */
package app.friends2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.SupercellId;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SectionPagerAdapter extends FragmentPagerAdapter {
    public List<SectionDescriptor> tabs;
    public View currentView;
    public final Function1<View, Unit> selectedListener;

    public final String getTabTitleKey(int position) {
        // getOrNull makes an out-of-range position return null rather than throw.
        SectionDescriptor sectionTab = CollectionsKt.getOrNull(this.tabs, position);
        return sectionTab != null ? sectionTab.titleKey : null;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance calls the public no-argument constructor. A class without one throws,
            // and the checked exception is rethrown unchecked through sneakyThrow.
            Fragment fragment = this.tabs.get(position).fragmentClass.newInstance();
            Intrinsics.checkExpressionValueIsNotNull(fragment, "tabs[position].fragmentClass.newInstance()");
            return fragment;
        }
        catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getCount() {
        // tabs is a public mutable field. The count is read live, so replacing it changes what the
        // adapter reports.
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().getText(this.tabs.get(position).titleKey);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        super.setPrimaryItem(container, position, object);
        // A non-Fragment object, or a fragment whose view is not yet created, gives a null view.
        Fragment fragment = (Fragment)(!(object instanceof Fragment) ? null : object);
        View view = fragment != null ? fragment.getView() : null;
        // setPrimaryItem is called repeatedly for the same page. Comparing with the last view
        // means the listener fires only on a real change, including a change to null.
        if(!Intrinsics.areEqual(view, this.currentView)) {
            this.currentView = view;
            this.selectedListener.invoke(this.currentView);
        }
    }

    public SectionPagerAdapter(FragmentManager fm, List<SectionDescriptor> tabs, Function1<? super View, Unit> selectedListener) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(tabs, "tabs");
        Intrinsics.checkParameterIsNotNull(selectedListener, "selectedListener");
        this.tabs = tabs;
        this.selectedListener = (Function1<View, Unit>) selectedListener;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original throwable unchanged. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
