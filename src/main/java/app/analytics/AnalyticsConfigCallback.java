package app.analytics;

import kotlin.d.b.j;
import kotlin.d.b.k;
import kotlin.m;

import nl.komponents.kovenant.aw;

public final class AnalyticsConfigCallback extends k implements kotlin.d.a.b_2 {
    public static final AnalyticsConfigCallback INSTANCE = new AnalyticsConfigCallback();

    public AnalyticsConfigCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        // An argument of any other type throws ClassCastException.
        aw config = (aw) o;
        j.b(config, "$receiver");
        config.a("SupercellId Analytics");
        config.a(1);
        return m.a;
    }
}
