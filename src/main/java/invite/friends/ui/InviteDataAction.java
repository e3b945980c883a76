/*
 * Profile listener of the invite screen. When a profile arrives while the fragment is added, it
 * starts generating the QR code from the profile's QR URL and refreshes the in-game friends count.
 */
package invite.friends.ui;

import app.friends.IdProfile;
import app.friends2.ProfileState;
import app.friends2.ResourceLoader;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class InviteDataAction extends Lambda implements Function1 {
    public final InviteFriendsFragment fragment;

    public InviteDataAction(InviteFriendsFragment inviteFriendsFragment) {
        super(1);
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileState profileState = (ProfileState) obj;
        if (this.fragment.isAdded() && profileState != null) {
            IdProfile profile = profileState.getProfile();
            if (profile != null) {
                String str = profile.qrCodeUrl;
                if (str != null) {
                    // Generation is asynchronous, and successUi delivers the bitmap on the UI
                    // thread. The weak reference lets the fragment be collected while the promise
                    // is still pending.
                    Promise qrCodePromise = ResourceLoader.generateQrCode(str);
                    if (qrCodePromise != null) {
                        InviteFriendsFragment inviteFriendsFragment = this.fragment;
                        WeakReference weakReference = new WeakReference(inviteFriendsFragment);
                        KovenantUiApi.successUi(qrCodePromise, new QrCodeImageAction(weakReference));
                    }
                }
                // This runs whether or not a QR URL is present, but only when the profile itself
                // is non-null.
                InviteFriendsFragment.observeIngameFriends(this.fragment, profileState);
            }
        }
        return Unit.INSTANCE;
    }
}
