/*
 * Receives an icon drawable from the asset loader and puts it into a game row's systemImageView,
 * if the row is still referenced and has that view. Because only a weak reference is held, a row
 * dropped from the list can be collected before the load finishes, and then nothing happens.
 */
package app.friends.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.assets.download.ImageLoadResult;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IconLoadCallback extends Lambda implements Function2 {
    public IconLoadCallback(WeakReference weakReference) {
        super(2);
        this.viewRef = weakReference;
    }

    @Override
    public final Object invoke(Object drawableObject, Object locationObject) {
        Drawable drawable = (Drawable) drawableObject;
        ImageLoadResult assetLocation = (ImageLoadResult) locationObject;
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Intrinsics.checkParameterIsNotNull(assetLocation, "assetLocation");
        View view = (View) this.viewRef.get();
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.systemImageView);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                // Only an EXTERNAL result fades in, from transparent to opaque over 300 ms; other
                // results are set without animation.
                if (assetLocation == ImageLoadResult.EXTERNAL) {
                    imageView.setAlpha(0.0f);
                    imageView.animate().alpha(1.0f).setDuration(300L).start();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public final WeakReference viewRef;
}
