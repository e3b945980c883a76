/*
 * Success callback for QR code generation. It puts the generated bitmap into the QR image view,
 * and does nothing if the fragment has been collected or its view no longer exists.
 */
package invite.friends.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QrCodeImageAction extends Lambda implements Function1 {
    public final WeakReference viewRef;

    public QrCodeImageAction(WeakReference weakReference) {
        super(1);
        this.viewRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = this.viewRef.get();
        if (obj2 != null) {
            // The promise value is cast to Bitmap only after the fragment is found alive.
            Bitmap bitmap = (Bitmap) obj;
            ImageView imageView = (ImageView) ((InviteFriendsFragment) obj2).findCachedView(R.id.qr_code);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        return Unit.INSTANCE;
    }
}
