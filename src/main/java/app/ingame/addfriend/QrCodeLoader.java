/*
 * Acts as the add friend screen's profile observer. When the fragment is added and the profile
 * carries a QR code link, it starts QR generation and hands the resulting bitmap to
 * QrCodeImageSetter on the UI thread. A fragment that is not added, or a null state, profile or
 * link, makes the call a no-op.
 */
package app.ingame.addfriend;

import app.friends2.ProfileState;
import app.friends2.ResourceLoader;
import app.friends.IdProfile;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class QrCodeLoader extends Lambda implements Function1 {
    public final AddFriendFragment fragment;

    public QrCodeLoader(AddFriendFragment addFriendFragment) {
        super(1);
        this.fragment = addFriendFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileState profileState = (ProfileState) obj;
        // Updates that arrive while the fragment is not added are skipped, since there is no
        // screen to fill.
        if (this.fragment.isAdded() && profileState != null) {
            IdProfile profile = profileState.getProfile();
            String qrCodeUrl;
            if (profile != null) {
                qrCodeUrl = profile.qrCodeUrl;
                if (qrCodeUrl != null) {
                    // generateQrCode returns a promise of the bitmap; a null promise is ignored.
                    Promise bitmapPromise = ResourceLoader.generateQrCode(qrCodeUrl);
                    if (bitmapPromise != null) {
                        AddFriendFragment addFriendFragment = this.fragment;
                        // Weak reference so the pending image does not keep the fragment alive.
                        WeakReference weakReference = new WeakReference(addFriendFragment);
                        // Kovenant's successUi runs the setter on the UI thread and only on
                        // success, so a failed generation leaves the QR image unchanged.
                        KovenantUiApi.successUi(bitmapPromise, new QrCodeImageSetter(weakReference));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
