/*
 * Receives the status text that the asset loader fetched and writes it into a game row's
 * systemStatusLabel. It skips the write if the row has been collected or has no such label.
 */
package app.friends.list;

import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatusTextUpdater extends Lambda implements Function1 {
    public StatusTextUpdater(WeakReference weakReference) {
        super(1);

        this.viewRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView;
        String str = (String) obj;
        // The loaded value must not be null; a null string throws here.
        Intrinsics.checkParameterIsNotNull(str, "value");
        View view = (View) this.viewRef.get();
        if (view != null && (textView = (TextView) view.findViewById(R.id.systemStatusLabel)) != null) {
            textView.setText(str);
        }
        return Unit.INSTANCE;
    }

    public final WeakReference viewRef;
}
