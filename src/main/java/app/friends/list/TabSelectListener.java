/*
 * Handles taps on a tab bar view. Tapping another tab switches the pager to it. Tapping the tab
 * already shown plays the TAB_SWITCH event and animates that tab's left and right icons together.
 * ProfileFragment passes it to bindTabsWithPager, and it receives a tab view and a position.
 */
package app.friends.list;

import android.support.v4.view.FlowPager;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TabSelectListener extends Lambda implements Function2 {
    public final ProfileFragment profile;

    @Override
    public final Object invoke(Object view, Object position) {
        // The generic Function2 entry unboxes the position as a Number before forwarding it.
        this.invoke((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View view, int position) {
        FlowPager pager = (FlowPager) this.profile.findCachedView(R.id.tabPager);
        // Example: with page 0 shown, tapping position 1 only moves the pager, while tapping
        // position 0 again takes the else branch.
        if (pager.getCurrentItem() != position) {
            pager = (FlowPager) this.profile.findCachedView(R.id.tabPager);
            pager.setCurrentItem(position);
        } else {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.TAB_SWITCH);
            EdgeAntialiasingImageView leftIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_left);
            EdgeAntialiasingImageView rightIcon = (EdgeAntialiasingImageView) view.findViewById(R.id.tab_icon_right);
            ViewUtilsKt.animateImagePair(leftIcon, rightIcon, 13);
        }

    }

    public TabSelectListener(ProfileFragment profile) {
        super(2);
        this.profile = profile;
    }
}
