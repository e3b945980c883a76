/*
 * Shows incoming friend requests in a RecyclerView and lets the user accept or decline them. In
 * onViewCreated the fragment subscribes rowsListener to the shared friends service and asks it for
 * friends. Row lists passed to submitRows are diffed against the current rows in a Kovenant task,
 * and the promise goes to rowsLoader, built with RowsUpdateHandler and ShowErrorHandler. Accept
 * and decline drop the row from the list at once, then call the service, with failures handled on
 * the UI thread. The nested classes supply the navigation stack entry and the top area used
 * outside mobile landscape.
 */
package app.account.messages;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.asset.ViewUtilsKt;
import app.friends.IdFriends;
import app.friends2.DiffResult;
import app.friends2.ListRow;
import app.friends2.LiveRows;
import app.friends2.NormalizedError;
import app.friends2.Result;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavAreaNoneFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

public final class FriendRequestsFragment extends ToolbarFragment implements RowActionHandler {
    /**
     * Cache of looked-up child views keyed by id; created on the first lookup and emptied by
     * clearViewCache when the view is destroyed.
     */
    public HashMap childViews;
    /**
     * Container in the parent MessagesTabsFragment that toolbarLayoutListener is attached to; both
     * are kept so onDestroyView can detach the listener, and both stay null when no listener was
     * added.
     */
    private View toolbarLayoutView;
    private View.OnLayoutChangeListener toolbarLayoutListener;
    /**
     * 20dp converted to pixels once, when the fragment is constructed; returned as the scroll
     * factor.
     */
    public final float contentPadding = ViewUtilsKt.dpToPx(20);
    /**
     * Subscribed to the friends service while the view exists; the same instance must be passed to
     * unsubscribe, so it is created once per fragment.
     */
    public final Function1<Result<IdFriends, NormalizedError>, Unit> rowsListener = new FriendsStateHandler(this);
    /**
     * Receives each diff promise from submitRows; its two handlers are both built around this
     * fragment.
     */
    public final LiveRows<DiffResult> rowsLoader = new LiveRows<>(new RowsUpdateHandler(this), new ShowErrorHandler(this));
    /**
     * Rows currently known to the fragment; null means no rows yet, which makes onViewCreated show
     * the progress bar and makes accept and decline skip their local list update.
     */
    public List<? extends ListRow> rows;

    /**
     * Top area with its own back and close buttons and its own view cache, separate from the outer
     * fragment's cache.
     */
    public static final class FriendRequestsTopAreaFragment extends ToolbarFragment {
        public HashMap childViews;

        /**
         * Same lazy lookup as the outer findChildView: returns null before the view exists and
         * caches each found view by id.
         */
        public final View findChildView(int id) {
            if (this.childViews == null) {
                this.childViews = new HashMap<>();
            }
            View view = (View) this.childViews.get(id);
            if (view == null) {
                View root = getView();
                if (root == null) {
                    return null;
                }
                view = root.findViewById(id);
                this.childViews.put(id, view);
            }
            return view;
        }

        @Override
        public final void clearViewCache() {
            HashMap map = this.childViews;
            if (map != null) {
                map.clear();
            }
        }

        @Override
        public final View getBackButton() {
            return (ImageButton) findChildView(R.id.top_area_back_button);
        }

        @Override
        public final View getCloseButton() {
            return (ImageButton) findChildView(R.id.top_area_close_button);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.fragment_ingame_friend_requests_top_area, viewGroup, false);
        }

        /**
         * Cached views belong to the destroyed hierarchy, so the cache is emptied; otherwise a
         * recreated view would be handed the old, detached views.
         */
        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    /**
     * Navigation stack entry that opens this screen; it carries no state, so writeToParcel writes
     * nothing and the creator always returns a fresh instance.
     */
    public static final class FriendRequestsNavigation extends NavStackManager.StackEntry {
        public static final NavigationCreator CREATOR = new NavigationCreator(null);
        /**
         * Both the nav area's back button and its close button count as close buttons for this
         * entry.
         */
        public final Set<Integer> navIds = SetsKt.setOf(new Integer[]{Integer.valueOf(R.id.nav_area_back_button),
                Integer.valueOf(R.id.nav_area_close_button)});
        public final boolean singlePane;

        public static final class NavigationCreator implements Parcelable.Creator {
            public NavigationCreator(DefaultConstructorMarker marker) {}

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new FriendRequestsNavigation();
            }

