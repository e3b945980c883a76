/*
 * Tab layout that binds each tab's title via TextBinder.bindText from a key and an optional
 * replacement map, both computed per tab position by the two Function1 callbacks. A tab is bound
 * as it is added, and every tab is bound again after setupWithViewPager or on refreshTitles. Each
 * tab's title is a TextView custom view made once and reused on later binds.
 */
package com.sellerex.id.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

import app.assets.download.TextBinder;
import kotlin.jvm.functions.Function1;

/**
 * The tab bar of a page with tabs. Each tab's title is a localization key, given per position by
 * getTitleKey, with optional "{name}" replacements from getTitleReplacements.
 */
public class SubPageTabLayout extends TabLayout {
    /**
     * Invoked with the tab position. A null field or a non-String result leaves that tab unbound.
     */
    private Function1 getTitleKey;
    /**
     * Its result is cast unchecked to Map<String, CharSequence>. A null field passes a null map.
     */
    private Function1 getTitleReplacements;

    public SubPageTabLayout(Context context) {
        super(context);
    }

    public SubPageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubPageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Function1 getGetTitleKey() {
        return getTitleKey;
    }

    public void setGetTitleKey(Function1 getTitleKey) {
        this.getTitleKey = getTitleKey;
    }

    public Function1 getGetTitleReplacements() {
        return getTitleReplacements;
    }

    public void setGetTitleReplacements(Function1 getTitleReplacements) {
        this.getTitleReplacements = getTitleReplacements;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        // Binds each tab again by its final index, since the position a tab was bound with in
        // addTab can shift when a later tab is inserted before it.
        refreshTitles();
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Binds only the new tab. Tabs after it keep titles bound with their old positions until
        // refreshTitles runs.
        bindTab(tab, position);
    }

    /**
     * Binds every tab's title again, e.g. after the key function or the replacements changed.
     */
    public void refreshTitles() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            // getTabAt can return null, which is skipped.
            if (tab != null) {
                bindTab(tab, i);
            }
        }
    }

    protected void bindTab(Tab tab, int position) {
        if (getTitleKey == null) {
            return;
        }
        Object key = getTitleKey.invoke(position);
        // A null key fails this check too, so no custom view is created and the tab keeps its
        // default title.
        if (!(key instanceof String)) {
            return;
        }
        TextView title = titleView(tab);
        Object replacements = getTitleReplacements != null ? getTitleReplacements.invoke(position) : null;
        //noinspection unchecked
        TextBinder.bindText(title, (String) key, (Map<String, CharSequence>) replacements);
    }

    /**
     * The tab's title view, made on first use and kept as the tab's custom view.
     */
    protected TextView titleView(Tab tab) {
        // A custom view that is not a TextView is replaced by the new one below.
        if (tab.getCustomView() instanceof TextView) {
            return (TextView) tab.getCustomView();
        }
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        // Copies the layout's text color state list, since a custom view does not take the default
        // tab text styling.
        if (getTabTextColors() != null) {
            title.setTextColor(getTabTextColors());
        }
        tab.setCustomView(title);
        return title;
    }
}
