/*
 * Success callback for QR generation that puts the resulting bitmap into the QR dialog's image
 * view. The dialog is held through a weak reference, so if it has been collected, or its image
 * view lookup returns null, the bitmap is dropped and nothing happens.
 */
package app.nav.stack;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QrCodeImageCallback extends Lambda implements Function1 {
    public final WeakReference viewReference;

    @Override
    public final Object invoke(Object result) {
        Object owner = this.viewReference.get();
        if(owner != null) {
            Bitmap bitmap = (Bitmap)result;
            ImageView imageView = (ImageView)((QrCodeDialogFragment)owner).findCachedView(R.id.qr_code_view);
            if(imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        return Unit.INSTANCE;
    }

    public QrCodeImageCallback(WeakReference viewReference) {
        super(1);
        this.viewReference = viewReference;
    }
}
