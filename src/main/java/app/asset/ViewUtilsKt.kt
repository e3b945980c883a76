/*
 * Gathers top-level helpers for the UI: tab-bar styling, list-container backgrounds with drop
 * shadows, span building, back-stack shortcuts, promise adapters and small collection utilities.
 * The tab functions form a chain: updateTabs shows, titles and shapes the tabs,
 * updateTabsSelection sets each tab's activated flag, and updateTabIcons then picks enabled or
 * disabled icons from that flag, so the flag must be set before icons are refreshed. Every dp
 * conversion reads the shared density field, which is 0 until assigned, so sizes come out as 0
 * before then. Text and images are bound by asset key through TextBinder or the shared asset
 * loader.
 */
@file:JvmName("ViewUtilsKt")
package app.asset

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v4.view.animation.PathInterpolatorCompat
import android.support.v7.widget.RecyclerView
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.pm.PackageManager
import app.account.messages.MessagesTabsFragment
import app.assets.download.AssetDownloader
import app.assets.download.TextBinder
import app.friends.IdSystem
import app.friends.list.ProfileFragment
import app.friends2.ClickActionListener
import app.friends2.ConstantFunction
import app.friends2.DividerRow
import app.friends2.DrawableSpan
import app.friends2.FailureCallback
import app.friends2.FontHelper.createFontSpan
import app.friends2.InvokeRunnable
import app.friends2.ListRow
import app.friends2.PageChangeListener
import app.friends2.PairsToMap
import app.friends2.ResolveCallback
import app.friends2.ScrollCenterRunnable
import app.friends2.TabData
import app.friends2.TextDrawableUpdater
import app.lazy.services.ProfileFragment as ServicesProfileFragment
import app.lazy.services.RowPageChangeListener
import app.lazy.services.RowTouchListener
import app.nav.stack.InfoDialogFragment
import app.nav.stack.NavStackManager
import app.nav.stack.ToolbarFragment
import app.ui.authentication.AuthenticationFragment
import app.settings.general.TabbedSubPageFragment
import app.shadow.DrawableLoadCallback
import app.shadow.ShadowCache
import app.shadow.ShadowCache.ShadowShape
import app.shadow.ShadowDrawable
import app.tutorial.TutorialFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.view.EdgeAntialiasingImageView
import com.sellerex.id.view.RootFrameLayout
import com.sellerex.id.view.SubPageTabLayout
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.roundToInt
import nl.komponents.kovenant.Context as PromiseContext
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred

/**
 * Estimates how far the list has scrolled. If item 0 is laid out, the result is paddingTop minus
 * that view's top, floored at 0: with paddingTop 16 and a top of -40 it gives 56, and with a top
 * of 16 it gives 0. If item 0 is off screen, its offset is unknown, so the result is paddingTop
 * plus selectionPadding. An adapter that is missing or empty gives 0.
 */
internal fun RecyclerView.estimatedScrollY(selectionPadding: Int): Int {
    val adapter = this.adapter
    val itemCount = adapter?.itemCount ?: 0
    if (itemCount == 0)
        return 0
    val firstView = this.findViewHolderForLayoutPosition(0)?.itemView
    if (firstView != null) {
        val offset = -firstView.top
        return max(0, paddingTop + offset)
    }
    return paddingTop + selectionPadding
}

@ColorInt
fun colorWithAlpha(@ColorInt color: Int, alpha: Float): Int {
    // Alpha is scaled from 0..1 to 0..255 and rounded, so 0.5 gives 128. Only the red, green and
    // blue channels of color are kept, and its own alpha is replaced.
    val a = (255f * alpha).roundToInt()
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return Color.argb(a, r, g, b)
}

/**
 * Display density shared by dpToPx and Int.dp. It stays 0 until something assigns it.
 */
internal var density : Float = 0f

internal fun dpToPx(dp: Int): Float {
    // With density 2.5, 13 dp gives 32.5 px. The result is not rounded.
    return dp * density
}

/**
 * Bounces two icons as a pair. The whole set waits 20 ms, and the right icon waits a further 40
 * ms. Each bounce lasts 200 ms, so the left icon moves from 20 to 220 ms and the right from 60 to
 * 260 ms.
 */
