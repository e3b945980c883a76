/*
 * Tap handler for the tab bar, set up by TopAreaFragment.bindPager. With a pager, a tap on another
 * tab moves the pager, and a tap on the current page plays TAB_SWITCH and replays the tab's icon
 * animation. Without a pager, as bound in onViewCreated, every tap does four things: it selects
 * the tab on the fragment, plays TAB_SWITCH, animates the icons, and asks the main activity for
 * its home screen.
 */
package app.nav.stack;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.ButtonStyles;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.EdgeAntialiasingImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Handles a tap on a tab of the tab bar
public final class TabSelectListener extends Lambda implements Function2
{

    @Override
    public final Object invoke(Object viewArg, Object positionArg)
    {
        View view = (View)viewArg;
        int position = ((Number)positionArg).intValue();

        Intrinsics.checkParameterIsNotNull(view, "view");

        ViewPager localPager = this.pager;
        if (localPager != null)
        {
            // On this path, only a tap on the page already shown plays TAB_SWITCH and animates.
            // Switching pages does neither in this listener.
            if (localPager.getCurrentItem() != position)
            {
                this.pager.setCurrentItem(position);
            }
            else
            {
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.TAB_SWITCH);
                EdgeAntialiasingImageView tab_icon_left = (EdgeAntialiasingImageView)view.findViewById(R.id.tab_icon_left);
                // Both icon views must exist in the tapped tab. The Kotlin intrinsic throws if
                // either lookup returns null.
                Intrinsics.checkExpressionValueIsNotNull(tab_icon_left, "view.tab_icon_left");
                EdgeAntialiasingImageView tab_icon_right = (EdgeAntialiasingImageView)view.findViewById(R.id.tab_icon_right);
                Intrinsics.checkExpressionValueIsNotNull(tab_icon_right, "view.tab_icon_right");
                ViewUtilsKt.animateImagePair(tab_icon_left, tab_icon_right, 13);
            }
        }
        else
        {
            // The tapped index becomes the fragment's selectedTab, so onSaveInstanceState keeps it
            // across recreation.
            this.fragment.selectTab(position);
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.TAB_SWITCH);
            EdgeAntialiasingImageView tab_icon_left2 = (EdgeAntialiasingImageView)view.findViewById(R.id.tab_icon_left);
            Intrinsics.checkExpressionValueIsNotNull(tab_icon_left2, "view.tab_icon_left");
            EdgeAntialiasingImageView tab_icon_right2 = (EdgeAntialiasingImageView)view.findViewById(R.id.tab_icon_right);
            Intrinsics.checkExpressionValueIsNotNull(tab_icon_right2, "view.tab_icon_right");
            ViewUtilsKt.animateImagePair(tab_icon_left2, tab_icon_right2, 13);

            MainActivity activity = ViewUtilsKt.getMainActivity((Fragment)this.fragment);
            if (activity != null)
            {
                ViewUtilsKt.ensureHomeScreen(activity);
            }

        }

        return Unit.INSTANCE;
    }

    public final TopAreaFragment fragment;
    public final ViewPager pager;

    public TabSelectListener(TopAreaFragment fragment, ViewPager pager)
    {
        super(2);
        this.fragment = fragment;
        this.pager = pager;
    }

}
