/*
 * Converts a server IdPublicProfile into a FriendSource.FromServer, copying scid, name, avatar,
 * relationship, available and connected systems, presence, universal link and QR code URL, with
 * the flag between them set to false. refreshProfile passes the shared INSTANCE along with every
 * profile load.
 */
package app.friendprofile.v1;

import app.friends.IdPublicProfile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileDataMapper extends Lambda implements Function1 {
    public static final ProfileDataMapper INSTANCE = new ProfileDataMapper();

    public ProfileDataMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        IdPublicProfile idPublicProfile = (IdPublicProfile) obj;
        return new FriendSource.FromServer(idPublicProfile.scid, idPublicProfile.getName(), idPublicProfile.avatarImage, idPublicProfile.relationship, idPublicProfile.availableSystems, idPublicProfile.connectedSystems, idPublicProfile.presence, false, idPublicProfile.universalLink, idPublicProfile.qrCodeUrl);
    }
}
