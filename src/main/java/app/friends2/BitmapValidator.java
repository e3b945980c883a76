/*
 * A one-argument function that passes a Bitmap through unchanged and turns a null into a failure.
 * It uses a singleton instance because it holds no state.
 */
package app.friends2;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BitmapValidator extends Lambda implements Function1 {
    public static final BitmapValidator INSTANCE = new BitmapValidator();

    @Override
    public final Object invoke(Object p1) {
        try {
            Bitmap it = (Bitmap)p1;
            if(it == null) {
                // A checked Exception is thrown here. sneakyThrow lets it leave invoke without a
                // throws clause, so callers see the original exception type.
                throw new Exception("Invalid bitmap stream");
            }
            return it;
        }
        catch(Throwable throwable) {
            // A ClassCastException from a non-Bitmap argument also arrives here and is rethrown
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public BitmapValidator() {
        super(1);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