            @Override
            public final Object[] newArray(int size) {
                return new FriendRequestsNavigation[size];
            }
        }

        public FriendRequestsNavigation() {
            singlePane = true;
        }

        @Override
        public final int computeHeight(int width, int height, int inset) {
            return TopAreaFragment.companion.computeStart(width, height, inset);
        }

        // Wide screens get a margin of a tenth of the width.
        @Override
        public final int computeHeightFor(Resources resources, int width, int height, int inset) {
            // For example, if 600dp rounds to 1200px, a width of 1500 gives round(150.0) = 150,
            // while a width of 1199 gives 0.
            return width >= MathKt.roundToInt(ViewUtilsKt.dpToPx(600)) ? MathKt.roundToInt(width * 0.1f) : 0;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new FriendRequestsFragment();
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // Mobile landscape uses the logged-in landscape nav area; every other layout gets
            // NavAreaNoneFragment.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaNoneFragment.class;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.navIds;
        }

        @Override
        public final int measure(Resources resources, int width, int height, int inset) {
            return TopAreaFragment.companion.computeEnd(width, height, inset);
        }

        @Override
        public final int measureBottom(Resources resources, int width, int height, int inset) {
            // Adds 68dp, rounded to whole pixels, below the given height.
            return height + MathKt.roundToInt(ViewUtilsKt.dpToPx(68));
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            return false;
        }

        @Override
        public final boolean usesSlide() {
            return this.singlePane;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            // Mobile landscape reuses the shared TopAreaFragment; otherwise the nested top area
            // with this screen's own buttons is used.
            return ViewUtilsKt.isMobileLandscape(resources) ? TopAreaFragment.class : FriendRequestsTopAreaFragment.class;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {}
    }

    /**
     * Static bridges that let classes outside this one read rowsListener and call submitRows.
     */
    public static final Function1 access$getRowsListener$p(FriendRequestsFragment friendRequestsFragment) {
        return friendRequestsFragment.rowsListener;
    }

    public static final void access$submitRows(FriendRequestsFragment friendRequestsFragment, List list) {
        friendRequestsFragment.submitRows(list);
    }

