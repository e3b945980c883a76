/*
 * Records each newly selected pager index in the top area's selectedTab.
 * ProfileFragment.onViewStateRestored reads that value to restore the tab and then clears it.
 */
package app.friends.list;

import android.support.v4.view.ViewPager;

import app.nav.stack.TopAreaFragment;

public final class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final TopAreaFragment topArea;

    @Override
    public final void onPageSelected(int index) {
        this.topArea.selectedTab = index;
    }

    public TabPageListener(TopAreaFragment topArea) {
        super();
        this.topArea = topArea;
    }
}
