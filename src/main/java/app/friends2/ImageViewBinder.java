/*
 * Shows a loaded drawable in an image view. A bitmap drawable is replaced by a tinted copy built
 * with the given resources, and any other drawable clears the view.
 */
package app.friends2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ImageViewBinder extends Lambda<Unit> implements Function2<Drawable, Object, Unit> {
    public final ImageView imageView;
    public final Resources resources;

    @Override
    public final Unit invoke(Drawable obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        // The second argument is unused. With a null view, neither branch does anything.
        if (drawable instanceof BitmapDrawable) {
            ImageView imageView = this.imageView;
            if (imageView != null) {
                BitmapTinter bitmapTinter = BitmapTinter.INSTANCE;
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Both color arguments get the same value.
                imageView.setImageDrawable(bitmapTinter.tint(bitmap, -1447447, -1447447, this.resources));
            }
        } else {
            ImageView imageView2 = this.imageView;
            if (imageView2 != null) {
                imageView2.setImageDrawable(null);
            }
        }
        return Unit.INSTANCE;
    }

    public ImageViewBinder(ImageView imageView, Resources resources) {
        super(2);
        this.imageView = imageView;
        this.resources = resources;
    }
}
