/*
 * Drives the account settings screen: the signed-in email, a version label, logout and info or
 * help buttons, and a marketing-subscriptions section that is loaded from the shared services and
 * edited in place. subscriptionState and errorState hold what render() draws, and render checks
 * them in that order: the scope list, then the error text, then the loading view. Toggling the
 * general switch or a scope checkbox updates the rows at once and schedules a request on a
 * LiveRows loader. The companion handler classes write the result back through the static helpers
 * and redraw. Every widget lookup goes through findCachedView, whose cache is emptied when the
 * view is destroyed or the tab is unselected.
 */
package app.lazy.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.friends.IdSubscriptions;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;
import app.friends2.LiveRows;
import app.friends2.NormalizedError;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.Switch;
import com.sellerex.id.view.ViewAnimator;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.ui.KovenantUiApi;

public final class ProfileSettingsFragment extends AppBaseFragment {

    /**
     * Shared by the general marketing switch. On success its handlers store the returned
     * subscriptions and redraw; on failure they restore the switch and rows from the stored state
     * and show the error.
     */
    public final LiveRows<IdSubscriptions> loader = new LiveRows<>(
        new ResponseHandler(this),
        new ErrorHandler(this)
    );

    /**
     * Filled lazily by ConsentCheckedHandler, keyed by scope id, so each scope schedules its
     * requests on its own loader. LinkedHashMap keeps insertion order.
     */
    public final Map<String, LiveRows<IdSubscriptions.Scope>> consentLoaders = new LinkedHashMap<>();

    /**
     * Null until a load or a loader response stores it. While it is null and errorState is also
     * null, render shows the loading view.
     */
    public IdSubscriptions subscriptionState;

    /**
     * render reads this only when subscriptionState is null.
     */
    public NormalizedError errorState;

    /**
     * Maps view ids to views found under the fragment view. It is created on first lookup and
     * cleared by onTabUnselected.
     */
    public HashMap viewCache;

    public final void render() {
        View view = getView();
        // Every branch below writes widgets, so nothing is drawn without a view.
        if (view == null) return;
        IdSubscriptions state = subscriptionState;
        NormalizedError errorState2 = errorState;
        // The listener is detached around setChecked so the programmatic change does not schedule
        // a server update. It is reattached afterwards.
        if (state != null) {
            ((Switch) findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
            ((Switch) findCachedView(R.id.generalSubscribeSwitch)).setChecked(state.hasEmailMarketingPermission);
            ((Switch) findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new MarketingCheckedListener(this));
            // Rows are matched to scopes by position. With three existing rows and two scopes,
            // rows 0 and 1 are rebound and row 2 is removed below. With one row and three scopes,
            // row 0 is reused and two rows are inflated.
            List<View> views = getSubscriptionViews();
            int i = 0;
            for (Object o : state.marketingScopeConsents) {
                int i2 = i + 1;
                // Guards the index against int overflow, which would make i negative.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                IdSubscriptions.Scope scope = (IdSubscriptions.Scope) o;
                // Reuse an existing row if there is one, otherwise inflate a new one
                View newView;
                if (i >= 0 && i <= CollectionsKt.getLastIndex(views)) {
                    newView = views.get(i);
                } else {
                    LinearLayout container = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
                    // Inflated with attachToRoot false so it gets the container's layout params,
                    // then appended explicitly.
                    newView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.fragment_profile_v1_list_item_subscription, (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer), false);
                    container.addView(newView);
                }
                // Rows are disabled while the general permission is off, but they keep their
                // checked values.
                bindSubscriptionView(newView, scope);
                ((TextView) newView.findViewById(R.id.titleTextView)).setEnabled(state.hasEmailMarketingPermission);
                ((Checkbox) newView.findViewById(R.id.consentCheckBox)).setEnabled(state.hasEmailMarketingPermission);
                i = i2;
            }
            // Remove rows left over from a longer previous list
            Iterator it = CollectionsKt.drop(views, state.marketingScopeConsents.size()).iterator();
            while (it.hasNext()) {
                ((LinearLayout) findCachedView(R.id.profileSubscriptionsContainer)).removeView((View) it.next());
            }
            ((ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator)).setCurrentView((LinearLayout) findCachedView(R.id.profileSubscriptionsContainer));
        } else if (errorState2 != null) {
            TextView textView = (TextView) findCachedView(R.id.profileSubscriptionsErrorTextView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "profileSubscriptionsErrorTextView");
            TextBinder.bindText(textView, errorState2.textKey);
            ((ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator)).setCurrentView((TextView) findCachedView(R.id.profileSubscriptionsErrorTextView));
        } else {
            ((ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator)).setCurrentView((FrameLayout) findCachedView(R.id.profileSubscriptionsLoadingContainer));
        }
    }

