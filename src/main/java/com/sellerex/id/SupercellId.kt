/*
 * A process-wide singleton that holds the host app's delegate and application context, passes
 * account, login and tutorial calls on to that delegate, and launches MainActivity. Remote
 * configuration is cached in memory, mirrored to shared preferences while a context is alive, and
 * each new value is pushed to registered maintenance listeners. setupWithDelegate has to run
 * first: it stores the context and delegate that isInitialized checks, installs the ViewPump
 * interceptors, sets density and starts Kovenant. Window clients are counted so that assets load
 * when the first one starts and are cleared when the last one stops, and account binding links the
 * delegate's result calls back to one pending promise.
 */
package com.sellerex.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.TypedValue
import app.asset.density
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.ui.download.DownloadInterceptor
import app.ui.muteinvites.MuteInvitesDialog
import app.friends2.AtlasCropAction
import app.friends2.Avatar
import app.friends2.ClientStateStore
import app.friends2.ConfigParser
import app.friends2.FontInterceptor
import app.friends2.JsonWrapper
import com.sellerex.id.util.LayoutInterceptor
import app.friends2.DrawableCallback
import app.friends2.ProfileRepository
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import nl.komponents.kovenant.Deferred
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import org.json.JSONException
import org.json.JSONObject

object SupercellId {
    /**
     * Built on first access, so nothing is created until a method uses it.
     */
    internal val sharedServices by lazy(SessionFactory.instance)

    /**
     * Window client starts minus stops, so onWindowClientStart and onWindowClientStop must be
     * called in pairs.
     */
    private var windowClientCount = 0
    internal var delegate: SupercellIdDelegate? = null
    /**
     * Set by present and cleared by enterProfileState; the value "maintenance" reports maintenance
     * mode as on whatever the configuration says.
     */
    internal var forcedView: String? = null
        private set
    /**
     * The single outstanding bind request: a new bindAccount replaces it, and the first of
     * accountBound, accountAlreadyBound or accountBindingFailed settles and clears it, so later
     * calls of those three do nothing.
     */
    private var accountBindingPromise: Deferred<String, String>? = null
    private var cachedConfiguration: JsonWrapper? = null
    internal var remoteConfiguration: JsonWrapper
        set(value) {
            // Every assignment updates the cache, notifies every listener, sets the friends cache
            // lifetime and, if the context is still alive, stores the JSON text under
            // "storedConfiguration".
            cachedConfiguration = value

            // Notification runs under the map's lock, so add and remove calls on other threads
            // cannot change the map while it is being iterated.
            synchronized(maintenanceListeners) {
                maintenanceListeners.forEach{ it.key.onMaintenanceModeChanged(value.getBoolean(ConfigParser.MAINTENANCE) || forcedView == "maintenance") }
            }
            sharedServices.friends.cacheTimeoutMs = value.getLong(ConfigParser.FRIENDS_CACHE_LIFETIME)

            weakContext?.get()?.let { context ->
                val sharedPref = context.getSharedPreferences("MyPreferences", 0).edit()
                sharedPref.putString("storedConfiguration", cachedConfiguration?.let { it.json.toString() })
                sharedPref.apply()
            }
        }
        get() {
            // On the first read the stored JSON is loaded; missing or unparsable text becomes
            // JsonWrapper(null) rather than an exception, so the cache is always non-null when the
            // !! below runs.
            if(cachedConfiguration == null){
                val context = weakContext?.get()
                val sharedPreferences = context?.getSharedPreferences("MyPreferences", 0)
                val configJson = sharedPreferences?.getString("storedConfiguration", null)
                cachedConfiguration = JsonWrapper(configJson?.let { try { JSONObject(it) } catch(e: JSONException){ null } })
            }
            return cachedConfiguration!!
        }
    /**
     * Weak keys let listeners that are garbage collected drop out without being removed; the
     * values are always 0, and only the keys matter.
     */
    private val maintenanceListeners = WeakHashMap<MaintenanceModeListener, Int>()

    internal var weakContext: WeakReference<Context>? = null

    /**
     * Release builds yield "2915-A" and debug builds "2915-A debug".
     */
    val versionString: String = "2915-A" + if(BuildConfig.BUILD_TYPE == "debug") " debug" else ""

    /**
     * True only after setupWithDelegate has set both the context and the delegate.
     */
    internal val isInitialized: Boolean
        get() = weakContext != null && delegate != null

    internal fun onWindowClientStart() {
        // The check comes before the increment, so only the 0 to 1 transition reloads assets;
        // going from 1 to 2 does not.
        if(windowClientCount == 0){
            reloadAssetsToMemoryCache()
        }
        windowClientCount++
    }

    internal fun onWindowClientStop(){
        // Only the stop that brings the count back to 0 clears the memory cache.
        windowClientCount--
        if (windowClientCount == 0){
            clearAssetsFromMemoryCache()
        }
    }

