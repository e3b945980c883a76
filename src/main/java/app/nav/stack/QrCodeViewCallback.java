/*
 * Puts a generated bitmap into the qr_code image view of a TopAreaFragment that is held by weak
 * reference. If the fragment has been collected or its view lookup returns null, the result is
 * discarded. The result must be a Bitmap, or the cast fails.
 */
package app.nav.stack;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QrCodeViewCallback extends Lambda implements Function1 {
    public final WeakReference viewReference;

    @Override
    public final Object invoke(Object result) {
        Object owner = this.viewReference.get();
        if(owner != null) {
            Bitmap bitmap = (Bitmap)result;
            ImageView imageView = (ImageView)((TopAreaFragment)owner).findCachedView(R.id.qr_code);
            if(imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        return Unit.INSTANCE;
    }

    public QrCodeViewCallback(WeakReference viewReference) {
        super(1);
        this.viewReference = viewReference;
    }
}
