/*
 * Hosts the SDK's full-screen UI as one activity that drives a NavStackManager back stack of page
 * entries and sizes the top area, content area and dimmer around the top entry. onCreate picks the
 * first entries from restored state or from SDK state (maintenance, forced view, token, pending
 * login or registration, tutorial, saved accounts). It then lays out the views and registers for
 * maintenance and window-inset changes; onDestroy removes both. Back presses pop the stack or run
 * the dismiss animation. The entry, top-area and content sizing methods all read the top entry and
 * the root layout's system window insets, so they only give meaningful numbers after layout has
 * run.
 */
package com.sellerex.id.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.RootFrameLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.max
import app.asset.applyFragmentCallback
import app.asset.dpToPx
import app.asset.dropLast
import app.shadow.ActivityView
import app.asset.hideKeyboard
import app.asset.isLandscape
import app.asset.isMobileLandscape
import app.asset.isSortOfATablet
import app.friends.IdProfile
import app.nav.stack.AnimationReadyCallback
import app.nav.stack.AnimateLayoutAction
import app.nav.stack.ErrorDialogFragment
import app.nav.stack.MaintenanceModeFragment
import app.nav.stack.NavStackManager
import app.nav.stack.PopupDialogFragment
import com.sellerex.id.ui.RootInsetsAction
import app.nav.stack.ShowContentAction
import app.nav.stack.ToolbarFragment
import app.nav.stack.WindowInsetsListener
import app.ui.accountswitch.ProfileSelectorFragment
import app.ingame.addfriend.AddFriendFragment
import app.ingame.invite.InviteToPlayFragment
import app.ui.login.AccountRoute
import app.onboarding.friends.OnboardingFlowFragment
import app.friends.list.ProfileFragment
import app.lazy.services.ProfileFragment as ProfileV1Fragment
import app.friendprofile.v1.PublicProfileFragment
import app.register.email.RegisterFlowFragment
import app.scanner.ScanCodeFragment
import app.ui.authentication.AuthenticationFragment
import app.tutorial.TutorialFragment
import app.friends2.ConfigParser
import app.friends2.NormalizedError
import app.asset.ViewUtils.afterLayout
import app.asset.ViewUtils.getMarginLayoutParams
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class MainActivity : AppCompatActivity(), SupercellId.MaintenanceModeListener {
    /**
     * Assigned once in onCreate, either from saved entries or from createInitialEntries; every
     * method here that reads it must run after that assignment.
     */
    lateinit var backStack: NavStackManager

    @JvmField internal var showAnimator: Animator? = null
    @JvmField internal var hideAnimator: Animator? = null
    /**
     * Created by ViewFactory on first access and set as the background drawable of the top area
     * background view in onCreate; onStart, onStop and updateContentMargins change its animating,
     * visibility and corner radius.
     */
    val topAreaBackground: ActivityView by lazy(ViewFactory(this))
    /**
     * Keys are held weakly, so a registered callback that is no longer referenced elsewhere drops
     * out without removeListener; the Int value is always 0 and only the key set matters.
     */
    @JvmField internal val listeners: WeakHashMap<AnimationReadyCallback, Int> =
            WeakHashMap()
    @JvmField var clipRect : Rect? = null
    /**
     * Computed once by TopShadowWidthProvider; getTopAreaShadowWidth2 returns it only in mobile
     * landscape.
     */
    private val topAreaShadowWidth: Int by lazy(TopShadowWidthProvider(this))
    /**
     * Created on the first findCachedView call and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Created lazily; it is attached to the root layout only in mobile landscape, and onDestroy
     * detaches it.
     */
    private val systemWindowInsetsChangedListener: WindowInsetsListener by lazy(ControllerFactory(this))

    /**
     * When the SDK is not initialized the plain base context is used. Otherwise the SDK's locale
     * is applied to a copy of the configuration before the context is wrapped for ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {

        if(!SupercellId.isInitialized) {
            super.attachBaseContext(newBase)
            return
        }

        // Apply the SDK's locale to the base context.
        val locale = SupercellId.sharedServices.settings.locale
        val res = newBase.resources
        val cfg = res.configuration
        val newCfg = Configuration(cfg)
        // On API 17 and up a new configuration context is created; below that, the deprecated path
        // changes the existing resources' configuration in place and keeps newBase.
        val baseCtx = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newCfg.setLocale(locale)
            newBase.createConfigurationContext(newCfg)
        } else {
            @Suppress("DEPRECATION")
            newCfg.locale = locale
            @Suppress("DEPRECATION")
            res.updateConfiguration(newCfg, res.displayMetrics)
            newBase
        }

        super.attachBaseContext(ViewPumpContextWrapper.wrap(baseCtx))
    }

    /**
     * Returning true marks the event as handled, so no view gets touches while the back stack is
     * transitioning between pages.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(this.backStack.transitioning) {
            true -> {
                return true // Eat the event if we are changing pages.
            }
            else -> return super.dispatchTouchEvent(ev)
        }
    }

    fun getBackStackEntries(): List<NavStackManager.StackEntry> = this.backStack.stack

    /**
     * Built by PageExitAnimator on first use and then reused by every animateDismiss call.
     */
    private val dismissAnimator: AnimatorSet by lazy(PageExitAnimator(this))

    /**
     * The keyboard is hidden before the exit animation starts, so it does not stay open over the
     * closing window.
     */
    fun animateDismiss() {
        this.hideKeyboard()
        this.dismissAnimator.start()
    }

    // The top area only carries a shadow in mobile landscape.
    fun getTopAreaShadowWidth2(): Int = this.resources.isMobileLandscape.let {
        when (it) {
            true -> this.topAreaShadowWidth
            else -> 0
        }
    }

    /**
     * Returns the DEEPLINK string extra of the launching intent, or null when the intent has none.
     */
    private fun deepLink(): String? {
        return intent.getStringExtra("DEEPLINK")
    }
    fun pushEntry(entry: NavStackManager.StackEntry) {
        this.backStack.push(entry)
    }

    /**
     * Runs when a profile fetch succeeds. The whole stack is replaced with an onboarding entry
     * that carries the profile and the current entries. This happens only when the activity is not
     * finishing, the top entry is not already an onboarding entry, and the profile is the default
     * profile. For example, with a top ProfileSavedState and a default profile, the stack becomes
     * a single OnboardingFlowFragment entry.
     */
    fun pushEntryIfValid(profile: IdProfile) {
        val largestProfile = profile
        val profileHasBeenConfirmed = {
            if (this.isFinishing) {
                false
            } else {
                // last() reads the top entry of the current stack.
                val entry = this.getBackStackEntries().last()
                if (entry is OnboardingFlowFragment.BackStackEntry) {
                    false
                } else if (largestProfile.isDefaultProfile()) {
                    true
                } else {
                    false
                }
            }
        }

        if (profileHasBeenConfirmed()) {
            this.setEntries(OnboardingFlowFragment.BackStackEntry(profile, getBackStackEntries()))
        }
    }

    /**
     * Fetches the profile only on the normal profile path. It is skipped in maintenance, for a
     * forced "login" view, without a game account token, when the account is null or cannot show a
     * profile, or when profile v1 is in use.
     */
    fun showProfileIfAvailable() {
        val isInvalidView = SupercellId.forcedView.let {
            it == "maintenance"
        } || SupercellId.remoteConfiguration.isEnabled(ConfigParser.MAINTENANCE)

        if (isInvalidView ||
            SupercellId.forcedView.let { it == "login" } ||
            !SupercellId.sharedServices.settings.hasGameAccountToken ||
            SupercellId.sharedServices.account?.let {
                // The let returns null when there is no account, and null != false is true, so a
                // missing account also skips the fetch.
                !it.canShowProfile
            } != false ||
            SupercellId.sharedServices.settings.useProfileV1) {
            // Do nothing!
        } else {
            val promise = SupercellId.sharedServices.profile.fetchProfile()
            // Both callbacks hold the activity only weakly, so a fetch that finishes after the
            // activity is gone does nothing on success; failures go to ErrorHandler with the weak
            // reference.
            val activityWeakReference = WeakReference(this)
            promise.successUi { profile: IdProfile ->
                activityWeakReference.get()?.let {
                    it.pushEntryIfValid(profile)
                }
            }
            promise.failUi {
                ErrorHandler(activityWeakReference).invoke(it)
            }
        }
    }
    /**
     * Picks the starting pages from SDK state, checking in order: maintenance, a forced "login"
     * view, then whether a game account token exists. With a token and a showable profile, v1, a
     * forced view or a deep link decides the pages. With a token and no showable profile, a
     * pending login or registration, an unfinished tutorial or the plain authentication page is
     * chosen. Without a token, saved accounts and a pending login decide.
     */
    fun createInitialEntries(): Array<out NavStackManager.StackEntry> {
        val invalidView = SupercellId.forcedView.let {
            it == "maintenance"
        } || SupercellId.remoteConfiguration.isEnabled(ConfigParser.MAINTENANCE)

        when {
            invalidView -> {
                return arrayOf(MaintenanceModeFragment.MaintenanceModeScreen())
            }
        }

        when {
            SupercellId.forcedView.let{it=="login"} -> {
                return arrayOf(AccountRoute.BackStackEntry())
            }
        }

        when {
            SupercellId.sharedServices.settings.hasGameAccountToken -> {
                // A null account falls into the else branch just like canShowProfile == false.
                when(SupercellId.sharedServices.account?.canShowProfile) {
                    true -> {
                        when{
                            SupercellId.sharedServices.settings.useProfileV1 -> {
                                return arrayOf(ProfileV1Fragment.ProfileScreen())
                            }
                        }
                        when {
                            SupercellId.forcedView.let {
                                it == "invite-players"
                            } -> {
                                return arrayOf(InviteToPlayFragment.InviteToPlayConfig())
                            }
                            SupercellId.forcedView.let {
                                it == "add-friends"
                            } -> {
                                return arrayOf(AddFriendFragment.AddFriendScreen())
                            }
                            SupercellId.forcedView.let {
                                it == "scan-code"
                            } -> {
                                // Scan code opens above a profile entry, so going back from the
                                // scanner lands on the profile.
                                return arrayOf<NavStackManager.StackEntry>(ProfileFragment.ProfileSavedState(), ScanCodeFragment.ScanCodeDescriptor())
                            }
                        }

                        val deepLink = this.deepLink()

                        // The deep link's "p" query value becomes a public profile entry above the
                        // profile. For example, "...?p=abc" gives [ProfileSavedState,
                        // PublicProfile(abc)], while a link without "p" gives only
                        // [ProfileSavedState].
                        val publicProfileEntry = deepLink?.let {
                            val sanitizer = UrlQuerySanitizer();
                            // false being the default; only set this to true if you want to allows any query
                            // parameters whatsoever to be allowed through.
                            sanitizer.setAllowUnregisteredParamaters(true)
                            sanitizer.parseQuery(deepLink);

                            val playerId = sanitizer.getValue("p")

                            playerId?.let {
                                PublicProfileFragment.BackStackEntry(playerId, null, null, null, null, null, false)
                            }
                        }
                        return listOfNotNull<NavStackManager.StackEntry>(ProfileFragment.ProfileSavedState(),
                            publicProfileEntry).toTypedArray()
                    }
                    else -> {
                        val pendingLogin = SupercellId.getPendingLogin()
                        val pendingRegistration = SupercellId.getPendingRegistration()
                        when {
                            pendingLogin != null -> {
                                return arrayOf<NavStackManager.StackEntry>(
                                    AuthenticationFragment.AuthenticationConfig(),
                                    AccountRoute.BackStackEntry(pendingLogin, null, null))
                            }
                            pendingRegistration != null -> {
                                return arrayOf<NavStackManager.StackEntry>(
                                    AuthenticationFragment.AuthenticationConfig(),
                                    RegisterFlowFragment.BackStackEntry(pendingRegistration))
                            }
                            !SupercellId.isTutorialComplete() -> {
                                return arrayOf(TutorialFragment.TutorialBackStackEntry(true))
                            }
                            else -> {
                                return arrayOf(
                                    AuthenticationFragment.AuthenticationConfig()
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Example: no token, two saved accounts and a pending login give
                // [ProfileSelectorPage, AccountRoute(login)]; no saved accounts give a lone
                // AccountRoute whose pending login may be null.
                val pendingLogin = SupercellId.getPendingLogin()
                if (pendingLogin != null &&
                    SupercellId.getAccounts().isNotEmpty()) {
                    return arrayOf<NavStackManager.StackEntry>(
                        ProfileSelectorFragment.ProfileSelectorPage(),
                        AccountRoute.BackStackEntry(pendingLogin, null, null))
                } else if (SupercellId.getAccounts().isNotEmpty()) {
                    return arrayOf(
                        ProfileSelectorFragment.ProfileSelectorPage()
                    )
                } else {
                    return arrayOf(
                        AccountRoute.BackStackEntry(pendingLogin, null, null))
                }
            }
        }
    }

    /**
     * Returns null when the bundle has no "backstack" list, and onCreate then falls back to
     * createInitialEntries.
     */
    private fun restoreEntries(savedInstanceState: Bundle): Array<out NavStackManager.StackEntry>? {
        val res = savedInstanceState.getParcelableArrayList<NavStackManager.StackEntry>("backstack")
        return res?.toTypedArray()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current entries are saved under the same "backstack" key that restoreEntries reads.
        outState.putParcelableArrayList("backstack", this.backStack.stack)
        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters here: the content view must be set before any findCachedView call, and
     * backStack must exist before the top-entry animations, showProfileIfAvailable and the sizing
     * methods that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // An exception in Activity.onCreate dismisses the window instead of crashing.
        try {
            super.onCreate(savedInstanceState)
        } catch (ex: Exception) {
            // If the superclass onCreate throws, or the SDK is not initialized, the SDK dismisses
            // this activity and nothing else is set up.
            SupercellId.dismiss(this)
            return
        }

        if(!SupercellId.isInitialized) {
            SupercellId.dismiss(this)
            return;
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        this.setContentView(R.layout.activity_main)

        this.findCachedView(R.id.top_area_background)!!.apply {
            ViewCompat.setBackground(
                this,
                this@MainActivity.topAreaBackground)
        }

        // Below API 18 the top area background view is drawn with a software layer.
        if (android.os.Build.VERSION.SDK_INT
                < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.findCachedView(R.id.top_area_background)!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        (this.findCachedView(R.id.content) as FrameLayout).addOnLayoutChangeListener(
            (this.findCachedView(R.id.root_layout) as RootFrameLayout).layoutChangeListener)

        // The ORIENTATION extra sets the requested orientation on every API level except exactly
        // API 26; without the extra, -1 is the unused default.
        if (this.intent.hasExtra("ORIENTATION")
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.requestedOrientation =
                    this.intent.getIntExtra("ORIENTATION", -1)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Mobile landscape runs full screen and pans for the soft keyboard; other layouts resize
        // the window for it.
        if (this.resources.isMobileLandscape) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        val restoredBackStack = savedInstanceState?.let { bundle ->
            try {
                this.restoreEntries(bundle)?.let { entries ->
                    NavStackManager(
                        this.applicationContext,
                        this.supportFragmentManager,
                        PageChangeAnimationAction(this)::invoke,
                        *entries)
                }
            } catch (ex: Exception) {
                // Unreadable saved entries fall back to the initial entries.
                null
            }
        }
        // A restore that yields no entries, or throws, leaves restoredBackStack null, so the stack
        // is built from createInitialEntries instead.
        this.backStack = restoredBackStack ?: NavStackManager(
            this.applicationContext,
            this.supportFragmentManager,
            PageChangeAnimationTask(this)::invoke,
            *this.createInitialEntries())

        // On a fresh start the top entry's nav area, top area and content fragments, found by tag,
        // get the ENTRY show animation, and the root insets action runs after layout. After a
        // restore, ShowContentAction runs instead.
        if (null == savedInstanceState) {
            // Run the entry animation of the top entry's fragments.
            backStack.top()?.let { top ->
                top.navAreaFragmentName(this.backStack.context.resources).let {
                    this.backStack.supportFragmentManager.findFragmentByTag(it)?.applyFragmentCallback(ToolbarFragment.ShowAnimation.ENTRY, true)
                }
                top.topAreaFragmentName(this.backStack.context.resources).let {
                    this.backStack.supportFragmentManager.findFragmentByTag(it)?.applyFragmentCallback(ToolbarFragment.ShowAnimation.ENTRY, true)
                }
                // The content fragment's tag is the entry's toString().
                top.toString().let {
                    this.backStack.supportFragmentManager.findFragmentByTag(it)?.applyFragmentCallback(ToolbarFragment.ShowAnimation.ENTRY, true)
                }
            }

            this.findCachedView(R.id.root_layout).let {
                afterLayout(it as RootFrameLayout, RootInsetsAction(this))
            }
        } else {
            this.findCachedView(R.id.root_layout).let {
                afterLayout(it as RootFrameLayout, ShowContentAction(this))
            }
        }

        this.showProfileIfAvailable()

        // Maintenance mode handler.
        SupercellId.addMaintenanceModeListener(this)

        // If we are displaying the top shadow, extend the top area by its width.
        if (this.getTopAreaShadowWidth2() > 0) {
            (this.findCachedView(R.id.top_area) as FrameLayout).apply {
                val topAreaParams = getMarginLayoutParams(this)
                topAreaParams?.rightMargin = -this@MainActivity.getTopAreaShadowWidth2()
                this.setPadding(
                    this.paddingLeft,
                    this.paddingTop,
                    this.paddingRight + this@MainActivity.getTopAreaShadowWidth2(),
                    this.paddingBottom
                )
            }
            this.findCachedView(R.id.top_area_background)!!.apply {
                val topAreaBGParams = getMarginLayoutParams(this)
                topAreaBGParams?.rightMargin = this@MainActivity.getTopAreaShadowWidth2()
            }
        }

        // The bottom area is moved up by the overdraw with a negative top margin and padded by the
        // same amount, so its content stays in place.
        if (this.getBottomAreaOverdraw() > 0) {
            (this.findCachedView(R.id.bottom_area) as FrameLayout).apply {
                val bottomAreaParams = getMarginLayoutParams(this)
                bottomAreaParams?.topMargin = -this@MainActivity.getBottomAreaOverdraw()
                this.setPadding(
                    this.paddingLeft,
                    this.paddingTop + this@MainActivity.getBottomAreaOverdraw(),
                    this.paddingRight,
                    this.paddingBottom
                )
            }
        }
        // The dimmer gets a click listener only on devices that are not tablet-like.
        if (!this.resources.isSortOfATablet) {
            this.findCachedView(R.id.dimmer)!!.setOnClickListener(NavigationClickListener(this))
        }
        if (this.resources.isMobileLandscape) {
            // Keep track of the insets.
            this.findCachedView(R.id.root_layout).let {
                (it as RootFrameLayout).setWindowInsetsListener(this.systemWindowInsetsChangedListener)
            }
        }
    }

    /**
     * The root layout is cast to a nullable type, so a missing view skips removing the insets
     * listener.
     */
    override fun onDestroy() {
        SupercellId.removeMaintenanceModeListener(this)
        this.findCachedView(R.id.root_layout).let {
            (it as RootFrameLayout?)?.removeWindowInsetsListener(this.systemWindowInsetsChangedListener)
        }
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        this.popOrFinish()
    }

    /**
     * With an empty stack the top area background is not animating and the top area stays visible.
     */
    override fun onStart() {
        SupercellId.onWindowClientStart()
        val top = this.backStack.top()
        this.topAreaBackground.setAnimating(
            top?.shouldHideTop(this.resources) ?: false)
        this.topAreaBackground.setTopAreaVisible(
            top?.shouldKeepNavArea(this.resources) ?: true, false)
        super.onStart()
    }

    override fun onStop() {
        // Animation stops before the SDK is told that the window client stopped.
        this.topAreaBackground.setAnimating(false)
        SupercellId.onWindowClientStop()
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // For each of the listed trim levels the SDK drops its cached image assets.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                SupercellId.clearImageAssetsFromMemoryCache()
            }
        }
    }

    fun getBackStackSize(): Int {
        return this.backStack.stack.size
    }

    /**
     * With more than one entry, the top entry is dropped and the previous and new stacks are
     * passed to an animated backward transition. If fragment state is already saved, nothing
     * changes but the press still counts as handled. With one entry or none, the dismiss animation
     * runs instead.
     */
    fun popOrFinish() {
        this.hideKeyboard()

        val isPreviousEntryPresent = this.backStack.let { bStack ->
            if (bStack.stack.size > 1) {
                if (bStack.supportFragmentManager.isStateSaved) {
                    // Fragments can't be changed once the state is saved.
                } else {
                    // previous keeps the stack list from before the assignment on the next line,
                    // so the transition gets both the old and the new entries.
                    val previous = bStack.stack
                    bStack.stack = bStack.stack.dropLast(1)
                    bStack.transition(previous,
                        bStack.stack, forward = false, animated = true)
                }
                true
            } else {
                false
            }
        }

        when {
            isPreviousEntryPresent -> {
                // Do nothing, popped already.
            }
            else -> {
                this.animateDismiss()
            }
        }
    }

    /**
     * When fragment state is already saved the dialog is not shown. Otherwise any dialog tagged
     * "popupDialog" is removed in the same transaction that shows the new one, so at most one
     * popup is on screen.
     */
    fun showDialog(dialogFragment: PopupDialogFragment) {
        if (this.supportFragmentManager.isStateSaved) {
            return
        }

        this.supportFragmentManager.beginTransaction().let { transaction ->
            supportFragmentManager.findFragmentByTag(
                "popupDialog")?.let {
                transaction.remove(it) }
            dialogFragment.show(transaction, "popupDialog")
        }
    }

    /**
     * The exception is converted with NormalizedError.fromException, and the callback becomes the
     * dialog's dismiss listener.
     */
    fun showError(error: Exception, callback: ((PopupDialogFragment)->Unit)? = null) {
        val message = "Showing error message caused by: " + (Log.getStackTraceString(error))

        this.showDialog(ErrorDialogFragment.companion.newInstance(NormalizedError.fromException(error)).apply {
            this.dismissListener = callback
        })
    }

    /**
     * The string is treated as an error key for NormalizedError.fromErrorKey, not as message text.
     */
    fun showError(error: String, callback: ((PopupDialogFragment)->Unit)? = null) {
        this.showDialog(ErrorDialogFragment.companion.newInstance(NormalizedError.fromErrorKey(error)).apply {
            this.dismissListener = callback
        })
    }

    // Caches views looked up by id.
    fun findCachedView(id: Int): View? {
        // A null lookup result is stored but is looked up again on the next call, because a null
        // cache value counts as a miss.
        if (null == this.viewCache) {
            this.viewCache = HashMap()
        }

        var v = this.viewCache!![id]
        if (null == v) {
            v = this.findViewById<View>(id)
            this.viewCache!![id] = v
        }

        return v
    }

    fun addListener(listener: AnimationReadyCallback) {
        this.listeners[listener] = 0
    }

    fun removeListener(listener: AnimationReadyCallback) {
        if (this.listeners.containsKey(listener)) {
            this.listeners.remove(listener)
        }
    }

    /**
     * overridePendingTransition(0, 0) right after finish turns off the window close animation.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, 0)
    }

    /**
     * The browser intent carries this package name in the browser application id extra. If no
     * activity can handle the URI, nothing happens.
     */
    fun openExternalUrl(url: String) {
        val externalUrl = Uri.parse(url);
        val browserIntent = Intent(Intent.ACTION_VIEW, externalUrl);
        browserIntent.putExtra("com.android.browser.application_id", this.packageName)
        try {
            this.startActivity(browserIntent);
        } catch (_ : ActivityNotFoundException) {
            // No activity can open the URL.
        }
    }

    /**
     * The listener may be called off the main thread, so PageStackUpdater is posted to the UI
     * thread with the new flag.
     */
    override fun onMaintenanceModeChanged(enabled: Boolean) {
        // Make sure UI is updated on the UI thread.
        this.runOnUiThread(PageStackUpdater(this, enabled))
    }

    fun setEntries(vararg entries: NavStackManager.StackEntry) {
        this.backStack.setStack(*entries)
    }

    /**
     * True whenever getEntryWidth is 0, which includes every layout other than mobile landscape
     * and an empty stack.
     */
    fun isRootEntry(): Boolean {
        val entryWidth = getEntryWidth()
        return 0 == entryWidth
    }

    /**
     * Passes the root layout's height and top and bottom insets to the authentication config's
     * calculator and returns its result.
     */
    fun computeDimmerAlpha(): Int {
        return AuthenticationFragment.AuthenticationConfig.calculator.computeHeight(
            (this.findCachedView(R.id.root_layout) as RootFrameLayout).height,
            (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.top,
            (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.bottom)
    }

    /**
     * Zero in landscape, on tablet-like devices or with an empty stack; otherwise the top entry
     * computes the height from the root height and its top and bottom insets.
     */
    fun getEntryHeight(): Int {
        return if (this.resources.isLandscape || this.resources.isSortOfATablet) {
            0
        } else {
            this.backStack.top()?.computeHeightFor(
                this.resources,
                (this.findCachedView(R.id.root_layout) as RootFrameLayout).height,
                (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.top,
                (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.bottom) ?: 0
        }
    }

    fun getCornerRadius(): Float {
        // Corners are rounded by 12 dp only when an entry height exists, so a zero height gives
        // square corners.
        return when(this.getEntryHeight()) {
            0 -> 0.0f
            else -> dpToPx(12)
        }
    }

    /**
     * Only in mobile landscape, with a top entry present, is a width computed, from the root width
     * and its left and right insets; every other case returns 0.
     */
    fun getEntryWidth(): Int {
        return when {
            this.resources.isMobileLandscape -> this.backStack.top()?.let {
                it.computeHeight(
                    (this.findCachedView(R.id.root_layout) as RootFrameLayout).width,
                    (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.left,
                    (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.right)
            }
            else -> null
        } ?: 0

    }

    /**
     * Zero in mobile landscape; elsewhere the absolute value of the dimension, so a dimen of -8 px
     * or 8 px both give 8.
     */
    private fun getBottomAreaOverdraw(): Int {
        return when {
            this.resources.isMobileLandscape -> 0
            else -> abs(this.resources.getDimensionPixelSize(R.dimen.bottom_area_overdraw))
        }
    }

    /**
     * Returns null for an empty stack. The left inset is reduced by the entry width, floored at 0,
     * and left and right are swapped in RTL. The top entry then measures the rest of the root
     * width, and the shadow width is added. Example: width 2000, entry width 0, insets left 80 and
     * right 0 in LTR give measure(2000, 80, 0) + shadow; in RTL it is measure(2000, 0, 80).
     */
    internal fun computeTopAreaWidth(): Int? {
        return when{
            null != this.backStack.top() -> {
                val entryWidth = this.getEntryWidth()
                val left = max(0, (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.left - entryWidth)
                var rightInset = (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.right
                val rtl = ViewCompat.getLayoutDirection(this.findCachedView(R.id.root_layout) as RootFrameLayout) == ViewCompat.LAYOUT_DIRECTION_RTL

                // Swap, if rtl.
                var leftInset = left
                if (rtl) {
                    leftInset = rightInset
                    rightInset = left
                }

                (this.backStack.top()?.measure(
                    this.resources,
                    (this.findCachedView(R.id.root_layout) as RootFrameLayout).width - entryWidth,
                    leftInset,
                    rightInset) ?: 0) + this.getTopAreaShadowWidth2()
            }
            else -> null
        }
    }

    fun applyContentInsets() {
        val appContentLayout = this.findCachedView(R.id.content)
        // AnimateLayoutAction runs only after the content area has been laid out.
        afterLayout(appContentLayout as FrameLayout, AnimateLayoutAction(
            this))
    }

    /**
     * A null width or height, meaning an empty stack, returns early without changing layout params
     * or requesting layout.
     */
    fun updateTopAreaSize() {
        if (this.resources.isMobileLandscape) {
            // We have a new width for the top area.
            val width = this.computeTopAreaWidth() ?: return
            (this.findCachedView(R.id.top_area) as FrameLayout).layoutParams.width = width
        } else {
            // Otherwise the top area gets a new height.
            val height = this.computeTopAreaHeight() ?: return
            (this.findCachedView(R.id.top_area) as FrameLayout).layoutParams.height = height
        }
        (this.findCachedView(R.id.top_area) as FrameLayout).requestLayout()
    }

    /**
     * In mobile landscape the content's left margin is the entry width. On tablet-like devices the
     * method returns before requestLayout. On other devices the top margin is the entry height,
     * and the background corner radius follows.
     */
    fun updateContentMargins() {
        if (this.resources.isMobileLandscape) {
            // We have a new left margin for the app content area.
            getMarginLayoutParams(this.findCachedView(R.id.content) as FrameLayout)?.also {
                it.leftMargin = this.getEntryWidth()
            }
        } else if (this.resources.isSortOfATablet) {
            // Tablets keep their margins.
            return
        } else {
            // We have a new top margin for the app content area.
            getMarginLayoutParams(this.findCachedView(R.id.content) as FrameLayout)?.also {
                it.topMargin = this.getEntryHeight()
            }
            this.topAreaBackground.cornerRadius = this.getCornerRadius()

        }
        (this.findCachedView(R.id.content) as FrameLayout).requestLayout()
    }

    /**
     * Returns null for an empty stack. Otherwise the top entry measures the root height minus the
     * entry height, with the top inset reduced by the entry height and floored at 0. Example: root
     * 1920, entry height 600, top inset 60 give measureBottom(1320, 0, bottom inset).
     */
    internal fun computeTopAreaHeight(): Int? {
        var result: Int? = null

        this.backStack.top()?.also {
            val top = (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.top

            result = it.measureBottom(
                this.resources,
                (this.findCachedView(R.id.root_layout) as RootFrameLayout)
                    .height - this.getEntryHeight(),
                max(0, top - this.getEntryHeight()),
                (this.findCachedView(R.id.root_layout) as RootFrameLayout).systemWindowInsets.bottom
            )
        }

        return result
    }

    companion object

}
