/*
 * Settings page that shows the account's tag, nickname, version and contact label, and wires its
 * buttons to analytics, dialogs, pushed screens and external links. Profile changes reach the page
 * through profileListener, which is registered in onResume and removed in onPause. The online
 * switch writes through profileObserver, whose error handler restores the switch from server
 * state. The nested listener and action classes each hold the fragment and reach views through
 * findCachedView, which memoises lookups by id until onTabUnselected or onDestroyView clears the
 * map. The help row is wired once in onViewCreated to the first available help target, or hidden.
 */
package app.settings.general;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends2.LiveRows;
import app.friends2.ProfileRepository;
import app.friends2.ProfileState;
import app.friends2.TagFormatter;
import app.friends.IdProfile;
import app.nav.stack.AppBaseFragment;
import app.nav.stack.ButtonType;
import app.nav.stack.DialogFactory;
import app.tutorial.TutorialFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Switch;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

public final class SettingsGeneralFragment extends AppBaseFragment {
    /**
     * Lazily created map from view id to the looked-up view. It may hold null for ids that were
     * not found, and those are looked up again on the next call.
     */
    public HashMap viewCache;

    /**
     * Kept in a field so onPause removes the same instance that onResume added.
     */
    public final Function1<ProfileState, Unit> profileListener = new ProfileUpdateHandler(this);
    /**
     * Success results are discarded by IgnoreProfileHandler, since the views are updated from
     * profileListener instead; failures go to ProfileErrorHandler.
     */
    public final LiveRows<IdProfile> profileObserver = new LiveRows<>(IgnoreProfileHandler.INSTANCE, new ProfileErrorHandler(this));

    /**
     * Handles a failed online-status write: it shows the error, then resets the switch to what the
     * server-side profile says.
     */
    public static final class ProfileErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
        public final SettingsGeneralFragment owner;

