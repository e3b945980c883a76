/*
 * Invite friends screen: it shows the user's QR code, a share link, a scan entry and a badge of
 * unseen in-game friends. Three handler objects are added to the shared profile, client state and
 * friends holders in onAttach and removed in onDetach. onViewCreated invokes two of them once so
 * the screen fills from the values already held. Profile changes start QR generation, and each
 * handler path ends in observeIngameFriends, whose cache callback sets the badge. Views are
 * reached through findCachedView, whose cache is emptied in onDestroyView.
 */
package invite.friends.ui;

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
import app.friends.ClientState;
import app.friends.IdFriends;
import app.friends2.CachedValue;
import app.friends2.NormalizedError;
import app.friends2.ProfileState;
import app.friends2.Result;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.SubPageTabLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class InviteFriendsFragment extends ToolbarFragment {
    /**
     * Maps view ids to views found in the current layout; it is created lazily and cleared when
     * the view is destroyed.
     */
    public HashMap _$_findViewCache;
    /**
     * Set by the share click just before the chooser opens and reset in onResume; while set, it
     * blocks further share clicks.
     */
    public boolean shareInProgress;
    /**
     * These handler fields are final so the same instances added in onAttach can be removed in
     * onDetach.
     */
    public final Function1<ProfileState, Unit> onAccountChanged = new InviteDataAction(this);
    /**
     * Bound to the friends holder; it ignores the friends result and recounts from the current
     * profile.
     */
    public final Function1<Result<? extends IdFriends, ? extends NormalizedError>, Unit> onInviteListChanged = new AccountRefreshAction(this);
    /**
     * Bound to the client state holder; a change to the seen set triggers the same recount.
     */
    public final Function1<ClientState, Unit> onProfileChanged = new ProfileRefreshAction(this);

    /**
     * Navigation stack entry for this screen. It carries no state, so parcelling writes nothing
     * and restoring builds a fresh instance.
     */
    public static final class InviteFriendsPageInfo extends NavStackManager.StackEntry {
        public static final InviteFriendsPageInfoCreator CREATOR = new InviteFriendsPageInfoCreator();
        public final boolean backEnabled = true;
        public final Set<Integer> navigationButtonIds = SetsKt.setOf(Integer.valueOf(R.id.nav_area_back_button), Integer.valueOf(R.id.nav_area_close_button));

        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.navigationButtonIds;
        }

        @Override
        public final boolean usesSlide() {
            return this.backEnabled;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : NavAreaBackFragment.class;
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            Class cls;
            // Mobile landscape uses the plain top area; otherwise small screens use the narrow
            // logged-in variant.
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                cls = TopAreaFragment.class;
            } else {
                cls = resources.getBoolean(R.bool.isSmallScreen) ? TopAreaLoggedInNarrowFragment.class : TopAreaLoggedInFragment.class;
            }
            return cls;
        }

        @Override
        public final int measure(Resources resources, int i, int i2, int i3) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return TopAreaFragment.companion.computeEnd(i, i2, i3);
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new InviteFriendsFragment();
        }

        @Override
        public final int computeHeight(int i, int i2, int i3) {
            return TopAreaFragment.companion.computeStart(i, i2, i3);
        }

        @Override
        public final int measureBottom(Resources resources, int i, int i2, int i3) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The bottom edge is i2 plus 64 dp on small screens or 150 dp otherwise, rounded to
            // whole pixels. For example, if dpToPx(64) returns 128.4, the result is i2 + 128.
            return i2 + MathKt.roundToInt(resources.getBoolean(R.bool.isSmallScreen) ? ViewUtilsKt.dpToPx(64) : ViewUtilsKt.dpToPx(150));
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
        }

        public static final class InviteFriendsPageInfoCreator implements Parcelable.Creator {
            @Override
            public final Object[] newArray(int i) {
                return new InviteFriendsPageInfo[i];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Nothing is read from the parcel, which matches the empty writeToParcel.
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                return new InviteFriendsPageInfo();
            }
        }
    }

    /**
     * Returns the view with the given id from the current layout, or null when the fragment has no
     * view. Cache hits are served without another findViewById.
     */
    public final View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null lookup is stored too, but the next call reads null from the map and searches
            // again.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registering at attach time means the handlers can fire before a view exists; their paths
        // guard with isAdded checks and null view lookups.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(this.onAccountChanged);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().addListener(this.onProfileChanged);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().addListener(this.onInviteListChanged);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_invite_friends, viewGroup, false);
    }

    @Override
    public final View getBackButton() {
        return (ImageButton) findCachedView(R.id.back_button);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // findCachedView works here because getView() is already set when onViewCreated runs.
        ViewUtilsKt.setTitleReplacements((SubPageTabLayout) findCachedView(R.id.tabBarView), "account_invite_friends_title", new Pair[0]);
        WeakReference weakReference = new WeakReference(this);
        // The localized name arrives through a callback that may outlive the view, hence the weak
        // reference.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().gameLocalizedName(new GameNameAction(weakReference));
        ImageButton imageButton = (ImageButton) findCachedView(R.id.my_code_info_button);
        if (imageButton != null) {
            imageButton.setOnClickListener(new MyQrInfoClickListener(this));
        }
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        // Devices that cannot scan hide the scan row entirely (GONE).
        if (ViewUtilsKt.canShowScanCode(context)) {
            ((LinearLayout) findCachedView(R.id.scan_friends_code)).setOnClickListener(new ScanQrClickListener(this));
        } else {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.scan_friends_code);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "scan_friends_code");
            linearLayout.setVisibility(View.GONE);
        }
        ((LinearLayout) findCachedView(R.id.share_invite)).setOnClickListener(new ShareInviteClickListener(this));
        ((ConstraintLayout) findCachedView(R.id.invite_ingame_friends)).setOnClickListener(new InGameInviteClickListener(this));
        // Feeds in the values already held, so the QR code and badge fill without waiting for a
        // change notification.
        this.onAccountChanged.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
        this.onInviteListChanged.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from the share chooser resumes the fragment, which unlocks the share button
        // again.
        this.shareInProgress = false;
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Invite Friends");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Looks up the in-game friend ids cached under the profile's scid and hands them to
     * InGameFriendsCountAction; a null state does nothing.
     */
    public final void observeIngameFriends(ProfileState profileState) {
        if (profileState != null) {
            WeakReference weakReference = new WeakReference(this);
            CachedValue<List<String>> ingameFriendIds = SupercellId.INSTANCE.getSharedServices$supercellId_release().getCache();
            ingameFriendIds.get(profileState.getProfile().scid, new InGameFriendsCountAction(this, weakReference));
        }
    }

    /**
     * Static entry point used by the handler classes.
     */
    public static final void observeIngameFriends(InviteFriendsFragment inviteFriendsFragment, ProfileState profileState) {
        inviteFriendsFragment.observeIngameFriends(profileState);
    }

    @Override
    public final void onDetach() {
        // Removes the exact instances added in onAttach, before calling super.onDetach.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(this.onAccountChanged);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getClientState().removeListener(this.onProfileChanged);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().removeListener(this.onInviteListChanged);
        super.onDetach();
    }
}
