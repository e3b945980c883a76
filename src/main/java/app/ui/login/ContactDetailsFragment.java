/*
 * Contact details page shown as a two-tab pager, where tab 0 builds the email entry page and tab 1
 * the phone entry page. Once the activity is created it wires the pager adapter and the tab bar,
 * giving the bar three functions that map a tab index to title, icon and disabled icon keys. On a
 * fresh start it opens the phone tab when a secondary value is already known. Views are found
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package app.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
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

public final class ContactDetailsFragment extends LoginPinBaseFragment
    {
        public boolean phoneValid;
        public boolean emailValid;
        /**
         * Map from view id to the view found under the root; created on first lookup and cleared
         * in onDestroyView so views of an old layout are not returned.
         */
        public HashMap viewCache;

        public static final class ContactTabsAdapter extends FragmentPagerAdapter
        {
            @Override
            public final int getCount() {
                // Always two pages, one for each factory.
                return tabFactories.length;
            }

            @Override
            public final Fragment getItem(int position) {
                // Each call builds a new fragment; FragmentPagerAdapter only asks for an item when
                // it holds none yet for that position.
                return tabFactories[position].invoke();
            }

            public ContactTabsAdapter(FragmentManager fm) {
                super(fm);
                // The array order sets the tab index: 0 is email, 1 is phone, matching the key
                // functions given to the tab bar.
                tabFactories = new Function0[]{EmailTabFactory.INSTANCE, PhoneTabFactory.INSTANCE};
            }

            public final Function0<LoginPinBaseFragment>[] tabFactories;
        }

        @Override
        public final void clearViewCache() {
            if(viewCache!=null) {
                viewCache.clear();
            }
        }

        /**
         * Returns the cached view for id, or searches the root view and caches the result; with no
         * root view it returns null without caching. A search that finds nothing caches null, so
         * the next call searches again.
         */
        public final View findCachedViewById(int id) {
            if(viewCache==null) {
                viewCache = new HashMap();
            }

            View view = (View)viewCache.get(Integer.valueOf(id));
            if(view == null) {
                View rootView = getView();
                if(rootView==null) {
                    return null;
                } else {
                    view = rootView.findViewById(id);
                    viewCache.put(Integer.valueOf(id), view);
                    return view;
                }
            }else {
                return view;
            }
        }

        @Override
        public final void onTabSelected() {
            // Collects only the child fragments that are BaseFragment instances and tells each one
            // the tab selection changed; other children are skipped.
            FragmentManager childFragmentManager = getChildFragmentManager();
            Iterable fragments = childFragmentManager.getFragments();
            ArrayList children = new ArrayList();
            for(Fragment fragment : (Iterable<Fragment>) fragments) {
                if(!(fragment instanceof BaseFragment)) {
                    fragment = null;
                }

                BaseFragment child = (BaseFragment) fragment;
                if(child != null) {
                    children.add(child);
                }
            }

            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                BaseFragment it = (BaseFragment)iterator.next();
                it.updateTabSelection();
            }

        }

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            RtlViewPager pager = (FlowPager)findCachedViewById(R.id.tabPager);
            if(pager != null) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                pager.setAdapter(new ContactTabsAdapter(childFragmentManager));
            }

            FlatTabLayout tabBar = (FlatTabLayout)findCachedViewById(R.id.tabBarView);
            if(tabBar != null) {
                tabBar.setGetTitleKey(TabTitleKeyFunction.INSTANCE);
                tabBar.setGetIconKey(TabIconKeyFunction.INSTANCE);
                tabBar.setGetIconDisabledKey(TabIconDisabledKeyFunction.INSTANCE);
                tabBar.setupWithViewPager((FlowPager)findCachedViewById(R.id.tabPager), false);
            }

            // Only on a fresh start; after a restore the pager keeps its own saved position.
            if(savedInstanceState == null) {
                CharSequence secondaryValue = getSecondaryValue();
                boolean isEmpty;
                // Null and empty both count as empty, so only a non-empty value switches tabs.
                if(secondaryValue != null && secondaryValue.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                // A known secondary value opens the second tab
                if(!isEmpty) {
                    RtlViewPager tabPager = (FlowPager)findCachedViewById(R.id.tabPager);
                    // Index 1 is the phone tab, per the factory order in ContactTabsAdapter.
                    tabPager.setCurrentItem(1);
                }
            }

        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_login_enter_contact_details_page, container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Emptying the cache drops references to the destroyed layout's views; the next view
            // is looked up afresh.
            clearViewCache();
        }
    }
