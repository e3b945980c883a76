package com.sellerex.id.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The activity's root layout. It keeps the system window insets (status bar, navigation bar,
 * cut-outs) instead of padding itself with them, and tells its listeners each time they change;
 * the views inside pad themselves as they need. The insets are told again when a watched view's
 * layout changes (layoutChangeListener), since the overlap of a view with the insets moves with it.
 */
public class RootFrameLayout extends FrameLayout {
    public interface OnInsetsChangedListener {
        void onInsetsChanged(Rect systemWindowInsets);
    }

    /**
     * A listener that registers itself while its view is attached.
     */
    public interface Listener extends OnInsetsChangedListener {
    }

    private final Rect systemWindowInsets = new Rect();
    private final Set<OnInsetsChangedListener> windowInsetsListeners = new LinkedHashSet<>();
    private final Set<Listener> listeners = new LinkedHashSet<>();
    private final OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                dispatchInsets();
            }
        }
    };

    public RootFrameLayout(Context context) {
        super(context);
    }

    public RootFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Rect getSystemWindowInsets() {
        return systemWindowInsets;
    }

    public OnLayoutChangeListener getLayoutChangeListener() {
        return layoutChangeListener;
    }

    public void setWindowInsetsListener(OnInsetsChangedListener listener) {
        windowInsetsListeners.add(listener);
        listener.onInsetsChanged(new Rect(systemWindowInsets));
    }

    public void removeWindowInsetsListener(OnInsetsChangedListener listener) {
        windowInsetsListeners.remove(listener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        listener.onInsetsChanged(new Rect(systemWindowInsets));
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            setInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
        return false;
    }

    private void setInsets(int left, int top, int right, int bottom) {
        if (systemWindowInsets.left == left && systemWindowInsets.top == top
                && systemWindowInsets.right == right && systemWindowInsets.bottom == bottom) {
            return;
        }
        systemWindowInsets.set(left, top, right, bottom);
        dispatchInsets();
        requestLayout();
    }

    private void dispatchInsets() {
        for (OnInsetsChangedListener listener : new ArrayList<>(windowInsetsListeners)) {
            listener.onInsetsChanged(new Rect(systemWindowInsets));
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onInsetsChanged(new Rect(systemWindowInsets));
        }
    }
}
