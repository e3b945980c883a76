package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

// Writes each field into the Parcel as its size, its id and then its data.
@RestrictTo(RestrictTo.Scope.LIBRARY) class VersionedParcelParcel extends VersionedParcel {

  // Parcel position at which each field id starts
  private final SparseIntArray a = new SparseIntArray();
  // backing Parcel
  private final Parcel b;
  // prefix for sub parcels
  private final String e;
  // start position of this parcel's data
  private final int c;
  // end position of this parcel's data
  private final int d;
  // id of the field being written
  private int f = -1;
  // read position while seeking fields
  private int g = 0;

  VersionedParcelParcel(Parcel p) {
    this(p, p.dataPosition(), p.dataSize(), "");
  }

  private VersionedParcelParcel(Parcel parcel, int position, int endPosition, String prefix) {
    this.b = parcel;
    this.c = position;
    this.d = endPosition;
    // Seeking starts at this parcel's own start, so the first field lookup scans from c.
    this.g = c;
    this.e = prefix;
  }

  @Override protected final VersionedParcel b() {
    // A sub parcel ends where the last field seek stopped, or at this parcel's end if no seek has
    // moved g.
    return new VersionedParcelParcel(b, b.dataPosition(),
        g == c ? d : g, e + "  ");
  }

  @Override public final void a(byte[] bytes) {
    if (bytes != null) {
      b.writeInt(bytes.length);
      b.writeByteArray(bytes);
    } else {
      // A length of -1 marks null; e() returns null for any negative length.
      b.writeInt(-1);
    }
  }

  @Override public final void a(int i) {
    b.writeInt(i);
  }

  @Override public final void a(String s) {
    b.writeString(s);
  }

  @Override public final void a(Parcelable p) {
    b.writeParcelable(p, 0);
  }

  /**
   * Scans forward from g only, so fields must be asked for in write order; a missed id leaves g at
   * or past d.
   */
  @Override public final boolean b(int fieldId) {
    int size;
    int field;
    int fieldDataPosition = -1;
    while (g < d) {
      b.setDataPosition(g);
      size = b.readInt();
      field = b.readInt();
      // Size counts from the size int itself, so g lands on the next record.
      g += size;
      if (field == fieldId) {
        fieldDataPosition = b.dataPosition();
        break;
      }
    }
    if (fieldDataPosition == -1) {
      return false;
    }

    // seek to fieldDataPosition
    b.setDataPosition(fieldDataPosition);
    return true;
  }

  @Override public final int c() {
    return b.readInt();
  }

  @Override public final String d() {
    return b.readString();
  }

  @Override public final byte[] e() {
    int len = b.readInt();
    if (len < 0) {
      return null;
    } else {
      byte[] bytes = new byte[len];
      b.readByteArray(bytes);
      return bytes;
    }
  }

  @Override
  public final <T extends Parcelable> T f() {
    return b.readParcelable(getClass().getClassLoader());
  }

  @Override
  public final void c(int fieldId) {
    // Patches the size of the previous field before starting this one.
    a();
    this.f = fieldId;
    a.put(fieldId, b.dataPosition());
    a(0);  // We'll write the field size here later
    a(fieldId);
  }

  @Override
  public final void a() {
    // f starts at -1, so nothing is patched before the first field.
    if (f >= 0) {
      int offset = a.get(f);
      int pos = b.dataPosition();
      b.setDataPosition(offset);
      // Size covers its own int, the id and the data: offset 100, one int written, pos 112 gives
      // 12.
      b.writeInt(pos - offset);
      b.setDataPosition(pos);
    }
  }
}
