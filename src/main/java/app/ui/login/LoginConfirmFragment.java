/*
 * Confirm page of the login flow that asks the user to load or connect a game account. Once its
 * view exists it registers with the host activity, binds texts for the current mode and attaches
 * the cancel and confirm listeners; the buttons are enabled when the activity reports its
 * animation ready. The confirm result comes back through LoginResultHandler, which calls
 * loadAccount for an account id or bindAccount for a bind token. onDestroyView unregisters from
 * the activity and empties the view cache.
 */
package app.ui.login;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.nav.stack.AnimationReadyCallback;
import app.nav.stack.PopupDialogFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

public final class LoginConfirmFragment extends LoginPinBaseFragment implements AnimationReadyCallback
{
    /**
     * View id to view cache, filled lazily by findCachedViewById and cleared when the view is
     * destroyed.
     */
    public HashMap viewCache;

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * A cache hit returns directly, a miss searches the root view and caches what it finds, and no
     * root view gives null without caching.
     */
    public final View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static bridges used by LoginResultHandler to forward a confirmed result to this fragment.
     */
    public static final void loadAccountFromResult(LoginConfirmFragment fragment, String scid) {
        fragment.loadAccount(scid);
    }

    public static final void bindAccountWithResult(LoginConfirmFragment fragment, String token, String scid) {
        fragment.bindAccount(token, scid);
    }

    @Override
    public final void onTabSelected() {
        // Tracks an analytics view event each time this page becomes the selected tab.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Log In Progress Step 3");
    }

    @Override
    public final void onAnimationReady(PopupDialogFragment dialog) {
        // Buttons are enabled once the activity's animation is ready; both click listeners disable
        // them again on tap. The casts expect the views to exist.
        AppCompatButton button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.okButton);
        button.setEnabled(true);
        button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.cancelButton);
        button.setEnabled(true);
    }

    public final void updateTexts() {
        ImageView imageView;
        TextView textView;
        // isLoadGame picks one of two full key sets; both branches bind the same five views,
        // skipping any view whose lookup returns null.
        if (this.isLoadGame()) {
            imageView = (ImageView)this.findCachedViewById(R.id.illustrationImageView);
            if (imageView != null) {
                TextBinder.bindImage(imageView, "login_confirm_load_game_illustration.png");
            }

            textView = (TextView)this.findCachedViewById(R.id.titleTextView);
            if (textView != null) {
                TextBinder.bindText(textView, "log_in_load_game_heading");
            }

            textView = (TextView)this.findCachedViewById(R.id.subtitleTextView);
            if (textView != null) {
                TextBinder.bindText(textView, "log_in_load_game_description");
            }

            WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.cancelButton);
            if (button != null) {
                TextBinder.bindText(button, "log_in_load_game_btn_cancel");
            }

            button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.okButton);
            if (button != null) {
                TextBinder.bindText(button, "log_in_load_game_btn_confirm");
            }

        } else {
            imageView = (ImageView)this.findCachedViewById(R.id.illustrationImageView);
            if (imageView != null) {
                TextBinder.bindImage(imageView, "login_confirm_connect_game_illustration.png");
            }

            textView = (TextView)this.findCachedViewById(R.id.titleTextView);
            if (textView != null) {
                TextBinder.bindText(textView, "log_in_connect_game_heading");
            }

            textView = (TextView)this.findCachedViewById(R.id.subtitleTextView);
            if (textView != null) {
                TextBinder.bindText(textView, "log_in_connect_game_description");
            }

            WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.cancelButton);
            if (button != null) {
                TextBinder.bindText(button, "log_in_connect_game_btn_cancel");
            }

            button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.okButton);
            if (button != null) {
                TextBinder.bindText(button, "log_in_connect_game_btn_confirm");
            }

        }
    }

    public final void bindAccount(final String token, final String scid) {
        // Binds the token to the account id together with this fragment's primary and secondary
        // values and origin; success refreshes the flow host, failure shows an error key built
        // from the failure string. Unlike the confirm request, these handlers hold this fragment
        // strongly.
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(token, scid, this.getPrimaryValue(), this.getSecondaryValue(), this.getOrigin()), new AccountBindSuccessHandler(this)), new AccountBindErrorHandler(this));
    }

    @Override
    public final void onReady() {
        // Rebinds texts when the flow reports ready, so they follow the current isLoadGame value.
        this.updateTexts();
    }

    public final void loadAccount(String scid) {
        // Hands the values and account id to the shared singleton, then asks the activity to play
        // its dismiss animation; with no activity attached nothing is dismissed.
        SupercellId.INSTANCE.loadAccount$supercellId_release(this.getPrimaryValue(), this.getSecondaryValue(), scid, this.getOrigin());
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.animateDismiss();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_confirm_page, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated, so the activity stops calling back into a
        // fragment without a view.
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.removeListener(this);
        }

        this.clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.addListener(this);
        }

        this.updateTexts();
        // Each new view gets new listener instances tied to this fragment.
        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.cancelButton);
        button.setOnClickListener(new CancelClickListener(this));
        button = (WidthAdjustingMultilineButton)this.findCachedViewById(R.id.okButton);
        button.setOnClickListener(new ConfirmClickListener(this));
    }
}