    fun clearCaches(){
        // Does nothing when there is no context or it has been collected.
        weakContext?.get()?.let {
            sharedServices.resetState()
            ClientStateStore.Companion.clearAll(it)
            ProfileRepository.FACTORY.clearStorage(it)
        }
    }

    internal fun setTutorialComplete() {
        delegate?.setTutorialComplete()
    }

    internal fun logout() {
        delegate?.logOut()
    }
    internal fun openSelfHelpPortal(){
        delegate?.openSelfHelpPortal()
    }

    /**
     * Like the other delegate forwarders, this returns null when no delegate is set, while the
     * getters below fall back to empty arrays or false.
     */
    internal fun loadAccount(supercellId: String?, token: String?, scidToken: String, startUpsaleSession: Boolean) = delegate?.loadAccount(supercellId, token, scidToken, startUpsaleSession)

    fun accountAlreadyBound() {
        accountBindingPromise?.reject("accountAlreadyBound")
        accountBindingPromise = null
    }

    fun accountBindingFailed() {
        accountBindingPromise?.reject("accountBindingFailed")
        accountBindingPromise = null
    }

    fun accountBound(token: String){
        accountBindingPromise?.resolve(token)
        accountBindingPromise = null
    }

    internal fun addMaintenanceModeListener(listener: MaintenanceModeListener){
        synchronized(maintenanceListeners) {
            maintenanceListeners[listener] = 0
            // The new listener gets the current state at once instead of waiting for the next
            // configuration change; reading remoteConfiguration here may load it from preferences.
            listener.onMaintenanceModeChanged(remoteConfiguration.getBoolean(ConfigParser.MAINTENANCE) || forcedView == "maintenance")
        }
    }

    internal fun removeMaintenanceModeListener(listener: MaintenanceModeListener) = synchronized(maintenanceListeners) { maintenanceListeners.remove(listener) }

    fun clearAssetsFromMemoryCache(){
        // AsyncTask.execute uses the serial executor, so these four background jobs run one at a
        // time in the order they were submitted.
        @Suppress("DEPRECATION")
        AsyncTask.execute(SharedServicesReset.instance)
    }
    fun clearImageAssetsFromMemoryCache(){
        @Suppress("DEPRECATION")
        AsyncTask.execute(SharedServicesResetLite.instance)
    }
    fun clearAssetsFromDisk(){
        @Suppress("DEPRECATION")
        AsyncTask.execute(SharedServicesStarter.instance)
    }
    fun reloadAssetsToMemoryCache(){
        @Suppress("DEPRECATION")
        AsyncTask.execute(ContextServicesStarter.instance)
    }

    fun preload() {
        // Skipped without a live context; otherwise the session is set from the delegate's config,
        // or the default config, before the manifest is fetched.
        weakContext?.get()?.let {
            sharedServices.setSession(delegate?.config ?: IdConfiguration.DEFAULT_CONFIG, delegate?.currentAccount)
            sharedServices.assets.fetchManifest(LoginStateHandler.instance)
        }
    }

    internal fun setPendingLoginWithEmail(email: String, cancelable: Boolean) = delegate?.setPendingLoginWithEmail(email, cancelable)

    internal fun setPendingLoginWithPhone(phone: String, cancelable: Boolean) = delegate?.setPendingLoginWithPhone(phone, cancelable)

    internal fun setPendingRegistrationWithEmail(email: String, blockUnauthorizedLogin: Boolean) = delegate?.setPendingRegistrationWithEmail(email, blockUnauthorizedLogin)

    internal fun setPendingRegistrationWithPhone(phone: String) = delegate?.setPendingRegistrationWithPhone(phone)

    internal fun clearPendingLogin() = delegate?.clearPendingLogin()

    internal fun clearPendingRegistration() = delegate?.clearPendingRegistration()

    internal fun getPendingLogin() = delegate?.pendingLogin

    internal fun getPendingRegistration() = delegate?.pendingRegistration

    fun getAccounts(): Array<IdAccount> = delegate?.accounts ?: emptyArray()

    fun getIngameFriends(): Array<IdIngameFriend> = delegate?.ingameFriends ?: emptyArray()

    internal fun forgetAccount(supercellId: String, supercellIdToken: String? = null) = delegate?.forgetAccount(supercellId, supercellIdToken)

    internal fun isTutorialComplete() = delegate?.isTutorialComplete ?: false

    internal fun isSelfHelpPortalAvailable() = delegate?.isSelfHelpPortalAvailable ?: false

    fun setupWithDelegate(context: Context, delegate: SupercellIdDelegate){
        // Only the application context is kept, so the caller's Activity is not held.
        weakContext = WeakReference(context.applicationContext)
        this.delegate = delegate
        ViewPump.init(ViewPump.builder()
                .addInterceptor(DownloadInterceptor())
                .addInterceptor(FontInterceptor.INSTANCE)
                .addInterceptor(CalligraphyInterceptor(app.friends2.FontHelper.config))
                .addInterceptor(LayoutInterceptor()).build())
        val resources = context.applicationContext.resources
        // Pixels per dp, for example 3.0 on a screen with three pixels per dp.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        startKovenant()
    }

