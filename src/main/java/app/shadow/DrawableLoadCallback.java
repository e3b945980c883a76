/*
 * Adapts a two-argument image-load callback into a Kovenant promise. When called, it resolves
 * $deferred with the drawable's bitmap. When there is no bitmap, it rejects $deferred with a
 * Resources.NotFoundException whose message names $resourceName.
 */
package app.shadow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.assets.download.ImageLoadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Deferred;

public final class DrawableLoadCallback extends Lambda<Unit> implements Function2<Drawable, ImageLoadResult, Unit> {
    public final Deferred $deferred;
    public final String $resourceName;

    /**
     * A null drawable, a drawable that is not a BitmapDrawable, and a BitmapDrawable whose
     * getBitmap returns null all reach the reject branch.
     */
    @Override
    public final Unit invoke(Drawable p1, ImageLoadResult p2) {
        Drawable drawable = (Drawable) p1;

        try {
            Bitmap bitmap = null;
            BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
            }

            if (bitmap instanceof Bitmap) {
                this.$deferred.resolve(bitmap);
            } else {
                this.$deferred.reject(new Resources.NotFoundException(this.$resourceName + " not found"));
            }
        } catch (Exception e) {
            // failures while reading the drawable or settling the promise are ignored
        }
        return Unit.INSTANCE;
    }

    public DrawableLoadCallback(Deferred deferred, String resourceName) {
        // super(2) gives the Lambda base an arity of two, matching Function2.
        super(2);
        this.$deferred = deferred;
        this.$resourceName = resourceName;
    }
}
