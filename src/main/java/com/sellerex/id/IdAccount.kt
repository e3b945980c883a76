package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/**
 * An account the host keeps on the device. scidToken is the session token for the servers; error
 * holds why a stored login can no longer be used, if it can't.
 */
data class IdAccount @JvmOverloads constructor(
        val supercellId: String?,
        val scidToken: String,
        val email: String? = null,
        val phone: String? = null,
        val playerId: String? = null,
        val canShowProfile: Boolean = true,
        val error: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IdAccount> {
        override fun createFromParcel(parcel: Parcel) = IdAccount(parcel)

        override fun newArray(size: Int) = arrayOfNulls<IdAccount>(size)
    }

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString() ?: "", parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supercellId)
        parcel.writeString(scidToken)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(playerId)
        parcel.writeInt(if (canShowProfile) 1 else 0)
        parcel.writeString(error)
    }

    override fun describeContents() = 0
}