internal fun animateImagePair(left: ImageView, right: ImageView, travelDistance: Int = 13) {
    val animator1 = createBounceAnimator(left, travelDistance)
    val animator2 = createBounceAnimator(right, travelDistance)
    animator2.startDelay = 40
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animator1, animator2)
    animatorSet.startDelay = 20
    animatorSet.start()
}

// Moves the view up by the given distance and back down again
internal fun createBounceAnimator(view: ImageView, travelDistance: Int): Animator {
    // The distance is negated before conversion, so a positive travelDistance lifts the view. The
    // property is set by its name, "translationY".
    val up = ObjectAnimator.ofFloat(view, "translationY", dpToPx(-travelDistance))
    up.interpolator = PathInterpolatorCompat.create(0.35f, 0.1f, 0.35f, 1f)
    up.duration = 120
    val down = ObjectAnimator.ofFloat(view, "translationY", 0f)
    down.interpolator = PathInterpolatorCompat.create(0.85f, 0f, 0.5f, 1f)
    down.duration = 80
    val animatorSet = AnimatorSet()
    animatorSet.playSequentially(up, down)
    return animatorSet
}


/**
 * Orders non-empty strings before null or empty ones, for use in sorting. Two non-empty strings
 * compare equal (0), so their relative order is left to the sort. For example, ("a", null) gives
 * -1, (null, "a") gives 1 and ("a", "b") gives 0.
 */
internal fun compareNullableStrings(s1: String?, s2: String?): Int {
    val e1 = s1.isNullOrEmpty()
    val e2 = s2.isNullOrEmpty()

    return when {
        !e1 && e2 -> -1
        e1 && !e2 -> 1
        else -> 0
    }
}

internal fun <T : Fragment> T.addArgument(key: String, value: Parcelable): T {
    // Reuses the existing arguments bundle when there is one, so arguments added earlier survive.
    // The same fragment is returned so calls can be chained.
    val b = this.arguments ?: Bundle()
    b.putParcelable(key, value)
    this.arguments = b
    return this
}

internal fun <T : Fragment> T.addArgument(key: String, value: String): T {
    // Same as the Parcelable overload, but stores a String under the key.
    val b = this.arguments ?: Bundle()
    b.putString(key, value)
    this.arguments = b
    return this
}


internal fun ByteArray.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // Each digest byte is formatted as two lowercase hex digits, and a negative byte is treated as
    // unsigned, so the result is always 32 characters.
    return md.digest(this).joinToString(separator = "") { "%02x".format(it) }
}


/**
 * Shows one tab per TabData entry and hides the extra views. A null context makes the call do
 * nothing.
 */
internal fun updateTabs(context: Context?, tabViews: List<View>, tabData: List<TabData>) {
    if (context == null)
        return

    val tabCount = tabData.size
    tabViews.forEachIndexed { i, tab ->
        if (i < tabCount) {
            tab.visibility = View.VISIBLE

            tabData.getOrNull(i)?.titleKey?.let { key ->
                tab.findViewById<TextView>(R.id.tab_title)!!.let {
                    TextBinder.bind(it, key, null)
                }
            }

            // In phone landscape the backgrounds are left as they are. Otherwise the shape depends
            // on position: with 3 tabs, index 0 gets start, 1 gets middle and 2 gets end. A lone
            // tab gets the single shape.
            if (!context.resources.isMobileLandscape) {
                tab.setBackgroundResource(
                    if (tabCount == 1)
                        R.drawable.tab_button_single
                    else if (i == 0)
                        R.drawable.tab_button_start
                    else if (i == tabCount - 1)
                        R.drawable.tab_button_end
                    else
                        R.drawable.tab_button_middle
                )
            }
        } else {
            tab.visibility = View.GONE
        }
    }

    // Runs after the visibility pass, and picks icons from each tab's current activated flag.
    tabViews.updateTabIcons(tabData)
}

internal fun <T> ArrayList<T>.plus(element: T): ArrayList<T> {
    // Builds a new list with the element appended. The receiver itself is not changed.
    return (this as Collection<T>).plus(element) as ArrayList<T>
}

