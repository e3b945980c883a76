/*
 * Confirmation popup for forgetting a saved account. Factory.createInstance packs four text keys,
 * the account and its row index into the fragment arguments. onViewCreated reads them back, binds
 * whichever texts are present, wires cancel and OK to CancelClickListener and
 * ConfirmForgetClickListener, and springs the container in from 0.8 scale. Views are looked up
 * through findCachedView, and its cache is cleared in onDestroyView so that a recreated view does
 * not get references from the old one.
 */
package app.ui.accountswitch;

import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.assets.download.TextBinder;
import app.nav.stack.PopupDialogFragment;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ForgetAccountDialog extends PopupDialogFragment {

    /**
     * Shared factory instance. Its constructor ignores the marker argument, so null is passed.
     */
    public final static ForgetAccountDialog.Factory factory = new Factory(null);
    /**
     * Maps a view id to the view found for it. It is created on the first lookup.
     */
    public HashMap viewCache23;

    /**
     * Returns the cached view for an id, or else finds it under the fragment's root view and
     * caches it. It returns null without caching while getView is null, which happens before
     * onCreateView and after the view is destroyed. A failed find stores null, so the next call
     * searches again.
     */
    public final View findCachedView(int viewId) {
        if (this.viewCache23 == null) {
            this.viewCache23 = new HashMap();
        }

        View viewResult = (View) this.viewCache23.get(viewId);
        if (viewResult == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            viewResult = view.findViewById(viewId);
            viewCache23.put(viewId, viewResult);
        }
        return viewResult;
    }

    @Override
    public final void clearViewCache() {
        HashMap cache_view = this.viewCache23;
        if (cache_view != null) {
            cache_view.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The cache is cleared after super so that no entry keeps a view of the destroyed
        // hierarchy.
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Each text argument is optional. A missing or null key leaves that view untouched instead
        // of failing.
        Bundle arguments = this.getArguments();
        String string_text;

        if (arguments != null) {
            string_text = arguments.getString("titleKey");
            if (string_text != null) {
                TextView non_cached_view23_dialogTitleTextView = (TextView) this.findCachedView(R.id.dialogTitleTextView);
                Intrinsics.checkExpressionValueIsNotNull(non_cached_view23_dialogTitleTextView, "dialogTitleTextView");
                TextBinder.bindText(non_cached_view23_dialogTitleTextView, string_text);
            }
        }
        arguments = this.getArguments();
        if (arguments != null) {
            string_text = arguments.getString("textKey");
            if (string_text != null) {
                TextView non_cached_view23_dialgTextView = (TextView) this.findCachedView(R.id.dialogTextTextView);
                Intrinsics.checkExpressionValueIsNotNull(non_cached_view23_dialgTextView, "dialogTextTextView");
                TextBinder.bindText(non_cached_view23_dialgTextView, string_text);
            }
        }
        arguments = this.getArguments();
        if (arguments != null) {
            string_text = arguments.getString("okButtonKey");
            if (string_text != null) {
                WidthAdjustingMultilineButton non_cached_view23_okButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.okButton);
                Intrinsics.checkExpressionValueIsNotNull(non_cached_view23_okButton, "okButton");
                TextBinder.bindText(non_cached_view23_okButton, string_text);
            }
        }

        arguments = this.getArguments();
        if (arguments != null) {
            string_text = arguments.getString("cancelButtonKey");
            if (string_text != null) {
                WidthAdjustingMultilineButton non_cached_view_cancelButton= (WidthAdjustingMultilineButton) this.findCachedView(R.id.cancelButton);
                Intrinsics.checkExpressionValueIsNotNull(non_cached_view_cancelButton, "cancelButton");
                TextBinder.bindText(non_cached_view_cancelButton, string_text);
            }
        }

        arguments = this.getArguments();
        // The account is null only without arguments, and ConfirmForgetClickListener then skips
        // the forget call.
        IdAccount IdAccount_account = arguments != null ? (IdAccount) arguments.getParcelable("account") : null;
        arguments = this.getArguments();
        // Bundle.getInt returns 0 for an absent key, so the index is null only when there are no
        // arguments at all.
        Integer Integer_accountIndex = arguments != null ? arguments.getInt("accountIndex") : null;

        WidthAdjustingMultilineButton non_cached_view_woButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.cancelButton);
        // Listeners are attached whether or not the button texts were bound.
        non_cached_view_woButton.setOnClickListener(new CancelClickListener(this));

        non_cached_view_woButton = (WidthAdjustingMultilineButton) this.findCachedView(R.id.okButton);
        non_cached_view_woButton.setOnClickListener(new ConfirmForgetClickListener(this, IdAccount_account, Integer_accountIndex));

        // pop the dialog in with a springy scale from 0.8 to 1
        LinearLayout non_cached_view_dialogContainer = (LinearLayout) this.findCachedView(R.id.dialogContainer);
        Intrinsics.checkExpressionValueIsNotNull(non_cached_view_dialogContainer, "it");
        non_cached_view_dialogContainer.setScaleX(0.8F);
        non_cached_view_dialogContainer.setScaleY(0.8F);
        // Each axis gets its own SpringAnimation toward 1.0. A damping ratio of 0.3 is under 1, so
        // the scale overshoots past 1 and oscillates before settling, while the stiffness of 400
        // sets how quickly it does so.
        SpringAnimation SpringAnimation_scaleX = new SpringAnimation(non_cached_view_dialogContainer, SpringAnimation.SCALE_X, 1.0F);
        SpringForce spring = SpringAnimation_scaleX.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setDampingRatio(0.3F);

        spring = SpringAnimation_scaleX.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setStiffness(400.0F);
        SpringAnimation_scaleX.start();
        // The Y axis repeats the X settings exactly, so the container grows uniformly.
        SpringAnimation spring_scaleY = new SpringAnimation(non_cached_view_dialogContainer, SpringAnimation.SCALE_Y, 1.0F);
        spring = spring_scaleY.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setDampingRatio(0.3F);
        spring = spring_scaleY.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring, "spring");
        spring.setStiffness(400.0F);
        spring_scaleY.start();
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Every non-null check runs before the fragment is built and throws on a null. The message
         * parameter is checked under the name textKey, which matches the bundle key it is stored
         * in.
         */
        public final ForgetAccountDialog createInstance(String titleKey, String message, String okKey, String cancelKey, IdAccount account, int accountIndex) {
            Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
            Intrinsics.checkParameterIsNotNull(message, "textKey");
            Intrinsics.checkParameterIsNotNull(okKey, "okButtonKey");
            Intrinsics.checkParameterIsNotNull(cancelKey, "cancelButtonKey");
            Intrinsics.checkParameterIsNotNull(account, "account");
            ForgetAccountDialog ConfirmDialog_fragment = new ForgetAccountDialog();
            Bundle bundle = new Bundle();

            bundle.putString("titleKey", titleKey);
            bundle.putString("textKey", message);
            bundle.putString("okButtonKey", okKey);
            bundle.putString("cancelButtonKey", cancelKey);
            bundle.putParcelable("account", account);
            bundle.putInt("accountIndex", accountIndex);
            // Keeping everything in the arguments Bundle lets the platform restore it if it
            // recreates the fragment. onViewCreated reads only from here.
            ConfirmDialog_fragment.setArguments(bundle);
            return ConfirmDialog_fragment;
        }

    }
}
