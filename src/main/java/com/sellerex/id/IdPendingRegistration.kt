/*
 * Holds a registration in progress, made by email with a marketing-consent flag or by phone, and
 * carries it across Android Parcels. The factories fill exactly one contact field, and phone
 * registrations always carry acceptMarketing as false. Parcel read and write must keep the order
 * email, phone, then the flag.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

data class IdPendingRegistration(val email: String?, val phone: String?, val acceptMarketing: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IdPendingRegistration> {

        @Suppress("MemberVisibilityCanPrivate")
        fun forPhone(phone: String)
                = IdPendingRegistration(null, phone, false)

        @Suppress("MemberVisibilityCanPrivate")
        fun forEmail(email: String, acceptMarketing: Boolean)
                = IdPendingRegistration(email, null, acceptMarketing)

        @Suppress("unused")
        @JvmStatic
        fun initWithEmail(email: String, acceptMarketing: Boolean)
                = forEmail(email, acceptMarketing)

        @Suppress("unused")
        @JvmStatic
        fun initWithPhone(phone: String)
                = forPhone(phone)

        override fun createFromParcel(parcel: Parcel) = IdPendingRegistration(parcel)

        override fun newArray(size: Int) = arrayOfNulls<IdPendingRegistration>(size)
    }

    /**
     * The flag is read back from one byte: any nonzero value means true. For example, the 1
     * written for true reads back as true, and 0 reads back as false.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeByte(if (acceptMarketing) 1 else 0)
    }

    override fun describeContents() = 0
}
