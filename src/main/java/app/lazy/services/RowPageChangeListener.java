package app.lazy.services;

import android.content.Context;
import android.support.v4.view.ViewPager;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;

import com.sellerex.id.SupercellId;

import java.util.List;

/**
 * Remembers the pager's last scroll state so that onPageSelected can tell a settling page change
 * from any other.
 */
public final class RowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Starts at 0 (idle) and always holds the most recent state that the pager reported.
     */
    public int scrollState;
    public final Context context;
    public final List items;

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        Context selectedContext;
        List selectedItems;
        boolean settling;
        // State 2 is SCROLL_STATE_SETTLING. Only then is a TAB_SWITCH event tracked and settling
        // passed as true. Both paths call updateTabSelection with the same context and items.
        if (this.scrollState != 2) {
            selectedContext = this.context;
            selectedItems = this.items;
            settling = false;
        } else {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.TAB_SWITCH);
            selectedContext = this.context;
            selectedItems = this.items;
            settling = true;
        }

        ViewUtilsKt.updateTabSelection(selectedContext, selectedItems, position, settling);
    }

    public RowPageChangeListener(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }
}