    /**
     * Returns, in order, the container children whose tag is a Scope, which bindSubscriptionView
     * sets. Untagged children are skipped, so render never reuses or removes them.
     */
    public final List<View> getSubscriptionViews() {
        LinearLayout view = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
        Iterable indices = RangesKt.until(0, view.getChildCount());
        List<View> children = new ArrayList<>();
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            View childAt = view.getChildAt(((IntIterator) it).nextInt());
            View child = !(childAt.getTag() instanceof IdSubscriptions.Scope) ? null : childAt;
            if (child != null) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * Checks the cache first, then falls back to findViewById on the fragment view and stores the
     * result. It returns null when there is no view. A stored null reads as a miss and is looked
     * up again.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View it = (View) viewCache.get(id);
        if (it == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            it = view2.findViewById(id);
            viewCache.put(id, it);
        }
        return it;
    }

    /**
     * Static entry point used by ResponseHandler after it stores a response.
     */
    public static final void refresh(ProfileSettingsFragment fragment) {
        fragment.render();
    }

    // Resets the marketing switch and the rows to the stored state
    public static final void bindState(ProfileSettingsFragment fragment) {
        if (fragment.getView() != null) {
            IdSubscriptions state = fragment.subscriptionState;
            if (state != null) {
                ((Switch) fragment.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(null);
                ((Switch) fragment.findCachedView(R.id.generalSubscribeSwitch)).setChecked(state.hasEmailMarketingPermission);
                ((Switch) fragment.findCachedView(R.id.generalSubscribeSwitch)).setOnCheckedChangeListener(new MarketingSwitchListener(fragment));
                // Only the enabled state of the rows is reset here. Their checkboxes keep whatever
                // they currently show.
                for (View view : fragment.getSubscriptionViews()) {
                    ((TextView) view.findViewById(R.id.titleTextView)).setEnabled(state.hasEmailMarketingPermission);
                    ((Checkbox) view.findViewById(R.id.consentCheckBox)).setEnabled(state.hasEmailMarketingPermission);
                }
            }
        }
    }

    /**
     * Stores the state without redrawing. ResponseHandler follows this with refresh.
     */
    public static final void setState(ProfileSettingsFragment fragment, IdSubscriptions state) {
        fragment.subscriptionState = state;
    }

    /**
     * Writes the scope's new consent into the stored state and rebinds that scope's row. With no
     * stored state, the state stays null and only the row is rebound.
     */
    public final void updateSubscription(IdSubscriptions.Scope scope) {
        IdSubscriptions state = subscriptionState;
        IdSubscriptions updated;
        if (state != null) {
            List<IdSubscriptions.Scope> consents = state.marketingScopeConsents;
            ArrayList<IdSubscriptions.Scope> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(consents, 10));
            for (IdSubscriptions.Scope current : consents) {
                // Only hasConsent is taken from the given scope; the copy keeps the current
                // entry's other fields. For example, consents [a:false, b:true] with scope b set
                // to false become [a:false, b:false].
                if (Intrinsics.areEqual(current.id, scope.id)) {
                    current = current.copy(current.id, current.localizedName, scope.hasConsent);
                }
                list.add(current);
            }
            // The general email-marketing permission is carried over unchanged.
            updated = state.copy(state.hasEmailMarketingPermission, list);
        } else {
            updated = null;
        }
        subscriptionState = updated;
        if (getView() != null) {
            LinearLayout container = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
            Iterable indices = RangesKt.until(0, container.getChildCount());
            ArrayList<View> matching = new ArrayList<>();
            Iterator it = indices.iterator();
            while (it.hasNext()) {
                View childAt = container.getChildAt(((IntIterator) it).nextInt());
                Object tag = childAt.getTag();
                if (!(tag instanceof IdSubscriptions.Scope && Intrinsics.areEqual(((IdSubscriptions.Scope) tag).id, scope.id))) {
                    childAt = null;
                }
                if (childAt != null) {
                    matching.add(childAt);
                }
            }
            // Only the first row tagged with a matching id is rebound.
            View view = CollectionsKt.firstOrNull(matching);
            if (view != null) {
                bindSubscriptionView(view, scope);
            }
        }
    }

