/*
 * Cuts one avatar cell out of a loaded atlas drawable by index and hands it, with the avatar's two
 * background colours and the callback, to BitmapTinter.tint. If no cell can be cut, the callback
 * is called directly with null and three zeros.
 */
package app.friends2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.assets.download.ImageLoadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AtlasCropAction extends Lambda<Unit> implements Function2<Drawable, ImageLoadResult, Unit> {
    public final int index;
    public final Avatar avatar;
    public final kotlin.jvm.functions.Function4 callback;

    public AtlasCropAction(int i, Avatar avatar, kotlin.jvm.functions.Function4 callback) {
        super(2);
        this.index = i;
        this.avatar = avatar;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Drawable obj, ImageLoadResult obj2) {
        Drawable drawable = (Drawable) obj;
        Bitmap bitmap = null;
        ImageLoadResult imageLoadResult = (ImageLoadResult) obj2;
        Intrinsics.checkParameterIsNotNull(drawable, "avatarAtlas");
        Intrinsics.checkParameterIsNotNull(imageLoadResult, "<anonymous parameter 1>");
        int i = this.index;
        Intrinsics.checkParameterIsNotNull(drawable, "atlas");
        // The atlas is a grid of 10 columns of 90px cells, scaled to the bitmap's width.
        if (i >= 0 && (drawable instanceof BitmapDrawable)) {
            Bitmap bitmap2 = ((BitmapDrawable) drawable).getBitmap();
            // The column is index % 10 and the row is index / 10; for example, an 1800px wide
            // atlas gives a scale of 2.0, so index 23 crops a 180px square at x 540, y 360.
            int i2 = i % 10;
            int i3 = i / 10;
            Intrinsics.checkExpressionValueIsNotNull(bitmap2, "bitmapAtlas");
            float width = (((float) bitmap2.getWidth()) / 10.0f) / ((float) 90);
            int i4 = (int) (((float) 90) * width);
            // The index must stay within the atlas rows, or Bitmap.createBitmap throws for a
            // region past the source edge.
            bitmap = Bitmap.createBitmap(bitmap2, (int) (((float) (i2 * 90)) * width), (int) (width * ((float) (i3 * 90))), i4, i4);
        }
        if (bitmap != null) {
            BitmapTinter.INSTANCE.tint(bitmap, this.avatar.background.primaryColor, this.avatar.background.secondaryColor, this.callback);
        } else {
            // A negative index or a drawable that is not a BitmapDrawable ends up here.
            this.callback.invoke(null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        }
        return Unit.INSTANCE;
    }
}
