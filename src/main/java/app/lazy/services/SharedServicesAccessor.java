/*
 * Ignores its argument and returns the systems fetch: the account info (AccountApi.getAccountInfo),
 * which lists the available and connected systems. It has no state, so the single INSTANCE is
 * shared.
 */
package app.lazy.services;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SharedServicesAccessor extends Lambda implements Function1 {
    public static final SharedServicesAccessor INSTANCE = new SharedServicesAccessor();

    @Override
    public final Object invoke(Object o) {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().getAccountInfo();
    }

    public SharedServicesAccessor() {
        super(1);
    }
}
