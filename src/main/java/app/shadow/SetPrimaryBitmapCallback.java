/*
 * Receives a loaded bitmap and stores it as the primary bitmap of the given ActivityView, then
 * calls onBitmapLoaded. The field is assigned first, so it is already set when that method runs.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetPrimaryBitmapCallback extends Lambda implements Function1 {
    public final ActivityView $loader;

    @Override
    public final Object invoke(Object p1) {
        Bitmap bitmap = (Bitmap) p1;

        $loader.primaryBitmap = bitmap;
        $loader.onBitmapLoaded();
        return Unit.INSTANCE;
    }

    public SetPrimaryBitmapCallback(ActivityView loader) {
        super(1);
        this.$loader = loader;
    }
}