    interface MaintenanceModeListener {
        fun onMaintenanceModeChanged(maintenance: Boolean)
    }

    fun requestImageDataForAvatarString(avatarString: String?) {
        val callback = AvatarImageHandler(avatarString)

        val avatar = if(avatarString == null) null else Avatar.FACTORY.parse(avatarString)
        val name = avatar?.name
        // Index of the avatar's name in the configured NAMES list, or -1 when the string is null,
        // the name is absent or the list is missing; with names ["a","b"] and name "b" it is 1,
        // and that portrait is cropped from portraits.png.
        val avatarIndex = if(name == null) -1 else remoteConfiguration.getStringList(ConfigParser.NAMES)?.indexOf(name) ?: -1

        if(avatar != null && avatarIndex >= 0) {
            sharedServices.assetLoader.load("portraits.png", AtlasCropAction(avatarIndex, avatar, callback))
        } else {
            sharedServices.assetLoader.load("unknown_user.png", DrawableCallback(callback))
        }
    }

    fun requestFriends() {
        weakContext?.get()?.let {
            sharedServices.setSession(
                    delegate?.config ?: IdConfiguration.DEFAULT_CONFIG,
                    delegate?.currentAccount
            )

            // The token is captured before the request so the success handler can compare it with
            // the current account's token.
            val scidToken = sharedServices.account?.scidToken
            // Without a token the delegate is told at once that friends failed, and no request is
            // sent.
            if(scidToken == null) delegate?.friendsFailed() else {
                sharedServices
                        .socialClient
                        .getSimpleFriends()
                        .successUi { friends ->
                            // Ignore results that arrive after the account has changed
                            if(scidToken == sharedServices.account?.scidToken)
                                delegate?.friends(friends.toTypedArray())
                        }
                        .failUi(FriendsFailureHandler.instance)
            }
        }
    }

    internal fun enterProfileState(mainActivity: MainActivity) {
        sharedServices.setSession(delegate?.config ?: IdConfiguration.DEFAULT_CONFIG, delegate?.currentAccount)
        // Clearing forcedView means a forced maintenance view no longer applies to listeners that
        // register later.
        forcedView = null
        // Entries are reset before showProfileIfAvailable runs, so the profile is shown on top of
        // a fresh initial stack.
        mainActivity.setEntries(*mainActivity.createInitialEntries())
        mainActivity.showProfileIfAvailable()
    }

    fun dismiss(activity: Activity){
        // The activity is finished even when the SDK is not initialized; the saving and callbacks
        // below need initialization.
        activity.finish()

        if(isInitialized) {
            sharedServices
                    .takeIf { it.account !== null && it.account!!.supercellId !== null }
                    ?.let {
                        // Profile and client state are saved under the account's supercellId only
                        // when both the account and its id are present.
                        it.profile.saveProfile(it.context, it.account!!.supercellId!!)
                        it.clientState.saveState(it.context, it.account!!.supercellId!!)
                        "saved to persistent storage " + it.account!!.supercellId!!
                    }

            // Hits are dispatched and the delegate is notified even when no account was saved.
            sharedServices.analytics.dispatchHits()

            delegate?.windowDidDismiss()
        }
    }

    fun present(activity: Activity, forcedView: String?, deepLink: String?){
        // Preloading sets the session before the activity starts; the caller's requested
        // orientation and deep link travel as ORIENTATION and DEEPLINK extras.
        preload()
        this.forcedView = forcedView
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("ORIENTATION", activity.requestedOrientation)
        intent.putExtra("DEEPLINK", deepLink)
        activity.startActivity(intent)
    }

    fun showNotification(activity: Activity, scid: String, game: String, notificationDuration: Long) {
        preload()
        // The dialog appears only if the profile lookup succeeds; a failure shows nothing.
        sharedServices.socialClient.getProfileByScid(scid).successUi(DialogPresenter(activity, notificationDuration, game))
    }

    fun showMuteInvites(activity: Activity) {
        preload()

        MuteInvitesDialog(activity).show()
    }

    internal fun bindAccount(token: String, scidToken: String, accountSupercellId: String?, accountThirdPartyId: String?, accountShouldRebind: Boolean): Promise<String, String> {
        val bindingPromise = deferred<String, String>()
        // The deferred is stored before the delegate is called, so a result reported during that
        // call already finds it; if there is no delegate it stays pending until one of the three
        // result methods runs.
        accountBindingPromise = bindingPromise

        delegate?.bindAccount(token, scidToken, accountSupercellId, accountThirdPartyId, accountShouldRebind)

        return bindingPromise.promise
    }

}