    /**
     * Looks up a child view by id, caching it in childViews, and returns null while the fragment
     * has no view. A null findViewById result is stored too, but since get then returns null it is
     * simply looked up again next time.
     */
    public final View findChildView(int id) {
        if (this.childViews == null) {
            this.childViews = new HashMap<>();
        }
        View view = (View) this.childViews.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.childViews.put(id, view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap map = this.childViews;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * The current rows are read when the task is created, not when it runs, and the diff work runs
     * asynchronously as a Kovenant task whose promise rowsLoader receives.
     */
    public final void submitRows(List<FriendRow> list) {
        this.rowsLoader.load(KovenantApi.task(new DiffResultFactory(list, this.rows)));
    }

    @Override
    public final View getBackButton() {
        return (ImageButton) findChildView(R.id.back_button);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        // The same list view that onViewCreated fills; null before the view exists.
        return (RecyclerView) findChildView(R.id.messagesList);
    }

    @Override
    public final List<View> getAlphaViews() {
        return kotlin.collections.CollectionsKt.listOf(new View[]{findChildView(R.id.toolbarBackground), findChildView(R.id.toolbarShadow)});
    }

    @Override
    public final float getScrollFactor() {
        return this.contentPadding;
    }

    @Override
    public final View getToolbar() {
        return (RelativeLayout) findChildView(R.id.friendRequestsToolbar);
    }

    // Removes the handled request from the shown rows right away, then sends it to the server.
    @Override
    public final void onAccept(FriendRow friendRequestRow) {
        // Only FriendRow entries are kept, so other row types are left out of what is submitted;
        // for example rows [A, divider, B] become [B] after accepting A. When rows is null nothing
        // is submitted and only the server call happens.
        if (this.rows != null) {
            ArrayList<FriendRow> requestRows = new ArrayList<>();
            for (ListRow listRow : this.rows) {
                FriendRow requestRow = listRow instanceof FriendRow ? (FriendRow) listRow : null;
                if (requestRow != null) {
                    requestRows.add(requestRow);
                }
            }
            ArrayList<FriendRow> remainingRows = new ArrayList<>();
            for (FriendRow requestRow : requestRows) {
                // isSameItem decides the match, so every row matching the handled one is removed,
                // not only the first.
                if (!requestRow.isSameItem(friendRequestRow)) {
                    remainingRows.add(requestRow);
                }
            }
            submitRows(remainingRows);
        }
        // Only failure gets a handler here; on success the shown list already reflects the change.
        Promise promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().acceptFriendRequest(friendRequestRow.scid);
        // The failure handler holds the fragment only weakly, so a pending request does not keep a
        // destroyed fragment alive, and failUi runs it on the UI thread.
        WeakReference<FriendRequestsFragment> reference = new WeakReference<>(this);
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(promise, new FriendRequestResultHandler(reference));
    }

    @Override
    public final void onDecline(FriendRow friendRequestRow) {
        // Mirrors onAccept: the same local removal of all matching FriendRow entries, with
        // non-request rows dropped too, then the decline call, with failures routed to
        // FriendRequestErrorHandler on the UI thread through a weak reference.
        if (this.rows != null) {
            ArrayList<FriendRow> requestRows = new ArrayList<>();
            for (ListRow listRow : this.rows) {
                FriendRow requestRow = listRow instanceof FriendRow ? (FriendRow) listRow : null;
                if (requestRow != null) {
                    requestRows.add(requestRow);
                }
            }
            ArrayList<FriendRow> remainingRows = new ArrayList<>();
            for (FriendRow requestRow : requestRows) {
                if (!requestRow.isSameItem(friendRequestRow)) {
                    remainingRows.add(requestRow);
                }
            }
            submitRows(remainingRows);
        }
        Promise promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().declineFriendRequest(friendRequestRow.scid);
        WeakReference<FriendRequestsFragment> reference = new WeakReference<>(this);
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(promise, new FriendRequestErrorHandler(reference));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ingame_friend_requests, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onViewCreated, so the listener is not left subscribed after
        // the view is gone.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(this.rowsListener);
        // The toolbar container belongs to the parent fragment and can outlive this view, so the
        // listener is detached and both references are dropped.
        if (this.toolbarLayoutView != null) {
            this.toolbarLayoutView.removeOnLayoutChangeListener(this.toolbarLayoutListener);
            this.toolbarLayoutView = null;
            this.toolbarLayoutListener = null;
        }
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the screen view each time the fragment resumes, not only on first display.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("In-Game - Friend Requests");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Resources resources = getResources();
        // Only in mobile landscape, and only when the parent is a MessagesTabsFragment whose
        // toolbar container exists, a layout listener is added there with the vertical list
        // padding.
        if (ViewUtilsKt.isMobileLandscape(resources)) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.list_padding_vertical);
            Fragment parentFragment = getParentFragment();
            MessagesTabsFragment tabsFragment = (MessagesTabsFragment) (!(parentFragment instanceof MessagesTabsFragment) ? null : parentFragment);
            if (tabsFragment != null) {
                View toolbarContainer = (FrameLayout) tabsFragment.findChildView(R.id.toolbarContainer);
                if (toolbarContainer != null) {
                    this.toolbarLayoutListener = new MessagesLayoutChangeListener(this, dimensionPixelSize);
                    this.toolbarLayoutView = toolbarContainer;
                    toolbarContainer.addOnLayoutChangeListener(this.toolbarLayoutListener);
                }
            }
        }
        // The progress bar shows until rows exist, and the list shows afterwards.
        if (this.rows == null) {
            RecyclerView recyclerView = (RecyclerView) findChildView(R.id.messagesList);
            // INVISIBLE keeps the list's layout space while it is hidden.
            recyclerView.setVisibility(View.INVISIBLE);
            View progressBar = findChildView(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView = (RecyclerView) findChildView(R.id.messagesList);
            recyclerView.setVisibility(View.VISIBLE);
            View progressBar = findChildView(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
        Context context = view.getContext();
        // The adapter gets this fragment as its RowActionHandler and starts with the known rows,
        // or with an empty list when rows is null.
        MessagesAdapter friendsAdapter = new MessagesAdapter(context, this);
        List<? extends ListRow> rows = this.rows;
        friendsAdapter.setItems(rows == null ? (List) EmptyList.INSTANCE : rows);
        RecyclerView messagesList = (RecyclerView) findChildView(R.id.messagesList);
        messagesList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView adapterTarget = (RecyclerView) findChildView(R.id.messagesList);
        adapterTarget.setAdapter(friendsAdapter);
        // Subscribes before asking the service for friends; each view creation subscribes again,
        // matched by the unsubscribe in onDestroyView.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().subscribe(this.rowsListener);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
    }
}
