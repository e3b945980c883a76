/*
 * Holds a profile as a base copy plus an optional local override, and the two subclasses record
 * whether that base came from persistent storage or from the server. getProfile returns the
 * override when one is set and the base otherwise, so local edits shadow the base without
 * replacing it. withProfile swaps only the override and keeps both the base and the subclass,
 * which lets a caller apply edits and later drop them by passing null. getFromServer exposes the
 * base only for server-backed states and gives null for stored ones.
 */
package app.friends2;

import app.friends.IdProfile;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileState {
    public final IdProfile getProfile() {
        // The stored copy is returned only while no local override exists; a state built with
        // local set to null gives back the stored profile.
        if (this instanceof FromPersistentStorage) {
            return (((FromPersistentStorage) this).local != null)
                    ? ((FromPersistentStorage) this).local
                    : ((FromPersistentStorage) this).fromPersistentStorage;
        }
        // Only the two nested subclasses are handled, so any other subclass of ProfileState makes
        // getProfile and withProfile throw.
        if (!(this instanceof FromServer)) {
            throw new NoWhenBranchMatchedException();
        }
        return (((FromServer) this).local != null)
                ? ((FromServer) this).local
                : ((FromServer) this).fromServer;
    }

    public final IdProfile getFromServer() {
        return (this instanceof FromServer)
                ? ((FromServer) this).fromServer
                : null;
    }

    /**
     * Returns a new state of the same subclass with the same base and the given override, so
     * passing null makes getProfile fall back to the base again.
     */
    public final ProfileState withProfile(IdProfile profile) {
        if (this instanceof FromPersistentStorage) {
            return ((FromPersistentStorage) this).copy(((FromPersistentStorage) this).fromPersistentStorage, profile);
        }
        if (!(this instanceof FromServer)) {
            throw new NoWhenBranchMatchedException();
        }
        return ((FromServer) this).copy(((FromServer) this).fromServer, profile);
    }

    public ProfileState() {
    }

    public ProfileState(DefaultConstructorMarker marker) {
    }

    /**
     * Base profile read from storage; the constructor rejects a null base, while local may be
     * null.
     */
    public static final class FromPersistentStorage extends ProfileState {
        public final IdProfile fromPersistentStorage;
        public final IdProfile local;

        public final FromPersistentStorage copy(IdProfile fromPersistentStorage, IdProfile local) {
            Intrinsics.checkParameterIsNotNull(fromPersistentStorage, "fromPersistentStorage");
            return new FromPersistentStorage(fromPersistentStorage, local);
        }

        /**
         * Combines the two fields as base times 31 plus override, using 0 for a null override, so
         * states that are equal by both fields hash alike.
         */
        public final int hashCode() {
            int i = 0;
            int hashCode = ((this.fromPersistentStorage != null ? this.fromPersistentStorage.hashCode() : 0) * 31);
            if (this.local != null) {
                i = this.local.hashCode();
            }
            return hashCode + i;
        }

        public final String toString() {
            return "FromPersistentStorage(fromPersistentStorage=" + this.fromPersistentStorage + ", local=" + this.local + ")";
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof FromPersistentStorage) && Intrinsics.areEqual(this.fromPersistentStorage, ((FromPersistentStorage) obj).fromPersistentStorage) && Intrinsics.areEqual(this.local, ((FromPersistentStorage) obj).local));
        }

        public FromPersistentStorage(IdProfile fromPersistentStorage, IdProfile local) {
            super(null);
            Intrinsics.checkParameterIsNotNull(fromPersistentStorage, "fromPersistentStorage");
            this.fromPersistentStorage = fromPersistentStorage;
            this.local = local;
        }
    }

    /**
     * Same layout as FromPersistentStorage, but its base is the server copy that getFromServer
     * returns.
     */
    public static final class FromServer extends ProfileState {
        public final IdProfile fromServer;
        public final IdProfile local;

        public final FromServer copy(IdProfile fromServer, IdProfile local) {
            Intrinsics.checkParameterIsNotNull(fromServer, "fromServer");
            return new FromServer(fromServer, local);
        }

        public final int hashCode() {
            int i = 0;
            int hashCode = ((this.fromServer != null ? this.fromServer.hashCode() : 0) * 31);
            if (this.local != null) {
                i = this.local.hashCode();
            }
            return hashCode + i;
        }

        public final String toString() {
            return "FromServer(fromServer=" + this.fromServer + ", local=" + this.local + ")";
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof FromServer) && Intrinsics.areEqual(this.fromServer, ((FromServer) obj).fromServer) && Intrinsics.areEqual(this.local, ((FromServer) obj).local));
        }

        public FromServer(IdProfile fromServer, IdProfile local) {
            super(null);
            Intrinsics.checkParameterIsNotNull(fromServer, "fromServer");
            this.fromServer = fromServer;
            this.local = local;
        }
    }
}
