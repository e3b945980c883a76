/*
 * Shows the friends of a public profile in a RecyclerView inside a parent PublicProfileFragment.
 * loadFriends maps the parent's profileResult promise to a list of IdFriendInfo and feeds it to
 * friendInfos. Row lists are built as Kovenant tasks by FriendsSortedDiff and fed to rowDiffs.
 * friends holds the rows last shown and serves as oldRows for every new diff. sendFriendRequest
 * changes the list at once, then sends the request and reacts only to a failure. View lookups go
 * through a per-view cache, which onDestroyView clears together with the listener on the parent's
 * toolbar.
 */
package app.friendprofile.v1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.account.api.AccountException;
import app.friends.FriendStatus;
import app.friends.IdFriendInfo;
import app.friends2.AvatarLoader;
import app.friends2.DiffResult;
import app.friends2.ErrorRow;
import app.friends2.FriendsAdapter;
import app.friends2.ListRow;
import app.friends2.LiveRows;
import app.friends2.TagFormatter;
import app.asset.ViewUtils;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class PublicProfileFriendsFragment extends AppBaseFragment {
    /**
     * Rows currently held for the list, or null before any rows exist. Each new FriendsSortedDiff
     * diffs against it, onViewCreated uses it to choose between list and progress bar, and
     * sendFriendRequest rebuilds from it.
     */
    public List<? extends ListRow> friends;
    /**
     * Lazily created map from view id to the View found under getView(). It is cleared in
     * onDestroyView so a new view hierarchy is never served views from the old one.
     */
    public HashMap viewCache;
    /**
     * The parent's toolbar container and the listener added to it are kept so onDestroyView can
     * remove that listener from the parent's view again.
     */
    private View toolbarLayoutView;
    private View.OnLayoutChangeListener toolbarLayoutListener;
    /**
     * Observes the promise of friend infos that loadFriends builds, with one handler for results
     * and one for errors.
     */
    public final LiveRows<List<IdFriendInfo>> friendInfos =
            new LiveRows<>(new FriendsListUpdateHandler(this), new FriendsErrorHandler(this));
    /**
     * Observes each diff promise started by showFriends and sendFriendRequest.
     */
    public final LiveRows<DiffResult> rowDiffs =
            new LiveRows<>(new FriendsStateHandler(this), new FriendsExceptionHandler(this));

    /**
     * Static entry point that takes the fragment explicitly. The fragment's current friends become
     * oldRows for the diff of the new entries.
     */
    public static final void showFriends(PublicProfileFriendsFragment fragment, List list) {
        List oldRows = fragment.friends;
        fragment.rowDiffs.observe(KovenantApi.task(new FriendsSortedDiff(list, oldRows)));
    }

    @Override
    public final void onTabSelected() {
        // Reports the tab as a screen view each time it is selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Public Profile Friends");
    }

    public final void loadFriends() {
        Fragment parentFragment = getParentFragment();
        PublicProfileFragment profileFragment =
                (PublicProfileFragment) (!(parentFragment instanceof PublicProfileFragment) ? null : parentFragment);
        Promise profilePromise;
        // Without a parent PublicProfileFragment or its profileResult, a fallback built with
        // AccountException("generic") is observed instead. friendInfos therefore always gets
        // something to observe.
        if (profileFragment == null || (profilePromise = profileFragment.profileResult) == null) {
            // Promise.ofFail creates a promise that has already failed, on Kovenant's default
            // context. friendInfos then takes its error path just as for a real failure.
            profilePromise = Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        // ProfileFriendsMapper yields a promise of its own, so then produces a promise of a
        // promise. unwrap flattens it into the single promise that friendInfos observes.
        Promise mappedPromise = KovenantApi.then(profilePromise, ProfileFriendsMapper.INSTANCE);
        Promise friendsPromise = KovenantApi.unwrap(mappedPromise, mappedPromise.getContext());
        friendInfos.observe(friendsPromise);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Resources resources = getResources();
        // The list is tied to the parent toolbar's layout only on tablet-like screens.
        // FriendsLayoutListener receives the vertical list padding in pixels.
        if (ViewUtilsKt.isSortOfATablet(resources)) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.list_padding_vertical);
            Fragment parentFragment = getParentFragment();
            PublicProfileFragment profileFragment =
                    (PublicProfileFragment) (!(parentFragment instanceof PublicProfileFragment) ? null : parentFragment);
            if (profileFragment != null) {
                View toolbarContainer = (ConstraintLayout) profileFragment.findCachedView(R.id.toolbarContainer);
                if (toolbarContainer != null) {
                    this.toolbarLayoutListener = new FriendsLayoutListener(this, dimensionPixelSize);
                    this.toolbarLayoutView = toolbarContainer;
                    // The listener holds this fragment and sits on the parent's view, so
                    // onDestroyView must remove it again.
                    toolbarContainer.addOnLayoutChangeListener(this.toolbarLayoutListener);
                }
            }
        }
        // If rows survived a view recreation they are shown at once. Otherwise the list is made
        // INVISIBLE, which keeps its layout space, and the progress bar is made VISIBLE.
        if (this.friends == null) {
            RecyclerView friendsList = (RecyclerView) findCachedViewById(R.id.friendsList);
            friendsList.setVisibility(View.INVISIBLE);
            View progressBar = findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            RecyclerView friendsList = (RecyclerView) findCachedViewById(R.id.friendsList);
            friendsList.setVisibility(View.VISIBLE);
            View progressBar = findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
        Context context = view.getContext();
        // A new adapter is built for every view creation and holds this fragment.
        FriendsAdapter adapter = new ProfileFriendsAdapter(context, this);
        List<? extends ListRow> rows = this.friends;
        // Before any rows exist, the adapter gets EmptyList.INSTANCE instead of null.
        adapter.setItems(rows == null ? (List) EmptyList.INSTANCE : rows);
        RecyclerView friendsList = (RecyclerView) findCachedViewById(R.id.friendsList);
        Context context1 = getContext();
        friendsList.setLayoutManager(new LinearLayoutManager(context1));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.friendsList);
        recyclerView.setAdapter(adapter);
        // loadFriends runs on every onViewCreated, even when rows survived, so the profile promise
        // is observed again each time the view comes back.
        loadFriends();
    }

    /**
     * Updates the list optimistically before sending the request. When friends is null the list is
     * left alone, but the request is still sent.
     */
    public final void sendFriendRequest(FriendRow entry) {
        Iterable rows = this.friends;
        if (rows != null) {
            ArrayList list = new ArrayList<>();
            for (ListRow row : (Iterable<ListRow>) rows) {
                // Only FriendRow rows are kept. Divider rows dropped here are added again by
                // FriendsSortedDiff when it flattens the list.
                if (!(row instanceof FriendRow)) {
                    row = null;
                }
                FriendRow friend = (FriendRow) row;
                if (friend != null) {
                    list.add(friend);
                }
            }
            // The list is built fresh rather than edited in place, so friends still holds the old
            // rows for the diff.
            ArrayList updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
            for (FriendRow friend : (ArrayList<FriendRow>) list) {
                // A row matching entry by isSameItem is replaced by a copy whose status is
                // RequestSent, stamped with the current time. Every other row passes through
                // unchanged.
                if (friend.isSameItem(entry)) {
                    friend = FriendRow.copy$default(friend, null, null, null, null,
                            new FriendStatus.TimedStatus.RequestSent(new Date()), 0, 47);
                }
                updated.add(friend);
            }
            List<? extends ListRow> oldRows = this.friends;
            // Re-sorting matters here. A stranger who has just been invited now has RequestSent,
            // which is not Stranger, so the row moves from the trailing group into the first one.
            rowDiffs.observe(KovenantApi.task(new FriendsSortedDiff(updated, oldRows)));
        }
        Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().sendFriendRequest(entry.scid);
        // The WeakReference keeps the pending request from holding the fragment alive. failUi runs
        // FriendsMutualUpdateHandler, with that reference and the entry, on the UI thread only if
        // the request fails.
        WeakReference reference = new WeakReference<>(this);
        KovenantUiApi.failUi(request, new FriendsMutualUpdateHandler(reference, entry));
    }

    /**
     * Returns null when the fragment has no view. A lookup that finds nothing stores null, so the
     * next call searches again.
     */
    public final View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public final void onTabUnselected() {
    }

    @Override
    public final void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_public_profile_friends, group, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener is removed and both references are dropped, so a later onViewCreated can
        // register a fresh one.
        if (this.toolbarLayoutView != null) {
            this.toolbarLayoutView.removeOnLayoutChangeListener(this.toolbarLayoutListener);
            this.toolbarLayoutView = null;
            this.toolbarLayoutListener = null;
        }
        // Cached views belong to the destroyed hierarchy and must not be returned once
        // onCreateView builds a new one.
        clearViewCache();
    }

    /**
     * Binds FriendRow and ErrorRow rows; any other row type gets nothing bound here.
     */
    public static final class ProfileFriendsAdapter extends FriendsAdapter {
        public final PublicProfileFriendsFragment fragment;

        @Override
        public final void onBindItem(FriendsAdapter.FriendViewHolder holder, int position, ListRow item) {
            boolean isFriend = item instanceof FriendRow;
            // 0 is View.VISIBLE, the visibility the add button gets for a Stranger.
            int visible = 0;
            if (isFriend) {
                // The last row gets no bottom padding
                int bottomPadding = position == items.size() - 1 ? 0
                        : holder.containerView.getResources().getDimensionPixelSize(R.dimen.list_padding_horizontal);
                // Corner rounding is worked out from the whole items list and this position, so
                // how a row looks depends on where it sits in the list.
                ViewUtilsKt.applyListContainerStyle((LinearLayout) holder.containerView.findViewById(R.id.friendContainer),
                        ViewUtilsKt.roundTopCorners(items, position), ViewUtilsKt.roundBottomCorners(items, position), 0,
                        bottomPadding);
                Context context = holder.containerView.getContext();
                // The avatar is loaded only when the holder's view has a context with resources.
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        AvatarLoader.INSTANCE.loadAvatar(((FriendRow) item).avatarUrl,
                                (ImageView) holder.containerView.findViewById(R.id.friendImageView), resources);
                    }
                }
                TextView nameLabel = (TextView) holder.containerView.findViewById(R.id.friendNameLabel);
                FriendRow entry = (FriendRow) item;
                String name = entry.name;
                // A row without a name shows its scid formatted as a tag, and its text is colored
                // gray40 instead of black.
                if (name == null) {
                    String tag = entry.scid;
                    name = TagFormatter.INSTANCE.toTag(tag);
                }
                nameLabel.setText(name);
                ((TextView) holder.containerView.findViewById(R.id.friendNameLabel))
                        .setTextColor(ContextCompat.getColor(holder.containerView.getContext(),
                        entry.name == null ? R.color.gray40 : R.color.black));
                FriendStatus status = entry.relationship;
                if (status instanceof FriendStatus.Stranger) {
                    TextView statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    int mutualFriends = entry.mutualFriends;
                    String key;
                    // The mutual-friend count picks the text. A count of 0 gives the no-mutual key
                    // and 1 the single key. Any other value gives the plural key with number
                    // filled in; for example, 3 binds number as "3".
                    if (mutualFriends != 0) {
                        if (mutualFriends != 1) {
                            TextBinder.bind(statusLabel, "account_friend_profile_friend_status_more_than_one_mutual_friends",
                                    TuplesKt.to("number", String.valueOf(mutualFriends)));
                        } else {
                            key = "account_friend_profile_friend_status_single_mutual_friend";
                            TextBinder.bind(statusLabel, key);
                        }
                    } else {
                        key = "account_friend_profile_friend_status_no_mutual_friends";
                        TextBinder.bind(statusLabel, key);
                    }
                } else if (status instanceof FriendStatus.TimedStatus.RequestSent) {
                    TextView statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    TextBinder.bind(statusLabel, "account_friend_profile_friend_status_invite_sent");
                } else if (status instanceof FriendStatus.TimedStatus.RequestReceived) {
                    TextView statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    TextBinder.bind(statusLabel, "account_friend_profile_friend_status_invite_received");
                } else if (status instanceof FriendStatus.TimedStatus.Friend) {
                    TextView statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    TextBinder.bind(statusLabel, "account_friend_profile_friend_status_friend");
                }
                ImageView arrowImageView = (ImageView) holder.containerView.findViewById(R.id.arrowImageView);
                // Strangers get the add button and separator, and everyone else gets the arrow.
                arrowImageView.setVisibility(entry.relationship instanceof FriendStatus.Stranger ? View.GONE : View.VISIBLE);
                View buttonSeparator = holder.containerView.findViewById(R.id.buttonSeparator);
                buttonSeparator.setVisibility(entry.relationship instanceof FriendStatus.Stranger ? View.VISIBLE : View.GONE);
                Button addButton = (Button) holder.containerView.findViewById(R.id.addButton);
                // 8 is View.GONE; the add button is shown only for strangers.
                addButton.setVisibility(!(entry.relationship instanceof FriendStatus.Stranger) ? 8 : visible);
                ((LinearLayout) holder.containerView.findViewById(R.id.friendContainer))
                        .setOnClickListener(new ProfileClickListener(this, item, position));
                ((Button) holder.containerView.findViewById(R.id.addButton))
                        .setOnClickListener(new AddFriendClickListener(this, item, position));
            } else if (item instanceof ErrorRow) {
                LinearLayout errorContainer = (LinearLayout) holder.containerView.findViewById(R.id.errorContainer);
                // The error row's top margin is zeroed when margin params are available.
                // requestLayout then makes the changed params take effect.
                ViewGroup.MarginLayoutParams params = ViewUtils.getMarginLayoutParams(errorContainer);
                if (params != null) {
                    params.topMargin = 0;
                }
                errorContainer.requestLayout();
                ((WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.errorRetryButton))
                        .setOnClickListener(new RetryClickListener(this, item, position));
            }
        }

        public ProfileFriendsAdapter(Context context, PublicProfileFriendsFragment fragment) {
            super();
            this.fragment = fragment;
        }
    }
}
