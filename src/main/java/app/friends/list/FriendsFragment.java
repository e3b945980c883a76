/*
 * Shows the friends list in a RecyclerView and keeps it in step with the shared friends service.
 * rowsListener gets each friends result and turns it into a KovenantApi task that builds a
 * DiffResult, which it gives to rowsUpdater. RowsUpdateHandler applies a result only while the
 * fragment's rows are still the ones it was diffed from. The rows field is the shared state: null
 * means nothing is loaded, and the progress bar stays up. A timer started in onResume and
 * cancelled in onPause refetches now and then, and views are looked up through a cache that is
 * emptied when the view is destroyed.
 */
package app.friends.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.friends2.AvatarLoader;
import app.friends2.CachedValue;
import app.friends2.ConfigParser;
import app.friends2.DiffResult;
import app.friends2.ListRow;
import app.friends2.LiveRows;
import app.friends2.NormalizedError;
import app.friends2.Result;
import app.friends2.TagFormatter;
import app.asset.ViewUtils;
import app.friends.IdFriends;
import app.analytics.ButtonStyles;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;
import invite.friends.ui.InviteFriendsFragment;
import app.friendprofile.v1.PublicProfileFragment;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import nl.komponents.kovenant.KovenantApi;

public final class FriendsFragment extends AppBaseFragment {
    /**
     * Non-null only from an onResume with a non-zero refresh rate until the next onPause.
     */
    public Timer refreshTimer;
    /**
     * Rows held by the adapter. This is null until the first update lands, and again after an
     * EmptyDiffCalculator result. applyRows compares it by reference to drop stale diffs.
     */
    public List<? extends ListRow> rows;
    /**
     * Maps view ids to views found under getView(). findCachedView creates it lazily, and
     * onTabUnselected empties it.
     */
    public HashMap viewCache;

    /**
     * Queued DiffResult tasks end up in RowsUpdateHandler, which applies them, or in ErrorHandler,
     * which shows an Exception through the main activity.
     */
    public final LiveRows<DiffResult> rowsUpdater = new LiveRows<>(
            new RowsUpdateHandler(this),
            new ErrorHandler(this));

    /**
     * Held as one instance so that the object given to subscribe in onViewCreated is the same one
     * given to unsubscribe in onDestroyView.
     */
    public final Function1<Result<IdFriends, NormalizedError>, Unit> rowsListener = new StateChangeHandler(this);

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Friends");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling stops further RefreshTask runs while paused. onResume always builds a new
        // Timer, because a cancelled Timer cannot schedule again.
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.refreshTimer = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The list stays hidden behind the progress bar until the first rows arrive
        if (this.rows == null) {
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

        // A new adapter is built for each created view and seeded with the rows kept across view
        // recreation, or an empty list before the first load.
        Context viewContext = view.getContext();
        FriendsAdapter adapter = new FriendsAdapter(viewContext, this);
        List items = this.rows;
        if (items == null) {
            items = EmptyList.INSTANCE;
        }

        adapter.setItems(items);
        RecyclerView friendsListWithAdapter = (RecyclerView) this.findCachedView(R.id.friendsList);
        Context context = this.getContext();
        friendsListWithAdapter.setLayoutManager(new LinearLayoutManagerWrapper(context));
        RecyclerView friendsListWithSet = (RecyclerView) this.findCachedView(R.id.friendsList);
        friendsListWithSet.setAdapter(adapter);
        RecyclerView paddedList = (RecyclerView) this.findCachedView(R.id.friendsList);
        // The list padding dimension is added on top of the layout's own vertical padding.
        // onCreateView inflates a fresh layout each time, so the padding is added once per view.
        ViewUtils.setVerticalPadding(paddedList, ViewUtils.getVerticalPadding(paddedList) + paddedList.getResources().getDimensionPixelSize(R.dimen.list_padding_vertical));
        // Subscribe first, then ask for a fetch, so the results come in through rowsListener.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().subscribe(this.rowsListener);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
    }

