/*
 * Base class for screens whose root view should take focus and drop the soft keyboard on touch.
 * onViewCreated sets this up only when the root is a ViewGroup, and onDestroyView clears the view
 * cache so stale views are not reused.
 */
package app.nav.stack;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.asset.ViewUtilsKt;

import java.util.HashMap;

public abstract class BaseFragment extends AppBaseFragment {
    public HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Called by the flow host (FlowHostFragment) on the page that it brings on screen; empty here.
     */
    public void onReady() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A root that is not a ViewGroup skips every step below, so that screen gets no focus or
        // keyboard handling.
        final ViewGroup group = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
        if (group != null) {
            group.setFocusable(true);
        }
        if (group != null) {
            group.setFocusableInTouchMode(true);
        }
        if (group != null) {
            group.setDescendantFocusability(131072);
        }
        if (group != null) {
            // Touching outside an input hides the keyboard and drops the focus
            group.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    FragmentActivity activity = BaseFragment.this.getActivity();
                    if (activity != null) {
                        ViewUtilsKt.hideKeyboard(activity);
                    }
                    FragmentActivity activity2 = BaseFragment.this.getActivity();
                    if (activity2 == null) {
                        return false;
                    }
                    View currentFocus = activity2.getCurrentFocus();
                    if (currentFocus == null) {
                        return false;
                    }
                    currentFocus.clearFocus();
                    // Returning false leaves the touch unconsumed, so the view's other touch
                    // handling still runs after the keyboard is hidden.
                    return false;
                }
            });
        }
        if (group != null) {
            // Posting delays the focus request until the work already queued has run, instead of
            // asking for focus during view creation.
            group.post(new Runnable() {
                @Override
                public final void run() {
                    group.requestFocus();
                }
            });
        }
    }
}
