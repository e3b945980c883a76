/*
 * Holds a region's name, code and numeric country code, passes it through a Parcel, and gives the
 * letter used to group it by name.
 */
package app.friends2

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.SupercellId
import java.text.Normalizer

class Region(val name: String, val code: String, val countryCode: Int) : Parcelable {
  /**
   * Read at each access, so it follows the current configured language; only fi, sv, da and no
   * count as non-Latin.
   */
  val isLatinLanguage get() = SupercellId.sharedServices.configuration.language !in listOf("fi", "sv", "da", "no")

  val initial get() = with(name.substring(0, 1)) {
    if (isLatinLanguage) {
      // NFD splits an accented letter into a base plus a mark, so Ö gives O, except in those four
      // languages where it stays Ö; an empty name throws.
      Normalizer.normalize(this, Normalizer.Form.NFD).substring(0, 1)
    } else {
      this
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(code)
    dest.writeInt(countryCode)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Region) return false

    if (name != other.name) return false
    if (code != other.code) return false
    if (countryCode != other.countryCode) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + code.hashCode()
    result = 31 * result + countryCode
    return result
  }

  override fun toString(): String {
    return "Region(name=$name, code=$code, countryCode=$countryCode)"
  }

  class RegionCreator : Parcelable.Creator<Region> {
    /**
     * Fields are read in the same order that writeToParcel writes them.
     */
    override fun createFromParcel(parcel: Parcel) =
        Region(
            name = parcel.readString()!!,
            code = parcel.readString()!!,
            countryCode = parcel.readInt()
        )

    override fun newArray(size: Int) = arrayOfNulls<Region>(size)
  }

  companion object {
    @JvmField val CREATOR = RegionCreator()
  }
}