/**
 * Marks the tab at pos as active and styles every other tab as inactive. Positions 0 and 1 have
 * fixed icon keys. Other positions keep their icons but still get the background and alpha
 * changes. A pos outside the list leaves every tab inactive.
 */
fun updateTabSelection(context: Context?, tabs: List<View>, pos: Int, animate: Boolean = false) {
    if (context == null)
        return

    tabs.forEachIndexed { i, tab ->
        tab.isActivated = i == pos

        if (i == pos) {
            when(i) {
                0 -> "tab_icon_star_blue.png"
                1 -> "tab_icon_id.png"
                else -> null
            }?.let { key ->
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!.let {
                    TextBinder.bind(it, key, false)
                }
            }

            when(i) {
                0 -> "tab_icon_face_red.png"
                1 -> "tab_icon_gear.png"
                else -> null
            }?.let { key ->
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!.let {
                    TextBinder.bind(it, key, false)
                }
            }

            // The active tab gets the shadow background and full opacity. Inactive tabs lose the
            // background and drop to 0.3 alpha.
            tab.findViewById<RelativeLayout>(R.id.tab_icon)!!.setBackgroundResource(R.drawable.tab_icon_shadows)
            tab.alpha = 1f

            // Only the newly active tab bounces, and only when the caller asks for animation.
            if (animate) {
                val imageView1 = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!
                val imageView2 = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!
                animateImagePair(imageView1, imageView2)
            }
        } else {
            when(i) {
                0 -> "tab_icon_star_blue_disabled.png"
                1 -> "tab_icon_id_disabled.png"
                else -> null
            }?.let { key ->
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!.let{
                    TextBinder.bind(it, key, false)
                }
            }

            when(i) {
                0 -> "tab_icon_face_disabled.png"
                1 -> "tab_icon_gear_disabled.png"
                else -> null
            }?.let { key ->
                tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!.let {
                    TextBinder.bind(it, key, false)
                }
            }

            ViewCompat.setBackground(tab.findViewById<RelativeLayout>(R.id.tab_icon)!!, null)
            tab.alpha = 0.3f
        }
    }
}

/**
 * Unlike updateTabSelection, the icon keys come from tabData. The activated flags must all be set
 * in the loop before updateTabIcons runs, because that function reads them.
 */
internal fun updateTabsSelection(context: Context?, tabViews: List<View>, tabData: List<TabData>, pos: Int, animate: Boolean) {
    if (context == null)
        return

    tabViews.forEachIndexed { i, tab ->
        tab.isActivated = i == pos

        if (i == pos) {
            if (animate) {
                val imageView1 = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!
                val imageView2 = tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!
                animateImagePair(imageView1, imageView2)
            }
        }
    }
    tabViews.updateTabIcons(tabData)
}

/**
 * Tabs at or beyond tabData.size are skipped; updateTabs has already hidden them. A null key
 * leaves that icon unchanged, but the background and alpha are still applied.
 */
private fun List<View>.updateTabIcons(tabData: List<TabData>) {
    val tabLength = tabData.size
    forEachIndexed { i, tab ->
        if (i < tabLength) {
            if (tab.isActivated) {
                tabData.getOrNull(i)?.leftIconKey?.let { key ->
                    tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!.let{
                        TextBinder.bind(it, key, false)
                    }
                }

                tabData.getOrNull(i)?.rightIconKey?.let { key ->
                    tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!.let {
                        TextBinder.bind(it, key, false)
                    }
                }

                tab.findViewById<RelativeLayout>(R.id.tab_icon)!!.setBackgroundResource(R.drawable.tab_icon_shadows)
                tab.alpha = 1f
            } else {
                tabData.getOrNull(i)?.leftIconDisabledKey?.let { key ->
                    tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left)!!.let{
                        TextBinder.bind(it, key, false)
                    }
                }

                tabData.getOrNull(i)?.rightIconDisabledKey?.let { key ->
                    tab.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right)!!.let {
                        TextBinder.bind(it, key, false)
                    }
                }

                ViewCompat.setBackground(tab.findViewById<RelativeLayout>(R.id.tab_icon)!!, null)
                tab.alpha = 0.3f
            }
        }
    }
}


