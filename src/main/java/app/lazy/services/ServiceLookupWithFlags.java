/*
 * Zero-argument function object that captures a key and a boolean at construction and, when
 * invoked, forwards both in that order to the shared API client's setMarketingConsent, returning
 * its result.
 */
package app.lazy.services;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceLookupWithFlags extends Lambda implements Function0 {
    public final String key;
    public final boolean refresh;

    public ServiceLookupWithFlags(String key, boolean refresh) {
        super(0);
        this.key = key;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke() {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().setMarketingConsent(key, refresh);
    }
}
