/*
 * Shows an onboarding page that lists the player's in-game friends with checkboxes, so the user
 * can pick some or all of them and then accept their pending requests or send new ones before
 * moving on. Friend profiles flow from friendsLoader into setFriends, which sorts them, puts
 * dividers between them and computes a DiffUtil result on a background task. rowsUpdater applies
 * that result only if rows has not changed in the meantime, then refreshes visibility, the
 * selection texts and the adapter. The selection lives in selectedIds, which the fragment and its
 * adapter share; select-all changes reach bound view holders through selectionObservable. A sticky
 * select-all header follows scrolling and morphs between a rounded inset card and a flat
 * full-width bar.
 */
package app.onboarding.friends

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.asset.addDropShadow
import app.asset.backStackEntry
import app.asset.dp
import app.asset.mainActivity
import app.asset.roundBottomCorners
import app.asset.isMobileLandscape
import app.asset.roundTopCorners
import app.asset.mapFail
import app.friends2.AvatarLoader
import app.friends2.DiffResult
import app.friends2.DividerRow
import app.asset.DrawableCache
import app.friends2.ErrorRow
import app.friends2.FriendsDiffCallback
import app.friends2.ListRow
import app.friends2.LiveRows
import app.friends2.NormalizedError
import app.asset.ViewUtils.getMarginLayoutParams
import app.asset.ViewUtils.afterLayout
import app.friends2.ClientStateStore.StateUpdate.SawIngameFriends
import app.assets.download.setTextAndDataBindingLocalizationKey
import app.friends.FriendStatus
import app.friends.IdIngameFriendInfo
import app.friends.list.ProfileFragment
import app.shadow.ShadowCache
import app.shadow.ShadowShapeDrawable
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlinx.android.synthetic.main.fragment_onboarding_invite_friends_page.*
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.all
import nl.komponents.kovenant.task
import nl.komponents.kovenant.then
import nl.komponents.kovenant.ui.successUi
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Observable
import kotlin.math.roundToInt

