/*
 * Handles a scope checkbox change. It schedules that scope's consent request on a per-scope
 * loader, creating the loader on first use. It also records the click with the new value as 1 or
 * 0.
 */
package app.lazy.services;

import app.friends.IdSubscriptions;
import app.friends2.LiveRows;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConsentCheckedHandler extends Lambda implements Function1 {
    public final ProfileSettingsFragment fragment;
    public final IdSubscriptions.Scope subscription;

    public ConsentCheckedHandler(ProfileSettingsFragment fragment, IdSubscriptions.Scope subscription) {
        super(1);
        this.fragment = fragment;
        this.subscription = subscription;
    }

    @Override
    public final Object invoke(Object value) {
        // The new checked state arrives as a boxed Boolean.
        boolean checked = (Boolean) value;
        ProfileSettingsFragment profileSettingsFragment = this.fragment;
        String key = this.subscription.id;
        // One debounced loader per scope id
        LiveRows loader = (LiveRows) profileSettingsFragment.consentLoaders.get(key);
        if (loader == null) {
            // Both callbacks receive the scope id, so each result is applied to that scope only.
            loader = new LiveRows(new ResponseCallback(profileSettingsFragment, key), new ErrorCallback(profileSettingsFragment, key));
            profileSettingsFragment.consentLoaders.put(key, loader);
        }
        // Scheduled with a 500 delay value on this scope's own loader, so changes to different
        // scopes never share a schedule.
        loader.schedule(500L, new ServiceLookupWithFlags(key, checked));
        // The event label carries the scope id, and the value is 1 when checked and 0 when
        // cleared.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Marketing scope consent: " + this.subscription.id, Long.valueOf(checked ? 1L : 0L), false);
        return Unit.INSTANCE;
    }
}
