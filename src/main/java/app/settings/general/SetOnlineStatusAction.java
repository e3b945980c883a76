/*
 * Builds the promise that writes the online setting to the shared profile repository, but only
 * when invoke() is called, not at construction.
 */
package app.settings.general;

import app.friends.IdProfile;
import app.friends2.ProfileRepository;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

public final class SetOnlineStatusAction extends Lambda<Promise<IdProfile, Exception>> implements Function0<Promise<IdProfile, Exception>> {
    public final boolean online;

    public SetOnlineStatusAction(boolean z) {
        super(0);
        this.online = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Promise<IdProfile, Exception> invoke() {
        // The flag is inverted, so online true sends false as the third argument; mask 3 marks the
        // first two parameters as defaulted under Kotlin's $default convention.
        return ProfileRepository.updateProfile$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile(), null, null, Boolean.valueOf(!this.online), 3);
    }
}
