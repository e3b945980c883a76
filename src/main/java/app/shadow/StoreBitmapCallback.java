/*
 * Receives a loaded bitmap, stores it in the given ActivityView's bitmaps map under $key, and then
 * calls onBitmapLoaded. The entry is stored first, so it is present when that method runs.
 */
package app.shadow;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StoreBitmapCallback extends Lambda implements Function1 {
    public final ActivityView $loader;
    public final String $key;

    @Override
    public final Object invoke(Object p1) {
        Bitmap bitmap = (Bitmap) p1;

        $loader.bitmaps.put(this.$key, bitmap);
        $loader.onBitmapLoaded();
        return Unit.INSTANCE;
    }

    public StoreBitmapCallback(ActivityView loader, String key) {
        super(1);
        this.$loader = loader;
        this.$key = key;
    }
}
