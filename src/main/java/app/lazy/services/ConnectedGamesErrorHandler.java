/*
 * Reports a load failure. If the fragment is still reachable and attached to a MainActivity, the
 * exception goes to showError with the default options. Otherwise the error is dropped and nothing
 * is shown.
 */
package app.lazy.services;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectedGamesErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    @Override
    public final Object invoke(Object o) {
        Object fragment = this.fragmentRef.get();
        if (fragment != null) {
            Exception exception = (Exception) o;
            MainActivity activity = ViewUtilsKt.getMainActivity((SystemInfoHost) fragment);
            // There is no activity when the fragment is detached. The error is then dropped
            // silently rather than failing.
            if (activity != null) {
                activity.showError(exception, null);
            }
        }
        return Unit.INSTANCE;
    }

    public ConnectedGamesErrorHandler(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }
}
