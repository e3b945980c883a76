/*
 * Registration page whose pager holds two child fragments: an email tab and a phone tab.
 * onActivityCreated gives the pager an adapter built from two page factories and connects the tab
 * bar to it with three key mappers; the index order of the mappers must match the order of the
 * factories. Views are found through findCachedView, whose map is cleared when the tab is
 * unselected or the view is destroyed. Tab selection is forwarded to every child that is a
 * BaseFragment.
 */
package app.register.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.nav.stack.BaseFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.FlatTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterEnterDetailsFragment extends RegisterFragmentBase {
    public HashMap viewCache;
    public boolean emailSelected;
    public boolean phoneSelected;

    /**
     * Returns the view with this id, searching the root view only on a cache miss. With no root
     * view it returns null and caches nothing. A null search result is stored but still counts as
     * a miss on the next call.
     */
    public View findCachedView(int i) {
        Object obj;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                Object findViewById = view2.findViewById(i);
                this.viewCache.put(Integer.valueOf(i), findViewById);
                obj = findViewById;
            } else {
                obj = null;
            }
            view = (View) obj;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate;
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        inflate = inflater.inflate(R.layout.fragment_register_enter_contact_details_page, container, false);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the layout has no tabPager. The adapter is given the child fragment manager
        // because the pages are nested fragments.
        RtlViewPager flowPager = (FlowPager) findCachedView(R.id.tabPager);
        Intrinsics.checkExpressionValueIsNotNull(flowPager, "tabPager");
        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fm, "childFragmentManager");
        flowPager.setAdapter(new TabPagerAdapter(fm));
        FlatTabLayout tabBar = (FlatTabLayout) findCachedView(R.id.tabBarView);
        // Without a tabBarView, only the tab bar setup is skipped; the pager keeps its adapter.
        if (tabBar != null) {
            FlatTabLayout flatTabLayout = tabBar;
            flatTabLayout.setGetTitleKey(TitleKeyMapper.INSTANCE);
            flatTabLayout.setGetIconKey(IconKeyMapper.INSTANCE);
            flatTabLayout.setGetIconDisabledKey(IconDisabledKeyMapper.INSTANCE);
            flatTabLayout.setupWithViewPager((FlowPager) findCachedView(R.id.tabPager), false);
        }
    }

    @Override
    public void onTabSelected() {
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager2, "childFragmentManager");
        Iterable fragments = childFragmentManager2.getFragments();
        Intrinsics.checkExpressionValueIsNotNull(fragments, "childFragmentManager.fragments");
        // Only children that are BaseFragment are collected; other child fragments are skipped.
        // Each collected child is then told to update its tab selection.
        ArrayList tabFragments = new ArrayList();
        for (Fragment fragment : (Iterable<Fragment>) fragments) {
            if (!(fragment instanceof BaseFragment)) {
                fragment = null;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment != null) {
                tabFragments.add(baseFragment);
            }
        }
        Iterator iterator = tabFragments.iterator();
        while (iterator.hasNext()) {
            ((BaseFragment) iterator.next()).updateTabSelection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this clear, getView is null, so findCachedView returns null instead of views from
        // the old hierarchy.
        onTabUnselected();
    }

    @Override
    public void onTabUnselected() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null when there is no view or the layout lacks the scroll view.
     */
    public final NestedScrollView getContactDetailsScrollView() {
        return (NestedScrollView) findCachedView(R.id.registerEnterContactDetailsScrollView);
    }

    /**
     * Pager adapter with one page per factory; with the two factories set below, getCount returns
     * 2.
     */
    public static final class TabPagerAdapter extends FragmentPagerAdapter {
        public final Function0<RegisterFragmentBase>[] pageFactories;

        @Override
        public int getCount() {
            return this.pageFactories.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment from the factory at that position. A position
            // outside 0 to 1 throws ArrayIndexOutOfBoundsException. FragmentPagerAdapter calls
            // this only when it holds no fragment for the position.
            return this.pageFactories[position].invoke();
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
            // This order fixes the tab indices that TitleKeyMapper, IconKeyMapper and
            // IconDisabledKeyMapper expect: 0 is email and 1 is phone.
            this.pageFactories = new Function0[]{EmailPageFactory.INSTANCE, PhonePageFactory.INSTANCE};
        }
    }
}
