/*
 * Puts a generated QR bitmap into the add friend screen's image view, reaching the fragment
 * through a weak reference.
 */
package app.ingame.addfriend;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QrCodeImageSetter extends Lambda implements Function1 {
    public final WeakReference<AddFriendFragment> fragmentRef;

    public QrCodeImageSetter(WeakReference<AddFriendFragment> weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        AddFriendFragment addFriendFragment = (AddFriendFragment) this.fragmentRef.get();
        // If the fragment has already been garbage collected, the bitmap is dropped.
        if (addFriendFragment != null) {
            Bitmap bitmap = (Bitmap) obj;
            ImageView imageView = (ImageView) addFriendFragment.findCachedViewById(com.sellerex.id.R.id.qr_code);
            // If the fragment still exists but has no view, the lookup returns null and the bitmap
            // is dropped.
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        return Unit.INSTANCE;
    }
}