/**
 * Page changes are forwarded to RowPageChangeListener so it can follow the pager. Only the first
 * two tabs get fixed title keys. Each tab's touch listener gets its index, so clickHandler knows
 * which tab was touched.
 */
internal fun bindTabPager(context: Context?, tabs: List<View>, pager: ViewPager?, clickHandler: ((View, Int) -> Unit)?) {
    pager?.addOnPageChangeListener(RowPageChangeListener(context, tabs))

    tabs.forEachIndexed { i, tab ->

        when(i) {
            0 -> "account_games_tab"
            1 -> "account_settings_tab"
            else -> null
        }?.let { key ->
            tab.findViewById<TextView>(R.id.tab_title)!!.let{
                TextBinder.bind(it, key, null)
            }
        }

        tab.setOnTouchListener(RowTouchListener(tab, i, clickHandler))
    }
}

/**
 * Returns the direct children in layout order and leaves out the view with id
 * topAreaTabBarViewBackground. Nested views are not included.
 */
internal fun getChildViews(parent: ViewGroup): List<View> {
    val children = mutableListOf<View>()

    (0 until parent.childCount)
        .asSequence()
        .mapNotNull { parent.getChildAt(it) }
        .forEach { children.add(it) }

    return children.filter { it.id != R.id.topAreaTabBarViewBackground }
}

internal fun Activity.hideKeyboard() {
    // The window token of the decor view's root is used, so the keyboard hides whichever view has
    // focus. Flag 0 hides it with no extra conditions.
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val decorView = window.decorView
    val view =
        decorView.rootView
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

// Scanning needs a camera and the CAMERA permission declared (and, before API 23, granted)
fun Context.canShowScanCode(): Boolean {
    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))
        return false
    if (Build.VERSION.SDK_INT < 23) {
        // Before API 23, permissions are granted at install time, so checking the grant is enough.
        return packageManager.checkPermission(Manifest.permission.CAMERA, packageName) == PackageManager.PERMISSION_GRANTED
    }
    // From API 23 on, this only checks that the manifest requests CAMERA. Whether the user has
    // granted it at runtime is not checked here.
    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS) ?: return false
    return packageInfo.requestedPermissions?.contains(Manifest.permission.CAMERA) ?: false
}

internal fun isValidUrl(url: String): Boolean {
    // Only checks that java.net.URL can parse the string, which needs a known protocol such as
    // http. No network access is made.
    try {
        URL(url)
        return true
    } catch (_: MalformedURLException) {
        return false
    }
}


internal fun RecyclerView.scrollCenterToPosition(position: Int) {
    // Deferred until after the next layout, so item positions and sizes are known when
    // ScrollCenterRunnable runs.
    ViewUtils.afterLayout(this, ScrollCenterRunnable(this, position))
}

/**
 * The raw asset text for the game name is used for sorting. It is an empty string when the key has
 * no entry.
 */
val IdSystem.comparableName: String
    get() {
        val sharedServices = SupercellId.sharedServices
        val assetStore = sharedServices.assetLoader

        val identifier = assetStore.getRaw("game_name_$name")
        return identifier ?: ""
    }

val IdSystem.analyticsName: String
    get() {
        val sharedServices = SupercellId.sharedServices
        val assetStore = sharedServices.assetLoader

        val identifier = assetStore.getText("game_name_$name")
        // Falls back to the raw name when no localized name exists.
        return identifier ?: name
    }

/**
 * True for the first row or when the previous row is not a DividerRow. For rows [Divider, A, B], A
 * (index 1) gives false and B (index 2) gives true.
 */
internal fun List<ListRow>.roundTopCorners(idx: Int): Boolean {
    return idx == 0 || this[idx - 1] !is DividerRow
}

/**
 * The same rule, looking at the next row; the last row is always true.
 */
internal fun List<ListRow>.roundBottomCorners(idx: Int): Boolean {
    return idx == size - 1 || this[idx + 1] !is DividerRow
}

/**
 * OR-ing FLAG_FULLSCREEN leaves the flags unchanged only when that bit is already set, so the
 * comparison tests that bit.
 */
@Suppress("DEPRECATION")
val Activity.isFullscreen : Boolean get() = window.attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN == window.attributes.flags