    @Override
    public final void onResume() {
        super.onResume();
        long refreshRate = SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getLong(ConfigParser.FRIENDS_REFRESH_RATE);
        // A rate of zero disables periodic refreshing; otherwise refresh at least 30 seconds apart
        if (refreshRate != 0L) {
            // With a refreshRate of 10000 the interval is 30000 ms; 60000 stays 60000. The first
            // run comes one interval after resume, not at once.
            long interval = Math.max(refreshRate, (long) 30000);
            // A non-daemon Timer thread named "profileRefresh"; RefreshTask runs on it, not on the
            // main thread.
            Timer timer = new Timer("profileRefresh", false);
            timer.scheduleAtFixedRate(new RefreshTask(), interval, interval);
            this.refreshTimer = timer;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_friends, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops results going to a destroyed view. onTabUnselected then empties the
        // view cache so views from the old layout are never handed out.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(this.rowsListener);
        this.onTabUnselected();
    }

    @Override
    public final void onTabUnselected() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the view with this id under getView(), or null when the fragment has no view. A
     * cached entry is returned directly. A miss calls findViewById and stores the result. A stored
     * null counts as a miss, so it is looked up again next time.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Only asks the shared friends service to fetch; new rows reach the screen through
     * rowsListener.
     */
    public static final class RefreshTask extends TimerTask {
        @Override
        public final void run() {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
        }
    }

    /**
     * Binds the friend, add-friend and error rows for the fragment. Game icons for playing friends
     * go through iconLoader, a CachedValue whose loader is ImageLoaderFunction.
     */
    public static final class FriendsAdapter extends app.friends2.FriendsAdapter {
        public final FriendsFragment fragment;
        public final CachedValue<BitmapDrawable> iconLoader;
        public final WeakReference<Context> contextRef;

        @Override
        public final void onBindItem(app.friends2.FriendsAdapter.FriendViewHolder holder, int position, ListRow item) {
            // The three branches match the row kinds built by the calculators: friend rows, the
            // single add-friend row, and the error row (ErrorRow) that DiffCalculator creates.
            if (item instanceof FriendRow) {
                // A position for which FriendRows.isNotFirstIndex holds gets
                // list_padding_horizontal on top, and one for which isNotLastIndex holds gets it
                // below; otherwise that side is 0. Corner rounding comes from the same items and
                // position.
                int paddingTop = 0;
                int paddingBottom = 0;
                if (FriendRows.isNotFirstIndex(this.items, position)) {
                    paddingTop = holder.containerView.getResources().getDimensionPixelSize(R.dimen.list_padding_horizontal);
                }

                if (FriendRows.isNotLastIndex(this.items, position)) {
                    paddingBottom = holder.containerView.getResources().getDimensionPixelSize(R.dimen.list_padding_horizontal);
                }

                LinearLayout container = (LinearLayout) holder.containerView.findViewById(R.id.friendContainer);
                ViewUtilsKt.applyListContainerStyle(container, ViewUtilsKt.roundTopCorners(this.items, position), ViewUtilsKt.roundBottomCorners(this.items, position), paddingTop, paddingBottom);
                Context context = holder.containerView.getContext();
                Resources resources;
                // The avatar is loaded only when the view's context and its resources are
                // available.
                if (context != null) {
                    resources = context.getResources();
                    if (resources != null) {
                        Resources res = resources;
                        AvatarLoader.INSTANCE.loadAvatar(((FriendRow) item).getAvatarImage(), (ImageView) holder.containerView.findViewById(R.id.friendImageView), res);
                    }
                }

                TextView nameLabel = (TextView) holder.containerView.findViewById(R.id.friendNameLabel);
                FriendRow row = (FriendRow) item;
                String friendName = row.getName();
                String name;
                // Friends without a name are shown by their formatted id
                if (friendName == null) {
                    String friendId = row.getFriendId();
                    name = TagFormatter.INSTANCE.toTag(friendId);
                } else {
                    name = friendName;
                }

                // The color set next follows the same null name: gray40 when a tag is shown, black
                // for a real name.
                nameLabel.setText(name);
                ((TextView) holder.containerView.findViewById(R.id.friendNameLabel)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), row.getName() == null ? R.color.gray40 : R.color.black));
                // Each status sets the status label. PlayingStatus clears it, and the block below
                // loads a game icon for that case.
                FriendRow.FriendStatus status = row.getStatus();
                TextView statusLabel;
                if (status instanceof FriendRow.FriendStatus.NoStatus) {
                    statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    TextBinder.bindText(statusLabel, "account_friend_status_pending");
                } else if (status instanceof FriendRow.FriendStatus.NotPlayingStatus) {
                    statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    TextBinder.bindText(statusLabel, "account_friend_status_offline");
                } else if (status instanceof FriendRow.FriendStatus.PlayingStatus) {
                    statusLabel = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    statusLabel.setText("");
                }

                TextView label;
                if (status instanceof FriendRow.FriendStatus.PlayingStatus) {
                    CachedValue<BitmapDrawable> loader = this.iconLoader;
                    FriendRow.FriendStatus.PlayingStatus playing = (FriendRow.FriendStatus.PlayingStatus) status;
                    String system = playing.system;
                    label = (TextView) holder.containerView.findViewById(R.id.friendStatusLabel);
                    label.setText(null);
                    WeakReference reference = new WeakReference<>(holder);
                    // For system "x", the key is "AppIcon_x.png". The holder goes in a
                    // WeakReference so a pending load does not keep it strongly reachable.
                    loader.get("AppIcon_" + system + ".png", new GameIconLoader(system, reference, item));
                    ((TextView) holder.containerView.findViewById(R.id.friendStatusLabel)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), R.color.black));
                    label = (TextView) holder.containerView.findViewById(R.id.friendPlayingNameLabel);
                    label.setText(playing.username);
                    label = (TextView) holder.containerView.findViewById(R.id.friendPlayingNameLabel);
                    // The in-game name line collapses when there is no username.
                    int visibility;
                    if (playing.username != null) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }

