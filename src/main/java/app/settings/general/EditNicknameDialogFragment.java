/*
 * Popup dialog for editing a nickname. Factory.newInstance stores the current nickname in the
 * arguments under "currentNicknameKey", and onViewCreated reads it back, prefills the text field
 * and wires the cancel button, the continue button and a text watcher, each of which calls back
 * into this fragment. The listeners reach views through _$_findCachedViewById and report the
 * outcome through onConfirm, which the caller assigns. The view cache is emptied in onDestroyView,
 * so lookups made after the view is recreated do not return views from the old hierarchy.
 */
package app.settings.general;

import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.nav.stack.ButtonType;
import app.nav.stack.PopupDialogFragment;
import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EditNicknameDialogFragment extends PopupDialogFragment {
    public static final Factory Companion = new Factory(null);
    /**
     * Set by the caller. It receives this dialog, the button tapped and the new nickname, which is
     * null on cancel. If it is left null, the buttons still dismiss the dialog but report nothing.
     */
    public Function3<? super EditNicknameDialogFragment, ? super ButtonType, ? super String, Unit> onConfirm;
    /**
     * Maps view ids to found views. It is created on the first lookup and emptied when the view is
     * destroyed.
     */
    public HashMap findViewCache;

    /**
     * Returns the view with the given id, storing it so that later calls skip findViewById. A
     * stored null is searched for again on the next call, and null is returned without storing
     * anything while the fragment has no root view.
     */
    public final View _$_findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View cached = (View) this.findViewCache.get(viewId);
        if (cached == null) {
            View root = this.getView();
            // Before onCreateView or after onDestroyView there is no root view, so callers such as
            // the listeners get null.
            if (root == null) {
                return null;
            }

            cached = root.findViewById(viewId);
            this.findViewCache.put(viewId, cached);
        }

        return cached;
    }

    @Override
    public final void clearViewCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_edit_nickname_dialog, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that the next view hierarchy gets fresh lookups instead of views
        // from the destroyed one.
        this.clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = this.getArguments();
        String currentNickname;
        if (arguments != null) {
            // When newInstance was given null there are no arguments, so currentNickname stays
            // null and the field is not prefilled.
            currentNickname = arguments.getString("currentNicknameKey");
        } else {
            currentNickname = (String) null;
        }

        // The selection index equals the text length, which puts the cursor after the last
        // character, for example index 3 for "abc".
        if (currentNickname != null) {
            ((EditText) this._$_findCachedViewById(R.id.nickname_edit_text)).setText((CharSequence) currentNickname);
            ((EditText) this._$_findCachedViewById(R.id.nickname_edit_text)).setSelection(currentNickname.length());
        }

        ((WidthAdjustingMultilineButton) this._$_findCachedViewById(R.id.cancel_button)).setOnClickListener(new CancelClickListener(this));
        EditText nickname_edit_text = (EditText) this._$_findCachedViewById(R.id.nickname_edit_text);
        Intrinsics.checkExpressionValueIsNotNull(nickname_edit_text, "nickname_edit_text");

        // Read after prefilling, so on open this equals currentNickname whenever one was given.
        String nicknameText = nickname_edit_text.getText().toString();
        WidthAdjustingMultilineButton continueButton = (WidthAdjustingMultilineButton) this._$_findCachedViewById(R.id.continue_button);
        Intrinsics.checkExpressionValueIsNotNull(continueButton, "continue_button");

        // Continue starts disabled when the text is unchanged or blank, for example opened with
        // "abc" or opened with no nickname and an empty field. The NicknameTextWatcher added below
        // applies the same rule after each edit.
        ViewUtils.setDisabled(continueButton, Intrinsics.areEqual((Object) nicknameText, (Object) currentNickname) || StringsKt.isBlank((CharSequence) nicknameText));
        ((WidthAdjustingMultilineButton) this._$_findCachedViewById(R.id.continue_button)).setOnClickListener(new ContinueClickListener(this, currentNickname));
        ((EditText) this._$_findCachedViewById(R.id.nickname_edit_text)).addTextChangedListener(new NicknameTextWatcher(this, currentNickname));
        LinearLayout dialog_container = (LinearLayout) this._$_findCachedViewById(R.id.dialog_container);
        Intrinsics.checkExpressionValueIsNotNull(dialog_container, "it");
        LinearLayout it = dialog_container;
        // Pop the dialog in with a springy scale-up from 80%
        it.setScaleX(0.8F);
        it.setScaleY(0.8F);
        // Two springs drive X and Y from 0.8 toward the final value 1.0 with identical settings,
        // so the scale stays uniform while it animates.
        SpringAnimation spring = new SpringAnimation(it, SpringAnimation.SCALE_X, 1.0F);
        SpringForce spring1 = spring.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring1, "spring");
        // A damping ratio below 1 lets the spring overshoot past 1.0 and settle back, which gives
        // the bounce.
        spring1.setDampingRatio(0.3F);
        spring1 = spring.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring1, "spring");
        spring1.setStiffness(400.0F);
        spring.start();
        spring = new SpringAnimation(it, SpringAnimation.SCALE_Y, 1.0F);
        spring1 = spring.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring1, "spring");
        spring1.setDampingRatio(0.3F);
        spring1 = spring.getSpring();
        Intrinsics.checkExpressionValueIsNotNull(spring1, "spring");
        spring1.setStiffness(400.0F);
        spring.start();
    }

    /**
     * Holds newInstance. Companion is its single shared instance, built once when the class loads.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Arguments are set only for a non-null nickname. A null one leaves getArguments() null,
         * so onViewCreated takes its null branch.
         */
        public final EditNicknameDialogFragment newInstance(String currentNickname) {
            Bundle args;
            EditNicknameDialogFragment fragment = new EditNicknameDialogFragment();
            if (currentNickname != null) {
                args = new Bundle();
                args.putString("currentNicknameKey", currentNickname);
                fragment.setArguments(args);
            }

            return fragment;
        }
    }
}