internal fun Layout.hasWrappedLines(): Boolean {
    // A line ending in a space or a newline counts as a natural break. The last line is skipped
    // because it always ends the text.
    fun Char.isLineBreak() = this == ' ' || this == '\n'

    // A line counts as wrapped when its last character is neither a space nor a newline, meaning
    // the layout broke it inside a word. With zero or one line the range is empty and the result
    // is false.
    return (0 until lineCount - 1)
            .any { !text[getLineEnd(it) - 1].isLineBreak() }
}

internal fun Layout.getMaxLineWidth(): Float {
    val lineIndices = 0 until lineCount

    // The width of the widest line; a layout with no lines gives 0.
    return lineIndices
            .map{ getLineWidth(it) }
            .max() ?: 0f
}

/**
 * Read from a boolean resource, so its value follows the resource qualifiers of the current
 * configuration.
 */
internal val Resources.isSortOfATablet : Boolean get() = this.getBoolean(R.bool.isSortOfATablet)

/**
 * Same check as isValidUrl, written as a single expression.
 */
fun isValidUrlCheck(url: String): Boolean = try { URL(url); true } catch (_: MalformedURLException) { false }

/**
 * True in landscape on devices whose resources do not mark them as tablets.
 */
internal val Resources.isMobileLandscape : Boolean get() = this.isLandscape && !this.isSortOfATablet

internal val Resources.isLandscape : Boolean get() = this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

internal fun MainActivity.showRememberMeInfoDialogPopup(anchor: View) {
    // The anchor's rectangle is passed to the dialog, which uses it for positioning. Only the
    // content layout and the third argument differ between the two popups.
    val anchorRect = ViewUtils.rectOf(anchor)
    showDialog(InfoDialogFragment.companion.newInstance(anchorRect, R.layout.remember_me_info_dialog_content, false))
}

internal fun MainActivity.showMyCodeInfoDialogPopup(anchor: View) {
    val anchorRect = ViewUtils.rectOf(anchor)
    showDialog(InfoDialogFragment.companion.newInstance(anchorRect, R.layout.my_code_info_dialog_content, resources.isMobileLandscape))
}

/**
 * On the main thread the action runs at once, before this returns. From any other thread it is
 * posted and runs later, so the caller must not rely on it having run.
 */
fun runOnMainThread(action: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() == mainLooper) {
        action()
    } else {
        Handler(mainLooper).post(InvokeRunnable(action))
    }
}

internal fun ensureProfileScreen(activity: MainActivity) {
    // If the top of the back stack is already this screen's config, setEntries gets that entry
    // alone, so its saved state is kept. Otherwise a fresh default config is used. The two
    // functions below follow the same pattern.
    val lastEntry = activity.getBackStackEntries().lastOrNull()
    if (lastEntry is TabbedSubPageFragment.TabbedSubPageConfig) {
        activity.setEntries(lastEntry)
    } else {
        activity.setEntries(TabbedSubPageFragment.TabbedSubPageConfig())
    }
}

internal fun ensureHomeScreen(activity: MainActivity) {
    val lastEntry = activity.getBackStackEntries().lastOrNull()
    if (lastEntry is ProfileFragment.ProfileSavedState) {
        activity.setEntries(lastEntry)
    } else {
        activity.setEntries(ProfileFragment.ProfileSavedState())
    }
}

internal fun ensureSettingsScreen(activity: MainActivity) {
    val lastEntry = activity.getBackStackEntries().lastOrNull()
    if (lastEntry is MessagesTabsFragment.MessagesNavigation) {
        activity.setEntries(lastEntry)
    } else {
        activity.setEntries(MessagesTabsFragment.MessagesNavigation())
    }
}

internal fun clearScreensAfterLast(activity: MainActivity) {
    val entries = activity.getBackStackEntries()
    // Looks for the last ProfileScreen entry and keeps only the entries after it. For [A, P, B, C]
    // the index is 1, and [B, C] is passed on. If P is the top entry, an empty list is passed. If
    // no ProfileScreen exists, nothing changes.
    val idx = entries.indexOfLast { it is ServicesProfileFragment.ProfileScreen }
    if (idx > -1) {
        activity.setEntries(*entries.drop(idx + 1).toTypedArray())
    }
}

