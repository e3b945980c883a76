/*
 * Immutable value pairing a friend's id string with their username.
 */
package com.sellerex.id

data class IdIngameFriend(val supercellId: String, val username: String)
