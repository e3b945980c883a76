package app.lazy.services;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the loaded status text on the row's systemStatusLabel. The row is held weakly, so nothing
 * happens if it has been collected or has no such label.
 */
public final class StatusTextUpdater extends Lambda implements Function1 {
    public final WeakReference viewRef;

    @Override
    public final Object invoke(Object o) {
        String value = (String) o;
        // A null value fails this check before any view is touched.
        Intrinsics.checkParameterIsNotNull(value, "value");
        View view = (View) this.viewRef.get();
        if (view != null) {
            TextView statusLabel = (TextView) view.findViewById(com.sellerex.id.R.id.systemStatusLabel);
            if (statusLabel != null) {
                statusLabel.setText(value);
            }
        }
        return Unit.INSTANCE;
    }

    public StatusTextUpdater(WeakReference viewRef) {
        super(1);
        this.viewRef = viewRef;
    }
}
