/*
 * The subscriptions tab of the settings page (TabbedSubPageFragment, shown only for accounts with
 * an email): loads the marketing settings (AccountApi.getSettings), shows loading, the error, or
 * the general marketing switch with one row per marketing scope. The switch schedules
 * setAcceptMarketing and each scope checkbox schedules setMarketingConsent, 500 ms after the last
 * change; on failure the row or switch goes back to the stored state and the error is shown.
 */
package app.settings.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.friends.IdSubscriptions;
import app.friends2.LiveRows;
import app.friends2.NormalizedError;
import app.nav.stack.AppBaseFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.Switch;
import com.sellerex.id.view.ViewAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

/**
 * Retained fragment: subscriptions, error and the loaders outlive the view, while viewCache and
 * the row views belong to the current view only, so render and findRow return early when there is
 * no view.
 */
public final class ProfilePresenter extends AppBaseFragment {
    /** Loaded settings; null until the load succeeds. */
    public IdSubscriptions subscriptions;
    /** Set by WeakFailureHandler; render shows it while there are no settings. */
    public NormalizedError error;
    /**
     * Lazily created by findCachedView and cleared by onTabUnselected, which onDestroyView also
     * calls, so a retained instance never hands out views of a destroyed layout.
     */
    public HashMap<Integer, View> viewCache;

    /** Requests of the general marketing switch. */
    public final LiveRows<IdSubscriptions> marketingLoader = new LiveRows<>(new MarketingResponseHandler(this), new MarketingErrorHandler(this));
    /** One loader per scope id, so changes to different scopes never share a schedule. */
    public final Map<String, LiveRows<IdSubscriptions.Scope>> consentLoaders = new LinkedHashMap<>();

    /**
     * Returns the cached view, or looks it up under getView() and caches it; with no view it
     * returns null and caches nothing.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Stores without redrawing; MarketingResponseHandler pairs it with refresh.
     */
    public static final void applySubscriptions(ProfilePresenter presenter, IdSubscriptions subscriptions) {
        presenter.subscriptions = subscriptions;
    }

    /**
     * Same as render, callable from the static helpers and handlers.
     */
    public static final void refresh(ProfilePresenter presenter) {
        presenter.render();
    }

    /** A scope's consent was saved: store it and rebind its row. */
    public static final void applySubscriptionResult(ProfilePresenter presenter, IdSubscriptions.Scope scope) {
        // Builds a new list rather than changing the stored one: only the scope with a matching id
        // takes the new hasConsent and keeps its stored name, and the general permission is
        // carried over. Example: stored [a:false, b:true] and saved a:true give [a:true, b:true].
        IdSubscriptions state = presenter.subscriptions;
        if (state != null) {
            List<IdSubscriptions.Scope> list = new ArrayList<>();
            for (IdSubscriptions.Scope current : state.marketingScopeConsents) {
                list.add(Intrinsics.areEqual(current.id, scope.id) ? current.copy(current.id, current.localizedName, scope.hasConsent) : current);
            }
            presenter.subscriptions = state.copy(state.hasEmailMarketingPermission, list);
        }
        // The row is rebound even when no settings are stored; findRow gives null once the view is
        // gone.
        View row = presenter.findRow(scope.id);
        if (row != null) {
            presenter.bindRow(row, scope);
        }
    }

    /** A scope's change failed: put its row back to the stored consent. */
    public static final void applyTag(ProfilePresenter presenter, String scopeId) {
        // With no settings there is nothing to restore to, and an id with no stored scope leaves
        // its row unchanged.
        IdSubscriptions state = presenter.subscriptions;
        if (state == null) return;
        for (IdSubscriptions.Scope scope : state.marketingScopeConsents) {
            if (Intrinsics.areEqual(scope.id, scopeId)) {
                View row = presenter.findRow(scopeId);
                if (row != null) {
                    // bindRow detaches the checkbox listener while setting it, so this rollback
                    // schedules no new request.
                    presenter.bindRow(row, scope);
                }
                return;
            }
        }
    }