val Fragment.mainActivity: MainActivity? get() = activity as? MainActivity

/**
 * Does nothing and returns null when the fragment is not a ToolbarFragment; the next function
 * works the same way.
 */
fun Fragment.applyFragmentCallback(animation: ToolbarFragment.ShowAnimation, animated: Boolean) = (this as? ToolbarFragment)?.showAnimated(animation, animated)

fun Fragment.applyFragmentFuture(animation: ToolbarFragment.HideAnimation, animated: Boolean) = (this as? ToolbarFragment)?.hideAnimated(animation, animated)

/**
 * Turns a failure into a success value built by transform. If transform throws, the result fails
 * with that exception, and successes pass through unchanged. A promise that has already settled is
 * answered at once with a new settled promise; a pending one is answered through a deferred. Both
 * paths use the given context, which defaults to the receiver's.
 */
internal fun <V> Promise<V, Exception>.mapFail(context: PromiseContext = this.context, transform: (Exception) -> V): Promise<V, Exception> {
    if (this.isDone()) {
        when {
            this.isSuccess() -> return Promise.ofSuccess(this.get(), context)
            this.isFailure() -> return try {
                                    Promise.ofSuccess(transform(this.getError()), context)
                                } catch (e: Exception) {
                                    Promise.ofFail(e, context)
            }
        }
    }

    val deferred = deferred<V, Exception>(context)

    // The success and failure callbacks are both attached, so the deferred settles whichever way
    // the source promise ends.
    success(ResolveCallback(deferred))
    fail(FailureCallback(deferred, transform))

    return deferred.promise
}

internal fun sendRequest(downloader: AssetDownloader, key: String): Promise<Drawable, Exception> {
    val deferred = deferred<Drawable, Exception>()
    // The returned promise is settled by DrawableLoadCallback once the shared asset loader reports
    // on the key.
    SupercellId.sharedServices.assetLoader.load(key, DrawableLoadCallback(deferred, key))
    return deferred.promise
}

// Onboarding helpers

internal fun openInitialScreen(activity: MainActivity) {
    // The tutorial is marked complete before navigating, whichever branch follows.
    SupercellId.setTutorialComplete()
    // If we have no where to go, and no account, go to welcome
    if (activity.getBackStackSize() == 1 && SupercellId.sharedServices.account == null) {
        activity.setEntries(AuthenticationFragment.AuthenticationConfig())
    } else {
        activity.popOrFinish()
    }
}

/**
 * Reads the entry stored under "backStackEntry" in the fragment's arguments. It returns null when
 * there are no arguments, the key is missing, or the value is not Parcelable.
 */
internal fun <T: NavStackManager.StackEntry>ToolbarFragment.backStackEntry(): T? = ((arguments as? Bundle)?.getParcelable("backStackEntry") as? T)

internal fun ToolbarFragment.isFlagSet(): Boolean {
    // True only when the entry is a TutorialBackStackEntry on its first page. A missing entry
    // gives false.
    return backStackEntry<TutorialFragment.TutorialBackStackEntry>()?.isFirstPage ?: false
}


internal fun TextView.setIngameNotificationMessage(playerName: String?, gameName: String?, gameIcon: BitmapDrawable?) {
    // A null name becomes empty text. The bold font span and black color span both cover exactly
    // the appended name.
    val playerNameSpan = SpannableStringBuilder()
            .appendText(playerName.orEmpty(), *arrayOf(
                    createFontSpan(this.context, "fonts/SupercellTextAndroid_ACorp_Bd.ttf") to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.black)) to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ))

    // When an icon is given, it is drawn in a one-space span followed by a plain space, ahead of
    // the game name. Without an icon nothing is prefixed.
    val gameIconSpan: CharSequence = gameIcon?.let { SpannableStringBuilder().appendText(" ", DrawableSpan(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(" ") } ?: ""
    val gameNameSpan = SpannableStringBuilder().append(gameIconSpan)
            .appendText(gameName.orEmpty(), *arrayOf(
                    createFontSpan(this.context, "fonts/SupercellTextAndroid_ACorp_Bd.ttf") to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.black)) to Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ))


    // The styled parts fill the "player" and "game" placeholders of the localized template, so
    // their spans carry into the final text.
    TextBinder.bind(this, "ingame_notification_message", "player" to playerNameSpan, "game" to gameNameSpan)
}