        public ProfileErrorHandler(SettingsGeneralFragment settingsGeneralFragment) {
            super(1);
            this.owner = settingsGeneralFragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public final Unit invoke(Exception exception) {
            Intrinsics.checkParameterIsNotNull(exception, "it");
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                mainActivity.showError(exception, null);
            }
            // Defaults to offline and becomes true only when a server profile exists and is not
            // forced offline. Example: with no ProfileState at all, the switch ends up unchecked.
            boolean online = false;
            IdProfile profile;
            ProfileState profileState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
            if (!(profileState == null || (profile = profileState.getFromServer()) == null || profile.forcedOfflineStatus)) {
                online = true;
            }
            // Resetting the switch undoes the user's toggle, which the click listener had already
            // read and sent before the request failed.
            SwitchCompat switchCompat = (Switch) this.owner.findCachedView(R.id.onlineStatusSwitch);
            Intrinsics.checkExpressionValueIsNotNull(switchCompat, "onlineStatusSwitch");
            switchCompat.setChecked(online);
            return Unit.INSTANCE;
        }
    }

    /**
     * Refreshes the tag, the nickname and the change-name button colour on each profile state
     * change.
     */
    public static final class ProfileUpdateHandler extends Lambda<Unit> implements Function1<ProfileState, Unit> {
        public final SettingsGeneralFragment owner;

        public ProfileUpdateHandler(SettingsGeneralFragment settingsGeneralFragment) {
            super(1);
            this.owner = settingsGeneralFragment;
        }

        @Override // kotlin.jvm.functions.Function1
        public final Unit invoke(ProfileState profileState) {
            // Skips the update when the fragment has no view or no profile is loaded, so
            // findCachedView is never asked for views that do not exist.
            if (!(this.owner.getView() == null || profileState == null || profileState.getProfile() == null)) {
                TextView textView = (TextView) this.owner.findCachedView(R.id.tag_text_view);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tag_text_view");
                // The scid is rendered through TagFormatter before it is displayed.
                textView.setText(TagFormatter.INSTANCE.toTag(profileState.getProfile().scid));
                TextView textView2 = (TextView) this.owner.findCachedView(R.id.nickname_text_view);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "nickname_text_view");
                textView2.setText(profileState.getProfile().name);
                Button button = (Button) this.owner.findCachedView(R.id.change_name_button);
                Button button2 = (Button) this.owner.findCachedView(R.id.change_name_button);
                Intrinsics.checkExpressionValueIsNotNull(button2, "change_name_button");
                // The button text is blue when isNameChangeAllowed() is true and gray otherwise;
                // both lookups resolve to the same cached view.
                button.setTextColor(ContextCompat.getColor(button2.getContext(), profileState.getProfile().isNameChangeAllowed() ? R.color.text_blue : R.color.gray80));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Singleton no-op success handler for profileObserver; it only checks that the profile is
     * non-null.
     */
    public static final class IgnoreProfileHandler extends Lambda<Unit> implements Function1<IdProfile, Unit> {
        public static final IgnoreProfileHandler INSTANCE = new IgnoreProfileHandler();

        public IgnoreProfileHandler() {
            super(1);
        }

        public final void onProfile(IdProfile idProfile) {
            Intrinsics.checkParameterIsNotNull(idProfile, "it");
        }

        @Override // kotlin.jvm.functions.Function1
        public final Unit invoke(IdProfile idProfile) {
            onProfile(idProfile);
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void onTabSelected() {
        // Records a screen view named Settings each time the tab becomes selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Settings");
    }

    /**
     * Tracks the logout click, then asks for confirmation through a dialog built from four text
     * keys. The logout itself is not performed in this listener.
     */
    public static final class LogoutClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public LogoutClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Mask 24 (8 + 16) marks the fourth and fifth parameters as defaulted, so the explicit
            // null and false are replaced by the defaults.
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "Log out", null, false, 24);
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                mainActivity.showDialog(DialogFactory.Companion.newInstance("account_confirm_heading", "account_confirm_description", "account_confirm_btn_confirm", "account_confirm_btn_cancel"));
            }
        }
    }

    /**
     * Opens the nickname editor once the profile's allowed date has been reached; otherwise it
     * shows the cannot_change_nickname error.
     */
    public static final class ChangeNameClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public ChangeNameClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ProfileState profileState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
            // A missing state or profile takes the else branch, so the user sees the error instead
            // of an empty editor. compareTo returns 0 when now equals nameChangeAllowed, so the
            // exact allowed instant already permits a change.
            IdProfile profile = profileState != null ? profileState.getProfile() : null;
            // The name can be changed once the allowed date has been reached
            if (profile != null && new Date().compareTo(profile.nameChangeAllowed) >= 0) {
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "Change name", null, false, 24);
                MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
                if (mainActivity != null) {
                    String nickname = profile.name;
                    // The dialog is seeded with the current name.
                    EditNicknameDialogFragment newInstance = EditNicknameDialogFragment.Companion.newInstance(nickname);
                    mainActivity.showDialog(newInstance);
                    // onConfirm is set after showDialog returns, on the same instance that was
                    // shown.
                    newInstance.onConfirm = new NicknameDialogCallback(this);
                }
            } else {
                MainActivity mainActivity2 = ViewUtilsKt.getMainActivity(this.owner);
                if (mainActivity2 != null) {
                    mainActivity2.showError("cannot_change_nickname", null);
                }
            }
        }

        /**
         * Receives the dialog's button decision and the entered nickname; only POSITIVE with a
         * non-null nickname sends an update.
         */
        public static final class NicknameDialogCallback extends Lambda<Unit> implements Function3<EditNicknameDialogFragment, ButtonType, String, Unit> {
            public final ChangeNameClickListener owner;

            public NicknameDialogCallback(ChangeNameClickListener changeNameClickListener) {
                super(3);
                this.owner = changeNameClickListener;
            }

            @Override // kotlin.jvm.functions.Function3
            public final Unit invoke(EditNicknameDialogFragment dialog, ButtonType decision, String nickname) {
                Promise update;
                Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                Intrinsics.checkParameterIsNotNull(decision, "decision");
                switch (decision) {
                    case POSITIVE:
                        if (nickname != null) {
                            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Edit nickname dialog", "click", "Continue", null, false, 24);
                            // Mask 6 (2 + 4) marks the second and third parameters as defaulted,
                            // so only the nickname is passed explicitly.
                            update = ProfileRepository.updateProfile$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile(), nickname, null, null, 6);
                            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner.owner);
                            // failUi attaches the error callback on Kovenant's UI dispatcher. The
                            // activity is held weakly, so a pending request does not keep it
                            // reachable, and the error is dropped if the activity has been
                            // collected.
                            nl.komponents.kovenant.ui.KovenantUiApi.failUi(update, new WeakErrorHandler(new WeakReference(mainActivity)));
                            break;
                        }
                        // A null nickname, like a negative or any other decision, leaves the
                        // profile unchanged.
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Tracks the click and pushes the tutorial screen, passing false to its back-stack entry.
     */
    public static final class IdInfoClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public IdInfoClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "What is Supercell ID?", null, false, 24);
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                mainActivity.pushEntry(new TutorialFragment.TutorialBackStackEntry(false));
            }
        }
    }

    /**
     * Tracks the click and pushes the FAQ screen onto the main activity's stack.
     */
    public static final class FaqClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public FaqClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "FAQ", null, false, 24);
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                mainActivity.pushEntry(new FaqScreen(true));
            }
        }
    }

    /**
     * Tracks the click and opens the fixed tutorial video address outside the app.
     */
    public static final class TutorialClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public TutorialClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "Tutorial Video", null, false, 24);
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                mainActivity.openExternalUrl("https://youtu.be/VymLtGx_itc");
            }
        }
    }

    /**
     * Wraps the help action chosen in onViewCreated so that every click is tracked before the
     * action runs.
     */
    public static final class HelpClickListener implements View.OnClickListener {
        public final Function0<Unit> action;

        public HelpClickListener(Function0<Unit> function) {
            this.action = function;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "Help & Support", null, false, 24);
            this.action.invoke();
        }
    }

    /**
     * Sends the switch's new state as a profile write handed to profileObserver.
     */
    public static final class OnlineStatusClickListener implements View.OnClickListener {
        public final SettingsGeneralFragment owner;

        public OnlineStatusClickListener(SettingsGeneralFragment settingsGeneralFragment) {
            this.owner = settingsGeneralFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            SwitchCompat switchCompat = (Switch) this.owner.findCachedView(R.id.onlineStatusSwitch);
            Intrinsics.checkExpressionValueIsNotNull(switchCompat, "onlineStatusSwitch");
            // SwitchCompat toggles itself before it calls the click listener, so this is already
            // the state the user asked for.
            boolean isChecked = switchCompat.isChecked();
            // The checked state goes to analytics as 1 or 0; mask 16 defaults only the final flag,
            // so the value is sent.
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Settings", "click", "Appear online", Long.valueOf(isChecked ? 1L : 0L), false, 16);
            SettingsGeneralFragment fragment = this.owner;
            // Nothing is scheduled when the fragment has no view.
            if (fragment.getView() != null) {
                // The action is passed uninvoked together with 500L; the write request starts only
                // when its invoke() is called.
                fragment.profileObserver.schedule(500L, new SetOnlineStatusAction(isChecked));
            }
        }
    }

    /**
     * Used when no help target exists: it restyles the tutorial row and removes the help spacer
     * and the help button.
     */
    public static final class HideHelpButtonsAction extends Lambda<Unit> implements Function0<Unit> {
        public final SettingsGeneralFragment owner;

        public HideHelpButtonsAction(SettingsGeneralFragment settingsGeneralFragment) {
            super(0);
            this.owner = settingsGeneralFragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Unit invoke() {
            ((FrameLayout) this.owner.findCachedView(R.id.infoButtonTutorial)).setBackgroundResource(R.drawable.list_button_bottom);
            // The tutorial row gets the bottom-row background because the rows below it are hidden
            // next.
            View findCachedView = this.owner.findCachedView(R.id.infoSpacerHelp);
            Intrinsics.checkExpressionValueIsNotNull(findCachedView, "infoSpacerHelp");
            // GONE, so the spacer no longer takes up layout space.
            findCachedView.setVisibility(View.GONE);
            FrameLayout frameLayout = (FrameLayout) this.owner.findCachedView(R.id.infoButtonHelp);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "infoButtonHelp");
            frameLayout.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the game's help link outside the app.
     */
    public static final class OpenGameHelpAction extends Lambda<Unit> implements Function0<Unit> {
        public final SettingsGeneralFragment owner;

        public OpenGameHelpAction(SettingsGeneralFragment settingsGeneralFragment) {
            super(0);
            this.owner = settingsGeneralFragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Unit invoke() {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                // The link is read again at click time rather than reusing the one checked in
                // onViewCreated. A null link throws through Intrinsics.throwNpe before any URL is
                // opened.
                String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGameHelpLink();
                if (gameHelpLink == null) {
                    Intrinsics.throwNpe();
                }
                mainActivity.openExternalUrl(gameHelpLink);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the self-help portal, then calls dismiss with the main activity when one is reachable.
     * The portal is opened even when no activity is reachable.
     */
    public static final class OpenSelfHelpPortalAction extends Lambda<Unit> implements Function0<Unit> {
        public final SettingsGeneralFragment owner;

        public OpenSelfHelpPortalAction(SettingsGeneralFragment settingsGeneralFragment) {
            super(0);
            this.owner = settingsGeneralFragment;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Unit invoke() {
            SupercellId.INSTANCE.openSelfHelpPortal$supercellId_release();
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
            if (mainActivity != null) {
                SupercellId.INSTANCE.dismiss(mainActivity);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the view with this id from the cache, and looks it up under the current root view on
     * a miss. It returns null without caching when there is no root view yet; a failed
     * findViewById stores null, so the next call looks again.
     */
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void onTabUnselected() {
        // Clearing the cache drops views tied to the current hierarchy, so the next lookups
        // resolve fresh ones.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflates without attaching, because the framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_settings_general_page, viewGroup, false);
    }

    @Override // android.support.v4.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Runs after onCreateView, so getView() is set and findCachedView can resolve every id
        // used below.
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(R.id.versionLabel);
        Intrinsics.checkExpressionValueIsNotNull(textView, "versionLabel");
        textView.setText("Version " + SupercellId.INSTANCE.getVersionString());
        TextView textView2 = (TextView) findCachedView(R.id.contact_detail_label);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "contact_detail_label");
        textView2.setText(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccountLabel());
        ((WidthAdjustingMultilineButton) findCachedView(R.id.logoutButton)).setOnClickListener(new LogoutClickListener(this));
        ((Button) findCachedView(R.id.change_name_button)).setOnClickListener(new ChangeNameClickListener(this));
        ((FrameLayout) findCachedView(R.id.infoButtonSupercellId)).setOnClickListener(new IdInfoClickListener(this));
        ((FrameLayout) findCachedView(R.id.infoButtonFaq)).setOnClickListener(new FaqClickListener(this));
        ((FrameLayout) findCachedView(R.id.infoButtonTutorial)).setOnClickListener(new TutorialClickListener(this));
        ((Switch) findCachedView(R.id.onlineStatusSwitch)).setOnClickListener(new OnlineStatusClickListener(this));
        // Help opens the self-help portal or the game's help link; the button is hidden if neither is available
        Function0<Unit> fallbackAction = null;
        // Priority order: the self-help portal first, then the game's help link if it is non-null
        // and passes isValidUrlCheck, then no action.
        Function0<Unit> helpAction = SupercellId.INSTANCE.isSelfHelpPortalAvailable$supercellId_release() ? new OpenSelfHelpPortalAction(this) : null;
        if (helpAction == null) {
            String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGameHelpLink();
            // Example: a null link, or one that fails isValidUrlCheck, leaves helpAction null,
            // which hides the help row further down.
            if (!(gameHelpLink == null || !ViewUtilsKt.isValidUrlCheck(gameHelpLink))) {
                helpAction = new OpenGameHelpAction(this);
            } else {
                helpAction = null;
            }
        }
        if (helpAction != null) {
            ((FrameLayout) findCachedView(R.id.infoButtonHelp)).setOnClickListener(new HelpClickListener(helpAction));
        } else {
            // Hiding is deferred into fallbackAction and run after the branch; the effect is the
            // same as hiding the rows directly here.
            fallbackAction = new HideHelpButtonsAction(this);
        }
        if (fallbackAction != null) {
            fallbackAction.invoke();
        }
    }

    @Override // android.support.v4.app.Fragment
    public final void onResume() {
        IdProfile profile;
        super.onResume();
        // Registration pairs with the removal in onPause, so profile updates reach the page only
        // while it is resumed.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(this.profileListener);
        // Syncs the switch from getProfile() here, whereas ProfileErrorHandler reads
        // getFromServer().
        ProfileState profileState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value;
        if (!(profileState == null || (profile = profileState.getProfile()) == null)) {
            // Example: forcedOfflineStatus true leaves the switch unchecked; with no profile, the
            // switch keeps its previous state.
            boolean online = !profile.forcedOfflineStatus;
            SwitchCompat switchCompat = (Switch) findCachedView(R.id.onlineStatusSwitch);
            Intrinsics.checkExpressionValueIsNotNull(switchCompat, "onlineStatusSwitch");
            switchCompat.setChecked(online);
        }
    }

    @Override // android.support.v4.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Also clears the view cache, so views from the destroyed hierarchy are not returned after
        // a new view is created.
        onTabUnselected();
    }

    @Override // android.support.v4.app.Fragment
    public final void onPause() {
        // Removes the same listener instance before the superclass pause runs.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(this.profileListener);
        super.onPause();
    }
}
