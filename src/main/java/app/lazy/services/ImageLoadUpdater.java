package app.lazy.services;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.assets.download.ImageLoadResult;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Puts a loaded game icon into the row's systemImageView. The row is held weakly, so a collected
 * row or a missing image view makes this a no-op.
 */
public final class ImageLoadUpdater extends Lambda implements Function2 {
    public final WeakReference viewRef;

    @Override
    public final Object invoke(Object o, Object o1) {
        Drawable drawable = (Drawable) o;
        ImageLoadResult assetLocation = (ImageLoadResult) o1;
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Intrinsics.checkParameterIsNotNull(assetLocation, "assetLocation");
        View view = (View) this.viewRef.get();
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(com.sellerex.id.R.id.systemImageView);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                // images fetched from outside the app fade in
                if (assetLocation == ImageLoadResult.EXTERNAL) {
                    imageView.setAlpha(0.0F);
                    imageView.animate().alpha(1.0F).setDuration(300L).start();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public ImageLoadUpdater(WeakReference viewRef) {
        super(2);
        this.viewRef = viewRef;
    }
}
