/*
 * Shows a player's connected games as one row per system inside connectedGamesView, driven by the
 * profile state of the parent PublicProfileFragment. updateFromState chooses the list and the
 * system the player is currently in, or a loading state for sources that are not from the server.
 * updateRows sorts by game name, reuses or appends tagged rows and dividers, and removes surplus
 * ones. bindSystemRow then fills each row, including its icon through the shared asset loader.
 * Views are looked up through viewCache, which onDestroyView clears along with the toolbar layout
 * listener used on tablet-sized screens.
 */
package app.friendprofile.v1;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.asset.ViewUtilsKt;
import app.friends.IdConnectedSystem;
import app.friends.IdPresenceStatus;
import app.nav.stack.AppBaseFragment;
import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PublicProfileGamesFragment extends AppBaseFragment {

    /**
     * Tag marking divider children, so getDividers can tell them from rows; it is matched by
     * identity, since Object equality is identity.
     */
    public static final Object dividerTag = new Object();
    /**
     * Tag marking row children, which getSystemRows collects the same way.
     */
    public static final Object rowTag = new Object();
    /**
     * Maps view ids to views found under the fragment's root; created lazily and emptied when the
     * view is destroyed.
     */
    public HashMap viewCache;
    private View toolbarLayoutView;
    private View.OnLayoutChangeListener toolbarLayoutListener;

    /**
     * Any source that is not FromServer, including null, is treated as still loading: the list is
     * hidden, the progress bar shown, and an empty list is bound so updateRows removes every
     * existing row and divider.
     */
    public final void updateFromState(FriendSource profile) {
        String currentSystem;
        Object systems;

        // Without a root view, findCachedViewById returns null and the setVisibility calls below
        // would fail.
        if (getView() == null) return;

        if (profile instanceof FriendSource.FromServer) {
            FriendSource.FromServer fromServer = (FriendSource.FromServer) profile;
            LinearLayout connectedGamesView = (LinearLayout) findCachedViewById(R.id.connectedGamesView);
            // INVISIBLE, so an empty list keeps its space in the layout rather than collapsing.
            connectedGamesView.setVisibility(((fromServer.connectedSystems.isEmpty()) ? View.INVISIBLE : View.VISIBLE));

            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);

            systems = fromServer.connectedSystems;

            // The current game only counts while online, so an offline player's presence system
            // never lights a row's online indicator.
            if (profile.hasPresence()) {
                final IdPresenceStatus presence = profile.getPresence();
                currentSystem = ((presence != null) ? presence.system : null);
            } else {
                currentSystem = null;
            }

            updateRows((List<IdConnectedSystem>) systems, currentSystem);
            return;
        }

        LinearLayout connectedGamesView = (LinearLayout) findCachedViewById(R.id.connectedGamesView);
        connectedGamesView.setVisibility(View.INVISIBLE);

        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        systems = EmptyList.INSTANCE;

        // Unlike the FromServer branch, profile can be null here, for example when the parent is
        // not a PublicProfileFragment.
        if ((profile != null) && (profile.hasPresence())) {
            final IdPresenceStatus presence = profile.getPresence();
            currentSystem = (presence != null) ? presence.system : null;
        } else {
            currentSystem = null;
        }

        updateRows((List<IdConnectedSystem>) systems, currentSystem);
    }

    @Override
    public final void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null when the fragment has no view, and caches nothing in that case. A lookup that
     * finds nothing stores null, which get() cannot tell from a missing key, so that id is
     * searched again on the next call.
     */
    public final View findCachedViewById(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view2 = (View) this.viewCache.get(n);
        if (view2 == null) {
            final View view = this.getView();
            if (view == null) {
                return (View) null;
            }

            view2 = view.findViewById(n);
            this.viewCache.put(n, view2);
        }
        return view2;
    }

    /**
     * Children are matched by position among their own kind, in container order, and new ones are
     * always appended at the end. Example: three systems against one existing row and no dividers:
     * index 0 rebinds the row, and indexes 1 and 2 each append a divider and then a new row,
     * giving row, divider, row, divider, row. s is the current system's name and marks which row
     * shows the online indicator.
     */
    public final void updateRows(final List<IdConnectedSystem> list, final String s) {
        if (this.getView() == null) return;

        final List<View> dividers = getDividers();
        final List<View> systemRows = getSystemRows();
        final List sorted = CollectionsKt.sortedWith((Iterable) list, (Comparator) SystemNameComparator.INSTANCE);

        final Iterator iterator = sorted.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final int nextIndex = index + 1;
            // index turns negative only after overflowing past Integer.MAX_VALUE elements.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final IdConnectedSystem system = (IdConnectedSystem) next;

            // Every row after the first needs a divider above it: reuse one or add a new one
            if (index > 0) {
                final int dividerIndex = index - 1;
                // A divider already at this position is left where it is; only a missing one is
                // created.
                if (dividerIndex >= 0 && dividerIndex <= CollectionsKt.getLastIndex(dividers)) {
                    dividers.get(dividerIndex);
                } else {
                    addDivider();
                }
            }

            final View rowView;
            if (index >= 0 && index <= CollectionsKt.getLastIndex(systemRows)) {
                rowView = systemRows.get(index);
            } else {
                // Inflating against the container gives the row LinearLayout layout params without
                // attaching it; it is tagged and added explicitly so getSystemRows finds it next
                // time.
                LinearLayout connectedGamesView = (LinearLayout) this.findCachedViewById(R.id.connectedGamesView);
                View newRow = LayoutInflater.from(connectedGamesView.getContext())
                        .inflate(R.layout.fragment_public_profile_games_item,
                                (LinearLayout) this.findCachedViewById(R.id.connectedGamesView), false);
                newRow.setTag(rowTag);
                connectedGamesView.addView(newRow);
                rowView = newRow;
            }

            final int lastIndex = sorted.size() - 1;
            // A lone row gets the fully rounded list_button; with several rows the first gets the
            // top shape, the last the bottom shape and the rest the middle shape. Example: three
            // rows give top, middle, bottom.
            final int background = index == 0 ? index == lastIndex ? R.drawable.list_button : R.drawable.list_button_top
                    : index == lastIndex ? R.drawable.list_button_bottom : R.drawable.list_button_middle;
            // The online flag is true only for the row whose game name equals the current system
            // name.
            bindSystemRow(rowView, system, background, Intrinsics.areEqual((Object) system.game.name, (Object) s));
            index = nextIndex;
        }

        // Keeps the first size - 1 dividers and removes the rest. Example: two systems and three
        // dividers removes two; an empty list gives max(0, -1) = 0, so all are removed.
        for (final View view : CollectionsKt.drop(dividers, Math.max(0, sorted.size() - 1))) {
            View view2 = view;
            ((LinearLayout) this.findCachedViewById(R.id.connectedGamesView)).removeView((View) view2);
        }

        // Rows beyond the number of systems are removed, so a shorter list leaves no stale rows
        // behind.
        for (final View view3 : CollectionsKt.drop(systemRows, sorted.size())) {
            View view4 = view3;
            ((LinearLayout) this.findCachedViewById(R.id.connectedGamesView)).removeView((View) view4);
        }
    }

    /**
     * Collects the divider children in their order within the container; called before any rows
     * are added, so it reflects the previous binding.
     */
    public final List<View> getDividers() {
        LinearLayout gamesView = (LinearLayout) this.findCachedViewById(R.id.connectedGamesView);
        Iterable<Integer> indices = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> list = new ArrayList<View>();
        Iterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            final View v = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            final boolean b = Intrinsics.areEqual(v.getTag(), dividerTag);
            if (b) {
                list.add(v);
            }
        }

        return list;
    }

    /**
     * Same scan as getDividers, but for row children.
     */
    public final List<View> getSystemRows() {
        LinearLayout gamesView = (LinearLayout) this.findCachedViewById(R.id.connectedGamesView);
        Iterable<Integer> indices = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> list = new ArrayList<View>();
        Iterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            final View v = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            final boolean b = Intrinsics.areEqual(v.getTag(), rowTag);
            if (b) {
                list.add(v);
            }
        }

        return list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_profile_games, container, false);
        return view;
    }

    /**
     * The toolbar listener belongs to the parent's view and holds this fragment, so it is detached
     * here. The cache is cleared so views from the destroyed hierarchy are not returned once a new
     * view is created.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.toolbarLayoutView != null) {
            this.toolbarLayoutView.removeOnLayoutChangeListener(this.toolbarLayoutListener);
            this.toolbarLayoutView = null;
            this.toolbarLayoutListener = null;
        }
        this.clearViewCache();
    }

    /**
     * On tablet-sized screens, listens to the parent's toolbar container so the content stays
     * offset by its height plus list_padding_vertical. It then binds the parent's current profile,
     * or null (the loading state) when the parent is not a PublicProfileFragment.
     */
    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        Resources resources = getResources();

        if (ViewUtilsKt.isSortOfATablet(resources)) {
            final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.list_padding_vertical);
            Fragment parentFragment = this.getParentFragment();
            PublicProfileFragment profileFragment = (PublicProfileFragment) ((parentFragment instanceof PublicProfileFragment) ? parentFragment : null);
            if (profileFragment != null) {
                final ConstraintLayout toolbarContainer = (ConstraintLayout) profileFragment.findCachedView(R.id.toolbarContainer);
                if (toolbarContainer != null) {
                    this.toolbarLayoutListener = new ToolbarLayoutListener(this, dimensionPixelSize);
                    this.toolbarLayoutView = toolbarContainer;
                    toolbarContainer.addOnLayoutChangeListener(this.toolbarLayoutListener);
                }
            }
        }

        final Fragment parentFragment2 = this.getParentFragment();
        final PublicProfileFragment parentProfile = (PublicProfileFragment) ((parentFragment2 instanceof PublicProfileFragment) ? parentFragment2 : null);
        updateFromState(parentProfile != null ? parentProfile.profile : null);
    }

    /**
     * n is the drawable resource for the row background and b marks the row as the player's
     * current system; returns the same row view.
     */
    public final View bindSystemRow(final View rowView, final IdConnectedSystem idConnectedSystem, final int n, final boolean b) {
        TextView textView = (TextView) rowView.findViewById(R.id.systemNameLabel);
        final StringBuilder sb = new StringBuilder();
        sb.append("game_name_");
        sb.append(idConnectedSystem.game.name);
        // The game name is shown through the text key "game_name_" plus the game name, not the raw
        // name.
        TextBinder.bindText(textView, sb.toString());

        final TextView textView2 = (TextView) rowView.findViewById(R.id.systemNicknameLabel);
        textView2.setText((CharSequence) idConnectedSystem.username);
        final TextView textView3 = (TextView) rowView.findViewById(R.id.systemNicknameLabel);
        final String username = idConnectedSystem.username;
        // A null or blank username hides the nickname (GONE), so it leaves no gap.
        final boolean b2 = username == null || StringsKt.isBlank((CharSequence) username);
        textView3.setVisibility(b2 ? View.GONE : View.VISIBLE);

        // Progress entries become placeholders numbered from 1. Example: ["12", "Gold"] gives
        // {"1": "12", "2": "Gold"}, bound with the key "player_level_info_" plus the game name. A
        // null list clears and hides the level label.
        final List<String> progress = idConnectedSystem.progress;
        if (progress != null) {
            Collection<Pair<String, String>> list = new ArrayList<Pair<String, String>>(CollectionsKt.collectionSizeOrDefault((Iterable) progress, 10));

            final Iterator<String> iterator = progress.iterator();
            int n2 = 0;
            while (iterator.hasNext()) {
                final String next = iterator.next();

                final int n3 = n2 + 1;
                if (n2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                list.add(TuplesKt.to(String.valueOf(n3), next));
                n2 = n3;
            }

            final Map<String, String> b3 = MapsKt.toMap(list);
            TextView textView4 = (TextView) rowView.findViewById(R.id.systemLevelLabel);
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("player_level_info_");
            sb2.append(idConnectedSystem.game.name);
            TextBinder.bindText(textView4, sb2.toString(), b3);

            TextView textView5 = (TextView) rowView.findViewById(R.id.systemLevelLabel);
            textView5.setVisibility(View.VISIBLE);
        } else {
            TextView textView6 = (TextView) rowView.findViewById(R.id.systemLevelLabel);
            textView6.setText(null);
            TextView textView7 = (TextView) rowView.findViewById(R.id.systemLevelLabel);
            textView7.setVisibility(View.GONE);
        }

        ImageView externalLinkImage = (ImageView) rowView.findViewById(R.id.externalLinkImage);
        // The link icon, the enabled state and the click listener all depend on whether the system
        // has a linkUrl.
        final int n4 = (idConnectedSystem.linkUrl != null) ? View.VISIBLE : View.GONE;
        externalLinkImage.setVisibility(n4);

        ConstraintLayout systemRowView = (ConstraintLayout) rowView.findViewById(R.id.systemRowView);
        final boolean b4 = idConnectedSystem.linkUrl != null;
        systemRowView.setEnabled(b4);

        ViewCompat.setBackground((ConstraintLayout) rowView.findViewById(R.id.systemRowView), ContextCompat.getDrawable(rowView.getContext(), n));

        // A row without a link gets its listener cleared, since a reused row may still hold one
        // from an earlier binding.
        if (idConnectedSystem.linkUrl != null) {
            ((ConstraintLayout) rowView.findViewById(R.id.systemRowView)).setOnClickListener((View.OnClickListener) new SystemRowClickListener(this, idConnectedSystem, n, b));
        } else {
            ((ConstraintLayout) rowView.findViewById(R.id.systemRowView)).setOnClickListener((View.OnClickListener) null);
        }

        ConstraintLayout systemRowView2 = (ConstraintLayout) rowView.findViewById(R.id.systemRowView);
        systemRowView2.setSoundEffectsEnabled(false);

        ImageView onlineStatusIndicator = (ImageView) rowView.findViewById(R.id.onlineStatusIndicator);
        // GONE rather than INVISIBLE, so an offline row reserves no space for the indicator.
        onlineStatusIndicator.setVisibility((b ? View.VISIBLE : View.GONE));

        // The icon load holds the row only weakly; DrawableLoadCallback puts the result into its
        // system image view.
        WeakReference weakReference = new WeakReference<View>(rowView);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load(AppUtils.appendBoth(AppUtils.newStringBuilder("AppIcon_"), idConnectedSystem.game.name, ".png"), new DrawableLoadCallback(weakReference));
        return rowView;
    }

    @Override
    public final void onTabUnselected() {
    }

    /**
     * Each selection of this tab records one view event for analytics.
     */
    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Public Profile Games");
    }

    /**
     * Appends a full-width (MATCH_PARENT) divider, 1 dp tall and rounded to whole pixels, at the
     * end of the container, tagged so updateRows can reuse or remove it.
     */
    public final void addDivider() {
        LinearLayout gamesView = (LinearLayout) this.findCachedViewById(R.id.connectedGamesView);
        View view = new View(this.getContext());
        view.setTag(dividerTag);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray95));
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, MathKt.roundToInt(ViewUtilsKt.dpToPx(1))));
        gamesView.addView(view);
    }
}
