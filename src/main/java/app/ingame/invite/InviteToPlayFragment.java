/*
 * Screen that lists the user's friends and lets them send play invites singly or all at once.
 * Friend data arrives through FriendsLoadedHandler, and every row change, from a load, a tap or a
 * failed request, goes through submitRows, which diffs on a background task and lets
 * RowsUpdateHandler swap friendRows and update FriendsAdapter. Invites mark rows sent before the
 * request finishes and rely on InviteResultCallback or InviteAllResultCallback to undo that on
 * failure. The nested InviteToPlayConfig tells the navigation stack how to place and size the
 * screen, and TopAreaFragment supplies its top area.
 */
package app.ingame.invite;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.IdFriends;
import app.friends2.AvatarLoader;
import app.friends2.DiffResult;
import app.friends2.EntryContract;
import app.friends2.ListRow;
import app.friends2.LiveRows;
import app.friends2.NormalizedError;
import app.friends2.Result;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaNoneFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaNoneFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class InviteToPlayFragment extends ToolbarFragment {

    /**
     * Rows on display, header and dividers included; null until the first diff is applied, which
     * keeps the progress bar up. RowsUpdateHandler replaces it and compares incoming diffs against
     * it by reference.
     */
    public List<? extends ListRow> friendRows;

    /**
     * Maps view ids to views for findViewCached; cleared in onDestroyView so views from a
     * destroyed layout aren't returned.
     */
    public HashMap viewCache;

    /**
     * Kept in a field so the same instance is passed to subscribe in onViewCreated and to
     * unsubscribe in onDestroyView.
     */
    public final kotlin.jvm.functions.Function1<Result<? extends IdFriends, ? extends NormalizedError>, kotlin.Unit> friendsCallback =
            (kotlin.jvm.functions.Function1<Result<? extends IdFriends, ? extends NormalizedError>, kotlin.Unit>) (kotlin.jvm.functions.Function1) new FriendsLoadedHandler(this);

    /**
     * Built with RowsUpdateHandler, which applies DiffResult values, and ErrorHandler, which shows
     * exceptions; submitRows feeds it each diff task.
     */
    public final LiveRows<DiffResult> rows = new LiveRows<>(new RowsUpdateHandler(this), new ErrorHandler(this));

    @Override
    public final View getCloseButton() {
        return (ImageButton) findViewCached(R.id.close_button);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_ingame_invite_to_play, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a view is recorded each time the screen returns to the
        // foreground, not only on creation.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Invite to Play");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // On a recreated view friendRows may already hold rows, in which case the list is shown at
        // once instead of the progress bar.
        List<? extends ListRow> list = this.friendRows;
        // The hidden list is INVISIBLE, so it keeps its layout space while the progress bar
        // covers it.
        if (list == null) {
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.friends_list);
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "friends_list");
            recyclerView.setVisibility(View.INVISIBLE);
            View progressBar = findViewCached(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progressBar");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.friends_list);
            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "friends_list");
            recyclerView2.setVisibility(View.VISIBLE);
            View progressBar2 = findViewCached(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar2, "progressBar");
            progressBar2.setVisibility(View.INVISIBLE);
        }
        // The adapter starts with the current rows, or an empty list before the first load, and is
        // later updated only by RowsUpdateHandler.
        FriendsAdapter friendsAdapter = new FriendsAdapter(this);
        List<? extends ListRow> list2 = this.friendRows;
        if (list2 == null) {
            list2 = (List) EmptyList.INSTANCE;
        }
        friendsAdapter.setItems(list2);
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.friends_list);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView3, "friends_list");
        recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.friends_list);
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView4, "friends_list");
        recyclerView4.setAdapter(friendsAdapter);
        // Subscription comes before the request so the callback is registered by the time results
        // are delivered.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().subscribe(this.friendsCallback);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
    }

    /**
     * Invites one friend: logs the click, marks the matching row sent locally, then sends the
     * request; only failure is handled, by InviteResultCallback restoring the row.
     */
    public final void inviteFriend(InviteRow friend) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite to Play", "click", "Invite", null, false, 24);
        List<? extends ListRow> list = this.friendRows;
        // With no rows loaded yet, the local update is skipped but the request is still sent.
        if (list != null) {
            ArrayList<InviteRow> friends = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof InviteRow) {
                    friends.add((InviteRow) row);
                }
            }
            ArrayList<InviteRow> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) friends, 10));
            Iterator<InviteRow> it = friends.iterator();
            while (it.hasNext()) {
                InviteRow next = it.next();
                if (next.isSameItem(friend)) {
                    // Mask 7 leaves the first three arguments at their defaults, so only the sent
                    // flag changes, to true.
                    next = InviteRow.copy$default(next, null, null, null, true, 7);
                }
                arrayList.add(next);
            }
            submitRows(arrayList);
        }
        // The request carries a one-element set holding this friend's scid.
        Promise promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().inviteToPlay(SetsKt.setOf(friend.scid));
        // A weak reference stops the pending promise from keeping a destroyed fragment alive; the
        // callback then does nothing.
        WeakReference<InviteToPlayFragment> weakReference = new WeakReference<>(this);
        KovenantUiApi.failUi(promise, new InviteResultCallback(weakReference, friend));
    }

    /**
     * Invites, in one request, every friend whose row isn't yet marked sent, and marks those rows
     * sent before sending.
     */
    public final void inviteAll() {
        Set set = null;
        List<? extends ListRow> list = this.friendRows;
        ArrayList<InviteRow> friends;
        if (list != null) {
            friends = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof InviteRow) {
                    friends.add((InviteRow) row);
                }
            }
        } else {
            friends = null;
        }
        // The scids of unsent friends are collected into a set, so a repeated scid is sent once.
        if (friends != null) {
            ArrayList<InviteRow> arrayList = new ArrayList<>();
            Iterator<InviteRow> it = friends.iterator();
            while (it.hasNext()) {
                InviteRow next = it.next();
                if (!next.inviteSent) {
                    arrayList.add(next);
                }
            }
            Collection arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) arrayList, 10));
            Iterator<InviteRow> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList2.add(it2.next().scid);
            }
            set = CollectionsKt.toSet(arrayList2);
        }
        // Nothing is logged or sent when rows aren't loaded or every friend is already sent.
        // Example: rows A (sent), B and C give the set of B and C; both become sent, and a failure
        // clears exactly those two.
        if (set != null && !set.isEmpty()) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite to Play", "click", "Invite all", null, false, 24);
            ArrayList<InviteRow> arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) friends, 10));
            Iterator<InviteRow> it3 = friends.iterator();
            while (it3.hasNext()) {
                InviteRow next2 = it3.next();
                // Already-sent rows are kept as they are, so only the rows in the request change.
                if (!next2.inviteSent) {
                    next2 = InviteRow.copy$default(next2, null, null, null, true, 7);
                }
                arrayList3.add(next2);
            }
            submitRows(arrayList3);
            Promise promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().inviteToPlay(set);
            WeakReference<InviteToPlayFragment> weakReference = new WeakReference<>(this);
            KovenantUiApi.failUi(promise, new InviteAllResultCallback(weakReference, set));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here pairs with the subscribe in onViewCreated, so a recreated view
        // doesn't add a second subscription.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(this.friendsCallback);
        clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Captures friendRows as the old list when called, and the diff runs in a Kovenant background
     * task. RowsUpdateHandler applies a result only if friendRows is still that same list, so of
     * two submissions made from the same rows, only the first to finish is applied.
     */
    public final void submitRows(List<InviteRow> newRows) {
        List<? extends ListRow> oldRows = this.friendRows;
        this.rows.update(KovenantApi.task(new RowsDiffComputation(newRows, oldRows)));
    }

    /**
     * Navigation stack entry that creates this fragment and tells the stack how to lay it out; it
     * parcels no state, so ConfigCreator restores it as a default instance.
     */
    public static final class InviteToPlayConfig extends NavStackManager.StackEntry implements EntryContract {
        public static final Companion Companion = new Companion(null);
        public static final Parcelable.Creator<InviteToPlayConfig> CREATOR = new ConfigCreator();
        /**
         * Returned by usesSlide; it starts false and isn't written to the parcel, so a restored
         * entry reports false.
         */
        public boolean enabled;

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The screen uses no navigation area fragment.
            return NavAreaNoneFragment.class;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // In mobile landscape no top area is shown; otherwise TopAreaFragment supplies the top
            // area with its own close button.
            return ViewUtilsKt.isMobileLandscape(resources) ? TopAreaNoneFragment.class : TopAreaFragment.class;
        }

        @Override
        public final boolean usesSlide() {
            return this.enabled;
        }

        @Override
        public final int measure(Resources resources, int top, int height, int bottom) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return 0;
        }

        @Override
        public final int measureBottom(Resources resources, int top, int height, int bottom) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Adds 68 dp, converted with dpToPx and rounded, to height; example: if 68 dp converts
            // to 136 px, height 1000 gives 1136.
            return height + MathKt.roundToInt(ViewUtilsKt.dpToPx(68));
        }

        @Override
        public final int computeHeight(int top, int height, int bottom) {
            return Companion.calculateTopOffset(top, height, bottom);
        }

        @Override
        public final int computeHeightFor(Resources resources, int top, int height, int bottom) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Returns 30% of top only when top minus height and bottom is at least 460 dp;
            // example: top 2000, height 100, bottom 200 leaves 1700, and if 460 dp is 1380 px the
            // result is 600, otherwise 0.
            return top - height - bottom >= MathKt.roundToInt(ViewUtilsKt.dpToPx(460)) ? MathKt.roundToInt(top * 0.3f) : 0;
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final ToolbarFragment createFragment() {
            // Each entry creates a new fragment, whose rows are loaded again through
            // onViewCreated.
            return new InviteToPlayFragment();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Nothing is written, matching ConfigCreator, which reads nothing.
            Intrinsics.checkParameterIsNotNull(dest, "dest");
        }

        public static final class Companion {
            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            }

            /**
             * Reserves the larger of 320 dp plus bottom or 55.6% of top, and returns what remains
             * of top only if it is at least height plus 40 dp, else 0. Example: top 2000, bottom
             * 100 and 320 dp as 960 px give max(1060, 1112) = 1112, leaving 888.
             */
            public final int calculateTopOffset(int top, int height, int bottom) {
                int offset = top - MathKt.roundToInt(Math.max(ViewUtilsKt.dpToPx(320) + bottom, top * 0.556f));
                if (offset >= height + MathKt.roundToInt(ViewUtilsKt.dpToPx(40))) {
                    return offset;
                }
                return 0;
            }
        }
    }

    /**
     * Top-area fragment shown above the list outside mobile landscape; its close button is found
     * lazily and cached per id, as findViewCached does for the main fragment.
     */
    public static final class TopAreaFragment extends ToolbarFragment {
        public HashMap viewCache;

        @Override
        public final View getCloseButton() {
            int i = R.id.top_area_close_button;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(i));
            if (view == null) {
                // Before the view exists or after it is gone, null is returned and nothing is
                // cached.
                View view2 = getView();
                if (view2 == null) {
                    return null;
                }
                view = view2.findViewById(i);
                this.viewCache.put(Integer.valueOf(i), view);
            }
            return (ImageButton) view;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            return inflater.inflate(R.layout.fragment_ingame_invite_to_play_top_area, container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public final void clearViewCache() {
            HashMap hashMap = this.viewCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    /**
     * Binds the two row kinds built by InviteRows; any other row type, such as a divider, gets no
     * binding in this method.
     */
    public static final class FriendsAdapter extends app.friends2.FriendsAdapter {
        public final InviteToPlayFragment fragment;

        @Override
        public final void onBindItem(app.friends2.FriendsAdapter.FriendViewHolder holder, int position, ListRow item) {
            Resources resources;
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            if (item instanceof InviteRow) {
                // Friend rows never round their top corners, since buildRows always puts the
                // header above them; bottom rounding depends on the position in items.
                ViewUtilsKt.applyListContainerStyle((LinearLayout) holder.containerView.findViewById(R.id.friend_container), false, ViewUtilsKt.roundBottomCorners(items, position), 0, 0);
                Context context = holder.containerView.getContext();
                if (!(context == null || (resources = context.getResources()) == null)) {
                    AvatarLoader.INSTANCE.loadAvatar(((InviteRow) item).avatarUrl, (ImageView) holder.containerView.findViewById(R.id.friendImageView), resources);
                }
                TextView textView = (TextView) holder.containerView.findViewById(R.id.friendNameLabel);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView, "containerView.friendNameLabel");
                textView.setText(((InviteRow) item).name);
                ((WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.inviteButton)).setOnClickListener(new InviteClickListener(this, item, position));
                WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.inviteButton);
                Intrinsics.checkExpressionValueIsNotNull((Object) widthAdjustingMultilineButton, "containerView.inviteButton");
                // The enabled state and label come from the row, so a failed invite's rollback
                // re-enables the button when the row is rebound.
                widthAdjustingMultilineButton.setEnabled(!((InviteRow) item).inviteSent);
                WidthAdjustingMultilineButton widthAdjustingMultilineButton2 = (WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.inviteButton);
                Intrinsics.checkExpressionValueIsNotNull((Object) widthAdjustingMultilineButton2, "containerView.inviteButton");
                TextBinder.bindText(widthAdjustingMultilineButton2, ((InviteRow) item).inviteSent ? "ingame_invite_to_play_sent" : "ingame_invite_to_play_invite");
            } else if (item instanceof AddAllInvitesRow) {
                ViewUtilsKt.applyListContainerStyle((LinearLayout) holder.containerView.findViewById(R.id.invite_all_container), ViewUtilsKt.roundTopCorners(items, position), ViewUtilsKt.roundBottomCorners(items, position), 0, 0);
                AddAllInvitesRow addAllInvitesRow = (AddAllInvitesRow) item;
                // friendsCount is the total number of friend rows passed to buildRows, however
                // many are already invited.
                int friendsCount = addAllInvitesRow.friendsCount;
                TextView textView2 = (TextView) holder.containerView.findViewById(R.id.online_friend_count_label);
                if (textView2 != null) {
                    TextBinder.bindText(textView2, "ingame_invite_to_play_online_count", TuplesKt.to("count", String.valueOf(friendsCount)));
                }
                ((Button) holder.containerView.findViewById(R.id.invite_all_button)).setOnClickListener(new InviteAllClickListener(this, item, position));
                ((Button) holder.containerView.findViewById(R.id.invite_all_button)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), !addAllInvitesRow.invitesSent ? R.color.text_blue : R.color.gray80));
                Button button = (Button) holder.containerView.findViewById(R.id.invite_all_button);
                Intrinsics.checkExpressionValueIsNotNull((Object) button, "containerView.invite_all_button");
                // Colour and enabled state both follow invitesSent, which buildRows sets only when
                // every friend is sent or the list is empty.
                button.setEnabled(!addAllInvitesRow.invitesSent);
            }
        }

        public FriendsAdapter(InviteToPlayFragment inviteToPlayFragment) {
            Intrinsics.checkParameterIsNotNull(inviteToPlayFragment, "fragment");
            this.fragment = inviteToPlayFragment;
        }
    }

    /**
     * These static entry points let the handler and listener classes reach the fragment's instance
     * methods.
     */
    public static final void updateRows(InviteToPlayFragment fragment, List rows) {
        fragment.submitRows(rows);
    }

    public static final void inviteFor(InviteToPlayFragment fragment, InviteRow friend) {
        fragment.inviteFriend(friend);
    }

    public static final void inviteAllFor(InviteToPlayFragment fragment) {
        fragment.inviteAll();
    }

    /**
     * Finds a view by id under the fragment's root and caches it; with no root view it returns
     * null without caching, and a cached null reads as absent, so a missing id is looked up again
     * on each call.
     */
    public final View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View foundView = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }
}