                    label.setVisibility(visibility);
                    ImageView indicator = (ImageView) holder.containerView.findViewById(R.id.onlineStatusIndicator);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) holder.containerView.findViewById(R.id.friendStatusLabel)).setTextColor(ContextCompat.getColor(holder.containerView.getContext(), R.color.gray67));
                    // Non-playing rows use gray67 status text and hide the in-game name and the
                    // online indicator. This undoes what a recycled holder kept from binding a
                    // playing row.
                    label = (TextView) holder.containerView.findViewById(R.id.friendPlayingNameLabel);
                    label.setVisibility(View.GONE);
                    ImageView indicator = (ImageView) holder.containerView.findViewById(R.id.onlineStatusIndicator);
                    indicator.setVisibility(View.GONE);
                }

                // The view's own click sound is turned off; FriendClickListener instead calls the
                // store's play with BUTTON_01.
                holder.containerView.setSoundEffectsEnabled(false);
                holder.containerView.setOnClickListener(new FriendClickListener(this, item, position));
            } else if (Intrinsics.areEqual(item, AddFriendRow.INSTANCE)) {
                ((WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.addFriendsButton)).setOnClickListener(new AddFriendsClickListener(this, item, position));
            } else if (item instanceof app.friends2.ErrorRow) {
                ((WidthAdjustingMultilineButton) holder.containerView.findViewById(R.id.errorRetryButton)).setOnClickListener(RetryClickListener.instance);
            }

        }

        public FriendsAdapter(Context context, FriendsFragment fragment) {
            super();
            this.fragment = fragment;
            // The context is held weakly so the adapter, and image loads going through it, do not
            // keep it strongly reachable.
            this.contextRef = new WeakReference<>(context);
            this.iconLoader = new CachedValue<>(new ImageLoaderFunction(this));
        }

        public static final class FriendClickListener implements View.OnClickListener {
            public final FriendsFragment.FriendsAdapter adapter;
            public final ListRow item;

            @Override
            public final void onClick(View it) {
                // Without a main activity no profile is pushed, but the BUTTON_01 play still
                // happens.
                MainActivity activity = ViewUtilsKt.getMainActivity(adapter.fragment);
                if (activity != null) {
                    FriendRow row = (FriendRow) item;
                    activity.pushEntry(new PublicProfileFragment.BackStackEntry(null, row.getFriendId(), row.getName(), row.getAvatarImage(), row.friend.relationship, row.friend.presence, false, 64));
                }

                SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
            }

            public FriendClickListener(FriendsFragment.FriendsAdapter adapter, ListRow item, int position) {
                this.adapter = adapter;
                this.item = item;
            }
        }

        public static final class AddFriendsClickListener implements View.OnClickListener {
            public final FriendsFragment.FriendsAdapter adapter;

            @Override
            public final void onClick(View it) {
                // Pushes the invite friends page; does nothing if no main activity is found.
                MainActivity activity = ViewUtilsKt.getMainActivity(adapter.fragment);
                if (activity != null) {
                    activity.pushEntry(new InviteFriendsFragment.InviteFriendsPageInfo());
                }

            }

            public AddFriendsClickListener(FriendsFragment.FriendsAdapter adapter, ListRow item, int position) {
                this.adapter = adapter;
            }
        }

        public static final class RetryClickListener implements View.OnClickListener {
            /**
             * Holds no state, so one shared instance serves every error row.
             */
            public static final RetryClickListener instance = new RetryClickListener();

            @Override
            public final void onClick(View it) {
                // Starts a new fetch, whose outcome comes back through rowsListener like any
                // other.
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
            }
        }

        public static final class ImageLoaderFunction extends Lambda implements Function2 {
            public final FriendsFragment.FriendsAdapter adapter;

            @Override
            public final Object invoke(Object key, Object callback) {
                // key is the asset name built in onBindItem; DrawableCallback sizes the loaded
                // image before onLoaded gets it.
                String imageKey = (String) key;
                Function1 onLoaded = (Function1) callback;
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load(imageKey, new DrawableCallback(this, onLoaded));
                return Unit.INSTANCE;
            }

            public ImageLoaderFunction(FriendsFragment.FriendsAdapter adapter) {
                super(2);
                this.adapter = adapter;
            }
        }
    }

    public static final class RowsUpdateHandler extends Lambda implements Function1 {
        public final FriendsFragment fragment;

        @Override
        public final Object invoke(Object value) {
            this.applyRows((DiffResult) value);
            return Unit.INSTANCE;
        }

        /**
         * applyRows goes by reference identity. For example, if two results were both diffed from
         * rows A and the first sets rows to B, the second still names A as its old rows and is
         * dropped.
         */
        public final void applyRows(DiffResult it) {
            FriendsFragment fragment = this.fragment;
            // Ignore results computed against rows that have since been replaced
            if (fragment.rows != it.oldRows) {
                return;
            }

            // Rows are updated even when the view is gone. The lookups are null-checked because
            // findCachedView returns null then, and the next view is seeded from rows.
            fragment.rows = it.newRows;
            if (fragment.rows == null) {
                RecyclerView friendsList = (RecyclerView) fragment.findCachedView(R.id.friendsList);
                if (friendsList != null) {
                    friendsList.setVisibility(View.INVISIBLE);
                }

                View progressBar = this.fragment.findCachedView(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerView friendsList = (RecyclerView) fragment.findCachedView(R.id.friendsList);
                if (friendsList != null) {
                    friendsList.setVisibility(View.VISIBLE);
                }

                View progressBar = this.fragment.findCachedView(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            RecyclerView friendsListWithAdapter = (RecyclerView) this.fragment.findCachedView(R.id.friendsList);
            RecyclerView.Adapter adapter;
            if (friendsListWithAdapter != null) {
                adapter = friendsListWithAdapter.getAdapter();
            } else {
                adapter = null;
            }

            FriendsAdapter friendsAdapter = (FriendsAdapter) (adapter instanceof FriendsAdapter ? adapter : null);
            if (friendsAdapter != null) {
                List items = this.fragment.rows;
                if (items == null) {
                    items = EmptyList.INSTANCE;
                }

                // setItems runs before dispatchUpdatesTo, so the adapter already holds the new
                // rows when DiffUtil's insert, remove and change notifications arrive.
                friendsAdapter.setItems(items);
                it.result.dispatchUpdatesTo(friendsAdapter);
            }

        }

        public RowsUpdateHandler(FriendsFragment fragment) {
            super(1);
            this.fragment = fragment;
        }
    }

    public static final class StateChangeHandler extends Lambda implements Function1 {
        public final FriendsFragment fragment;

        @Override
        public final Object invoke(Object value) {
            // Picks the row builder by result type: success gives FriendRowsCalculator, failure
            // gives DiffCalculator with an error row, and anything else gives EmptyDiffCalculator.
            // Each captures fragment.rows at this moment as its old rows, which applyRows checks
            // later. KovenantApi.task runs the builder as an asynchronous task.
            Result result = (Result) value;
            if (result instanceof Result.ResultSuccess) {
                FriendsFragment fragment = this.fragment;
                IdFriends friends = (IdFriends) ((Result.ResultSuccess) result).value;
                List rows = fragment.rows;
                fragment.rowsUpdater.update(KovenantApi.task(new FriendRowsCalculator(friends, rows)));
            } else if (result instanceof Result.ResultFailure) {
                FriendsFragment fragment = this.fragment;
                NormalizedError error = (NormalizedError) ((Result.ResultFailure) result).error;
                List rows = fragment.rows;
                fragment.rowsUpdater.update(KovenantApi.task(new DiffCalculator(error, rows)));
            } else {
                FriendsFragment fragment = this.fragment;
                List rows = fragment.rows;
                fragment.rowsUpdater.update(KovenantApi.task(new EmptyDiffCalculator(rows)));
            }

            return Unit.INSTANCE;
        }

        public StateChangeHandler(FriendsFragment fragment) {
            super(1);
            this.fragment = fragment;
        }
    }

    public static final class ErrorHandler extends Lambda implements Function1 {
        public final FriendsFragment fragment;

        @Override
        public final Object invoke(Object value) {
            // The value is cast to Exception and shown only when the main activity can be found.
            Exception error = (Exception) value;
            MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
            if (activity != null) {
                activity.showError(error, null);
            }

            return Unit.INSTANCE;
        }

        public ErrorHandler(FriendsFragment fragment) {
            super(1);
            this.fragment = fragment;
        }
    }
}
