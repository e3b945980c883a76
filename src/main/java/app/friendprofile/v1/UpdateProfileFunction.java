/*
 * Function reference bound to a PublicProfileFragment that forwards each value to updateProfile;
 * profileState is constructed with it. invoke casts the argument to FriendSource, which may be
 * null, and returns Unit, while getOwner, getName and getSignature only describe the target for
 * Kotlin reflection.
 */
package app.friendprofile.v1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class UpdateProfileFunction extends FunctionReference implements Function1 {
    public UpdateProfileFunction(PublicProfileFragment publicProfileFragment) {
        super(1, publicProfileFragment);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PublicProfileFragment.class);
    }

    @Override
    public final String getName() {
        return "updateProfile";
    }

    @Override
    public final String getSignature() {
        return "updateProfile(Lcom/sellerex/id/ui/publicprofile/IdPublicProfileData;)V";
    }

    @Override
    public final Object invoke(Object obj) {
        FriendSource friendSource = (FriendSource) obj;
        PublicProfileFragment.updateProfileOf((PublicProfileFragment) this.receiver, friendSource);
        return Unit.INSTANCE;
    }
}