class InviteFriendsFragment : FlowChildFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_onboarding_invite_friends_page, container, false)

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Onboarding Add Friends")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profile_continue_button?.setOnClickListener {
            onConfirmClick()
        }

        // rows is a fragment field and outlives the view, so a view recreated after loading shows
        // the list at once instead of the spinner; the adapter is seeded with the same rows for
        // the same reason.
        if (rows == null) {
            sticky_header_container.visibility = View.INVISIBLE
            friends_list.visibility = View.INVISIBLE
            progress_bar.visibility = View.VISIBLE
        } else {
            sticky_header_container.visibility = View.VISIBLE
            friends_list.visibility = View.VISIBLE
            progress_bar.visibility = View.INVISIBLE
        }

        val adapter = FriendsAdapter(view.context, this)
        adapter.setItems(rows ?: emptyList())
        friends_list.layoutManager = LinearLayoutManager(context)
        friends_list.adapter = adapter

        val stickyHeaderView = sticky_header_container
        val selectAllBackground = friends_header_container
        val endInsetGuide = end_system_inset_guide

        val horizontalMargin = stickyHeaderView.resources.getDimensionPixelSize(R.dimen.list_padding_horizontal)
        // On every header layout the list's top padding is set to just below the select-all
        // background plus the horizontal margin, so the first row starts under the header. For
        // example, a bottom of 120px and a margin of 16px give a top padding of 136px.
        stickyHeaderView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            friends_list?.let { list ->
                list.setPadding(list.paddingLeft, selectAllBackground.bottom + horizontalMargin,
                        list.paddingRight, list.paddingBottom)
            }
        }

        val headerViewBackground = ShadowShapeDrawable(selectAllBackground.context)
        headerViewBackground.cornerRadius = 12.dp

        ViewCompat.setBackground(selectAllBackground, headerViewBackground)
        selectAllBackground.addDropShadow()

        friends_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyHeader(stickyHeaderView, selectAllBackground, endInsetGuide, headerViewBackground,
                        recyclerView.computeVerticalScrollOffset(), dy)
            }
        })

        // Runs after the header's first layout, once its tops and heights are known, and sets up
        // the header with a zero delta; it reads the views again through the fragment and does
        // nothing if the fragment or list is gone.
        val weakFragment = WeakReference(this)
        afterLayout(stickyHeaderView) {
            weakFragment.get()?.let { fragment ->
                val list = fragment.friends_list ?: return@let
                fragment.updateStickyHeader(fragment.sticky_header_container, fragment.friends_header_container,
                        fragment.end_system_inset_guide, headerViewBackground, list.computeVerticalScrollOffset(), 0)
            }
        }

        // Loading starts each time the view is created; the result reaches the list through
        // friendsLoader and rowsUpdater.
        friendsLoader.load(SupercellId.sharedServices.socialClient.getIngameFriendProfiles())

        // Before rows exist both counts are 0, so allSelected is true: the button shows the
        // deselect-all key and the continue button shows skip.
        updateSelectionUi()

        all_friends_button.setOnClickListener {
            toggleSelectAll()
        }

        val weakTitleFragment = WeakReference(this)
        // The localized game name may arrive after the fragment is gone, so only a weakly held
        // fragment gets its title set.
        SupercellId.sharedServices.game.gameLocalizedName { gameName ->
            weakTitleFragment.get()?.friends_title_view?.setTextAndDataBindingLocalizationKey(
                    "onboarding_invite_friends_title", "game" to gameName)
        }
    }

    private fun updateSelectionUi() {
        // Only ids of friends currently listed are counted, so stale ids left in selectedIds do
        // not count. For example, 5 friends with 2 selected give "2/5", the select-all label and
        // the confirm label.
        val availableRows = rows?.filterIsInstance<FriendRow>()?.map { it.scid } ?: emptyList()
        val selectedCount = availableRows.count { selectedIds.contains(it) }
        val allSelected = selectedCount == availableRows.size
        friends_selected_text_view?.setTextAndDataBindingLocalizationKey(
                "onboarding_invite_friends_selected", "count" to "$selectedCount/${availableRows.size}")
        all_friends_button?.setTextAndDataBindingLocalizationKey(
                if (allSelected) "onboarding_invite_friends_deselect_all" else "onboarding_invite_friends_select_all")
        profile_continue_button?.setTextAndDataBindingLocalizationKey(
                if (selectedCount == 0) "onboarding_skip" else "onboarding_confirm")
    }

    private fun toggleSelectAll() {
        // If every listed friend is selected, the whole set is cleared; otherwise all listed ids
        // are added. With rows null, availableIds is null, allSelected is false and nothing is
        // added.
        val availableIds = rows?.filterIsInstance<FriendRow>()?.map { it.scid }
        val allSelected = availableIds?.all { selectedIds.contains(it) } ?: false
        if (allSelected) {
            SupercellId.sharedServices.analytics.trackEvent("Onboarding Add Friends", "click", "Deselect all")
            selectedIds.clear()
        } else {
            SupercellId.sharedServices.analytics.trackEvent("Onboarding Add Friends", "click", "Select all")
            selectedIds.addAll(availableIds ?: emptyList())
        }
        selectionObservable.hasChanged()
        // SelectionObservable sets the changed flag itself, so every view holder registered in
        // onBindItem gets notified and updates its checkbox.
        selectionObservable.notifyObservers()
        updateSelectionUi()
    }

    /**
     * Moves the sticky header with the list and fades the select-all background between its
     * detached (rounded, inset) and attached (flat, full width) look.
     */
    fun updateStickyHeader(stickyHeaderView: View, selectAllBackground: View, endInsetGuide: View?,
                                   background: ShadowShapeDrawable, scrollOffset: Int, scrollDelta: Int) {
        val top = selectAllBackground.top
        var progress = 0f
        val translation: Int
        // In landscape the header moves by the scroll delta while detached and stays pinned to the
        // list while attached.
        if (isMobileLandscape) {
            val height = stickyHeaderView.height
            translation = if (headerAttached) {
                Math.min(scrollOffset, height)
            } else {
                // translationY holds the negated previous translation, so subtracting it adds the
                // old translation to the delta. For example, a translationY of -40 and a dy of 10
                // give 50, which is clamped to the range from top to height and capped by the
                // scroll offset.
                var offset = scrollDelta - stickyHeaderView.translationY.roundToInt()
                if (offset < top) offset = top else if (offset > height) offset = height
                Math.min(scrollOffset, offset)
            }
            if (headerAttached) {
                // While attached, progress stays 1 only as long as the scroll offset has not
                // passed the background's bottom; beyond that it drops to 0.
                if (scrollOffset <= selectAllBackground.bottom) {
                    progress = 1f
                }
            } else {
                // While detached, progress is 1 minus the share of the background scrolled past
                // its top, clamped to 0..1. For example, a top of 20, a height of 60 and an offset
                // of 50 give 0.5.
                val value = 1f - (scrollOffset - top).toFloat() / selectAllBackground.height
                if (value.compareTo(0f) >= 0) {
                    progress = if (value.compareTo(1f) <= 0) value else 1f
                }
            }
            // The header counts as attached again only when progress reaches exactly 1, which
            // switches the next call to the attached branch.
            headerAttached = progress == 1f
        } else {
            // In portrait the header scrolls until the background reaches the top. For example, a
            // top of 40 and an offset of 10 give a progress of 0.75, and any offset of 40 or more
            // gives 0; max(top, 1) avoids dividing by zero when top is 0.
            translation = Math.min(scrollOffset, top)
            val value = 1f - translation.toFloat() / Math.max(top, 1)
            if (value.compareTo(0f) >= 0) {
                progress = if (value.compareTo(1f) > 0) 1f else value
            }
        }

        // Progress 1 means fully rounded 12dp corners; progress 0 means square corners.
        background.cornerRadius = 12.dp * progress

        // The system inset applies on the end side: left in RTL, right in LTR. For example, in LTR
        // a margin of 16, an inset of 24 and a progress of 0.5 give a left margin of 8 and a right
        // margin of 20.
        val insetWidth = endInsetGuide?.width ?: 0
        val isRtl = ViewCompat.getLayoutDirection(selectAllBackground) == ViewCompat.LAYOUT_DIRECTION_RTL
        val leftInset = if (isRtl) insetWidth else 0
        val rightInset = if (isRtl) 0 else insetWidth
        val leftMargin = ((friendsHorizontalMargin + leftInset) * progress).roundToInt()
        val rightMargin = ((friendsHorizontalMargin + rightInset) * progress).roundToInt()
        if (isMobileLandscape) {
            (selectAllBackground.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.leftMargin = leftMargin
                params.rightMargin = rightMargin
                val headerWidth = stickyHeaderView.width
                // The maximum width moves from the header's full width at progress 0 to
                // friendsMaxWidth at progress 1. For example, 600 and 900 at 0.5 give 750.
                params.matchConstraintMaxWidth = ((friendsMaxWidth - headerWidth) * progress + headerWidth).roundToInt()
                selectAllBackground.layoutParams = params
            }
        } else {
            getMarginLayoutParams(selectAllBackground)?.let { params ->
                params.leftMargin = leftMargin
                params.rightMargin = rightMargin
                selectAllBackground.layoutParams = params
            }
        }
        // A negative translation moves the header up along with the list content.
        stickyHeaderView.translationY = -translation.toFloat()
    }

    override fun onTabUnselected() {}

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        // Drops every holder observer so that select-all changes no longer reach views of the
        // destroyed layout.
        selectionObservable.deleteObservers()
        super.onDestroyView()
    }

    private fun onConfirmClick() {
        // Only selected ids that belong to listed friends are acted on; with none, the tap counts
        // as a skip.
        val selectedRows = rows?.filterIsInstance<FriendRow>()?.filter { it.scid in selectedIds }
        if (selectedRows == null || selectedRows.isEmpty()) {
            SupercellId.sharedServices.analytics.trackEvent("Onboarding Add Friends", "click", "Skip")
        } else {
            SupercellId.sharedServices.analytics.trackEvent("Onboarding Add Friends", "click", "Confirm")
            // Friends who sent a request are split from the others; either group is null when it
            // has no one and is then replaced by an already successful empty map.
            val (requestIngame, inviteIngame) = selectedRows
                    .groupBy { it.relationship is FriendStatus.TimedStatus.RequestReceived }
                    .let { grouped -> grouped[true] to grouped[false] }

            val requestPromise = if (requestIngame != null) {
                // Each call resolves to a map from scid to error for the friends that failed; if
                // the whole call fails, mapFail is given a map that assigns that one error to
                // every id in the group.
                SupercellId.sharedServices.friends.acceptFriendRequests(requestIngame.map { it.scid })
                        .then { response -> response.filterValues { it.error != null }.mapValues { it.value.error!! } }
                        .mapFail { error -> requestIngame.associate { it.scid to error } }
            } else {
                Promise.ofSuccess<Map<String, Exception>, Exception>(emptyMap())
            }
            val invitePromise = if (inviteIngame != null) {
                SupercellId.sharedServices.friends.sendFriendRequests(inviteIngame.map { it.scid })
                        .then { response -> response.filterValues { it.error != null }.mapValues { it.value.error!! } }
                        .mapFail { error -> inviteIngame.associate { it.scid to error } }
            } else {
                Promise.ofSuccess<Map<String, Exception>, Exception>(emptyMap())
            }

            val weakFragment = WeakReference(this)
            // When both calls succeed and the fragment is still alive, getFriends is called, the
            // error maps are merged in order (accept results first), and only the first error is
            // shown.
            all(requestPromise, invitePromise) successUi { results ->
                if (weakFragment.get() != null) {
                    SupercellId.sharedServices.friends.getFriends()
                    val errors = LinkedHashMap<String, Exception>()
                    for (result in results) {
                        errors.putAll(result)
                    }
                    val error = errors.values.firstOrNull()
                    if (error != null) {
                        weakFragment.get()?.mainActivity?.showError(error)
                    }
                }
            }
        }

        // Navigation happens at once for both skip and confirm, without waiting for the requests;
        // it uses the flow fragment's back-stack entries or falls back to a single profile saved
        // state.
        mainActivity?.let { mainActivity ->
            val entries = flowFragment?.let { (it.backStackEntry() as OnboardingFlowFragment.BackStackEntry?)?.backStackEntries }
                    ?: listOf(ProfileFragment.ProfileSavedState())
            mainActivity.setEntries(*entries.toTypedArray())
        }
    }

    private val rowsUpdater = LiveRows<DiffResult>(onDone = done@{ diffResult ->
        if (rows !== diffResult.oldRows) return@done
        rows = diffResult.newRows
        if (rows == null) {
            sticky_header_container?.visibility = View.INVISIBLE
            friends_list?.visibility = View.INVISIBLE
            progress_bar?.visibility = View.VISIBLE
        } else {
            sticky_header_container?.visibility = View.VISIBLE
            friends_list?.visibility = View.VISIBLE
            progress_bar?.visibility = View.INVISIBLE
        }

        updateSelectionUi()

        (friends_list?.adapter as? FriendsAdapter)?.let {
            // The adapter gets the new list before the diff is dispatched, so the items match the
            // change notifications it receives.
            it.setItems(rows ?: emptyList())
            diffResult.result.dispatchUpdatesTo(it)
        }

    }, onError = {
        mainActivity?.showError(it)
    })

    /**
     * On success, profiles become FriendRows. On failure, the rows are replaced by a single
     * ErrorRow, diffed against the current rows on a background task.
     */
    private val friendsLoader: LiveRows<List<IdIngameFriendInfo>> = LiveRows(onDone = { friends ->
        setFriends(friends.map { FriendRow(it.scid, it.name, it.avatarImage, it.username, it.relationship) })
    }, onError = { throwable ->
        val err = NormalizedError.fromException(throwable)
        val oldRows = rows
        rowsUpdater.load(task {
            val newRows = listOf<ListRow>(ErrorRow(err))
            DiffResult(oldRows, newRows, DiffUtil.calculateDiff(FriendsDiffCallback.create(oldRows, newRows)))
        })
    })

    private fun setFriends(friends: List<FriendRow>) {
        val oldRows = rows

        // The client state records which friend ids were shown before the rows are built.
        SupercellId.sharedServices.clientState.setValue(SawIngameFriends(friends.map { it.scid }))
        rowsUpdater.load(task {
            val collator = SupercellId.sharedServices.game.collator
            // Sorting uses the game's collator on nicknames, with null nicknames compared as empty
            // strings.
            val newRows = buildRows(friends.sortedWith(compareBy(collator) { it.nickname ?: "" }))
            DiffResult(oldRows, newRows, DiffUtil.calculateDiff(FriendsDiffCallback.create(oldRows, newRows)))
        })
    }

    // A divider goes between every two friend rows
    private fun buildRows(friends: List<FriendRow>): List<ListRow> =
            friends.withIndex().flatMap { (index, row) ->
                if (index == 0) listOf<ListRow>(row) else listOf(dividerItem, row)
            }

    /**
     * Null means not loaded yet or reloading, which shows the spinner; after a load failure it
     * holds a single ErrorRow.
     */
    private var rows: List<ListRow>? = null

    /**
     * Holds the scids of selected friends; the adapter reads it when binding, and it may keep ids
     * of friends no longer listed.
     */
    private val selectedIds = mutableSetOf<String>()

    private val selectionObservable = SelectionObservable()

    /**
     * Lazy because reading resources requires an attached fragment, which is not yet the case
     * while the fragment is being constructed.
     */
    private val isMobileLandscape by lazy { resources.isMobileLandscape }

    private val friendsHorizontalMargin by lazy { resources.getDimensionPixelSize(R.dimen.list_padding_horizontal) }

    private val friendsMaxWidth by lazy { resources.getDimensionPixelSize(R.dimen.onboarding_friends_max_width) }

    // In landscape, whether the header is fully attached to the top of the list
    private var headerAttached = true

    private fun reloadFriends() {
        // Also used by the error row's retry button after it has cleared the rows.
        friendsLoader.load(SupercellId.sharedServices.socialClient.getIngameFriendProfiles())
    }

    /**
     * One divider instance is placed between all friend rows.
     */
    private val dividerItem = DividerRow(R.layout.fragment_onboarding_friends_list_item_divider)

    class SelectionObservable : Observable() {
        // java.util.Observable only notifies after its protected setChanged is called; this
        // override sets the flag so that callers outside the class can notify.
        public override fun notifyObservers() {
            setChanged()
            super.notifyObservers()
        }
    }

    class FriendsAdapter(context: Context, private val fragment: InviteFriendsFragment) : app.friends2.FriendsAdapter() {
        @JvmField val weakContext: WeakReference<Context> = WeakReference(context)
        private val imageCache = DrawableCache<BitmapDrawable>(FriendKeyLookup(this))

        override fun onBindItem(holder: app.friends2.FriendsAdapter.FriendViewHolder, position: Int, item: ListRow) {
            when (item) {
                is FriendRow -> {
                    // The holder is held weakly because the game icon arrives in a callback that
                    // may outlive it.
                    val holderRef = WeakReference(holder)
                    holder.containerView.findViewById<LinearLayout>(R.id.friend_container)?.let { friendContainerView ->
                        val isTopCornerRound = items.roundTopCorners(position)
                        val isBottomCornerRound = items.roundBottomCorners(position)

                        if (isTopCornerRound && isBottomCornerRound) {
                            friendContainerView.setBackgroundResource(R.drawable.border_container_pressable)
                            friendContainerView.addDropShadow()
                        } else {
                            val shadowShape = if (isTopCornerRound) {
                                friendContainerView.setBackgroundResource(R.drawable.border_container_top_pressable)
                                ShadowCache.ShadowShape.TOP
                            } else if (isBottomCornerRound) {
                                friendContainerView.setBackgroundResource(R.drawable.border_container_bottom_pressable)
                                ShadowCache.ShadowShape.BOTTOM
                            } else {
                                friendContainerView.setBackgroundResource(R.drawable.border_container_middle_pressable)
                                ShadowCache.ShadowShape.MIDDLE
                            }
                            friendContainerView.addDropShadow(shape = shadowShape)
                        }

                        // Vertical margins are zeroed so that stacked rows join into one card.
                        getMarginLayoutParams(friendContainerView)?.topMargin = 0
                        getMarginLayoutParams(friendContainerView)?.bottomMargin = 0
                    }

                    holder.containerView.context?.resources?.let { res ->
                        AvatarLoader.loadAvatar(item.avatarUrl,
                                holder.containerView.findViewById<ImageView>(R.id.friend_image_view)!!, res)
                    }

                    holder.containerView.findViewById<TextView>(R.id.friend_name_label)!!.text = item.nickname

                    val friendCheckbox = holder.containerView.findViewById<Checkbox>(R.id.select_friend)!!

                    // Binding reflects the current selection; a tap toggles the checkbox first and
                    // then records its new state.
                    friendCheckbox.setChecked(fragment.selectedIds.contains(item.scid), false, false)
                    holder.containerView.findViewById<LinearLayout>(R.id.friend_container)!!.setOnClickListener {
                        friendCheckbox.toggle()
                        fragment.setFriendSelected(item.scid, friendCheckbox.isChecked)
                    }

                    // The listener reads the selection again when a select-all change is
                    // broadcast; Observable.addObserver ignores a holder that is already
                    // registered, so rebinding does not register it twice.
                    holder.updateListener = { _, _ ->
                        holder.containerView.findViewById<Checkbox>(R.id.select_friend)!!.isChecked =
                                fragment.selectedIds.contains(item.scid)
                    }
                    fragment.selectionObservable.addObserver(holder)

                    // The icon may arrive after the holder has been rebound to another row, so it
                    // is applied only if the holder still shows this item, sized to the label's
                    // line height after layout.
                    imageCache.get("AppIcon_${SupercellId.sharedServices.game.game}.png") { drawable ->
                        val boundHolder = holderRef.get()
                        if (boundHolder != null && boundHolder.item == item) {
                            val playingLabel = boundHolder.containerView.findViewById<TextView>(R.id.friend_playing_name_label)!!
                            afterLayout(playingLabel) {
                                val size = playingLabel.lineHeight
                                drawable.setBounds(0, 0, size, size)
                                playingLabel.setCompoundDrawablesRelative(drawable, null, null, null)
                            }
                        }
                    }
                    holder.containerView.findViewById<TextView>(R.id.friend_playing_name_label)!!.text = item.gameNickname
                }

                is ErrorRow -> {
                    // Retry first diffs the current rows to null, which shows the spinner, and
                    // then reloads the friends.
                    holder.containerView.findViewById<WidthAdjustingMultilineButton>(R.id.errorRetryButton)!!.setOnClickListener {
                        val oldRows = fragment.rows
                        fragment.rowsUpdater.load(task {
                            DiffResult(oldRows, null, DiffUtil.calculateDiff(FriendsDiffCallback.create(oldRows, null)))
                        })
                        fragment.reloadFriends()
                    }
                }
            }
        }

        override fun onViewRecycled(holder: app.friends2.FriendsAdapter.FriendViewHolder) {
            // A recycled holder stops listening, so selection changes no longer touch a view that
            // is bound elsewhere.
            holder.updateListener = null
            fragment.selectionObservable.deleteObserver(holder)
        }
    }

    data class FriendRow(
            val scid: String,
            val nickname: String?,
            val avatarUrl: String?,
            val gameNickname: String,
            val relationship: FriendStatus) : ListRow {

        override val layoutResId: Int = R.layout.fragment_onboarding_friends_list_item_friend

        /**
         * Rows are the same friend when their scids match; contentsMatch compares only nickname
         * and gameNickname, leaving avatarUrl and relationship out.
         */
        override fun isSameItem(other: ListRow): Boolean {
            return other is FriendRow && other.scid == scid
        }

        override fun contentsMatch(other: ListRow): Boolean {
            return other is FriendRow && nickname == other.nickname
                    && gameNickname == other.gameNickname
        }
    }

    private fun setFriendSelected(scid: String, selected: Boolean) {
        // Records the tap with a value of 1 for selected and 0 for deselected; observers are not
        // notified because the tapped checkbox has already toggled itself.
        SupercellId.sharedServices.analytics.trackEvent("Onboarding Add Friends", "click", "Friend", if (selected) 1L else 0L, false)
        if (selected) selectedIds += scid else selectedIds -= scid
        updateSelectionUi()
    }

}
