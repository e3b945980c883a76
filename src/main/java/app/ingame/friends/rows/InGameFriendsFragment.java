/*
 * Shows the current game's in-game friends with per-row Add buttons, an add-all row and an error
 * row with retry. Loading flows from friendsLoader to FriendsResultCallback to updateRows, then
 * through a RowsDiffBuilder task to rowsLoader and FriendsStateCallback, which swaps the friends
 * field and dispatches the diff. Add actions remove rows at once and restore failed rows through
 * FailedRowsPruner. Every row change is a diff against the friends field, and a result is dropped
 * if that field has changed since the diff started. The nested page class lets the navigation
 * stack create and size this screen.
 */
package app.ingame.friends.rows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.friends.ClientState;
import app.friends.FriendStatus;
import app.friends.IdIngameFriendInfo;
import app.friends2.AvatarLoader;
import app.friends2.CachedValue;
import app.friends2.ClientStateStore;
import app.friends2.DiffResult;
import app.friends2.ErrorRow;
import app.friends2.FriendsRepository;
import app.friends2.ListRow;
import app.friends2.LiveRows;
import app.friends2.TagFormatter;
import app.asset.ViewUtils;
import app.nav.stack.NavStackManager;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.SingleButtonDialogFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;
import app.nav.stack.ToolbarFragment;
import app.util.AppUtils;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.KovenantBulkApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class InGameFriendsFragment extends ToolbarFragment {
    /**
     * Collects the scid of every friend row passed to updateRows. onDetach sends the set to the
     * client state store as seen. LinkedHashSet keeps insertion order and ignores repeats.
     */
    public final Set<String> pendingNames = new LinkedHashSet<>();
    /**
     * Holds the rows the adapter shows. It is null until the first result arrives, which shows the
     * progress bar. Only FriendsStateCallback assigns it, and the other paths read it as the base
     * for their diffs.
     */
    public List<? extends ListRow> friends;
    /**
     * Returned as the scroll factor that drives the toolbar behaviour in the base ToolbarFragment.
     */
    public final float toolbarOffset = ViewUtilsKt.dpToPx(20);
    /**
     * Maps view id to view, filled on demand by findCachedView and cleared in onDestroyView so no
     * views from a destroyed layout are returned.
     */
    public HashMap viewCache10;
    /**
     * Each load here resolves to a DiffResult applied by FriendsStateCallback. Failures are shown
     * as an error message through ShowErrorCallback.
     */
    public final LiveRows<DiffResult> rowsLoader = new LiveRows<>(new FriendsStateCallback(this), new ShowErrorCallback(this));
    /**
     * Loads raw friend profiles. Success becomes rows through updateRows, and failure becomes an
     * error diff through FriendsErrorCallback.
     */
    public final LiveRows<List<IdIngameFriendInfo>> friendsLoader = new LiveRows<>(new FriendsResultCallback(this), new FriendsErrorCallback(this));

    /**
     * Binds the three row kinds: friend, add-all and error. It keeps a link back to the fragment
     * so its click handlers can read and change the fragment's rows.
     */
    public static final class FriendsAdapter extends app.friends2.FriendsAdapter {
        public final InGameFriendsFragment fragment;
        /**
         * Fetches game icons through ImageSubscriber. One icon key is used for every friend row,
         * because it depends only on the current game.
         */
        public final CachedValue<Drawable> iconLoader;

        /**
         * Opens a confirmation dialog whose heading uses the localized game name. Only the OK
         * callback is wired, and it starts the bulk add through computeRowStates.
         */
        public final void showAddAllDialog(MainActivity activity) {
            SingleButtonDialogFragment dialog = SingleButtonDialogFragment.SingleButtonDialogFactory.newInstanceWithDefaults(SingleButtonDialogFragment.factory,
                    "account_ingame_friend_dialog_add_all_heading", "account_ingame_friend_dialog_add_all_ok",
                    "account_ingame_friend_dialog_add_all_cancel",
                    TuplesKt.to("game", SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getInstantGameLocalizedName()),
                    false, 16);
            dialog.okCallback = new AddAllConfirmListener(this);
            activity.showDialog(dialog);
        }

        @Override
        public final void onBindItem(app.friends2.FriendsAdapter.FriendViewHolder holder, int position, ListRow item) {
            if (item instanceof FriendRow) {
                // Corners are rounded from the row's place among the items, so the first and last
                // rows of a block get rounded top or bottom edges.
                ViewUtilsKt.applyListContainerStyle((LinearLayout) holder.containerView.findViewById(R.id.friendContainer),
                        ViewUtilsKt.roundTopCorners(items, position), ViewUtilsKt.roundBottomCorners(items, position), 0, 0);
                Context viewContext = holder.containerView.getContext();
                if (viewContext != null) {
                    Resources resources = viewContext.getResources();
                    if (resources != null) {
                        // The avatar is loaded only when the holder's context and resources are
                        // available.
                        AvatarLoader.INSTANCE.loadAvatar(((FriendRow) item).avatarUrl, (ImageView) holder.containerView.findViewById(R.id.friendImageView), resources);
                    }
                }
                TextView friendNameLabel = (TextView) holder.containerView.findViewById(R.id.friendNameLabel);
                FriendRow friend = (FriendRow) item;
                String str = friend.name;
                // A row with no name shows a tag made from its scid, in gray40. A named row shows
                // its name in black.
                if (str == null) {
                    String scid = friend.scid;
                    str = TagFormatter.INSTANCE.toTag(scid);
                }
                friendNameLabel.setText(str);
                ((TextView) holder.containerView.findViewById(R.id.friendNameLabel)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), friend.name == null ? R.color.gray40 : R.color.black));
                WeakReference holderRef = new WeakReference<>(holder);
                // Each bind starts a new icon request. GameIconCallback later checks that the
                // holder still shows this item before setting the image.
                this.iconLoader.get(AppUtils.newStringBuilder("AppIcon_")
                        .append(SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGame()).append(".png")
                        .toString(), new GameIconCallback(holderRef, this, item, position));

                TextView friendPlayingNameLabel = (TextView) holder.containerView.findViewById(R.id.friendPlayingNameLabel);
                friendPlayingNameLabel.setText(friend.gameNickname);
                Button addButton = (Button) holder.containerView.findViewById(R.id.addButton);
                // The button is re-enabled on every bind. AddFriendClickListener disables it after
                // a tap, and a recycled holder would otherwise keep a dead button for a different
                // friend.
                addButton.setEnabled(true);
                ((Button) holder.containerView.findViewById(R.id.addButton)).setOnClickListener(new AddFriendClickListener(this, item, position));
                ((LinearLayout) holder.containerView.findViewById(R.id.friendContainer)).setOnClickListener(new FriendDetailsClickListener(this, item, position));
                ImageView newFriendIndicator = (ImageView) holder.containerView.findViewById(R.id.newFriendIndicator);
                // The new-friend marker is shown for rows not yet marked seen. RowsDiffBuilder
                // marks a row seen when its scid is in the client state's seen set.
                newFriendIndicator.setVisibility(!friend.seen ? View.VISIBLE : View.GONE);
            } else if (item instanceof AddAllFriendsRow) {
                AddAllFriendsRow addAllRow = (AddAllFriendsRow) item;
                int friendsCount = addAllRow.friendsCount;
                WidthAdjustingMultilineButton addAllButton;
                // A positive count shows the add-all button and the count text, for example
                // "count" = "3". A zero or negative count hides the button, shows the sent icon
                // and picks one of two texts.
                if (friendsCount > 0) {
                    addAllButton = (WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.addAllFriendsButton);
                    if (addAllButton != null) {
                        addAllButton.setVisibility(View.VISIBLE);
                        addAllButton.setOnClickListener(new AddAllClickListener(this, item, position));
                    }

                    ImageView allSentIconView = (ImageView) holder.containerView.findViewById(R.id.allSentIconView);
                    if (allSentIconView != null) {
                        allSentIconView.setVisibility(View.INVISIBLE);
                    }

                    TextView friendsToAddView = (TextView) holder.containerView.findViewById(R.id.friendsToAddView);
                    if (friendsToAddView != null) {
                        TextBinder.bindText(friendsToAddView, "account_ingame_friend_add_all_title", TuplesKt.to("count", String.valueOf(friendsCount)));
                    }
                } else {
                    addAllButton = (WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.addAllFriendsButton);
                    if (addAllButton != null) {
                        addAllButton.setVisibility(View.GONE);
                    }

                    ImageView allSentIconView = (ImageView) holder.containerView.findViewById(R.id.allSentIconView);
                    if (allSentIconView != null) {
                        allSentIconView.setVisibility(View.VISIBLE);
                    }

                    TextView friendsToAddView = (TextView) holder.containerView.findViewById(R.id.friendsToAddView);
                    if (friendsToAddView != null) {
                        TextBinder.bindText(friendsToAddView,
                                addAllRow.friendsDidExist ? "account_ingame_friend_all_added_title"
                                : "account_ingame_friend_none_to_add_title");
                    }
                }
            } else if (item instanceof ErrorRow) {
                LinearLayout errorContainer = (LinearLayout) holder.containerView.findViewById(R.id.errorContainer);
                ViewGroup.MarginLayoutParams params = ViewUtils.getMarginLayoutParams(errorContainer);
                if (params != null) {
                    // The error row's top margin is forced to zero here, whatever the layout sets.
                    params.topMargin = 0;
                }

                errorContainer.requestLayout();
                ((WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.errorRetryButton)).setOnClickListener(new RetryClickListener(this, item, position));
            }
        }

        public FriendsAdapter(Context context, InGameFriendsFragment fragment) {
            super();
            this.fragment = fragment;
            Resources resources = context.getResources();
            ViewUtilsKt.isMobileLandscape(resources);
            // The icon cache is created once per adapter, so a rebuilt view gets a new adapter and
            // a new cache.
            this.iconLoader = new CachedValue<>(ImageSubscriber.INSTANCE);
        }
    }

    /**
     * Replaces the friend rows with the given list. The rebuild, including the add-all row, seen
     * marking and sorting, happens in a background task. Callers pass only FriendRow items and
     * never the derived rows.
     */
    public final void updateRows(List<FriendRow> rows) {
        ClientState clientState = SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().value;
        Set seenFriends;
        // A missing client state or seen set counts as empty, so every row then keeps its unseen
        // flag.
        if (clientState == null || (seenFriends = clientState.seenInGameFriends) == null) {
            seenFriends = (Set) EmptySet.INSTANCE;
        }

        Set<String> pendingNames = this.pendingNames;
        Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) rows, 10));
        Iterator<FriendRow> iterator = rows.iterator();
        while (iterator.hasNext()) {
            names.add(iterator.next().scid);
        }
        // Every scid shown is collected for the seen update on detach. An empty list adds nothing.
        pendingNames.addAll(names);
        List<? extends ListRow> oldRows = this.friends;
        // The base is whatever friends holds now. If another update lands first,
        // FriendsStateCallback discards this result because its base no longer matches.
        rowsLoader.load(KovenantApi.task(new RowsDiffBuilder(oldRows, rows, seenFriends)));
    }

    public final void loadFriends() {
        // The same profile request as onViewCreated, used by retry.
        friendsLoader.load(SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getIngameFriendProfiles());
    }

    /**
     * Bulk add for every friend row. The list is cleared at once, rows with a received request are
     * accepted and the rest are sent a request, and only failed rows return. Nothing happens while
     * friends is null.
     */
    public final void computeRowStates() {
        Iterable rows = this.friends;
        if (rows != null) {
            ArrayList friendRows = new ArrayList<>();
            for (ListRow row : (Iterable<ListRow>) rows) {
                if (!(row instanceof FriendRow)) {
                    row = null;
                }
                FriendRow friendRow = (FriendRow) row;
                if (friendRow != null) {
                    friendRows.add(friendRow);
                }
            }
            // The list is emptied before the requests finish. With no rows, RowsDiffBuilder keeps
            // "all added" only if the old add-all row already had friendsDidExist set.
            updateRows((List) EmptyList.INSTANCE);

            // Group the friend rows by whether their relationship is a received request
            Map groups = new LinkedHashMap<>();
            Iterator iterator = friendRows.iterator();
            while (iterator.hasNext()) {
                Object friend = iterator.next();
                Boolean isReceived = ((FriendRow) friend).relationship instanceof FriendStatus.TimedStatus.RequestReceived;
                Object group = groups.get(isReceived);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(isReceived, group);
                }
                ((List) group).add(friend);
            }

            // A group with no rows gives null here. That branch then uses an already successful
            // empty map, so a request is never made for an empty group.
            Pair grouped = TuplesKt.to(groups.get(true), groups.get(false));
            List received = (List) grouped.getFirst();
            List sent = (List) grouped.getSecond();
            Promise receivedPromise;
            // Rows whose relationship is RequestReceived are sent to acceptFriendRequests, and
            // every other row goes to sendFriendRequests.
            if (received != null) {
                FriendsRepository repository = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends();
                ArrayList<String> scids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) received, 10));
                Iterator receivedIterator = received.iterator();
                while (receivedIterator.hasNext()) {
                    scids.add(((FriendRow) receivedIterator.next()).scid);
                }
                // The per-scid response is reduced to the failed scids. If the whole call fails,
                // mapFail with ErrorForAllMapper gives that exception to every row in the group.
                Promise receivedFailures = KovenantApi.then(repository.acceptFriendRequests(scids), FailureExtractor.INSTANCE);
                receivedPromise = ViewUtilsKt.mapFail(receivedFailures, receivedFailures.getContext(), new ErrorForAllMapper(received));
            } else {
                // The empty success stands in for a group with no members, so all() below always
                // waits on two promises.
                receivedPromise = Promise.Companion.ofSuccess(MapsKt.emptyMap(), Kovenant.INSTANCE.getContext());
            }

            Promise sentPromise;
            if (sent != null) {
                FriendsRepository repository = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends();
                ArrayList<String> scids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) sent, 10));
                Iterator sentIterator = sent.iterator();
                while (sentIterator.hasNext()) {
                    scids.add(((FriendRow) sentIterator.next()).scid);
                }
                // This follows the same steps as the received branch, using sendFriendRequests and
                // the Alt mapper for the group of rows without a received request.
                Promise sentFailures = KovenantApi.then(repository.sendFriendRequests(scids), FailureExtractorAlt.INSTANCE);
                sentPromise = ViewUtilsKt.mapFail(sentFailures, sentFailures.getContext(), new ErrorForAllMapperAlt(sent));
            } else {
                sentPromise = Promise.Companion.ofSuccess(MapsKt.emptyMap(), Kovenant.INSTANCE.getContext());
            }

            // all() yields both maps in a list, the received map first. FailedRowsPruner merges
            // them in that order.
            Promise allPromises = KovenantBulkApi.all(new Promise[]{receivedPromise, sentPromise});
            WeakReference fragmentRef = new WeakReference<>(this);
            // The result is handled on the UI thread with a weak reference to the fragment. For
            // example, with rows [A (received), B, C] where only B's send fails, the screen ends
            // with just [B].
            KovenantUiApi.successUi(allPromises, new FailedRowsPruner(fragmentRef, friendRows));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ingame_friends, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WeakReference fragmentRef = new WeakReference<>(this);
        // The game name arrives through a callback that holds the fragment only weakly, and
        // GameNameCallback fills the title when it comes.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().gameLocalizedName(new GameNameCallback(fragmentRef));
        // These lookups are not null-checked, so the layout must contain friendsList and
        // progressBar. Rows kept from an earlier view are shown at once.
        if (this.friends == null) {
            RecyclerView friendsList = (RecyclerView) this.findCachedView(R.id.friendsList);
            friendsList.setVisibility(View.INVISIBLE);
            View progressBar = this.findCachedView(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            RecyclerView friendsList = (RecyclerView) this.findCachedView(R.id.friendsList);
            friendsList.setVisibility(View.VISIBLE);
            View progressBar = this.findCachedView(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }

        Context context = view.getContext();
        FriendsAdapter adapter = new FriendsAdapter(context, this);
        List<? extends ListRow> rows = this.friends;
        // A new adapter starts with the retained rows, so a rebuilt view shows the last list
        // before any new diff.
        adapter.setItems(rows == null ? (List) EmptyList.INSTANCE : rows);
        RecyclerView friendsList = (RecyclerView) this.findCachedView(R.id.friendsList);
        Context fragmentContext = this.getContext();
        friendsList.setLayoutManager(new LinearLayoutManager(fragmentContext));
        friendsList = (RecyclerView) this.findCachedView(R.id.friendsList);
        friendsList.setAdapter(adapter);
        // Every view creation starts a new fetch, and its result is diffed against the retained
        // friends list.
        this.friendsLoader.load(SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getIngameFriendProfiles());
    }

    @Override
    public final void onResume() {
        super.onResume();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("In-game Friends");
    }

    @Override
    public final void onDetach() {
        // Everything collected in pendingNames is sent to the client state store, where updateRows
        // reads seenInGameFriends.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().update(new ClientStateStore.StateUpdate.SawIngameFriends(pendingNames));
        super.onDetach();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return (RecyclerView) this.findCachedView(R.id.friendsList);
    }

    @Override
    public final View getToolbar() {
        return (RelativeLayout) this.findCachedView(R.id.ingameFriendsToolbar);
    }

    @Override
    public final View getBackButton() {
        return (ImageButton) this.findCachedView(R.id.back_button);
    }

    @Override
    public final float getScrollFactor() {
        return this.toolbarOffset;
    }

    @Override
    public final List<View> getAlphaViews() {
        // listOfNotNull drops views not found, so the alpha list can be shorter than two.
        return CollectionsKt.listOfNotNull(new View[]{this.findCachedView(R.id.toolbarBackground), this.findCachedView(R.id.toolbarShadow)});
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        HashMap viewCache = this.viewCache10;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Lazily creates the cache. A miss looks the view up in the fragment's root and stores it, and
     * with no root view it returns null without caching.
     */
    public final View findCachedView(int id) {
        if (this.viewCache10 == null) {
            this.viewCache10 = new HashMap<>();
        }

        View cached = (View) this.viewCache10.get(id);
        if (cached == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }

            cached = view.findViewById(id);
            // A null lookup is stored too, but get then returns null again, so the next call
            // searches once more.
            this.viewCache10.put(id, cached);
        }

        return cached;
    }

    /**
     * Navigation stack entry for this screen. It carries no state, so parceling writes nothing and
     * restoring builds a fresh entry.
     */
    public static final class InGameFriendsPage extends NavStackManager.StackEntry {
        public static final PageCreator CREATOR = new PageCreator(null);
        public final Set<Integer> navigationButtonIds;
        public final boolean collapsible;

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.navigationButtonIds;
        }

        @Override
        public final int measure(Resources resources, int width, int horizontalMargin, int safeMargin) {
            return TopAreaFragment.companion.computeEnd(width, horizontalMargin, safeMargin);
        }

        @Override
        public final int measureBottom(Resources resources, int viewportHeight, int startY, int keyboardHeight) {
            // The bottom edge is startY plus 64dp on small screens or 150dp otherwise, converted
            // to pixels and rounded to the nearest integer.
            return startY + MathKt.roundToInt(resources.getBoolean(R.bool.isSmallScreen) ? ViewUtilsKt.dpToPx(64) : ViewUtilsKt.dpToPx(150));
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            // The nav area is kept everywhere except mobile landscape.
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final int computeHeight(int startY, int keyboardHeight, int start) {
            return TopAreaFragment.companion.computeStart(startY, keyboardHeight, start);
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Class fragmentClass;
            // Mobile landscape uses the plain top area. Otherwise the logged-in top area is used,
            // in its narrow form on small screens.
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                fragmentClass = TopAreaFragment.class;
            } else {
                fragmentClass = resources.getBoolean(R.bool.isSmallScreen) ? TopAreaLoggedInNarrowFragment.class : TopAreaLoggedInFragment.class;
            }

            return fragmentClass;
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // Mobile landscape uses the landscape logged-in nav area, and every other layout uses
            // the back-button nav area.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaBackFragment.class;
        }

        @Override
        public final boolean usesSlide() {
            return this.collapsible;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new InGameFriendsFragment();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
        }

        public static final class PageCreator implements Parcelable.Creator {
            @Override
            public final Object[] newArray(int size) {
                return new InGameFriendsFragment.InGameFriendsPage[size];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // The entry has no fields to read, so the parcel is ignored, which matches the
                // empty writeToParcel.
                return new InGameFriendsFragment.InGameFriendsPage();
            }

            public PageCreator(DefaultConstructorMarker constructorMarker) {
            }
        }

        public InGameFriendsPage() {
            // Both the nav area back button and the close button are reported as close buttons for
            // this page.
            this.navigationButtonIds = SetsKt.setOf(new Integer[]{R.id.nav_area_back_button, R.id.nav_area_close_button});
            this.collapsible = true;
        }
    }

    /**
     * Static entry point used by AddAllConfirmListener to start the bulk add.
     */
    public static final void computeRowStatesFor(InGameFriendsFragment fragment) {
        fragment.computeRowStates();
    }

    /**
     * Static entry point used by callbacks that hold the fragment, such as FriendsResultCallback
     * and FailedRowsPruner.
     */
    public static final void updateRowsFor(InGameFriendsFragment fragment, List rows) {
        fragment.updateRows(rows);
    }
}