    public final void render() {
        // Without a view there is nothing to draw; onViewCreated calls render again once the view
        // exists.
        if (getView() == null) return;
        IdSubscriptions state = subscriptions;
        ViewAnimator animator = (ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator);
        if (state != null) {
            bindSwitch(state);
            LinearLayout container = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
            // Existing rows are reused in order, extra ones inflated and the surplus removed.
            // Example: 2 rows and 3 scopes rebind rows 0 and 1 and inflate one; a later list of 1
            // scope rebinds row 0 and removes rows 1 and 2.
            List<View> rows = getRows();
            int i = 0;
            for (IdSubscriptions.Scope scope : state.marketingScopeConsents) {
                View row;
                if (i < rows.size()) {
                    row = rows.get(i);
                } else {
                    row = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_profile_v1_list_item_subscription, container, false);
                    container.addView(row);
                }
                bindRow(row, scope);
                // Rows are disabled while the general permission is off, the same rule bindSwitch
                // and the switch listener apply.
                row.findViewById(R.id.titleTextView).setEnabled(state.hasEmailMarketingPermission);
                row.findViewById(R.id.consentCheckBox).setEnabled(state.hasEmailMarketingPermission);
                i++;
            }
            for (int j = state.marketingScopeConsents.size(); j < rows.size(); j++) {
                container.removeView(rows.get(j));
            }
            // Loaded settings win over error, so once settings exist an error is not shown.
            animator.setCurrentView(container);
        } else if (error != null) {
            TextView errorView = (TextView) findCachedView(R.id.profileSubscriptionsErrorTextView);
            TextBinder.bindText(errorView, error.textKey);
            animator.setCurrentView(errorView);
        } else {
            animator.setCurrentView((FrameLayout) findCachedView(R.id.profileSubscriptionsLoadingContainer));
        }
    }

    /** Sets the switch and the rows' enabled state from the stored settings without firing the listener. */
    public final void bindSwitch(IdSubscriptions state) {
        Switch generalSwitch = (Switch) findCachedView(R.id.generalSubscribeSwitch);
        // The listener is removed before setChecked so that restoring the stored state does not
        // schedule setAcceptMarketing; a new listener is attached afterwards.
        generalSwitch.setOnCheckedChangeListener(null);
        generalSwitch.setChecked(state.hasEmailMarketingPermission);
        generalSwitch.setOnCheckedChangeListener(new MarketingCheckedListener(this));
        for (View row : getRows()) {
            row.findViewById(R.id.titleTextView).setEnabled(state.hasEmailMarketingPermission);
            row.findViewById(R.id.consentCheckBox).setEnabled(state.hasEmailMarketingPermission);
        }
    }

    /** The container's scope rows (tagged with their Scope), in order. */
    public final List<View> getRows() {
        LinearLayout container = (LinearLayout) findCachedView(R.id.profileSubscriptionsContainer);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only children tagged with a Scope count as rows; bindRow sets that tag, so a freshly
            // inflated row counts only once bound.
            if (child.getTag() instanceof IdSubscriptions.Scope) {
                rows.add(child);
            }
        }
        return rows;
    }

    public final View findRow(String scopeId) {
        // Without a view there is no container to search.
        if (getView() == null) return null;
        for (View row : getRows()) {
            if (Intrinsics.areEqual(((IdSubscriptions.Scope) row.getTag()).id, scopeId)) {
                return row;
            }
        }
        return null;
    }

    public final void bindRow(View row, IdSubscriptions.Scope scope) {
        // The tag is what getRows and findRow match on, so it must be current before the listener
        // is attached.
        row.setTag(scope);
        ((TextView) row.findViewById(R.id.titleTextView)).setText(scope.localizedName);
        Checkbox checkbox = (Checkbox) row.findViewById(R.id.consentCheckBox);
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(scope.hasConsent);
        // The listener holds only the scope id, so later rebinds keep routing changes to the same
        // per-scope loader.
        checkbox.setOnCheckedChangeListener(new ConsentCheckedListener(this, scope.id));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the loaded settings across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onTabSelected() {
        // The view is tracked each time the tab is selected, not when the view is created.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Subscriptions");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_settings_subscriptions_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((ViewAnimator) findCachedView(R.id.profileSubscriptionsViewAnimator)).setSaveFromParentEnabled(false);
        // Rendering first shows retained settings at once, or the loading or error view otherwise.
        render();
        // The settings are requested only while none are stored, so a retained instance with
        // loaded settings does not ask again; the earlier error is cleared before the new request.
        if (subscriptions == null) {
            error = null;
            // The handlers hold the fragment only through this weak reference.
            WeakReference<ProfilePresenter> reference = new WeakReference<>(this);
            // Success, failure and the always step each run on the UI thread, in the order
            // Kovenant chains them.
            KovenantUiApi.alwaysUi(KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().getSettings(), new WeakResponseHandler(reference)), new WeakFailureHandler(reference)), new WeakRefreshAction(reference));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed layout.
        onTabUnselected();
    }

    @Override
    public final void onTabUnselected() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /** General switch: enables or disables the rows at once, then schedules setAcceptMarketing. */
    public static final class MarketingCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public final ProfilePresenter presenter;

        public MarketingCheckedListener(ProfilePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // Rows follow the switch at once, before any request; if the request fails,
            // MarketingErrorHandler calls bindSwitch, which resets them to the stored permission.
            for (View row : presenter.getRows()) {
                row.findViewById(R.id.titleTextView).setEnabled(isChecked);
                row.findViewById(R.id.consentCheckBox).setEnabled(isChecked);
            }
            // The loader gets a factory rather than a started request; isChecked is captured from
            // this change.
            presenter.marketingLoader.schedule(500L, new Function0<Promise<IdSubscriptions, Exception>>() {
                @Override
                public Promise<IdSubscriptions, Exception> invoke() {
                    return SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().setAcceptMarketing(isChecked);
                }
            });
            // The event value is 1 for switched on and 0 for off.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Accept marketing", Long.valueOf(isChecked ? 1L : 0L), false);
        }
    }

    /** Scope checkbox: schedules setMarketingConsent on that scope's own loader. */
    public static final class ConsentCheckedListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
        public final ProfilePresenter presenter;
        public final String scopeId;

        public ConsentCheckedListener(ProfilePresenter presenter, String scopeId) {
            super(1);
            this.presenter = presenter;
            this.scopeId = scopeId;
        }

        @Override
        public final Unit invoke(Boolean checked) {
            final boolean consent = checked;
            // A scope's loader is made on its first change and kept in consentLoaders; its
            // handlers are given the scope id.
            LiveRows<IdSubscriptions.Scope> loader = presenter.consentLoaders.get(scopeId);
            if (loader == null) {
                loader = new LiveRows<>(new SessionResponseHandler(presenter, scopeId), new RetryErrorHandler(presenter, scopeId));
                presenter.consentLoaders.put(scopeId, loader);
            }
            // consent is captured from this change, as with the general switch.
            loader.schedule(500L, new Function0<Promise<IdSubscriptions.Scope, Exception>>() {
                @Override
                public Promise<IdSubscriptions.Scope, Exception> invoke() {
                    return SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().setMarketingConsent(scopeId, consent);
                }
            });
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Marketing scope consent: " + scopeId, Long.valueOf(consent ? 1L : 0L), false);
            return Unit.INSTANCE;
        }
    }

    /** setAcceptMarketing answered: store and redraw. */
    public static final class MarketingResponseHandler extends Lambda<Unit> implements Function1<IdSubscriptions, Unit> {
        public final ProfilePresenter presenter;

        public MarketingResponseHandler(ProfilePresenter presenter) {
            super(1);
            this.presenter = presenter;
        }

        @Override
        public final Unit invoke(IdSubscriptions response) {
            // Store first, then redraw, so render rebinds the switch and rows from the answered
            // settings.
            applySubscriptions(presenter, response);
            refresh(presenter);
            return Unit.INSTANCE;
        }
    }

    /** setAcceptMarketing failed: put the switch back to the stored state and show the error. */
    public static final class MarketingErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
        public final ProfilePresenter presenter;

        public MarketingErrorHandler(ProfilePresenter presenter) {
            super(1);
            this.presenter = presenter;
        }

        @Override
        public final Unit invoke(Exception exception) {
            IdSubscriptions state = presenter.subscriptions;
            // The switch is restored only when there is a view and stored settings; the error is
            // still shown if a MainActivity is reached.
            if (presenter.getView() != null && state != null) {
                presenter.bindSwitch(state);
            }
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(presenter);
            if (mainActivity != null) {
                mainActivity.showError(exception, null);
            }
            return Unit.INSTANCE;
        }
    }
}
