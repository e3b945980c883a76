/*
 * Keeps the current profile state and changes it only by passing ProfileAction objects to
 * setValue; each action maps the current state, possibly null, to the next one. fetchProfile and
 * updateProfile call the profiles service of SupercellId's shared services and turn its replies
 * into ResetFromServer actions. updateProfile first applies the edit locally and clears it again
 * if the call fails. loadStoredProfile and saveProfile read and write the server copy as JSON in
 * the "IdProfiles" preferences, keyed by the supercellId string, with their work handed to KovenantApi.task.
 * ProfileStorageCleaner removes that preferences file.
 */
package app.friends2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.friends.IdProfile;

import com.sellerex.id.SupercellId;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

public final class ProfileRepository extends ProfileStateHolder<ProfileState> {
    public static final ProfileStorageCleaner FACTORY = new ProfileStorageCleaner(null);

    public static final class ProfileStorageCleaner {
        public ProfileStorageCleaner(DefaultConstructorMarker marker) {
        }

        public final void clearStorage(final Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            KovenantApi.task(new Function0() {
                @Override
                public final Object invoke() {
                    // On API 24 and later the whole preferences file is deleted; older versions
                    // lack deleteSharedPreferences, so there the file is only emptied through an
                    // editor.
                    if (Build.VERSION.SDK_INT >= 24) {
                        context.deleteSharedPreferences("IdProfiles");
                    } else {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("IdProfiles", 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            if (edit != null) {
                                edit.clear();
                                edit.apply();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Subclasses receive the current state, which may be null, and return the state to use next.
     */
    public abstract static class ProfileAction implements ProfileActionFunction<ProfileState> {
        public ProfileAction(DefaultConstructorMarker marker) {
        }

        public static final class ClearLocal extends ProfileAction {
            public static final ClearLocal INSTANCE = new ClearLocal();

            public ClearLocal() {
                super(null);
            }

            public final ProfileState invoke(ProfileState obj) {
                ProfileState profileState = (ProfileState) obj;
                // Dropping the override makes getProfile fall back to the stored or server base; a
                // null state stays null.
                return profileState != null ? profileState.withProfile(null) : null;
            }
        }

        public static final class ResetFromPersistentStorage extends ProfileAction {
            public final IdProfile profile;

            public final ProfileState invoke(ProfileState obj) {
                ProfileState profileState = (ProfileState) obj;
                // An existing state is kept as it is, so a stored profile only seeds an empty
                // holder and never replaces a server copy or local edits already present.
                return profileState != null ? profileState : new ProfileState.FromPersistentStorage(this.profile, null);
            }

            public final String toString() {
                return "ResetFromPersistentStorage(profile=" + this.profile + ")";
            }

            public final int hashCode() {
                return this.profile != null ? this.profile.hashCode() : 0;
            }

            public final boolean equals(Object obj) {
                return this == obj || ((obj instanceof ResetFromPersistentStorage) && Intrinsics.areEqual(this.profile, ((ResetFromPersistentStorage) obj).profile));
            }

            public ResetFromPersistentStorage(IdProfile idProfile) {
                super(null);
                Intrinsics.checkParameterIsNotNull(idProfile, "profile");
                this.profile = idProfile;
            }
        }

        public static final class ResetFromServer extends ProfileAction {
            public final IdProfile profile;

            public final ProfileState invoke(ProfileState obj) {
                // Ignores the current state entirely, so any local override is discarded and the
                // server copy becomes the base.
                return new ProfileState.FromServer(this.profile, null);
            }

            public final String toString() {
                return "ResetFromServer(profile=" + this.profile + ")";
            }

            public final int hashCode() {
                return this.profile != null ? this.profile.hashCode() : 0;
            }

            public final boolean equals(Object obj) {
                return this == obj || ((obj instanceof ResetFromServer) && Intrinsics.areEqual(this.profile, ((ResetFromServer) obj).profile));
            }

            public ResetFromServer(IdProfile idProfile) {
                super(null);
                Intrinsics.checkParameterIsNotNull(idProfile, "profile");
                this.profile = idProfile;
            }
        }

        public static final class UpdateLocal extends ProfileAction {
            public final String avatarImage;
            public final Boolean forcedOfflineStatus;
            public final String name;

            public final ProfileState invoke(ProfileState obj) {
                ProfileState profileState = (ProfileState) obj;
                // Each non-null field replaces the matching value of the current profile, and
                // withProfile stores the result as the local override while leaving the base
                // untouched. For example, a name with the other two fields null changes only the
                // name. With no current state nothing is created and null is returned.
                return profileState != null ? profileState.withProfile(IdProfile.copyWithDefaults(profileState.getProfile(), null, this.name != null ? this.name : profileState.getProfile().name, null, this.avatarImage != null ? this.avatarImage : profileState.getProfile().avatarImage, null, null, null, this.forcedOfflineStatus != null ? this.forcedOfflineStatus.booleanValue() : profileState.getProfile().forcedOfflineStatus, null, null, 885)) : null;
            }

            public final String toString() {
                return "UpdateLocal(name=" + this.name + ", avatarImage=" + this.avatarImage + ", forcedOfflineStatus=" + this.forcedOfflineStatus + ")";
            }

            public final int hashCode() {
                int i = 0;
                int hashCode = (((this.name != null ? this.name.hashCode() : 0) * 31) + (this.avatarImage != null ? this.avatarImage.hashCode() : 0)) * 31;
                if (this.forcedOfflineStatus != null) {
                    i = this.forcedOfflineStatus.hashCode();
                }
                return hashCode + i;
            }

            public final boolean equals(Object obj) {
                return this == obj || ((obj instanceof UpdateLocal) && Intrinsics.areEqual(this.name, ((UpdateLocal) obj).name) && Intrinsics.areEqual(this.avatarImage, ((UpdateLocal) obj).avatarImage) && Intrinsics.areEqual(this.forcedOfflineStatus, ((UpdateLocal) obj).forcedOfflineStatus));
            }

            /**
             * Any of the three may be null; a null field leaves that value unchanged when the
             * action runs.
             */
            public UpdateLocal(String str, String str2, Boolean bool) {
                super(null);
                this.name = str;
                this.avatarImage = str2;
                this.forcedOfflineStatus = bool;
            }
        }
    }

    public final Promise<IdProfile, Exception> fetchProfile() {
        // The result is deferred.getPromise(), settled by the two callbacks below. A fetched profile first
        // becomes the new server base through ResetFromServer and is then passed to deferred.resolve. A
        // failure goes to deferred.reject without touching the state.
        final Deferred deferred = KovenantApi.deferred(Kovenant.INSTANCE.getContext());
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getOwnProfile(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                IdProfile idProfile = (IdProfile) obj;
                Intrinsics.checkParameterIsNotNull(idProfile, "profile");
                // Any local override is dropped here, since ResetFromServer ignores the prior
                // state.
                ProfileRepository.this.setValue(new ProfileAction.ResetFromServer(idProfile));
                deferred.resolve(idProfile);
                return Unit.INSTANCE;
            }
        }), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Exception exception = (Exception) obj;
                Intrinsics.checkParameterIsNotNull(exception, "it");
                // A failed fetch leaves the current state, including any local edits, as it was.
                deferred.reject(exception);
                return Unit.INSTANCE;
            }
        });
        return deferred.getPromise();
    }

    public final void loadStoredProfile(final Context context, final String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "supercellId");
        // An empty supercellId does nothing at all; otherwise the profile JSON stored under that
        // key is read inside the function passed to KovenantApi.task.
        if (!(str.length() == 0)) {
            KovenantApi.task(new Function0() {
                @Override
                public final Object invoke() {
                    ProfileAction.ResetFromPersistentStorage resetFromPersistentStorage = null;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("IdProfiles", 0);
                    if (sharedPreferences != null) {
                        String string = sharedPreferences.getString(str, null);
                        if (string != null) {
                            IdProfile idProfile;
                            try {
                                // Malformed JSON is treated like a missing entry: nothing is set
                                // and null is returned.
                                idProfile = new IdProfile(new JSONObject(string));
                            } catch (JSONException e) {
                                idProfile = null;
                            }
                            if (idProfile != null) {
                                resetFromPersistentStorage = new ProfileAction.ResetFromPersistentStorage(idProfile);
                                // This goes through ResetFromPersistentStorage, so it takes effect
                                // only if the holder is still empty when it runs.
                                ProfileRepository.this.setValue(resetFromPersistentStorage);
                            }
                        }
                    }
                    return resetFromPersistentStorage;
                }
            });
        }
    }

    public final void saveProfile(final Context context, final String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "supercellId");
        // Nothing is written for an empty supercellId, a null state or a state without a server
        // copy, so a profile that came only from storage is never saved back.
        if (!(str.length() == 0)) {
            ProfileState profileState = value;
            if (profileState != null) {
                // Only the server base is stored and never the local override, so unconfirmed
                // edits do not reach storage.
                final IdProfile fromServer = profileState.getFromServer();
                if (fromServer != null) {
                    KovenantApi.task(new Function0() {
                        @Override
                        public final Object invoke() {
                            SharedPreferences.Editor edit = context.getSharedPreferences("IdProfiles", 0).edit();
                            // Stores the string form of getRaw(), which loadStoredProfile parses
                            // back with new JSONObject under the same key.
                            edit.putString(str, fromServer.toJson().toString());
                            edit.apply();
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }
    }

    public final Promise<IdProfile, Exception> updateProfile(String str, String str2, Boolean bool) {
        // The edit appears at once as a local override; a null argument keeps that value, and
        // nothing changes if no state exists yet.
        setValue(new ProfileAction.UpdateLocal(str, str2, bool));
        return nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().setProfile(str, str2, bool), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                IdProfile idProfile = (IdProfile) obj;
                Intrinsics.checkParameterIsNotNull(idProfile, "profile");
                // On success the server's reply replaces both base and override, so the local edit
                // gives way to what the server accepted.
                ProfileRepository.this.setValue(new ProfileAction.ResetFromServer(idProfile));
                return Unit.INSTANCE;
            }
        }), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Exception exception = (Exception) obj;
                Intrinsics.checkParameterIsNotNull(exception, "it");
                // On failure only the override is dropped, which reverts getProfile to the base
                // held before the edit.
                ProfileRepository.this.setValue(ProfileAction.ClearLocal.INSTANCE);
                return Unit.INSTANCE;
            }
        });
    }

    // Each set bit in mask replaces the matching argument with null.
    public static Promise updateProfile$default(ProfileRepository repository, String str, String str2, Boolean bool, int mask) {
        // For example, mask 5 has bits 1 and 4 set, so only the avatar image argument is passed
        // on, and name and offline status become null.
        return repository.updateProfile((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : str2, (mask & 4) != 0 ? null : bool);
    }
}
