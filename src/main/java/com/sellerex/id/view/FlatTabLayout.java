package com.sellerex.id.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.assets.download.TextBinder;
import kotlin.jvm.functions.Function1;

/**
 * A flat tab bar whose tabs show an icon asset before the title: getIconKey's asset while the tab
 * is selected, getIconDisabledKey's while it is not.
 */
public class FlatTabLayout extends SubPageTabLayout {
    private Function1 getIconKey;
    private Function1 getIconDisabledKey;

    public FlatTabLayout(Context context) {
        super(context);
        init();
    }

    public FlatTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlatTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                bindIcon(tab, tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                bindIcon(tab, tab.getPosition());
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public Function1 getGetIconKey() {
        return getIconKey;
    }

    public void setGetIconKey(Function1 getIconKey) {
        this.getIconKey = getIconKey;
    }

    public Function1 getGetIconDisabledKey() {
        return getIconDisabledKey;
    }

    public void setGetIconDisabledKey(Function1 getIconDisabledKey) {
        this.getIconDisabledKey = getIconDisabledKey;
    }

    @Override
    protected void bindTab(Tab tab, int position) {
        super.bindTab(tab, position);
        bindIcon(tab, position);
    }

    private void bindIcon(TabLayout.Tab tab, int position) {
        Function1 keys = tab.isSelected() || getIconDisabledKey == null ? getIconKey : getIconDisabledKey;
        Object name = keys != null ? keys.invoke(position) : null;
        titleView(tab);
        if (name instanceof String && tab.getCustomView() instanceof LinearLayout) {
            TextBinder.bindImage((ImageView) ((LinearLayout) tab.getCustomView()).getChildAt(0), (String) name, false);
        }
    }

    /**
     * The tab's view is an icon followed by the title.
     */
    @Override
    protected TextView titleView(Tab tab) {
        if (tab.getCustomView() instanceof LinearLayout) {
            return (TextView) ((LinearLayout) tab.getCustomView()).getChildAt(1);
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = Math.round(20f * density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        iconParams.setMarginEnd(Math.round(6f * density));
        content.addView(icon, iconParams);
        TextView title = new TextView(getContext());
        if (getTabTextColors() != null) {
            title.setTextColor(getTabTextColors());
        }
        content.addView(title);
        tab.setCustomView(content);
        return title;
    }
}
