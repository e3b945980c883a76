/*
 * Ties a view's attached lifetime to a listener registration on a RootFrameLayout. When the view
 * is attached, the object registers itself with the RootFrameLayout found for that view. When it
 * is detached, it unregisters and forgets it.
 */
package app.friends2;

import android.support.annotation.CallSuper;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class InsetsListener implements View.OnAttachStateChangeListener, RootFrameLayout.Listener {
    public RootFrameLayout attachedRoot;

    @Override
    @CallSuper
    public void onViewAttachedToWindow(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // If no RootFrameLayout is found the field stays null, nothing is registered, and
        // detaching later does nothing.
        this.attachedRoot = ViewUtilsKt.findRootFrameLayout(v);
        RootFrameLayout attachedRoot = this.attachedRoot;
        if(attachedRoot != null) {
            attachedRoot.addListener(this);
        }
    }

    @Override
    @CallSuper
    public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        RootFrameLayout attachedRoot = this.attachedRoot;
        if(attachedRoot != null) {
            attachedRoot.removeListener(this);
        }

        // Clearing the field stops a later detach without an attach from unregistering twice, and
        // drops the reference to the layout.
        this.attachedRoot = null;
    }
}
