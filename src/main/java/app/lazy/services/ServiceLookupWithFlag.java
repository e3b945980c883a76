/*
 * Zero-argument function object that, when invoked, passes the captured flag to the shared API
 * client's setAcceptMarketing and returns that call's result.
 */
package app.lazy.services;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceLookupWithFlag extends Lambda implements Function0 {
    public final boolean flag;

    public ServiceLookupWithFlag(boolean flag) {
        super(0);
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().setAcceptMarketing(flag);
    }
}
