/*
 * Builds the in-game add friend screen from three parts: a stack entry that says how the screen is
 * laid out and navigated, the fragment that fills it, and a small top-area fragment used in
 * portrait. The fragment wires its rows and buttons to listener objects. Between onAttach and
 * onDetach it keeps two observers registered on the shared profile and friends sources, and when
 * its view is created it feeds them the current values so the QR code and the request badge appear
 * at once. Views are looked up through a per-fragment cache that is emptied when the view is
 * destroyed. A shareInProgress flag, set by the share listener and cleared in onResume, blocks
 * repeated share taps.
 */
package app.ingame.addfriend;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.asset.ViewUtilsKt;
import app.friends2.NormalizedError;
import app.friends2.ProfileState;
import app.friends2.Result;
import app.friends.IdFriends;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavAreaNoneFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class AddFriendFragment extends ToolbarFragment {
    /**
     * Profile observer; on each profile value it starts building the QR code image from the
     * profile's link.
     */
    public final Function1<ProfileState, Unit> accountInfoObserver = new QrCodeLoader(this);
    /**
     * Friends observer; on each friends result it updates the pending friend request badge.
     */
    public final Function1<Result<? extends IdFriends, ? extends NormalizedError>, Unit> friendRequestsObserver = (Function1) new FriendRequestsCountUpdater(this);
    /**
     * True once a share chooser has been started; the share listener ignores taps while it is set,
     * and onResume clears it.
     */
    public boolean shareInProgress;
    /**
     * Maps view ids to views already found so repeated lookups skip findViewById; created lazily
     * and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    /**
     * Navigation-stack description of this screen; it picks the nav area and top area fragments by
     * orientation, computes layout edges and creates the AddFriendFragment when the entry is
     * shown.
     */
    public static final class AddFriendScreen extends NavStackManager.StackEntry {
        public static final AddFriendScreenCreator CREATOR = new AddFriendScreenCreator();
        /**
         * Ids of the nav area buttons that act as close buttons for this entry.
         */
        public final Set<Integer> buttonIds = SetsKt.setOf(Integer.valueOf(R.id.nav_area_back_button), Integer.valueOf(R.id.nav_area_close_button));
        public final boolean dismissible = true;

        public static final class AddFriendScreenCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                return new AddFriendScreen();
            }

            @Override
            public final Object[] newArray(int i) {
                return new AddFriendScreen[i];
            }
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Landscape gets the logged-in landscape nav area; portrait gets none.
            return ViewUtilsKt.isLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaNoneFragment.class;
        }

        @Override
        public final int measure(Resources resources, int i, int i2, int i3) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Delegates to the shared top area rule so this screen's end edge matches other
            // top-area screens.
            return TopAreaFragment.companion.computeEnd(i, i2, i3);
        }

        @Override
        public final int measureBottom(Resources resources, int i, int i2, int i3) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The bottom edge sits 68dp past the second argument; for example, at a density of 2
            // an input of 100 px gives 100 + 136 = 236.
            return i2 + MathKt.roundToInt(ViewUtilsKt.dpToPx(68));
        }

        @Override
        public final int computeHeight(int i, int i2, int i3) {
            return TopAreaFragment.companion.computeStart(i, i2, i3);
        }

        /**
         * Example at density 1: a size of 1000 px meets the 600 px limit and gives round(100.0) =
         * 100, while a size of 500 px gives 0.
         */
        @Override
        public final int computeHeightFor(Resources resources, int i, int i2, int i3) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Only sizes of at least 600dp get a tenth of the size.
            return i >= MathKt.roundToInt(ViewUtilsKt.dpToPx(600)) ? MathKt.roundToInt(((float) i) * 0.1f) : 0;
        }

        @Override
        public final boolean usesSlide() {
            // dismissible is fixed to true, so this entry always reports that it slides.
            return this.dismissible;
        }

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The nav area is never kept for this entry, in either orientation.
            return false;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // Portrait uses the dedicated top area declared below; landscape uses the shared one.
            return ViewUtilsKt.isLandscape(resources) ? TopAreaFragment.class : AddFriendTopAreaFragment.class;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new AddFriendFragment();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, matching createFromParcel, which rebuilds the entry without reading
         * any data.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int i) {
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.buttonIds;
        }
    }

    /**
     * Portrait top area of the screen; it inflates its own layout and hands the top area close
     * button to the navigation code.
     */
    public static final class AddFriendTopAreaFragment extends ToolbarFragment {
        public HashMap viewCache;

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            return layoutInflater.inflate(R.layout.fragment_ingame_add_friend_top_area, viewGroup, false);
        }

        @Override
        public final void clearViewCache() {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public final View getCloseButton() {
            int closeButtonId = R.id.top_area_close_button;
            // The cache is created on the first lookup.
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(closeButtonId));
            if (view == null) {
                View rootView = getView();
                // Before the view exists or after it is destroyed, null is returned and nothing is
                // cached.
                if (rootView == null) {
                    view = null;
                } else {
                    view = rootView.findViewById(closeButtonId);
                    this.viewCache.put(Integer.valueOf(closeButtonId), view);
                }
            }
            return (ImageButton) view;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_ingame_add_friend, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ImageButton myCodeInfoButton = (ImageButton) findCachedViewById(R.id.my_code_info_button);
        if (myCodeInfoButton != null) {
            myCodeInfoButton.setOnClickListener(new MyCodeInfoClickListener(this));
        }
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        // On devices that cannot show the scanner, the scan row is set to GONE so it takes no
        // space instead of staying as a dead button.
        if (ViewUtilsKt.canShowScanCode(context)) {
            ((LinearLayout) findCachedViewById(R.id.scan_friends_code)).setOnClickListener(new ScanQrClickListener(this));
        } else {
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.scan_friends_code);
            Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "scan_friends_code");
            linearLayout.setVisibility(View.GONE);
        }
        ((LinearLayout) findCachedViewById(R.id.share_invite)).setOnClickListener(new ShareInviteClickListener(this));
        ((ConstraintLayout) findCachedViewById(R.id.friend_requests)).setOnClickListener(new FriendRequestsClickListener(this));
        // Both observers are run by hand with the values already held, so the QR code and badge
        // are filled right away instead of waiting for the next change.
        this.accountInfoObserver.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
        this.friendRequestsObserver.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value);
        // Called after the observers have been fed; its return value is not used here.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
    }

    /**
     * Returns the view with the given id from the fragment's view, caching each lookup; returns
     * null when the fragment has no view.
     */
    public final View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null from the cache means the id was either never looked up or not found before, so
        // both cases search the view again.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null findViewById result is stored too, but the check above treats it as a miss on
            // the next call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both observers are registered here and removed in onDetach, so they are active only
        // while the fragment is attached; they can fire while no view exists, and then their view
        // lookups return null.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(this.accountInfoObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().addListener(this.friendRequestsObserver);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(this.accountInfoObserver);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().removeListener(this.friendRequestsObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back to the screen, for example after the share chooser closes, allows sharing
        // again.
        this.shareInProgress = false;
        // Every resume logs one view event, so returning from another screen counts as a new view.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("In-Game - Invite Friends");
    }
}
