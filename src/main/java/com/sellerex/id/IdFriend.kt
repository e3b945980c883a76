/*
 * Turns a JSON array of friend records into IdFriend values. parseList walks the array by index
 * and keeps only entries that are objects holding the scid, name and avatarImage keys, in their
 * original order.
 */
package com.sellerex.id

import org.json.JSONArray
import org.json.JSONException

data class IdFriend(val supercellId: String, val name: String, val avatarImage: String) {
    companion object {
        fun parseList(data: JSONArray): List<IdFriend> {
            val list = ArrayList<IdFriend>()

            for (i in 0 until data.length()) {
                var item: IdFriend? = null
                try {
                    val friendData = data.optJSONObject(i)

                    // optJSONObject yields null for elements that are not objects, so those are
                    // skipped without raising an exception.
                    if (friendData != null) {
                        // getString throws JSONException when a key is missing. item then stays
                        // null and only that entry is dropped, while later entries still parse.
                        val supercellId = friendData.getString("scid")
                        val name = friendData.getString("name")
                        val avatarImage = friendData.getString("avatarImage")

                        item = IdFriend(supercellId, name, avatarImage)
                    }
                } catch (e: JSONException) {
                    // Entries that fail to parse are skipped
                }

                item?.let {
                    list.add(it)
                }
            }

            return list
        }
    }
}
