/*
 * Holds a login in progress, made by either email or phone, plus a remember flag, and carries it
 * across Android Parcels. The factories fill exactly one of email or phone and leave the other
 * null. writeToParcel and the Parcel constructor must keep the same field order: email, phone,
 * then the boolean.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ParcelCompat

data class IdPendingLogin(val email: String?, val phone: String?, val remember: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IdPendingLogin> {

        @Suppress("MemberVisibilityCanPrivate")
        fun forEmail(email: String, remember: Boolean)
                = IdPendingLogin(email, null, remember)

        @Suppress("MemberVisibilityCanPrivate")
        fun forPhone(phone: String, remember: Boolean)
                = IdPendingLogin(null, phone, remember)

        @Suppress("unused")
        @JvmStatic
        fun initWithEmail(email: String, remember: Boolean)
                = forEmail(email, remember)

        @Suppress("unused")
        @JvmStatic
        fun initWithPhone(phone: String, remember: Boolean)
                = forPhone(phone, remember)

        override fun createFromParcel(parcel: Parcel) = IdPendingLogin(parcel)

        override fun newArray(size: Int) = arrayOfNulls<IdPendingLogin>(size)
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A null email or phone written by
     * writeString comes back as null, which is why both fields are nullable.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), ParcelCompat.readBoolean(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phone)
        ParcelCompat.writeBoolean(parcel, remember)
    }

    override fun describeContents() = 0
}
