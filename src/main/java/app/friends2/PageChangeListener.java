/*
 * Remembers the last scroll state the pager reported, so that onPageSelected can tell animated
 * page changes from instant ones. Both kinds refresh the tab selection using the current list from
 * itemsProvider. Only animated changes also send the tab-switch event.
 */
package app.friends2;

import android.content.Context;
import android.support.v4.view.ViewPager;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;

import com.sellerex.id.SupercellId;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Tracks [ViewPager] scrolling: updates tab buttons and reports analytics.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Function0 itemsProvider;
    public final List items;
    public final Context context;

    /**
     * Starts at 0, which is ViewPager's idle state, until the first scroll state change arrives.
     */
    public int scrollState;

    @Override
    public final void onPageScrollStateChanged(int i) {
        this.scrollState = i;
    }

    @Override
    public final void onPageSelected(int position) {
        // The tab list is fetched again on each selection. The final flag tells
        // updateTabsSelection whether the change was settling.
        if (this.scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            ViewUtilsKt.updateTabsSelection(this.context, this.items, (List) this.itemsProvider.invoke(), position,
                    false);
        } else {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(
                    ButtonStyles.AnalyticsEvent.TAB_SWITCH);
            ViewUtilsKt.updateTabsSelection(this.context, this.items, (List) this.itemsProvider.invoke(), position,
                    true);
        }
    }

    public PageChangeListener(Context context, List items, Function0 itemsProvider) {
        this.context = context;
        this.items = items;
        this.itemsProvider = itemsProvider;
    }
}