fun <K,V> Map<K, V>.plusOptional(other: Map<out K, V>?): Map<K, V> {
    // A null map returns the receiver itself, not a copy.
    if (other == null) {
        return this
    }
    // Copies the receiver in its own order, then adds the other map. On duplicate keys the other
    // map's values win, and new keys go at the end.
    val map = LinkedHashMap<K, V>(this)
    map.putAll(other)
    return map
}

/**
 * Null pairs are dropped. With duplicate keys, the last pair wins.
 */
fun <K, V> nonNullPairsToMap(vararg pairs: Pair<K, V>?): Map<K, V> = pairs.filterNotNull().toMap()

fun <K, V: Any> pairsToMap(vararg pairs: Pair<K, V?>): Map<K, V> {
    // Pairs whose value is null are dropped, so the resulting map has non-null values only.
    return pairs.mapNotNull {
        val second = it.second
        when (second) {
            null -> null
            else -> Pair(it.first, second)
        }
    }.toMap()
}

fun SpannableStringBuilder.appendText(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
    // The span covers only the newly appended text. On a builder holding "ab", appending "cd"
    // spans 2..4. Empty text gives a zero-length span.
    val startLength = this.length
    this.append(text)
    this.setSpan(what, startLength, this.length, flags)
    return this
}

fun SpannableStringBuilder.appendText(text: CharSequence, vararg what: Pair<Any, Int>): SpannableStringBuilder {
    val startLength = this.length
    this.append(text)
    // Each span in what gets the same range, each with its own flags.
    what.forEach {
        this.setSpan(it.first, startLength, this.length, it.second)
    }
    return this
}


internal fun <T : Any?> ArrayList<T>.dropLast(number: Int): ArrayList<T> {
    // A negative count throws IllegalArgumentException. A count larger than the list leaves it
    // empty: size 5 with 2 dropped keeps the first 3, and with 7 dropped keeps none.
    require(number >= 0) { "Requested element count $number is less than zero." }

    val list = this.take((size - number).coerceAtLeast(0))
    // Wraps the result in a new ArrayList when take did not return one.
    return list as? ArrayList<T> ?: ArrayList(list)
}

@JvmOverloads fun View.addDropShadow(
    @ColorInt color: Int = 0x14000000,
    radius: Float = ShadowDrawable.defaultRadius,
    offsetY: Float = ShadowDrawable.defaultOffsetY,
    cornerRadius: Float = ShadowDrawable.defaultCornerRadius,
    shape: ShadowShape = ShadowShape.FULL
) {
    // The blur reaches 1.4 times the radius. With radius 10 and offsetY 2 the blur is 14 and half
    // of it is 7, so the horizontal insets are 7, the top 5 and the bottom 9.
    val blurSize = radius * 1.4f
    val shadow = ShadowCache.instance.getShadowDrawable(resources, color, blurSize, cornerRadius, shape)
    // Only wrap the background once
    if (shadow != null && background !is ShadowDrawable) {
        val halfBlur = blurSize / 2f
        val horizontalInset = halfBlur.roundToInt()
        // Only the edges the shape covers get insets. The offset moves the shadow down, which
        // shrinks the top inset and grows the bottom one.
        val topInset = when (shape) {
            ShadowShape.FULL, ShadowShape.TOP -> (halfBlur - offsetY).roundToInt()
            else -> 0
        }
        val bottomInset = when (shape) {
            ShadowShape.FULL, ShadowShape.BOTTOM -> (halfBlur + offsetY).roundToInt()
            else -> 0
        }
        // The old background goes inside the ShadowDrawable, with the horizontal inset twice, then
        // the top and bottom insets.
        ViewCompat.setBackground(this, ShadowDrawable(background, shadow, horizontalInset, horizontalInset, topInset, bottomInset))
    }
}

