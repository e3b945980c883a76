/*
 * Turns a loaded drawable into a tinted bitmap for a four-argument callback. A bitmap drawable is
 * tinted asynchronously with the default avatar background's primary and secondary colors.
 * Anything else is reported to the same callback as null followed by three zeros.
 */
package app.friends2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DrawableCallback extends Lambda<Unit> implements Function2<Drawable, Object, Unit> {
    public final kotlin.jvm.functions.Function4 callback;

    /**
     * The second argument is unused. A null drawable fails the instanceof test and takes the null
     * path.
     */
    @Override
    public final Unit invoke(Drawable obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        if (!(drawable instanceof BitmapDrawable)) {
            drawable = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            BitmapTinter bitmapTinter = BitmapTinter.INSTANCE;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            bitmapTinter.tintAsync(bitmap, Avatar.DEFAULT_BACKGROUND.primaryColor, Avatar.DEFAULT_BACKGROUND.secondaryColor,
                    this.callback);
        } else {
            this.callback.invoke(null, 0, 0, 0);
        }
        return Unit.INSTANCE;
    }

    public DrawableCallback(kotlin.jvm.functions.Function4 callback) {
        super(2);
        this.callback = callback;
    }
}
