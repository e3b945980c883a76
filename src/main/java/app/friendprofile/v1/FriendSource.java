/*
 * Models a friend profile as one of two immutable variants. FromEntry holds the common fields;
 * FromServer also holds lists of available and connected systems. Both implement the abstract
 * getters, so callers read scid, name, avatar, relationship, presence, the local-change flag, the
 * universal link and the QR code URL without knowing the variant. copyWith and its mask-based
 * companion return a new object of the same variant with only relationship and localChange
 * replaced, leaving the receiver unchanged. equals, hashCode and toString cover every field, and
 * the two variants never compare equal to each other.
 */
package app.friendprofile.v1;

import app.friends.FriendStatus;
import app.friends.IdConnectedSystem;
import app.friends.IdPresenceStatus;
import app.friends.IdSystem;
import app.friends2.TagFormatter;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class FriendSource {

  /**
   * Variant without system lists. Fields are assigned once in the constructor and never
   * null-checked; hashCode and equals accept null in any reference field.
   */
  public static final class FromEntry extends FriendSource {
    public final String scid;
    public final String name;
    public final String avatarImage;
    public final FriendStatus relationship;
    public final IdPresenceStatus presence;
    public final boolean localChange;
    public final String universalLink;
    public final String qrCodeUrl;

    public FromEntry(String scid, String name, String avatarImage, FriendStatus relationship, IdPresenceStatus presence, boolean localChange, String universalLink, String qrCodeUrl) {
      this.scid = scid;
      this.name = name;
      this.avatarImage = avatarImage;
      this.relationship = relationship;
      this.presence = presence;
      this.localChange = localChange;
      this.universalLink = universalLink;
      this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public final String getScid() {
      return this.scid;
    }

    @Override
    public final String getAvatarImage() {
      return this.avatarImage;
    }

    @Override
    public final String getName() {
      return this.name;
    }

    @Override
    public final FriendStatus getRelationship() {
      return this.relationship;
    }

    @Override
    public final IdPresenceStatus getPresence() {
      return this.presence;
    }

    @Override
    public final boolean isLocalChange() {
      return this.localChange;
    }

    @Override
    public final String getUniversalLink() {
      return this.universalLink;
    }

    /**
     * Builds a new instance from exactly the given values; the third parameter fills avatarImage.
     * copyWith uses it, passing the receiver's own values except for relationship and localChange.
     */
    public final FriendSource.FromEntry copy(String scid, String name, String share, FriendStatus relationship, IdPresenceStatus presence, boolean localChange, String universalLink, String qrCodeUrl) {
      return new FriendSource.FromEntry(scid, name, share, relationship, presence, localChange, universalLink, qrCodeUrl);
    }

    @Override
    public final String getQrCodeUrl() {
      return this.qrCodeUrl;
    }

    @Override
    public String toString() {
      return "FromEntry(scid=" + this.scid + ", name=" + this.name + ", avatarImage=" + this.avatarImage + ", relationship=" + this.relationship + ", presence=" + this.presence + ", localChange=" + this.localChange + ", universalLink=" + this.universalLink + ", qrCodeUrl=" + this.qrCodeUrl + ")";
    }

    /**
     * Folds the eight fields in declaration order, multiplying by 31 after each. A null field
     * counts as 0 and localChange counts as 1 or 0. With every field null and localChange false,
     * the result is 0. It uses the same fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
      String scid = this.scid;
      int i = 0;
      int hashCode = (scid != null ? scid.hashCode() : 0) * 31;
      String name = this.name;
      int hashCode2 = (hashCode + (name != null ? name.hashCode() : 0)) * 31;
      String share = this.avatarImage;
      int hashCode3 = (hashCode2 + (share != null ? share.hashCode() : 0)) * 31;
      FriendStatus relationship = this.relationship;
      int hashCode4 = (hashCode3 + (relationship != null ? relationship.hashCode() : 0)) * 31;
      IdPresenceStatus presence = this.presence;
      int hashCode5 = (hashCode4 + (presence != null ? presence.hashCode() : 0)) * 31;
      boolean z = this.localChange;
      int i2 = z ? 1 : 0;
      int i3 = (hashCode5 + i2) * 31;
      String str = this.universalLink;
      int hashCode6 = (i3 + (str != null ? str.hashCode() : 0)) * 31;
      String str2 = this.qrCodeUrl;
      if (str2 != null) {
        i = str2.hashCode();
      }
      return hashCode6 + i;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FriendSource.FromEntry) {
          FriendSource.FromEntry fromEntry = (FriendSource.FromEntry) other;
          // Compares field by field with null-tolerant equality. Relationship and presence use
          // their own equals, and localChange is compared as a primitive.
          if (!Intrinsics.areEqual((Object) this.scid, (Object) fromEntry.scid) || !Intrinsics.areEqual((Object) this.name, (Object) fromEntry.name) || !Intrinsics.areEqual((Object) this.avatarImage, (Object) fromEntry.avatarImage) || !Intrinsics.areEqual(this.relationship, fromEntry.relationship) || !Intrinsics.areEqual(this.presence, fromEntry.presence) || this.localChange != fromEntry.localChange || !Intrinsics.areEqual((Object) this.universalLink, (Object) fromEntry.universalLink) || !Intrinsics.areEqual((Object) this.qrCodeUrl, (Object) fromEntry.qrCodeUrl)) {
            return false;
          }
          return true;
        }
        return false;
      }
      return true;
    }
  }

  /**
   * Same fields as FromEntry plus availableSystems and connectedSystems. The lists are stored by
   * reference, so equality and hashing follow whatever they contain at the time of the call.
   */
  public static final class FromServer extends FriendSource {
    public final String scid;
    public final String name;
    public final String avatarImage;
    public final FriendStatus relationship;
    public final List<IdSystem> availableSystems;
    public final List<IdConnectedSystem> connectedSystems;
    public final IdPresenceStatus presence;
    public final boolean localChange;
    public final String universalLink;
    public final String qrCodeUrl;

    public FromServer(String scid, String name, String avatarImage, FriendStatus relationship, List<IdSystem> availableSystems, List<IdConnectedSystem> connectedSystems, IdPresenceStatus presence, boolean localChange, String universalLink, String qrCodeUrl) {
      this.scid = scid;
      this.name = name;
      this.avatarImage = avatarImage;
      this.relationship = relationship;
      this.availableSystems = availableSystems;
      this.connectedSystems = connectedSystems;
      this.presence = presence;
      this.localChange = localChange;
      this.universalLink = universalLink;
      this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public final String getScid() {
      return this.scid;
    }

    @Override
    public final String getAvatarImage() {
      return this.avatarImage;
    }

    @Override
    public final String getName() {
      return this.name;
    }

    @Override
    public final FriendStatus getRelationship() {
      return this.relationship;
    }

    @Override
    public final IdPresenceStatus getPresence() {
      return this.presence;
    }

    @Override
    public final boolean isLocalChange() {
      return this.localChange;
    }

    @Override
    public final String getUniversalLink() {
      return this.universalLink;
    }

    /**
     * Like FromEntry.copy, the third parameter fills avatarImage. The two lists are passed on as
     * the same references, not duplicated.
     */
    public final FriendSource.FromServer copy(String scid, String name, String share, FriendStatus relationship, List<IdSystem> availableSystems, List<IdConnectedSystem> connectedSystems, IdPresenceStatus presence, boolean localChange, String universalLink, String qrCodeUrl) {
      return new FriendSource.FromServer(scid, name, share, relationship, availableSystems, connectedSystems, presence, localChange, universalLink, qrCodeUrl);
    }

    @Override
    public final String getQrCodeUrl() {
      return this.qrCodeUrl;
    }

    @Override
    public String toString() {
      return "FromServer(scid=" + this.scid + ", name=" + this.name + ", avatarImage=" + this.avatarImage + ", relationship=" + this.relationship + ", availableSystems=" + this.availableSystems + ", connectedSystems=" + this.connectedSystems + ", presence=" + this.presence + ", localChange=" + this.localChange + ", universalLink=" + this.universalLink + ", qrCodeUrl=" + this.qrCodeUrl + ")";
    }

    /**
     * Same 31-multiplier fold as FromEntry, over ten fields. The two lists contribute their
     * element-based List.hashCode, or 0 when null.
     */
    @Override
    public int hashCode() {
      String scid = this.scid;
      int i = 0;
      int hashCode = (scid != null ? scid.hashCode() : 0) * 31;
      String name = this.name;
      int hashCode2 = (hashCode + (name != null ? name.hashCode() : 0)) * 31;
      String share = this.avatarImage;
      int hashCode3 = (hashCode2 + (share != null ? share.hashCode() : 0)) * 31;
      FriendStatus relationship = this.relationship;
      int hashCode4 = (hashCode3 + (relationship != null ? relationship.hashCode() : 0)) * 31;
      List<IdSystem> list = this.availableSystems;
      int hashCode5 = (hashCode4 + (list != null ? list.hashCode() : 0)) * 31;
      List<IdConnectedSystem> list2 = this.connectedSystems;
      int hashCode6 = (hashCode5 + (list2 != null ? list2.hashCode() : 0)) * 31;
      IdPresenceStatus idPresenceStatus = this.presence;
      int hashCode7 = (hashCode6 + (idPresenceStatus != null ? idPresenceStatus.hashCode() : 0)) * 31;
      boolean z = this.localChange;
      int i2 = z ? 1 : 0;
      int i3 = (hashCode7 + i2) * 31;
      String str = this.universalLink;
      int hashCode8 = (i3 + (str != null ? str.hashCode() : 0)) * 31;
      String str2 = this.qrCodeUrl;
      if (str2 != null) {
        i = str2.hashCode();
      }
      return hashCode8 + i;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FriendSource.FromServer) {
          FriendSource.FromServer fromServer = (FriendSource.FromServer) other;
          // The lists compare by List.equals, which is element by element in order, so two sources
          // with the same systems in a different order are unequal.
          if (!Intrinsics.areEqual((Object) this.scid, (Object) fromServer.scid) || !Intrinsics.areEqual((Object) this.name, (Object) fromServer.name) || !Intrinsics.areEqual((Object) this.avatarImage, (Object) fromServer.avatarImage) || !Intrinsics.areEqual(this.relationship, fromServer.relationship) || !Intrinsics.areEqual(this.availableSystems, fromServer.availableSystems) || !Intrinsics.areEqual(this.connectedSystems, fromServer.connectedSystems) || !Intrinsics.areEqual(this.presence, fromServer.presence) || this.localChange != fromServer.localChange || !Intrinsics.areEqual((Object) this.universalLink, (Object) fromServer.universalLink) || !Intrinsics.areEqual((Object) this.qrCodeUrl, (Object) fromServer.qrCodeUrl)) {
            return false;
          }
          return true;
        }
        return false;
      }
      return true;
    }
  }

  public FriendSource() {
  }

  /**
   * True whenever the variant's presence field is non-null, whatever status it holds.
   */
  public final boolean hasPresence() {
    return getPresence() != null;
  }

  /**
   * Formats on every call; nothing is cached, and a change to the formatter changes the result.
   */
  public final String getFormattedScid() {
    return TagFormatter.INSTANCE.toTag(getScid());
  }

  /**
   * Keeps the variant: FromServer stays FromServer and FromEntry stays FromEntry. Every field
   * except relationship and localChange passes through unchanged, including the shared list
   * references. The exception is reached only for some other subclass of FriendSource.
   */
  public final FriendSource copyWith(FriendStatus relationship, boolean localChange) {
    if (this instanceof FriendSource.FromServer) {
      FriendSource.FromServer fromServer = (FriendSource.FromServer) this;
      return fromServer.copy(fromServer.scid, fromServer.name, fromServer.avatarImage, relationship, fromServer.availableSystems, fromServer.connectedSystems, fromServer.presence, localChange, fromServer.universalLink, fromServer.qrCodeUrl);
    }
    if (this instanceof FriendSource.FromEntry) {
      FriendSource.FromEntry fromEntry = (FriendSource.FromEntry) this;
      return fromEntry.copy(fromEntry.scid, fromEntry.name, fromEntry.avatarImage, relationship, fromEntry.presence, localChange, fromEntry.universalLink, fromEntry.qrCodeUrl);
    }
    throw new NoWhenBranchMatchedException();
  }

  // Bit 0 of mask keeps the current relationship instead of the given one.
  public static FriendSource copyWith$default(FriendSource source, FriendStatus relationship, boolean localChange, int mask, Object marker) {
    // A non-null marker is rejected at once; callers pass null.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyWith");
    }
    // With mask 1 and a null relationship, as WeakPresenterCallback passes, the current
    // relationship is kept and only localChange is reset. With mask 0, the given relationship is
    // used even when it is null.
    return source.copyWith((mask & 1) != 0 ? source.getRelationship() : relationship, localChange);
  }

  /**
   * Each abstract getter is answered by the variant's final field of the same meaning.
   */
  public abstract String getAvatarImage();

  public abstract boolean isLocalChange();

  public abstract String getName();

  public abstract IdPresenceStatus getPresence();

  public abstract String getQrCodeUrl();

  public abstract FriendStatus getRelationship();

  public abstract String getScid();

  public abstract String getUniversalLink();

}
