/*
 * A one-argument function that ignores its argument, asks the held MainActivity to animateDismiss,
 * and returns Unit.
 */
package app.nav.stack;

import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MainActivityResetAction extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj) {
        this.activity.animateDismiss();
        return Unit.INSTANCE;
    }

    public MainActivityResetAction(MainActivity activity) {
        // super(1) gives Kotlin's Lambda base its arity of one.
        super(1);
        this.activity = activity;
    }
}
