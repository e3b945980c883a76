/*
 * Loads a drawable into a row's system image view once an asset load finishes, receiving the
 * drawable and how it was loaded. The row is held through a weak reference, so a pending load does
 * not keep a discarded row alive, and only externally loaded images fade in.
 */
package app.friendprofile.v1;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.assets.download.ImageLoadResult;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DrawableLoadCallback extends Lambda implements Function2 {
    public final WeakReference viewRef;

    @Override
    public final Object invoke(final Object my, final Object o2) {
        final Drawable drawable = (Drawable) my;
        final ImageLoadResult imageLoadResult = (ImageLoadResult) o2;

        // Once the row view has been garbage-collected, get() returns null and the loaded drawable
        // is dropped.
        final View view = (View) this.viewRef.get();
        if (view != null) {
            final ImageView imageView = (ImageView) view.findViewById(R.id.systemImageView);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);

                // The image starts fully transparent and fades to opaque over 300 ms; any other
                // load result shows the image at once.
                if (imageLoadResult == ImageLoadResult.EXTERNAL) {
                    imageView.setAlpha(0.0f);
                    imageView.animate().alpha(1.0f).setDuration(300L).start();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public DrawableLoadCallback(final WeakReference viewRef) {
        // Arity 2 matches the two arguments invoke receives.
        super(2);
        this.viewRef = viewRef;
    }
}
