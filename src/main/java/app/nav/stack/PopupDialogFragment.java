/*
 * Base class for popup dialog fragments that fade their content in on start and out on dismissal.
 * onCreateDialog supplies a BackPressDialog, so Back goes through dismissWithAnimation. That
 * method fades the root view over getFadeOutDuration() and dismisses when the fade ends, or
 * dismisses at once if there is no view. onDismiss then passes the fragment to the optional
 * dismissListener.
 */
package app.nav.stack;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import app.asset.ViewUtilsKt;
import app.asset.Animations;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class PopupDialogFragment extends DialogFragment {
    public final long animDuration;
    public final long fadeOutDuration;
    public Function1<? super PopupDialogFragment, Unit> dismissListener;
    public HashMap viewCache;

    /**
     * Lets DismissAction reach the private superDismiss, which dismisses with no fade.
     */
    public static final void dismissNow(PopupDialogFragment fragment) {
        fragment.superDismiss();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Subclasses override this to change the fade-out length, and dismissWithAnimation reads this
     * method rather than the field.
     */
    public long getFadeOutDuration() {
        return this.fadeOutDuration;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must exist at this point; the check throws if it is null.
        Dialog dialog = this.getDialog();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        if(window != null) {
            if(Build.VERSION.SDK_INT >= 21) {
                // FLAG_TRANSLUCENT_STATUS
                window.clearFlags(67108864);
            }

            FragmentActivity activity = this.getActivity();
            if(activity != null && ViewUtilsKt.isFullscreen(activity)) {
                // FLAG_FULLSCREEN | FLAG_NOT_TOUCH_MODAL
                window.addFlags(1056);
            }
        }

        // The root view starts fully transparent and animates to opaque over 300 ms. A fragment
        // with no content view gets no fade-in.
        View view = this.getView();
        if(view != null) {
            view.setAlpha(0.0F);
            view.animate().setDuration(this.animDuration).setInterpolator(Animations.interpolator).alpha(1.0F).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 = STYLE_NO_TITLE
        this.setStyle(1, R.style.SupercellIdPopupDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        if(activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        // Passing this fragment lets the dialog send Back to dismissWithAnimation.
        int theme = this.getTheme();
        return new BackPressDialog(this, activity, theme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Function1<? super PopupDialogFragment, Unit> listener = this.dismissListener;
        if(listener != null) {
            listener.invoke(this);
        }

    }

    /**
     * When there is a view, the fade's end listener performs the dismissal. Without a view there
     * is nothing to animate, so the fragment is dismissed immediately.
     */
    @CallSuper
    public void dismissWithAnimation() {
        View view = this.getView();
        if(view != null) {
            view.animate().setDuration(this.getFadeOutDuration()).setInterpolator(Animations.interpolator).alpha(0.0F).setListener(new DismissAnimatorListener(this)).start();
        } else {
            new DismissAction(this).invoke();
        }

    }

    public PopupDialogFragment() {
        this.animDuration = 300L;
        this.fadeOutDuration = 150L;
    }

    /**
     * super.dismiss here always reaches the DialogFragment dismiss, even if a subclass overrides
     * dismiss.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
