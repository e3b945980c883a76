/*
 * Shows the games list inside connectedGamesView: one row per IdSystem, with a thin divider
 * between rows, sorted so connected games come first. onViewCreated shows the progress bar over an
 * invisible list and starts loading. The loaded IdInfo is handed to systemListener, and
 * handleSystemUpdate stores it. updateGameRows brings the container's children into line in place:
 * it finds rows and dividers by their tag objects, reuses them by position, creates more when
 * there are too few, and removes the surplus. All view lookups go through findCachedView, whose
 * cache is emptied when the tab is unselected or the view is destroyed.
 */
package app.lazy.services;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.friends.IdInfo;
import app.friends.IdSystem;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;
import app.util.AppUtils;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ProgressBar;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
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

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class SystemInfoHost extends AppBaseFragment {
    /**
     * Maps a view id to the View found under getView(). It stays null until findCachedView first
     * runs and is cleared by onTabUnselected, so lookups made after a new view hierarchy exists
     * search that hierarchy again.
     */
    public HashMap viewCache;
    /**
     * The divider tag and the row tag are plain identity objects. getConnectedRows and
     * getPlaceholderRows compare child tags against them, so only views this class tagged are ever
     * reused or removed, and any other child of the container is left alone.
     */
    public static final Object DIVIDER_TAG = new Object();
    public static final Object GAME_ROW_TAG = new Object();
    /**
     * Receives each loaded IdInfo. The load handlers reach it directly.
     */
    public final Function1<IdInfo, Unit> systemListener = new SystemInfoHolder(this);

    /**
     * Does nothing while the fragment has no view. Both child lists are snapshots taken before the
     * loop, so views added during the loop are never part of the trailing removals. Example: 3
     * systems, and the container holds 1 row and 0 dividers. Index 0 reuses that row. Indexes 1
     * and 2 each add a divider and then inflate a row, giving row, divider, row, divider, row.
     */
    public final void updateGameRows(List<String> connectedNames, List<IdSystem> systems) {
        if (this.getView() != null) {
            List<View> dividers = this.getConnectedRows();
            List<View> rows = this.getPlaceholderRows();
            // Connected systems come first, then the rest. Within each group the order is by
            // comparable name, ignoring case.
            List sorted = CollectionsKt.sortedWith(systems, new GameRowComparator(connectedNames));
            Iterator iterator = sorted.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // index can only go negative after int overflow, and the call fails there.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                IdSystem system = (IdSystem) item;
                // every row after the first is preceded by a divider; existing dividers are reused
                if (index > 0) {
                    int dividerIndex = index - 1;
                    if (dividerIndex >= 0 && dividerIndex <= CollectionsKt.getLastIndex(dividers)) {
                        dividers.get(dividerIndex);
                    } else {
                        this.addDividerRow();
                    }
                }

                View row;
                // An existing row at this position is reused. Otherwise a new row is inflated
                // without attaching, tagged with GAME_ROW_TAG so later calls find it, and appended
                // after the divider just added.
                if (index >= 0 && index <= CollectionsKt.getLastIndex(rows)) {
                    row = rows.get(index);
                } else {
                    LinearLayout gamesView = (LinearLayout) this.findCachedView(R.id.connectedGamesView);
                    View newRow = LayoutInflater.from(gamesView.getContext()).inflate(R.layout.fragment_profile_v1_list_item_game, (LinearLayout) this.findCachedView(R.id.connectedGamesView), false);
                    newRow.setTag(GAME_ROW_TAG);
                    gamesView.addView(newRow);
                    Intrinsics.checkExpressionValueIsNotNull(newRow, "newSystemRow()");
                    row = newRow;
                }

                Intrinsics.checkExpressionValueIsNotNull(row, "view");
                // Uses the same name-membership test as GameRowComparator, so the connected rows
                // shown are exactly the ones sorted first.
                boolean connected = connectedNames.contains(system.name);

                TextView nameLabel = (TextView) row.findViewById(R.id.systemNameLabel);
                Intrinsics.checkExpressionValueIsNotNull(nameLabel, "systemNameLabel");
                TextBinder.bindText(nameLabel, "game_name_" + system.name);
                AppCompatButton installButton;
                // A connected game gets a green status, a visible checkmark and no install button
                // (GONE). Any other game gets a gray status, a hidden checkmark
                // and a visible button. The button's click listener is attached only when the
                // system has a store link.
                if (connected) {
                    ((TextView) row.findViewById(R.id.systemStatusLabel)).setTextColor(ContextCompat.getColor(row.getContext(), R.color.accent_green));
                    ImageView checkmark = (ImageView) row.findViewById(R.id.checkmark);
                    Intrinsics.checkExpressionValueIsNotNull(checkmark, "checkmark");
                    checkmark.setVisibility(View.VISIBLE);
                    installButton = (WidthAdjustingMultilineButton) row.findViewById(R.id.installButton);
                    Intrinsics.checkExpressionValueIsNotNull(installButton, "installButton");
                    installButton.setVisibility(View.GONE);
                } else {
                    ((TextView) row.findViewById(R.id.systemStatusLabel)).setTextColor(ContextCompat.getColor(row.getContext(), R.color.gray67));
                    ImageView checkmark = (ImageView) row.findViewById(R.id.checkmark);
                    Intrinsics.checkExpressionValueIsNotNull(checkmark, "checkmark");
                    checkmark.setVisibility(View.GONE);
                    installButton = (WidthAdjustingMultilineButton) row.findViewById(R.id.installButton);
                    Intrinsics.checkExpressionValueIsNotNull(installButton, "installButton");
                    installButton.setVisibility(View.VISIBLE);
                    String storeLink = system.getAppStoreLink();
                    if (storeLink != null) {
                        ((WidthAdjustingMultilineButton) row.findViewById(R.id.installButton)).setOnClickListener(new GameInstallClickListener(storeLink, row, this, system, connected));
                    }
                }

                // Only a weak reference to the row goes to the asset callbacks, so a row that is
                // dropped before its text or icon arrives is not kept alive. The status text key
                // depends on connected, and the icon is looked up as "AppIcon_" + name + ".png".
                WeakReference<View> reference = new WeakReference<>(row);
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().loadString(connected ? "account_games_info_connected" : "account_games_info_not_connected", new StatusTextUpdater(reference));
                SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load(AppUtils.appendBoth(AppUtils.newStringBuilder("AppIcon_"), system.name, ".png"), new ImageLoadUpdater(reference));
                index = nextIndex;
            }

            // n rows need n - 1 dividers, so every divider past that count is removed. Math.max
            // keeps the drop count at 0 for an empty list, which removes all dividers. Example: 2
            // systems and 4 old dividers, so drop(dividers, 1) removes 3.
            for (View divider : CollectionsKt.drop(dividers, Math.max(0, sorted.size() - 1))) {
                ((LinearLayout) this.findCachedView(R.id.connectedGamesView)).removeView(divider);
            }

            // Rows past the number of systems are removed. Example: 2 systems and 5 old rows, so 3
            // are removed.
            for (View extraRow : CollectionsKt.drop(rows, sorted.size())) {
                ((LinearLayout) this.findCachedView(R.id.connectedGamesView)).removeView(extraRow);
            }
        }
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Connected Games");
    }

    @Override
    public final void onTabUnselected() {
        // Dropping the cached views here makes later lookups search the current view again instead
        // of returning views from a hierarchy that may be gone.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        LinearLayout gamesView = (LinearLayout) this.findCachedView(R.id.connectedGamesView);
        Intrinsics.checkExpressionValueIsNotNull(gamesView, "connectedGamesView");
        // INVISIBLE, so the list keeps its layout space while the progress bar shows.
        gamesView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) this.findCachedView(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        progressBar.setVisibility(View.VISIBLE);
        // The result of SystemInfoLoader gets ConnectedGamesSystemHandler. A second chain, built
        // from it with SharedServicesAccessor, gets both the success handler and the error
        // handler. Every handler holds only a weak reference to this fragment, so a destroyed
        // fragment is not retained, and the handlers skip their work once it is collected.
        Promise promise = KovenantApi.task(new SystemInfoLoader(this));
        WeakReference reference = new WeakReference<>(this);
        KovenantUiApi.successUi(promise, new ConnectedGamesSystemHandler(reference));
        Promise systemsPromise = KovenantApi.unwrap(KovenantApi.then(promise, SharedServicesAccessor.INSTANCE), promise.getContext());
        WeakReference systemsReference = new WeakReference<>(this);
        KovenantUiApi.successUi(systemsPromise, new ConnectedGamesSuccessHandler(systemsReference));
        KovenantUiApi.failUi(systemsPromise, new ConnectedGamesErrorHandler(systemsReference));
    }

    /**
     * Appends a full-width (-1 is MATCH_PARENT) divider, 1dp tall after rounding to pixels, tagged
     * so updateGameRows can count it and later remove it.
     */
    public final void addDividerRow() {
        LinearLayout gamesView = (LinearLayout) this.findCachedView(R.id.connectedGamesView);
        View divider = new View(this.getContext());
        divider.setTag(DIVIDER_TAG);
        divider.setBackgroundColor(ContextCompat.getColor(divider.getContext(), R.color.gray95));
        divider.setLayoutParams(new ViewGroup.LayoutParams(-1, MathKt.roundToInt(ViewUtilsKt.dpToPx(1))));
        gamesView.addView(divider);
    }

    /**
     * Walks the container's children in order and returns only those tagged GAME_ROW_TAG. The list
     * is empty when there are no such rows.
     */
    public final List<View> getPlaceholderRows() {
        LinearLayout gamesView = (LinearLayout) this.findCachedView(R.id.connectedGamesView);
        Iterable range = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> result = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            View child = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            Intrinsics.checkExpressionValueIsNotNull(child, "it");
            if (!Intrinsics.areEqual(child.getTag(), GAME_ROW_TAG)) {
                child = null;
            }
            if (child != null) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * Same walk as getPlaceholderRows, but it keeps the children tagged DIVIDER_TAG, in child
     * order.
     */
    public final List<View> getConnectedRows() {
        LinearLayout gamesView = (LinearLayout) this.findCachedView(R.id.connectedGamesView);
        Iterable range = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> result = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            View child = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            Intrinsics.checkExpressionValueIsNotNull(child, "it");
            if (!Intrinsics.areEqual(child.getTag(), DIVIDER_TAG)) {
                child = null;
            }
            if (child != null) {
                result.add(child);
            }
        }
        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile_v1_connected_games, group, false);
    }

    /**
     * Returns null while there is no view, without caching anything. Otherwise it looks the id up
     * once and stores the result, so the next call for the same id returns the stored View without
     * searching the tree.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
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

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache, so a view recreated later is not served stale cached views.
        this.onTabUnselected();
    }

    /**
     * Wraps this IdInfo in a SystemsPreferenceSaver, which writes it to shared preferences, and
     * passes that to task.
     */
    public final void handleSystemUpdate(IdInfo idInfo) {
        KovenantApi.task(new SystemsPreferenceSaver(this, idInfo));
    }
}
