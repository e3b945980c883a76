package app.analytics;

import kotlin.d.b.j;
import kotlin.d.b.k;
import kotlin.m;

import nl.komponents.kovenant.bl;
import nl.komponents.kovenant.bm;
import nl.komponents.kovenant.bn;

/**
 * Applied once, from AnalyticsTracker's static initializer, to configure the shared dispatcher.
 */
public final class KovenantConfig extends k implements kotlin.d.a.b_2 {
    public static final KovenantConfig INSTANCE = new KovenantConfig();

    public KovenantConfig() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // An argument of any other type throws ClassCastException.
        bm config = (bm) o;
        j.b(config, "$receiver");
        bn context = config.b();
        nl.komponents.kovenant.a.a_2.a_3 companion = nl.komponents.kovenant.a.a_2.a;
        context.a(nl.komponents.kovenant.a.a_2.a());
        // AnalyticsConfigCallback is applied to the configuration from d().
        config.d().a(bl.a(AnalyticsConfigCallback.INSTANCE));
        return m.a;
    }
}