    /**
     * Rebinds the row for id s to the stored consent, which resets a checkbox to the last stored
     * value. It does nothing without a view, a stored state, or a scope with that id.
     */
    public final void updateSubscriptionView(String s) {
        if (getView() == null) return;
        IdSubscriptions state = subscriptionState;
        if (state == null) return;
        Iterator<IdSubscriptions.Scope> iterator = state.marketingScopeConsents.iterator();
        IdSubscriptions.Scope found;
        // Linear search. found ends as null when no scope id equals s.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(found.id, s));
        if (found == null) return;
        LinearLayout container = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
        Iterable indices = RangesKt.until(0, container.getChildCount());
        ArrayList<View> matching = new ArrayList<>();
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            View childAt = container.getChildAt(((IntIterator) it).nextInt());
            Object tag = childAt.getTag();
            if (!(tag instanceof IdSubscriptions.Scope && Intrinsics.areEqual(((IdSubscriptions.Scope) tag).id, s))) {
                childAt = null;
            }
            if (childAt != null) {
                matching.add(childAt);
            }
        }
        View view = CollectionsKt.firstOrNull(matching);
        if (view != null) {
            bindSubscriptionView(view, found);
        }
    }

    /**
     * Tags the row with its scope so getSubscriptionViews and the id searches can find it. The
     * checkbox listener is cleared around setChecked so the programmatic change does not fire
     * ConsentCheckedHandler, and the new handler captures this scope.
     */
    public final View bindSubscriptionView(View view, IdSubscriptions.Scope scope) {
        view.setTag(scope);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(scope.localizedName);
        ((Checkbox) view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(null);
        ((Checkbox) view.findViewById(R.id.consentCheckBox)).setChecked(scope.hasConsent);
        ((Checkbox) view.findViewById(R.id.consentCheckBox)).setOnCheckedChangeListener(new ConsentCheckedHandler(this, scope));
        return view;
    }

    /**
     * Static entry points that let the callback classes reach the instance methods.
     */
    public static final void applySubscription(ProfileSettingsFragment fragment, IdSubscriptions.Scope scope) {
        fragment.updateSubscription(scope);
    }

    public static final void refreshSubscriptionView(ProfileSettingsFragment fragment, String s) {
        fragment.updateSubscriptionView(s);
    }

    /**
     * Enables or disables every scope row at once, then schedules the request on the shared loader
     * with a 500 delay value. The rows therefore reflect the toggle before any answer arrives.
     */
    public static final void setMarketingEnabled(ProfileSettingsFragment fragment, boolean enabled) {
        View view = fragment.getView();
        if (view == null) return;
        Iterator it = fragment.getSubscriptionViews().iterator();
        while (it.hasNext()) {
            View view2 = (View) it.next();
            ((TextView) view2.findViewById(R.id.titleTextView)).setEnabled(enabled);
            ((Checkbox) view2.findViewById(R.id.consentCheckBox)).setEnabled(enabled);
        }
        fragment.loader.schedule(500L, new ServiceLookupWithFlag(enabled));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes, so subscriptionState survives and
        // onViewCreated skips reloading.
        setRetainInstance(true);
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Settings");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_profile_v1_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((TextView) findCachedView(R.id.settingsEmailView)).setText(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccountLabel());
        TextView versionLabel = (TextView) findCachedView(R.id.versionLabel);
        Intrinsics.checkExpressionValueIsNotNull(versionLabel, "versionLabel");
        String str = "Version ";
        String versionString = SupercellId.INSTANCE.getVersionString();
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(versionString);
        versionLabel.setText(sb.toString());
        ((WidthAdjustingMultilineButton) findCachedView(R.id.logoutButton)).setOnClickListener(new LogoutClickListener(this));
        LinearLayout profileSubscriptionsView = (LinearLayout) findCachedView(R.id.profileSubscriptionsView);
        Intrinsics.checkExpressionValueIsNotNull(profileSubscriptionsView, "profileSubscriptionsView");
        // Subscriptions are only shown for accounts with an e-mail address
        IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccount();
        String email = account == null ? null : account.getEmail();
        // 8 is View.GONE and 0 is View.VISIBLE. A null or blank email hides the whole
        // subscriptions section.
        profileSubscriptionsView.setVisibility((email == null || StringsKt.isBlank(email)) ? View.GONE : View.VISIBLE);
        ViewAnimator viewAnimator = (ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator);
        Intrinsics.checkExpressionValueIsNotNull(viewAnimator, "profileSubscriptionsViewAnimator");
        // The animator's displayed child is not restored from saved state; render chooses it
        // instead.
        viewAnimator.setSaveFromParentEnabled(false);
        ((FrameLayout) findCachedView(R.id.infoButtonSupercellId)).setOnClickListener(new InfoClickListener(this));
        ((FrameLayout) findCachedView(R.id.infoButtonFaq)).setOnClickListener(new FaqClickListener(this));
        ((FrameLayout) findCachedView(R.id.infoButtonTutorial)).setOnClickListener(new TutorialClickListener(this));
        Function0<Unit> helpAction;
        // Help prefers the portal and falls back to a valid game help link. With neither,
        // HideHelpAction removes the help button and its spacer.
        if (SupercellId.INSTANCE.isSelfHelpPortalAvailable$supercellId_release()) {
            helpAction = new SelfHelpPortalAction(this);
        } else {
            String gameHelpLink = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGameHelpLink();
            if (gameHelpLink != null && ViewUtilsKt.isValidUrl(gameHelpLink)) {
                helpAction = new GameHelpAction(this);
            } else {
                helpAction = null;
            }
        }
        if (helpAction != null) {
            ((FrameLayout) findCachedView(R.id.infoButtonHelp)).setOnClickListener(new HelpClickListener(helpAction));
        } else {
            new HideHelpAction(this).invoke();
        }
        // Drawn before loading, so a retained state appears at once and a fresh fragment shows the
        // loading view.
        render();
        if (subscriptionState == null) {
            errorState = null;
            // The callbacks receive only a weak reference, so a pending load holds no strong
            // reference to the fragment.
            WeakReference<ProfileSettingsFragment> reference = new WeakReference<>(this);
            KovenantUiApi.alwaysUi(KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().getSettings(), new WeakResponseCallback(reference)), new WeakErrorCallback(reference)), new WeakRetryAction(reference));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. The retained instance will get a new
        // view, so the cache must be emptied.
        onTabUnselected();
    }

    @Override
    public final void onTabUnselected() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
