/*
 * Holds per-session state: configuration, the current account, API clients, analytics, asset
 * access and per-account repositories. Construction creates the repositories through resetState
 * and then runs setSession. Every later call to setSession reconfigures the clients and analytics.
 * When the account id changes, it also replaces the repositories, clears stored login preferences
 * and loads the new account's stored profile and state. Settings and Game are inner views that
 * read the current configuration at each access.
 */
package app.friends2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.analytics.AnalyticsTracker
import app.account.api.AccountApi
import app.account.api.SocialApi
import app.assets.download.AssetDownloader
import app.assets.download.AssetLoader
import app.analytics.ButtonStyles
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.id.SupercellIdDelegate
import java.text.Collator
import java.util.Locale
import nl.komponents.kovenant.ui.successUi

class SupercellSession(val context: Context, config: IdConfiguration, account: IdAccount?) {
  var configuration: IdConfiguration = config
  /**
   * Starts null, so the first setSession sees a change whenever the initial account has an id.
   */
  var account: IdAccount? = null
  var analytics: AnalyticsTracker = AnalyticsTracker(context, config.gaTrackingId, config.isProdEnvironment)
  /**
   * Built from the constructor's account, then configured again with the same values by
   * setSession.
   */
  val apiClient: AccountApi = AccountApi(config.apiUrl, account?.scidToken ?: config.gameAccountToken)
  val socialClient: SocialApi = SocialApi(config.socialApiUrl, account?.scidToken)
  val assetLoader = AssetLoader(context)
  var assets: AssetDownloader = AssetDownloader(config.assetsUrl)
  val store = ButtonStyles()
  val settings = Settings()
  val game = Game()
  internal val delegate: SupercellIdDelegate? get() = SupercellId.delegate

  lateinit var clientState: ClientStateStore
  lateinit var profile: ProfileRepository
  lateinit var friends: FriendsRepository
  lateinit var cache: CachedValue<List<String>>

  init {
    // Runs first so the lateinit fields exist even when setSession finds no account change and
    // skips its reset.
    resetState()
    setSession(config, account)
  }

  fun resetState() {
    profile = ProfileRepository()
    friends = FriendsRepository()
    friends.cacheTimeoutMs = SupercellId.remoteConfiguration.getLong(ConfigParser.FRIENDS_CACHE_LIFETIME)
    clientState = ClientStateStore()
    cache = CachedValue { _, callback ->
      SupercellId.sharedServices.socialClient.getIngameFriendProfiles().successUi(ScidsMappingFunction(callback))
    }
  }

  fun getAccountLabel(): String? = when {
    account?.email != null -> account?.email
    // Email wins over phone; region ZZ is unknown, so only numbers written with a leading + parse,
    // and others fall back to the raw phone string.
    account?.phone != null ->
      try {
        // add unicode characters to force the phone number to always be displayed LTR
        val phone = PhoneNumberUtil.getInstance().parse(account?.phone, "ZZ")
        "\u202A${PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)}\u202C"
      } catch (e: NumberParseException) {
        account?.phone
      }
    else -> null
  }

  fun setSession(config: IdConfiguration, newAccount: IdAccount?) {
    // Login, logout and switching to a different id all reset, while the same id only refreshes
    // configuration and clients.
    if (account?.supercellId != newAccount?.supercellId) {
      resetState()
      // clear previous login state
      when {
        Build.VERSION.SDK_INT >= 24 ->
          context.deleteSharedPreferences("SupercellIdSystems")
        else -> {
          context.getSharedPreferences("SupercellIdSystems", Context.MODE_PRIVATE)
              ?.edit()
              ?.clear()
              ?.apply()
        }
      }

      newAccount?.supercellId?.let { scid ->
        profile.loadStoredProfile(context, scid)
        clientState.loadState(context, scid)
      }
    }

    this.configuration = config
    this.account = newAccount
    this.analytics = AnalyticsTracker(context, config.gaTrackingId, config.isProdEnvironment)
    apiClient.configure(config.apiUrl, newAccount?.scidToken ?: config.gameAccountToken)
    socialClient.configure(config.socialApiUrl, newAccount?.scidToken)
    assets = AssetDownloader(config.assetsUrl)

    // Locale.ENGLISH keeps lowercasing free of locale rules such as the Turkish dotted I.
    assetLoader.setLanguage(config.language.lowercase(Locale.ENGLISH))
  }

  inner class Settings {
    val hasGameAccountToken: Boolean get() = configuration.gameAccountToken != null
    val useProfileV1: Boolean get() = configuration.useProfileV1
    val locale: Locale get() = configuration.locale
    val isRTL: Boolean get() = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    /**
     * Locale fi_FI gives fi-FI, and a locale without a country gives just fi.
     */
    fun acceptLanguage(): String = if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
  }

  inner class Game {
    val game: String get() = configuration.game
    val collator: Collator get() = Collator.getInstance(settings.locale)
    /**
     * For game abc the key is game_name_abc; gameLocalizedName loads the same key through a
     * callback.
     */
    val instantGameLocalizedName get() = assetLoader.getText("game_name_$game")
    val gameHelpLink get() = assetLoader.getText("game_help_link_$game")

    fun gameLocalizedName(callback: (String) -> Unit) = assetLoader.loadString("game_name_$game", callback)
  }
}
