/*
 * Activity-bound dialog that reports its visible lifetime to the shared singleton. The start hook
 * runs after the base onStart and the stop hook runs before the base onStop, so both calls nest
 * inside the dialog's own lifecycle.
 */
package app.nav.stack;

import android.app.Activity;
import android.app.Dialog;

import com.sellerex.id.SupercellId;

public class ClientWindowDialog extends Dialog {
    public ClientWindowDialog(Activity activity, int theme) {
        super(activity, theme);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onStart() {
        super.onStart();
        SupercellId.INSTANCE.onWindowClientStart$supercellId_release();
    }

    @Override
    public void onStop() {
        SupercellId.INSTANCE.onWindowClientStop$supercellId_release();
        super.onStop();
    }
}
