package com.sellerex.id

import java.util.Locale

/**
 * The servers, game and language the library works with; the host returns one from
 * SupercellIdDelegate.getConfig, and DEFAULT_CONFIG stands in when it returns none.
 */
data class IdConfiguration @JvmOverloads constructor(
        val apiUrl: String,
        val socialApiUrl: String,
        val assetsUrl: String,
        val game: String,
        val environment: String,
        val language: String,
        val gameAccountToken: String? = null,
        val gaTrackingId: String? = null,
        val useProfileV1: Boolean = false,
        val locale: Locale = Locale(language)
) {
    val isProdEnvironment: Boolean
        get() = environment == "prod"

    companion object {
        @JvmField
        val DEFAULT_CONFIG = IdConfiguration(
                apiUrl = "https://id.sellerex.com/api",
                socialApiUrl = "https://social.id.sellerex.com",
                assetsUrl = "https://assets.id.sellerex.com",
                game = "default",
                environment = "prod",
                language = "en")
    }
}
