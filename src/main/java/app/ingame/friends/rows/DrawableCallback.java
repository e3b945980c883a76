/*
 * Adapts a one-argument drawable consumer to a two-argument image callback. invoke passes on only
 * the Drawable, ignores the ImageLoadResult apart from a null check, and returns Unit.
 */
package app.ingame.friends.rows;

import android.graphics.drawable.Drawable;

import app.assets.download.ImageLoadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DrawableCallback extends Lambda implements Function2 {
    public final Function1 onDrawable;

    public DrawableCallback(Function1 onDrawable) {
        super(2);
        this.onDrawable = onDrawable;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The casts run before the null checks, so an argument of the wrong type throws
        // ClassCastException first.
        Drawable drawable = (Drawable)first;
        ImageLoadResult result = (ImageLoadResult)second;
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Intrinsics.checkParameterIsNotNull(result, "<anonymous parameter 1>");
        this.onDrawable.invoke(drawable);
        return Unit.INSTANCE;
    }
}