internal fun applyListContainerStyle(targetView: View?, isFirstInSection: Boolean, isLastInSection: Boolean, topMargin: Int, bottomMargin : Int) {
    // A null view is ignored. Each branch sets a plain background before calling addDropShadow, so
    // the shadow is applied fresh each time rather than skipped as already wrapped.
    targetView?.let{ v ->
        if (isFirstInSection && isLastInSection) {
            v.setBackgroundResource(R.drawable.list_container_pressable)
            v.addDropShadow()
        } else {
            // The shadow shape follows the piece: top for the first row, bottom for the last,
            // middle for the rest, and full for a lone row.
            val shape: ShadowShape = if (isFirstInSection) {
                v.setBackgroundResource(R.drawable.list_container_top_pressable)
                ShadowShape.TOP
            } else if (isLastInSection) {
                v.setBackgroundResource(R.drawable.list_container_bottom_pressable)
                ShadowShape.BOTTOM
            } else {
                v.setBackgroundResource(R.drawable.list_container_middle_pressable)
                    ShadowShape.MIDDLE
            }

            v.addDropShadow(shape = shape)
        }

        // Both margins and the padding are written on every call, including zeros, so a reused
        // view does not keep values from a different position. Only the first row gets the top
        // margin, and only the last row gets the bottom margin and the extra bottom padding.
        ViewUtils.getMarginLayoutParams(v)?.topMargin = if (isFirstInSection) topMargin else 0
        ViewUtils.getMarginLayoutParams(v)?.bottomMargin = if (isLastInSection) bottomMargin else 0
        v.setPadding(0,0,0, if (isLastInSection) v.resources.getDimensionPixelSize(R.dimen.floating_element_thickness) else 0)
    }
}


/**
 * tabData is a function, so the listener reads the current list on each page change rather than a
 * copy taken now. A null context binds nothing.
 */
internal fun bindTabsWithPager(context: Context?, tabViews: List<View>, tabData: () -> (List<TabData>), pager: ViewPager?, clickHandler: ((View, Int) -> Unit)?) {
    context ?: return

    pager?.addOnPageChangeListener(PageChangeListener(context, tabViews, tabData))

    tabViews.forEachIndexed { i, tab ->
        tab.setOnTouchListener(ClickActionListener(tab, i, clickHandler))
    }
}


internal fun TextView.fetchCompoundDrawableStart(assetName: String, rect: Rect?) {
    val view = WeakReference(this) // We want to ensure that this doesn't stick around and prevent GC
    // The view is held only weakly, so it may be gone by the time the load finishes, and
    // TextDrawableUpdater receives the reference rather than the view.
    SupercellId.sharedServices.assetLoader.load(assetName, TextDrawableUpdater(view, rect))
}


/**
 * Views that are not a SubPageTabLayout are ignored. The title key and replacements are both set
 * before refreshTitles, so the refresh uses the new values.
 */
internal fun setTitleReplacements(view: View?, titleKey: String, vararg replacements: Pair<String, String>) {
    val castView: SubPageTabLayout? = view as? SubPageTabLayout
    castView?.setGetTitleKey(ConstantFunction(titleKey, replacements))
    castView?.setGetTitleReplacements(PairsToMap(titleKey, replacements))
    castView?.refreshTitles()
}

/**
 * Uses the shared density: with density 3, 8.dp is 24f.
 */
internal val Int.dp: Float get() = dpToPx(this)

internal val View.layoutWidth: Int get() = ViewUtils.getLayoutWidth(this)

internal fun View.setLayoutWidth(width: Int) = ViewUtils.setLayoutWidth(this, width)

internal fun View.setMarginStart(margin: Int) = ViewUtils.setMarginStart(this, margin)

// The vertical scroll offset of the list, as estimatedScrollY gives it.
internal fun RecyclerView.childAt(selectionPadding: Int): Int = estimatedScrollY(selectionPadding)

/**
 * Walks up from the view itself through its parents. It stops with null once a parent is not a
 * View, such as the top of the hierarchy.
 */
fun findRootFrameLayout(view: View): RootFrameLayout? {
    var current: Any? = view
    while (current is View) {
        if (current is RootFrameLayout)
            return current
        current = current.parent
    }
    return null
}
