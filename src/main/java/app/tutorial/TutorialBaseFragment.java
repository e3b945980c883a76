/*
 * Base for tutorial pages hosted inside a TutorialFragment pager. Each page caches its child views
 * by id and tracks an analytics view when its tab is selected. Its button advances the host's main
 * pager and image pager together, or opens the initial screen after the last page. The cache fills
 * lazily once the view exists and is emptied in onDestroyView.
 */
package app.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.FlowPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.RtlViewPager;
import android.view.View;
import android.widget.Button;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.asset.ViewUtilsKt;
import app.nav.stack.AppBaseFragment;

public abstract class TutorialBaseFragment extends AppBaseFragment {
    public HashMap views;
    /**
     * Kotlin's lazy reads the arguments once, on first access, and reuses that value afterwards; a
     * missing bundle or key gives null, and then nothing is tracked.
     */
    public final Lazy analyticsLabel$delegate = LazyKt.lazy(new AnalyticsLabelProvider(this));

    // Reads the analytics label from the fragment arguments.
    public static final class AnalyticsLabelProvider extends Lambda implements Function0 {
        public final TutorialBaseFragment fragment;

        public AnalyticsLabelProvider(TutorialBaseFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            Bundle arguments = this.fragment.getArguments();
            return arguments != null ? arguments.getString("analyticsLabel") : null;
        }
    }

    // Returns the parent fragment when it is the tutorial pager host, otherwise null.
    public static final TutorialFragment findPagerHost(TutorialBaseFragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        // Null both when there is no parent fragment and when the parent is of another type.
        return (TutorialFragment) (!(parentFragment instanceof TutorialFragment) ? null : parentFragment);
    }

    public View findCachedView(int i) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        // A null lookup result is stored but reads back as a miss, so an id that is not found is
        // searched again on every call.
        View view = (View) this.views.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Without a root view (before creation or after destruction), null is returned and
            // nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.views.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onTabSelected() {
        String analyticsLabel = (String) this.analyticsLabel$delegate.getValue();
        if (analyticsLabel != null) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView(analyticsLabel);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.views;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The button listener is attached after the base class handles the view; the layout must
        // contain a Button with the id button.
        super.onViewCreated(view, savedInstanceState);
        ((Button) TutorialBaseFragment.this.findCachedView(R.id.button)).setOnClickListener(new NextClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that views of the destroyed hierarchy are never served
        // once the view is recreated.
        clearViewCache();
    }

    // Moves both pagers to the next page, or leaves the tutorial after the last page.
    public static final class NextClickListener implements View.OnClickListener {
        public final TutorialBaseFragment fragment;

        public NextClickListener(TutorialBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            TutorialFragment pagerHost = TutorialBaseFragment.findPagerHost(this.fragment);
            if (pagerHost != null) {
                RtlViewPager rtlViewPager = (RtlViewPager) pagerHost.findCachedView(R.id.pager);
                if (rtlViewPager != null) {
                    // Example: with three pages and current item 2, nextItem is 3, which is not
                    // below the count 3, so the initial screen opens. A null adapter counts as
                    // zero pages, so a tap always leads out.
                    int nextItem = rtlViewPager.getCurrentItem() + 1;
                    PagerAdapter pagerAdapter = rtlViewPager.getAdapter();
                    if (nextItem < (pagerAdapter != null ? pagerAdapter.getCount() : 0)) {
                        rtlViewPager.setCurrentItem(nextItem, true);
                    } else {
                        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) pagerHost);
                        if (mainActivity != null) {
                            ViewUtilsKt.openInitialScreen(mainActivity);
                        }
                    }
                    // Moved to the same index only if its own adapter has that many pages,
                    // independently of the branch above.
                    FlowPager flowPager = (FlowPager) pagerHost.findCachedView(R.id.imagePager);
                    if (flowPager != null) {
                        PagerAdapter adapter = flowPager.getAdapter();
                        if (nextItem < (adapter != null ? adapter.getCount() : 0)) {
                            flowPager.setCurrentItem(nextItem, true);
                        }
                    }
                }
            }
        }
    }
}
