/*
 * Models the relationship with another user as a sealed hierarchy: a stateless Stranger singleton,
 * or a timed status that carries the moment it was reached. Instances are built from JSON by parse
 * or restored from a Parcel by CREATOR. writeToParcel writes a RelationshipStatus name and then,
 * only for timed states, a millisecond timestamp. Both readers map the name to a case with the
 * same exhaustive when, so adding a case means updating the enum and both readers.
 */
package app.friends

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import app.friends2.EntryContract
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.Locale

sealed class FriendStatus : EntryContract {

    object Stranger : FriendStatus()

    sealed class TimedStatus protected constructor(val timestamp: Date) : FriendStatus() {

        class RequestSent(timestamp: Date) : TimedStatus(timestamp)
        class RequestReceived(timestamp: Date) : TimedStatus(timestamp)
        class Friend(timestamp: Date) : TimedStatus(timestamp)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Picks the RelationshipStatus entry whose stateClass is this object's runtime class.
        // first throws NoSuchElementException if no entry matches.
        dest.writeString(RelationshipStatus.values().first { it.stateClass == javaClass }.name)
        if (this is FriendStatus.TimedStatus) {
            dest.writeLong(timestamp.time)
        }
    }

    companion object StatusParser {

        @JvmField
        val CREATOR: Parcelable.Creator<FriendStatus> = object : Parcelable.Creator<FriendStatus> {

            override fun createFromParcel(source: Parcel): FriendStatus {
                // The name is upper-cased with an English locale before lookup. A null string
                // throws ParcelFormatException, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                val stateType = RelationshipStatus.valueOf(source.readString()?.toUpperCase(Locale.ENGLISH) ?: throw ParcelFormatException("Invalid parcel"))
                return when (stateType) {
                    RelationshipStatus.STRANGER -> Stranger
                    // This long must be read right after the name, in the same order writeToParcel
                    // wrote them.
                    RelationshipStatus.REQUEST_SENT -> TimedStatus.RequestSent(Date(source.readLong()))
                    RelationshipStatus.REQUEST_RECEIVED -> TimedStatus.RequestReceived(Date(source.readLong()))
                    RelationshipStatus.FRIEND -> TimedStatus.Friend(Date(source.readLong()))
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<FriendStatus>(size)
        }

        @Throws(JSONException::class)
        fun parse(jsonObject: JSONObject): FriendStatus {
            // A missing or non-numeric "timestamp" becomes null instead of failing, because
            // Stranger needs none. For example, {"status":"friend","timestamp":1000} gives Friend
            // at 1000 ms after the epoch.
            val timestamp = run {
                try {
                    jsonObject.getLong("timestamp")
                } catch (e: JSONException) {
                    null
                }
            }?.let {
                Date(it)
            }
            val relationshipStatus = RelationshipStatus.valueOf(jsonObject.getString("status").toUpperCase(Locale.ENGLISH))
            return when (relationshipStatus) {
                RelationshipStatus.STRANGER -> Stranger
                // Each timed state rejects a missing timestamp with JSONException.
                RelationshipStatus.REQUEST_SENT -> TimedStatus.RequestSent(timestamp ?: throw JSONException("Invalid JSON"))
                RelationshipStatus.REQUEST_RECEIVED -> TimedStatus.RequestReceived(timestamp ?: throw JSONException("Invalid JSON"))
                RelationshipStatus.FRIEND -> TimedStatus.Friend(timestamp ?: throw JSONException("Invalid JSON"))
            }
        }
    }
}
