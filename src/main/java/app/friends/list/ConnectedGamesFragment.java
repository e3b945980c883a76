/*
 * Shows the profile's available games as a vertical list of rows separated by thin dividers, and
 * marks which games are connected. A ConnectedStateListener is registered with the shared profile
 * between onAttach and onDetach; it hands each profile state to ConnectedGamesUpdate on the main
 * thread, which either calls updateGames or shows the progress bar. updateGames sorts the games
 * with GameComparator, reuses or appends tagged rows and dividers in connectedGamesView, and
 * removes any left over. Each row's status text and icon arrive later from the asset loader
 * through callbacks that hold weak references to the row. View lookups go through a per-fragment
 * cache that is cleared when the view is destroyed.
 */
package app.friends.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.IdSystem;
import app.friends2.ProfileState;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ProgressBar;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class ConnectedGamesFragment extends AppBaseFragment {
    // Tags telling divider views and game rows apart inside connectedGamesView.
    public static final Object DIVIDER_TAG = new Object();
    public static final Object ROW_TAG = new Object();
    /**
     * Maps a view id to the view found for it in the current hierarchy. findCachedView creates it
     * lazily and onTabUnselected empties it. It must be cleared whenever the view hierarchy is
     * replaced, or it would keep returning views from the old one.
     */
    public HashMap viewCache;

    /**
     * Static forwarder that runs updateGames on the given fragment.
     */
    public static final void access$updateGames(ConnectedGamesFragment connectedGamesFragment, List list, List
            list2) {
        connectedGamesFragment.updateGames(list, list2);
    }

    /**
     * One listener instance per fragment; onDetach must remove the same object that onAttach
     * added, so it is created once and never replaced.
     */
    public final Function1<ProfileState, Unit> stateListener = new ConnectedStateListener(this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This runs before any view exists, so updates can arrive early; ConnectedGamesUpdate
        // null-checks its views and updateGames returns at once without a view.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(this.stateListener);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(this.stateListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_profile_connected_games, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.connectedGamesView);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "connectedGamesView");
        // Start hidden behind the progress bar until a state is applied.
        linearLayout.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        progressBar.setVisibility(View.VISIBLE);
        // Applies the profile's current value right away instead of waiting for the next change; a
        // null value leaves the progress bar showing.
        this.stateListener.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
    }

    @Override
    public final void onTabSelected() {
        AnalyticsTracker analyticsTracker = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics();
        analyticsTracker.trackView("Connected Games");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache so that later lookups do not return views from the destroyed
        // hierarchy.
        onTabUnselected();
    }

    /**
     * Returns the view with the given id, searching the fragment's view only on a cache miss, and
     * returns null while the fragment has no view. A failed search stores null, and a stored null
     * counts as a miss, so the search is repeated on the next call.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void onTabUnselected() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Reuses existing rows and dividers, adds missing ones and removes the leftovers.
    public final void updateGames(List<String> known, List<IdSystem> systems) {
        // known holds the names of connected systems and systems holds the games to list. Nothing
        // happens without a view. Row i gets the i-th sorted game and divider i-1 sits in front of
        // it, so three games need rows 0 to 2 and dividers 0 to 1.
        if (getView() != null) {
            List<View> dividerViews = getDividerViews();
            List<View> gameRowViews = getGameRowViews();
            // Connected games come first, then the rest by name ignoring case; sortedWith returns
            // a new list and leaves the input as it is.
            List<IdSystem> sortedSystems = CollectionsKt.sortedWith((Iterable) systems, (Comparator) new GameComparator(known));
            int index = 0;
            for (IdSystem system : sortedSystems) {
                int nextIndex = index + 1;
                // Guards the running index against int overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                IdSystem game = system;
                // Every row after the first needs a divider. An existing divider at dividerIndex
                // stays where it is; a missing one is appended at the end of connectedGamesView.
                if (index > 0) {
                    int dividerIndex = index - 1;
                    if (dividerIndex >= 0 && dividerIndex <= CollectionsKt.getLastIndex(dividerViews)) {
                        dividerViews.get(dividerIndex);
                    } else {
                        addDivider();
                    }
                }
                boolean hasGame = known.contains(game.name);
                View view;
                // Reuses the row at the same position when there is one. Otherwise it inflates a
                // new row, tags it ROW_TAG so later scans find it, and appends it. Going from two
                // games to three therefore appends one divider and then one row after the existing
                // ones.
                if (index >= 0 && index <= CollectionsKt.getLastIndex(gameRowViews)) {
                    view = gameRowViews.get(index);
                } else {
                    LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.connectedGamesView);
                    LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
                    LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.connectedGamesView);
                    View newRow = from.inflate(R.layout.fragment_profile_list_item_game, linearLayout2, false);
                    newRow.setTag(ROW_TAG);
                    linearLayout.addView(newRow);
                    Intrinsics.checkExpressionValueIsNotNull(newRow, "newSystemRow()");
                    view = newRow;
                }
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                TextView textView = (TextView) view.findViewById(R.id.systemNameLabel);
                Intrinsics.checkExpressionValueIsNotNull(textView, "systemNameLabel");
                // The label is bound through a text key made of game_name_ followed by the system
                // name.
                TextBinder.bindText(textView, "game_name_".concat(String.valueOf(game.name)));
                // A reused row may still show the opposite state, so both branches set the status
                // colour, checkmark and install button visibility explicitly.
                if (hasGame) {
                    TextView textView2 = (TextView) view.findViewById(R.id.systemStatusLabel);
                    Context context = view.getContext();
                    textView2.setTextColor(ContextCompat.getColor(context, R.color.accent_green));
                    ImageView imageView = (ImageView) view.findViewById(R.id.checkmark);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "checkmark");
                    imageView.setVisibility(View.VISIBLE);
                    WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) view.findViewById(R.id.installButton);
                    Intrinsics.checkExpressionValueIsNotNull(widthAdjustingMultilineButton, "installButton");
                    // A connected game shows a green status and a checkmark, and no install
                    // button.
                    widthAdjustingMultilineButton.setVisibility(View.GONE);
                } else {
                    TextView textView3 = (TextView) view.findViewById(R.id.systemStatusLabel);
                    Context context = view.getContext();
                    textView3.setTextColor(ContextCompat.getColor(context, R.color.gray67));
                    ImageView imageView = (ImageView) view.findViewById(R.id.checkmark);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "checkmark");
                    imageView.setVisibility(View.GONE);
                    WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) view.findViewById(R.id.installButton);
                    Intrinsics.checkExpressionValueIsNotNull(widthAdjustingMultilineButton, "installButton");
                    widthAdjustingMultilineButton.setVisibility(View.VISIBLE);
                    String appStoreLink = game.getAppStoreLink();
                    // Only a game with a store link gets a click listener; otherwise a reused row's
                    // listener is cleared.
                    if (appStoreLink != null) {
                        ((WidthAdjustingMultilineButton) view.findViewById(R.id.installButton)).setOnClickListener(new InstallClickListener(appStoreLink, view, this, game, hasGame));
                    } else {
                        widthAdjustingMultilineButton.setOnClickListener(null);
                    }
                }
                // Status text and icon load asynchronously. The callbacks hold only a weak
                // reference, so a row that is collected before its load finishes is skipped
                // instead of being kept alive.
                WeakReference weakReference = new WeakReference(view);
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                        .loadString(hasGame ? "account_games_info_connected" : "account_games_info_not_connected", new StatusTextUpdater(weakReference));
                // The icon asset name is AppIcon_ plus the system name plus .png.
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                        .load(new StringBuilder("AppIcon_").append(game.name).append(".png").toString(), new IconLoadCallback(weakReference));
                index = nextIndex;
            }
            // Keeps the first size-1 dividers and removes the rest; max keeps the count at zero
            // for an empty list, so then every divider goes. Going from five games to two removes
            // dividers 1 to 3.
            Iterator iterator = CollectionsKt.drop(dividerViews, Math.max(0, sortedSystems.size() - 1)).iterator();
            while (iterator.hasNext()) {
                View divider = (View) iterator.next();
                ((LinearLayout) findCachedView(R.id.connectedGamesView)).removeView(divider);
            }
            // Removes rows beyond the number of games; going from five games to two removes rows 2
            // to 4, and with no games every row goes.
            for (View row : CollectionsKt.drop(gameRowViews, sortedSystems.size())) {
                ((LinearLayout) findCachedView(R.id.connectedGamesView)).removeView(row);
            }
        }
    }

    /**
     * Collects the children tagged ROW_TAG in layout order; updateGames depends on this order
     * matching the order of the sorted games.
     */
    public final List<View> getGameRowViews() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.connectedGamesView);
        Iterable range = RangesKt.until(0, linearLayout.getChildCount());
        ArrayList<View> arrayList = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            View view = ((LinearLayout) findCachedView(R.id.connectedGamesView)).getChildAt(((IntIterator) iterator).nextInt());
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            Object tag = view.getTag();
            if (Intrinsics.areEqual(tag, ROW_TAG)) {
                arrayList.add(view);
            }
        }
        return arrayList;
    }

    /**
     * The same scan as getGameRowViews, but for children tagged DIVIDER_TAG.
     */
    public final List<View> getDividerViews() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.connectedGamesView);
        Iterable range = RangesKt.until(0, linearLayout.getChildCount());
        ArrayList<View> arrayList = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            View view = ((LinearLayout) findCachedView(R.id.connectedGamesView)).getChildAt(((IntIterator) iterator).nextInt());
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            Object tag = view.getTag();
            if (Intrinsics.areEqual(tag, DIVIDER_TAG)) {
                arrayList.add(view);
            }
        }
        return arrayList;
    }

    /**
     * Appends a divider at the end of connectedGamesView: full parent width (-1 is MATCH_PARENT),
     * 1 dp tall rounded to whole pixels, gray95 background. It is tagged DIVIDER_TAG so that
     * getDividerViews finds it.
     */
    public final void addDivider() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.connectedGamesView);
        View view = new View(getContext());
        view.setTag(DIVIDER_TAG);
        view.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(view.getContext(),
                R.color.gray95));
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, MathKt.roundToInt(ViewUtilsKt.dpToPx(1))));
        linearLayout.addView(view);
    }
}
