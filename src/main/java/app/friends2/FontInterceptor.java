/*
 * ViewPump inflation interceptor, used through the shared INSTANCE, that lets inflation proceed
 * down the chain and then returns a copy of the result whose view is replaced by
 * FontHelper.fixGravity applied to the inflated view.
 */
package app.friends2;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class FontInterceptor implements Interceptor {
    public static final FontInterceptor INSTANCE = new FontInterceptor();

    @Override
    public final InflateResult intercept(Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        // toBuilder carries over the rest of the inflation result, so only the view differs in
        // what is returned.
        InflateResult proceed = chain.proceed(chain.request());
        InflateResult build = proceed.toBuilder().view(FontHelper.fixGravity(proceed.view())).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "result.toBuilder().view(\u2026s(result.view())).build()");
        Intrinsics.checkExpressionValueIsNotNull(build, "chain.proceed(chain.requ\u2026iew())).build()\n        }");
        return build;
    }
}
