/*
 * Draws another user's public profile: a header with name, tag, avatar, presence and a
 * relationship status button, above a pager with a games tab and, for confirmed friends, a friends
 * tab. onViewCreated builds a first profile from the back stack entry. refreshProfile then loads
 * the server profile into profileState, which is built with UpdateProfileFunction, a reference to
 * updateProfile; updateProfile stores the profile field and redraws every view from it. The friend
 * actions (send, accept, decline, cancel, remove) give profileState a local copy with the new
 * relationship before calling the friends API, and hand the old relationship to their failure
 * handlers. Views are looked up through findCachedView's map, which onDestroyView empties.
 */
package app.friendprofile.v1;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.ParcelCompat;
import android.support.v4.view.FlowPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.account.api.SocialApi;
import app.friends.FriendStatus;
import app.friends.IdPresenceStatus;
import app.nav.stack.NavStackManager;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.SingleButtonDialogFragment;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaFragment;
import app.nav.stack.TopAreaLoggedInFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;
import app.nav.stack.TwoButtonDialogFragment;
import app.assets.download.TextBinder;
import app.friends2.AvatarLoader;
import app.friends2.EntryContract;
import app.friends2.LiveRows;
import app.friends2.SectionDescriptor;
import app.friends2.SectionPagerAdapter;
import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.SubPageTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.ui.KovenantUiApi;

/**
 * Supplies ToolbarFragment with its back button, toolbar, scroll view and recycler view through
 * the overridden getters; the last two follow whichever page container ContainerBinder was last
 * given.
 */
public final class PublicProfileFragment extends ToolbarFragment {
    /**
     * Built with UpdateProfileFunction, which calls updateProfile, and ErrorHandler, which reports
     * failures through the main activity together with a ProfileSheetDismiss. It receives the
     * server load from refreshProfile and also the local copies that the friend actions make
     * before their requests.
     */
    public final LiveRows<FriendSource> profileState = new LiveRows<>(new UpdateProfileFunction(PublicProfileFragment.this), new ErrorHandler(PublicProfileFragment.this));
    /**
     * updateProfile resolves it with the drawn profile's scid whenever profileResult.isDone() is
     * false and that scid is not null.
     */
    public final Deferred<String, Exception> profileRequest = KovenantApi.deferred(Kovenant.INSTANCE.getContext());
    public final Promise<String, Exception> profileResult = profileRequest.getPromise();
    /**
     * Holds tabsFor, the one place in this class that decides which tabs a profile gets.
     */
    public static final PublicProfileCompanion companion = new PublicProfileCompanion(null);
    /**
     * Each descriptor pairs a tab title key with the fragment class for that page; gamesTab is in
     * every list tabsFor returns, friendsTab only in a confirmed friend's.
     */
    public static final SectionDescriptor gamesTab = new SectionDescriptor("account_friend_profile_games_tab", PublicProfileGamesFragment.class);
    public static final SectionDescriptor friendsTab = new SectionDescriptor("account_friend_profile_friends_tab", PublicProfileFriendsFragment.class);
    /**
     * The profile currently drawn, written by updateProfile; null until a first profile is known,
     * which keeps the progress bar showing. Its scid takes priority over the entry's in
     * getProfileId.
     */
    public FriendSource profile;
    /**
     * Set by ContainerBinder from the bound page container; null when that container is not a
     * NestedScrollView.
     */
    public NestedScrollView scrollView;
    /**
     * Set by ContainerBinder to the container's first direct RecyclerView child, or null; the old
     * value's scroll listeners are cleared before it is replaced.
     */
    public RecyclerView recyclerView;
    /**
     * Copied from the back stack entry in onCreate and cleared by the first updateProfile call
     * that has a non-null profile, so the add-friend or received-request dialog opens at most once
     * per fragment instance, even if the view is recreated.
     */
    public boolean openAddFriendDialog;
    /**
     * Lazily created id-to-view map behind findCachedView, emptied by clearViewCache when the view
     * is destroyed.
     */
    public HashMap viewCache;

    /**
     * Static forwarders let the listener and dialog callback classes reach the instance methods of
     * a given fragment.
     */
    public static final void updateProfileOf(PublicProfileFragment publicProfileFragment, FriendSource friendSource) {
        publicProfileFragment.updateProfile(friendSource);
    }

    public static final void showReceivedRequestDialogOf(PublicProfileFragment publicProfileFragment, MainActivity mainActivity) {
        publicProfileFragment.showReceivedRequestDialog(mainActivity);
    }

    public static final void showProfileMenuOf(PublicProfileFragment publicProfileFragment, MainActivity mainActivity, View view, String scid, String name, String qrCodeUrl, String universalLink) {
        publicProfileFragment.showProfileMenu(mainActivity, view, scid, name, qrCodeUrl, universalLink);
    }

    public static final void showPendingRequestDialogOf(PublicProfileFragment publicProfileFragment, MainActivity mainActivity) {
        publicProfileFragment.showPendingRequestDialog(mainActivity);
    }

    public static final void showRemoveFriendDialogOf(PublicProfileFragment publicProfileFragment, MainActivity mainActivity) {
        publicProfileFragment.showRemoveFriendDialog(mainActivity);
    }

    /**
     * Does nothing unless a profile id, a current profile and its relationship are all present.
     * The relationship is read before the local change, so ProfileErrorContact gets the value
     * from before it; profileState is then given a copy marked Friend as of now, with the second
     * copyWith argument true, before the friends API call starts.
     */
    public static final void acceptFriendRequest(PublicProfileFragment publicProfileFragment) {
        String profileId = publicProfileFragment.getProfileId();
        if (profileId != null) {
            FriendSource friendSource = publicProfileFragment.profile;
            if (friendSource != null) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    LiveRows<FriendSource> liveRows = publicProfileFragment.profileState;
                    Promise.Companion promiseCompanion = Promise.Companion;
                    FriendSource friendSource2 = publicProfileFragment.profile;
                    liveRows.update(promiseCompanion.ofSuccess(friendSource2 != null ? friendSource2.copyWith(new FriendStatus.TimedStatus.Friend(new Date()), true) : null, Kovenant.INSTANCE.getContext()));
                    Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().acceptFriendRequest(profileId);
                    // The handlers hold the fragment only weakly, so the pending request does not
                    // by itself keep a closed screen reachable.
                    WeakReference weakReference = new WeakReference<>(publicProfileFragment);
                    KovenantUiApi.successUi(request, new WeakPresenterCallback(weakReference));
                    KovenantUiApi.failUi(request, new ProfileErrorContact(weakReference, relationship));
                }
            }
        }
    }

    /**
     * Same guards and order as acceptFriendRequest: the profile becomes Stranger locally, then
     * cancelFriendRequest is sent, and the old relationship goes to ProfileErrorDetails.
     */
    public static final void cancelFriendRequest(PublicProfileFragment publicProfileFragment) {
        String profileId = publicProfileFragment.getProfileId();
        if (profileId != null) {
            FriendSource friendSource = publicProfileFragment.profile;
            if (friendSource != null) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    LiveRows<FriendSource> liveRows = publicProfileFragment.profileState;
                    Promise.Companion promiseCompanion = Promise.Companion;
                    FriendSource friendSource2 = publicProfileFragment.profile;
                    liveRows.update(promiseCompanion.ofSuccess(friendSource2 != null ? friendSource2.copyWith(FriendStatus.Stranger.INSTANCE, true) : null, Kovenant.INSTANCE.getContext()));
                    Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().cancelFriendRequest(profileId);
                    WeakReference weakReference = new WeakReference<>(publicProfileFragment);
                    KovenantUiApi.successUi(request, new ProfileBooleanUpdate(weakReference));
                    KovenantUiApi.failUi(request, new ProfileErrorDetails(weakReference, relationship));
                }
            }
        }
    }

    /**
     * Same pattern for a received request: the profile is marked Stranger locally before
     * declineFriendRequest is called, with the previous relationship kept for
     * ProfileErrorRetry.
     */
    public static final void declineFriendRequest(PublicProfileFragment publicProfileFragment) {
        String profileId = publicProfileFragment.getProfileId();
        if (profileId != null) {
            FriendSource friendSource = publicProfileFragment.profile;
            if (friendSource != null) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    LiveRows<FriendSource> liveRows = publicProfileFragment.profileState;
                    Promise.Companion promiseCompanion = Promise.Companion;
                    FriendSource friendSource2 = publicProfileFragment.profile;
                    liveRows.update(promiseCompanion.ofSuccess(friendSource2 != null ? friendSource2.copyWith(FriendStatus.Stranger.INSTANCE, true) : null, Kovenant.INSTANCE.getContext()));
                    Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().declineFriendRequest(profileId);
                    WeakReference weakReference = new WeakReference<>(publicProfileFragment);
                    KovenantUiApi.successUi(request, new ProfileBooleanRefresh(weakReference));
                    KovenantUiApi.failUi(request, new ProfileErrorRetry(weakReference, relationship));
                }
            }
        }
    }

    /**
     * Same pattern for unfriending: profileState gets a Stranger copy, for which tabsFor yields
     * only the games tab, and ProfileErrorPending receives the relationship from before the
     * change.
     */
    public static final void removeFriend(PublicProfileFragment publicProfileFragment) {
        String profileId = publicProfileFragment.getProfileId();
        if (profileId != null) {
            FriendSource friendSource = publicProfileFragment.profile;
            if (friendSource != null) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    LiveRows<FriendSource> liveRows = publicProfileFragment.profileState;
                    Promise.Companion promiseCompanion = Promise.Companion;
                    FriendSource friendSource2 = publicProfileFragment.profile;
                    liveRows.update(promiseCompanion.ofSuccess(friendSource2 != null ? friendSource2.copyWith(FriendStatus.Stranger.INSTANCE, true) : null, Kovenant.INSTANCE.getContext()));
                    Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().removeFriend(profileId);
                    WeakReference weakReference = new WeakReference<>(publicProfileFragment);
                    KovenantUiApi.successUi(request, new ProfileBooleanSync(weakReference));
                    KovenantUiApi.failUi(request, new ProfileErrorPending(weakReference, relationship));
                }
            }
        }
    }

    /**
     * Same pattern for adding: the local copy is marked RequestSent as of now, the relationship
     * that updateProfile draws with the pending icon and text, before sendFriendRequest is called.
     */
    public static final void sendFriendRequest(PublicProfileFragment publicProfileFragment) {
        String profileId = publicProfileFragment.getProfileId();
        if (profileId != null) {
            FriendSource friendSource = publicProfileFragment.profile;
            if (friendSource != null) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    LiveRows<FriendSource> liveRows = publicProfileFragment.profileState;
                    Promise.Companion promiseCompanion = Promise.Companion;
                    FriendSource friendSource2 = publicProfileFragment.profile;
                    liveRows.update(promiseCompanion.ofSuccess(friendSource2 != null ? friendSource2.copyWith(new FriendStatus.TimedStatus.RequestSent(new Date()), true) : null, Kovenant.INSTANCE.getContext()));
                    Promise request = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().sendFriendRequest(profileId);
                    WeakReference weakReference = new WeakReference<>(publicProfileFragment);
                    KovenantUiApi.successUi(request, new ProfileBooleanNotify(weakReference));
                    KovenantUiApi.failUi(request, new ProfileErrorSupport(weakReference, relationship));
                }
            }
        }
    }

    /**
     * Each call starts a new load and passes it to KovenantApi.then with ProfileDataMapper, the
     * function that turns an IdPublicProfile into a FriendSource.FromServer.
     */
    public final void refreshProfile() {
        LiveRows<FriendSource> liveRows = this.profileState;
        String profileId = getProfileId();
        Promise profileLoad;
        // Without a known scid the profile is loaded by the back stack entry's profile id.
        if (profileId == null || (profileLoad = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getProfileByScid(profileId)) == null) {
            // Also reached when getProfileByScid returns null; with no profileId on the entry an
            // empty string is sent as the id.
            SocialApi publicProfileApi = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient();
            BackStackEntry backStackEntry = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
            String entryProfileId = backStackEntry != null ? backStackEntry.profileId : null;
            profileLoad = publicProfileApi.getProfileById(entryProfileId == null ? "" : entryProfileId);
        }
        liveRows.update(KovenantApi.then(profileLoad, ProfileDataMapper.INSTANCE));
    }

    /**
     * Example: before any load, with an entry scid "abc" and no profile, this returns "abc"; once
     * a profile with a scid is drawn, that scid wins. It is null when neither exists, which makes
     * every friend action do nothing and sends refreshProfile down the profile id path.
     */
    public final String getProfileId() {
        FriendSource friendSource = this.profile;
        if (friendSource != null) {
            String scid = friendSource.getScid();
            if (scid != null) {
                return scid;
            }
        }
        BackStackEntry backStackEntry = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
        return backStackEntry != null ? backStackEntry.scid : null;
    }

    /**
     * The flag is read here, once per instance, and not in onViewCreated, so a recreated view does
     * not bring back a dialog that updateProfile already used up.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BackStackEntry backStackEntry = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
        this.openAddFriendDialog = backStackEntry != null ? backStackEntry.openAddFriendDialog : false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Tabs come from the current profile, which is null on a first creation and so yields only
        // the games tab; updateProfile swaps in the friends tab later.
        List<SectionDescriptor> tabs = companion.tabsFor(this.profile);
        // ContainerBinder goes to the adapter; whenever it is called with a page container it
        // repoints scrollView and recyclerView at that page.
        ContainerBinder containerBinder = new ContainerBinder(PublicProfileFragment.this);
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(childFragmentManager, tabs, containerBinder);
        ViewPager tabPager = getTabPager();
        if (tabPager != null) {
            tabPager.setAdapter(sectionPagerAdapter);
        }
        SubPageTabLayout subPageTabLayout = (SubPageTabLayout) findCachedView(R.id.tabBarView);
        if (subPageTabLayout != null) {
            // Tab titles are resolved by position through the adapter's getTitleKey.
            subPageTabLayout.setGetTitleKey(new TitleKeyFunction(sectionPagerAdapter));
            subPageTabLayout.setupWithViewPager(getTabPager(), true);
        }
        Resources resources = getResources();
        // Outside mobile landscape the view's top margin is set to minus the absolute
        // profile_margin_top and its top padding grows by the same amount, so the view starts
        // higher while its content keeps its place; for example a dimension of 24px or -24px gives
        // topMargin -24 and 24 extra pixels of padding.
        if (!ViewUtilsKt.isMobileLandscape(resources)) {
            int abs = Math.abs(getResources().getDimensionPixelSize(R.dimen.profile_margin_top));
            ViewGroup.MarginLayoutParams marginParams = ViewUtils.getMarginLayoutParams(view);
            if (marginParams != null) {
                marginParams.topMargin = -abs;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + abs, view.getPaddingRight(), view.getPaddingBottom());
        }
        FriendSource friendSource = this.profile;
        // With nothing drawn yet, a FromEntry profile is built from the back stack entry when the
        // entry has both a scid and a relationship; if either is missing, null is drawn and the
        // progress bar shows until a profile arrives.
        if (friendSource == null) {
            BackStackEntry backStackEntry = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
            if (!(backStackEntry == null || backStackEntry.scid == null || backStackEntry.getRelationship() == null)) {
                friendSource = new FriendSource.FromEntry(backStackEntry.scid, backStackEntry.nickname, backStackEntry.avatarUrl, backStackEntry.getRelationship(), backStackEntry.presence, false, null, null);
            }
        }
        // Drawing first and then refreshing means the entry data, or the spinner, is on screen
        // while the load is pending.
        updateProfile(friendSource);
        refreshProfile();
    }

    /**
     * Tab bar visibility is reapplied after state restore from the current profile: one tab hides
     * it (8, GONE), two tabs show it (0, VISIBLE).
     */
    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        Collection tabs = companion.tabsFor(this.profile);
        TabLayout tabLayout = (SubPageTabLayout) findCachedView(R.id.tabBarView);
        if (tabLayout != null) {
            tabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only outside mobile landscape; views missing from the layout are dropped by listOfNotNull. A
     * non-animated slide-in fades the image container and both presence views from 0 to 1 over 175
     * ms after a 175 ms delay.
     */
    @Override
    public final void applyEnterAnimation(View view, ToolbarFragment.ShowAnimation showAnimation, boolean animated) {
        super.applyEnterAnimation(view, showAnimation, animated);
        Resources resources = getResources();
        if (!ViewUtilsKt.isMobileLandscape(resources)) {
            if (showAnimation == ToolbarFragment.ShowAnimation.SLIDE_IN && !animated) {
                for (View fadingView : CollectionsKt.listOfNotNull(new View[]{(FrameLayout) findCachedView(R.id.profile_image_container), (ImageView) findCachedView(R.id.online_status_indicator), (TextView) findCachedView(R.id.online_status_text)})) {
                    fadingView.setAlpha(0.0f);
                    fadingView.animate().alpha(1.0f).setStartDelay(175L).setDuration(175L).setInterpolator(Animations.interpolator).start();
                }
            } else if (showAnimation == ToolbarFragment.ShowAnimation.ENTRY) {
                // On ENTRY the image container goes to ViewUtils.fadeIn with 300, and the presence
                // views start their 175 ms fade only after 600 ms, so they follow the image.
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.profile_image_container);
                if (frameLayout != null) {
                    ViewUtils.fadeIn(frameLayout, 300L);
                }
                for (View fadingView : CollectionsKt.listOfNotNull(new View[]{(ImageView) findCachedView(R.id.online_status_indicator), (TextView) findCachedView(R.id.online_status_text)})) {
                    fadingView.setAlpha(0.0f);
                    fadingView.animate().alpha(1.0f).setStartDelay(600L).setDuration(175L).setInterpolator(Animations.interpolator).start();
                }
            }
        }
    }

    /**
     * Confirming runs PendingRequestDeleteHandler, which logs the click and cancels the sent
     * request.
     */
    public final void showPendingRequestDialog(MainActivity mainActivity) {
        SingleButtonDialogFragment dialog = SingleButtonDialogFragment.SingleButtonDialogFactory.newInstanceWithDefaults(SingleButtonDialogFragment.factory, "account_friend_profile_dialog_pending_sent_heading", "account_friend_profile_dialog_pending_sent_ok", "account_friend_profile_dialog_pending_sent_cancel", null, false, 24);
        dialog.okCallback = new PendingRequestDeleteHandler(PublicProfileFragment.this);
        mainActivity.showDialog(dialog);
    }

    /**
     * Confirming runs RemoveFriendHandler, which logs the click and removes the friend.
     */
    public final void showRemoveFriendDialog(MainActivity mainActivity) {
        SingleButtonDialogFragment dialog = SingleButtonDialogFragment.SingleButtonDialogFactory.newInstanceWithDefaults(SingleButtonDialogFragment.factory, "account_friend_profile_dialog_remove_heading", "account_friend_profile_dialog_remove_ok", "account_friend_profile_dialog_remove_cancel", null, false, 24);
        dialog.okCallback = new RemoveFriendHandler(PublicProfileFragment.this);
        mainActivity.showDialog(dialog);
    }

    /**
     * For an animated slide-out outside mobile landscape, the image container and presence views
     * fade from 1 to 0 over 175 ms with no delay; these fades start before super is handed the
     * result.
     */
    @Override
    public final void applyExitAnimation(View view, ToolbarFragment.HideAnimation hideAnimation, boolean animated, Deferred<Boolean, Exception> result) {
        Resources resources = getResources();
        if (!ViewUtilsKt.isMobileLandscape(resources) && hideAnimation == ToolbarFragment.HideAnimation.SLIDE_OUT && animated) {
            for (View fadingView : CollectionsKt.listOfNotNull(new View[]{(FrameLayout) findCachedView(R.id.profile_image_container), (ImageView) findCachedView(R.id.online_status_indicator), (TextView) findCachedView(R.id.online_status_text)})) {
                fadingView.setAlpha(1.0f);
                fadingView.animate().alpha(0.0f).setStartDelay(0L).setDuration(175L).setInterpolator(Animations.interpolator).start();
            }
        }
        super.applyExitAnimation(view, hideAnimation, animated, result);
    }

    /**
     * Unlike the single-button dialogs, this callback gets the pressed ButtonType, so one dialog
     * serves both accepting and declining.
     */
    public final void showReceivedRequestDialog(MainActivity mainActivity) {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.factory.newInstance("account_friend_profile_dialog_pending_received_heading", "account_friend_profile_dialog_pending_received_ok", "account_friend_profile_dialog_pending_received_cancel", null);
        dialog.callback = new FriendRequestDecisionHandler(PublicProfileFragment.this);
        mainActivity.showDialog(dialog);
    }

    /**
     * Does nothing while the fragment has no view, so values arriving before onViewCreated or
     * after onDestroyView are dropped and this.profile keeps its old value. Otherwise it stores
     * the profile and redraws the header, status button, tabs and games page, then handles the
     * one-time dialog and profileRequest.
     */
    public final void updateProfile(FriendSource friendSource) {
        if (getView() != null) {
            // Old tabs are computed before the field changes, so the pager is rebuilt only when
            // the tab list really differs.
            List<SectionDescriptor> oldTabs = companion.tabsFor(this.profile);
            this.profile = friendSource;
            // 1 when only the scid is known and the profile has not been updated yet
            int isEmpty;
            // A non-null profile shows the tab container and profile sections and hides the
            // progress bar; null does the reverse, so the spinner stands in for the whole header.
            if (friendSource != null) {
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.tab_container);
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                View findCachedView = findCachedView(R.id.profile_container_shadow);
                if (findCachedView != null) {
                    findCachedView.setVisibility(View.VISIBLE);
                }
                findCachedView = findCachedView(R.id.profile_container_background);
                if (findCachedView != null) {
                    findCachedView.setVisibility(View.VISIBLE);
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.profile_container);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                }
                RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.public_profile_content);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.public_profile_progress_bar);
                frameLayout2.setVisibility(View.GONE);
            } else {
                FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.tab_container);
                if (frameLayout3 != null) {
                    frameLayout3.setVisibility(View.GONE);
                }
                View findCachedView2 = findCachedView(R.id.profile_container_shadow);
                if (findCachedView2 != null) {
                    findCachedView2.setVisibility(View.GONE);
                }
                findCachedView2 = findCachedView(R.id.profile_container_background);
                if (findCachedView2 != null) {
                    findCachedView2.setVisibility(View.GONE);
                }
                ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.profile_container);
                if (constraintLayout2 != null) {
                    constraintLayout2.setVisibility(View.GONE);
                }
                RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(R.id.public_profile_content);
                if (relativeLayout2 != null) {
                    relativeLayout2.setVisibility(View.GONE);
                }
                FrameLayout frameLayout4 = (FrameLayout) findCachedView(R.id.public_profile_progress_bar);
                frameLayout4.setVisibility(View.VISIBLE);
            }
            // Example: a FromEntry with a scid and a null nickname gives 1, so the name line shows
            // the formatted scid in gray40 and the tag line shows the not-updated text; once a
            // name is known it is shown in black, with the formatted scid as the tag.
            if ((friendSource != null ? friendSource.getScid() : null) == null || friendSource.getName() != null) {
                isEmpty = 0;
            } else {
                isEmpty = 1;
            }
            TextView textView = (TextView) findCachedView(R.id.profile_name);
            if (textView != null) {
                if (isEmpty != 0) {
                    textView.setText(friendSource != null ? friendSource.getFormattedScid() : null);
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.gray40));
                } else {
                    textView.setText(friendSource != null ? friendSource.getName() : null);
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));
                }
            }
            TextView textView2 = (TextView) findCachedView(R.id.profile_tag);
            if (textView2 != null) {
                if (isEmpty != 0) {
                    TextBinder.bindText(textView2, "account_friend_not_updated");
                } else {
                    TextBinder.clearTextKey(textView2);
                    textView2.setText(friendSource != null ? friendSource.getFormattedScid() : null);
                }
            }
            // Runs for a null profile too, with a null image name.
            AvatarLoader avatarLoader = AvatarLoader.INSTANCE;
            String avatarImage = friendSource != null ? friendSource.getAvatarImage() : null;
            ImageView imageView = (ImageView) findCachedView(R.id.profile_image);
            Resources resources = getResources();
            avatarLoader.loadAvatar(avatarImage, imageView, resources);
            // The indicator is enabled only when the profile has presence and is visible only for
            // a Friend; the text also needs presence, so a friend without presence shows a
            // disabled indicator and no text.
            ImageView view = (ImageView) findCachedView(R.id.online_status_indicator);
            if (view != null) {
                view.setEnabled(friendSource != null && friendSource.hasPresence());
            }
            ImageView view2 = (ImageView) findCachedView(R.id.online_status_indicator);
            if (view2 != null) {
                view2.setVisibility((friendSource != null ? friendSource.getRelationship() : null) instanceof FriendStatus.TimedStatus.Friend ? View.VISIBLE : View.GONE);
            }
            TextView textView3 = (TextView) findCachedView(R.id.online_status_text);
            if (textView3 != null) {
                textView3.setVisibility(((friendSource != null ? friendSource.getRelationship() : null) instanceof FriendStatus.TimedStatus.Friend) && friendSource.hasPresence() ? View.VISIBLE : View.GONE);
            }
            // Both listeners capture this friendSource; each updateProfile call installs new ones,
            // so a click acts on the profile drawn last.
            TextView textView4 = (TextView) findCachedView(R.id.profile_name);
            if (textView4 != null) {
                textView4.setOnClickListener(new ProfileNameClickListener(PublicProfileFragment.this, friendSource));
            }
            FrameLayout frameLayout5 = (FrameLayout) findCachedView(R.id.profile_status_button);
            if (frameLayout5 != null) {
                frameLayout5.setOnClickListener(new ProfileStatusClickListener(PublicProfileFragment.this, friendSource));
            }
            // With no profile or a null relationship the indicator is left as it was. Each of the
            // four relationship kinds has its own icon, only a received request uses the other
            // background, and any further FriendStatus subtype throws
            // NoWhenBranchMatchedException.
            ImageView imageView2 = (ImageView) findCachedView(R.id.profile_status_indicator);
            if (!(imageView2 == null || friendSource == null)) {
                FriendStatus relationship = friendSource.getRelationship();
                if (relationship != null) {
                    int icon;
                    if (relationship instanceof FriendStatus.Stranger) {
                        icon = R.drawable.ic_friend_status_add;
                    } else if (relationship instanceof FriendStatus.TimedStatus.RequestSent) {
                        icon = R.drawable.ic_friend_status_pending;
                    } else if (relationship instanceof FriendStatus.TimedStatus.Friend) {
                        icon = R.drawable.ic_friend_status;
                    } else if (relationship instanceof FriendStatus.TimedStatus.RequestReceived) {
                        icon = R.drawable.ic_friend_status_received;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    imageView2.setImageDrawable(ContextCompat.getDrawable(imageView2.getContext(), icon));
                    ViewCompat.setBackground(imageView2, ContextCompat.getDrawable(imageView2.getContext(), (relationship instanceof FriendStatus.TimedStatus.RequestReceived) ? R.drawable.friend_status_received_indicator_background : R.drawable.friend_status_indicator_background));
                }
            }
            // Only a Friend gets the colored face asset; other relationships get the grayscale
            // one, and a missing relationship clears the image.
            ImageView imageView3 = (ImageView) findCachedView(R.id.profile_status_image);
            if (imageView3 != null) {
                String imageName;
                if (friendSource != null) {
                    FriendStatus status = friendSource.getRelationship();
                    if (status != null) {
                        if (status instanceof FriendStatus.TimedStatus.Friend) {
                            imageName = "friend_face_icon.png";
                        } else {
                            imageName = "friend_face_icon_grayscale.png";
                        }
                    } else {
                        imageName = null;
                    }
                } else {
                    imageName = null;
                }
                if (imageName != null) {
                    TextBinder.bindImage(imageView3, imageName);
                } else {
                    imageView3.setImageDrawable(null);
                }
            }
            // Same four-way choice as the icon, here picking the status text key; no relationship
            // clears the text, and an unknown subtype throws.
            TextView textView5 = (TextView) findCachedView(R.id.profile_status_text);
            if (textView5 != null) {
                String statusKey;
                if (friendSource != null) {
                    FriendStatus status = friendSource.getRelationship();
                    if (status != null) {
                        if (status instanceof FriendStatus.Stranger) {
                            statusKey = "account_friend_profile_status_add";
                        } else if (status instanceof FriendStatus.TimedStatus.RequestSent) {
                            statusKey = "account_friend_profile_status_pending_invite_sent";
                        } else if (status instanceof FriendStatus.TimedStatus.Friend) {
                            statusKey = "account_friend_profile_status_friend";
                        } else if (status instanceof FriendStatus.TimedStatus.RequestReceived) {
                            statusKey = "account_friend_profile_status_pending_invite_received";
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        statusKey = null;
                    }
                } else {
                    statusKey = null;
                }
                if (statusKey != null) {
                    TextBinder.bindText(textView5, statusKey);
                } else {
                    textView5.setText(null);
                }
            }
            // Example: a Stranger that the server now reports as Friend goes from one tab to two,
            // so the tab bar appears, the adapter gets the new list and is notified, and the pager
            // returns to the first tab; an unchanged list leaves the current tab alone.
            List<SectionDescriptor> newTabs = companion.tabsFor(friendSource);
            if (!Intrinsics.areEqual(oldTabs, newTabs)) {
                TabLayout tabLayout = (SubPageTabLayout) findCachedView(R.id.tabBarView);
                if (tabLayout != null) {
                    tabLayout.setVisibility(newTabs.size() > 1 ? View.VISIBLE : View.GONE);
                }
                ViewPager tabPager = getTabPager();
                if (tabPager != null) {
                    PagerAdapter adapter = tabPager.getAdapter();
                    SectionPagerAdapter sectionPagerAdapter = adapter instanceof SectionPagerAdapter ? (SectionPagerAdapter) adapter : null;
                    if (sectionPagerAdapter != null) {
                        sectionPagerAdapter.tabs = newTabs;
                        sectionPagerAdapter.notifyDataSetChanged();
                    }
                    tabPager.setCurrentItem(0);
                }
            }
            // The games page, when one exists among the child fragments, receives the same
            // profile.
            PublicProfileGamesFragment gamesFragment = findChildProfileFragment();
            if (gamesFragment != null) {
                gamesFragment.updateFromState(friendSource);
            }
            // The flag is cleared on the first non-null profile whatever its relationship, so this
            // check happens once. A Stranger gets the send-request dialog whose name parameter is
            // the name, else the formatted scid, else an empty string; a received request gets the
            // accept/decline dialog; friends and sent requests get no dialog.
            if (this.openAddFriendDialog && friendSource != null) {
                this.openAddFriendDialog = false;
                FriendStatus relationship2 = friendSource.getRelationship();
                if (Intrinsics.areEqual(relationship2, FriendStatus.Stranger.INSTANCE)) {
                    MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this);
                    if (mainActivity != null) {
                        String name = friendSource.getName();
                        if (name == null) {
                            name = friendSource.getFormattedScid();
                        }
                        String displayName = name == null ? "" : name;
                        SingleButtonDialogFragment dialog = SingleButtonDialogFragment.SingleButtonDialogFactory.newInstanceWithDefaults(SingleButtonDialogFragment.factory, "account_friend_profile_dialog_send_request_heading", "account_friend_profile_dialog_send_request_ok", "account_friend_profile_dialog_send_request_cancel", TuplesKt.to("name", displayName), false, 16);
                        dialog.okCallback = new SendRequestDialogOkay(PublicProfileFragment.this);
                        mainActivity.showDialog(dialog);
                    }
                } else if (relationship2 instanceof FriendStatus.TimedStatus.RequestReceived) {
                    MainActivity mainActivity2 = ViewUtilsKt.getMainActivity((Fragment) this);
                    if (mainActivity2 != null) {
                        showReceivedRequestDialog(mainActivity2);
                    }
                }
            }
            // The scid comes from whichever profile was just drawn, the server one or the one
            // built from the entry.
            if (!this.profileResult.isDone() && friendSource != null) {
                String scid = friendSource.getScid();
                if (scid != null) {
                    this.profileRequest.resolve(scid);
                }
            }
        }
    }

    /**
     * Returns null without a root view and does not cache that case. A null lookup result is
     * stored, but a stored null reads the same as a miss, so the id is searched again on the next
     * call.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The dialog gets the root view of the clicked view along with the profile's scid, name, QR
     * code URL and universal link.
     */
    public final void showProfileMenu(MainActivity mainActivity, View view, String scid, String name, String qrCodeUrl, String universalLink) {
        mainActivity.showDialog(FriendReportDialog.Companion.newInstance(ViewUtils.rectOf(view), scid, name, qrCodeUrl, universalLink));
    }

    @Override
    public final View getBackButton() {
        return (ImageButton) findCachedView(R.id.back_button);
    }

    /**
     * Both scroll targets may be null when the bound page container has no view of that type.
     */
    @Override
    public final NestedScrollView getScrollView() {
        return this.scrollView;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public final View getToolbar() {
        return (LinearLayout) findCachedView(R.id.publicProfileToolbar);
    }

    /**
     * Returns the first PublicProfileGamesFragment among the child fragments, or null when there
     * is none or when getChildFragmentManager throws IllegalStateException, as it does for a
     * fragment not attached to a host.
     */
    public final PublicProfileGamesFragment findChildProfileFragment() {
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            List<Fragment> fragments = childFragmentManager.getFragments();
            ArrayList<PublicProfileGamesFragment> gamesFragments = new ArrayList<>();
            for (Fragment fragment : fragments) {
                if (fragment instanceof PublicProfileGamesFragment) {
                    gamesFragments.add((PublicProfileGamesFragment) fragment);
                }
            }
            return (PublicProfileGamesFragment) CollectionsKt.firstOrNull(gamesFragments);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * The tabPager view is cast to FlowPager, so that id must name a FlowPager in the layout.
     */
    public final ViewPager getTabPager() {
        return (FlowPager) findCachedView(R.id.tabPager);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_public_profile, viewGroup, false);
    }

    /**
     * Clearing after super means views of the destroyed hierarchy are not returned once a new view
     * is created.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Back stack record that opens this screen: it carries the starting data read in onCreate and
     * onViewCreated, picks the top and nav area fragments for the screen, and is written to a
     * Parcel in the order BackStackEntryCreator reads it.
     */
    public static final class BackStackEntry extends NavStackManager.StackEntry implements EntryContract {
        public static final Parcelable.Creator<BackStackEntry> CREATOR = new BackStackEntryCreator();
        public final String profileId;
        public final String scid;
        public final String nickname;
        public final String avatarUrl;
        public final FriendStatus relationship;
        public final IdPresenceStatus presence;
        public final boolean openAddFriendDialog;
        /**
         * The same two nav area button ids for every entry.
         */
        public final Set<Integer> closeButtonIds = SetsKt.setOf(Integer.valueOf(R.id.nav_area_back_button), Integer.valueOf(R.id.nav_area_close_button));
        /**
         * Always true from the constructor; not part of equals, hashCode or the parcel.
         */
        public final boolean tabsEnabled;

        /**
         * Adds 80 dp on small screens, else 150 dp, to i2, each converted with dpToPx and rounded;
         * for example i2 = 400 on a small screen where dpToPx(80) returns 160.0 gives 560. i and
         * i3 are not used.
         */
        @Override
        public final int measureBottom(Resources resources, int i, int i2, int i3) {
            return i2 + (resources.getBoolean(R.bool.isSmallScreen) ? MathKt.roundToInt(ViewUtilsKt.dpToPx(80)) : MathKt.roundToInt(ViewUtilsKt.dpToPx(150)));
        }

        /**
         * Every entry creates a fresh fragment, which reads its starting data back from this
         * entry.
         */
        @Override
        public final ToolbarFragment createFragment() {
            return new PublicProfileFragment();
        }

        /**
         * Mobile landscape is checked first, so a small landscape screen still gets
         * TopAreaFragment; other small screens get the narrow logged-in top area.
         */
        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                return TopAreaFragment.class;
            }
            if (resources.getBoolean(R.bool.isSmallScreen)) {
                return TopAreaLoggedInNarrowFragment.class;
            }
            return TopAreaLoggedInFragment.class;
        }

        public BackStackEntry(String profileId, String scid, String nickname, String avatarUrl, FriendStatus relationship, IdPresenceStatus presence, boolean openAddFriendDialog) {
            this.profileId = profileId;
            this.scid = scid;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
            this.relationship = relationship;
            this.presence = presence;
            this.openAddFriendDialog = openAddFriendDialog;
            this.tabsEnabled = true;
        }

        /**
         * Bit 0x40 of defaultsMask replaces openAddFriendDialog with false: mask 0x40 with true
         * passed gives false, mask 0 keeps the given value; other bits are ignored.
         */
        public BackStackEntry(String profileId, String scid, String nickname, String avatarUrl, FriendStatus relationship, IdPresenceStatus presence, boolean openAddFriendDialog, int defaultsMask) {
            this(profileId, scid, nickname, avatarUrl, relationship, presence, (defaultsMask & 0x40) != 0 ? false : openAddFriendDialog);
        }

        @Override
        public final int computeHeight(int i, int i2, int i3) {
            return TopAreaFragment.companion.computeStart(i, i2, i3);
        }

        /**
         * Mobile landscape uses NavAreaLoggedInLandscapeFragment; every other layout gets
         * NavAreaBackFragment.
         */
        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            Class cls = NavAreaBackFragment.class;
            if (ViewUtilsKt.isMobileLandscape(resources)) {
                return NavAreaLoggedInLandscapeFragment.class;
            }
            return cls;
        }

        @Override
        public final Set<Integer> getCloseButtonIds() {
            return this.closeButtonIds;
        }

        @Override
        public final int measure(Resources resources, int i, int i2, int i3) {
            return TopAreaFragment.companion.computeEnd(i, i2, i3);
        }

        @Override
        public final boolean usesSlide() {
            return this.tabsEnabled;
        }

        /**
         * False only in mobile landscape.
         */
        @Override
        public final boolean shouldKeepNavArea(Resources resources) {
            return !ViewUtilsKt.isMobileLandscape(resources);
        }

        @Override
        public final boolean shouldHideTop(Resources resources) {
            return false;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Two entries are equal when all seven constructor fields match; closeButtonIds and
         * tabsEnabled are skipped, and they hold the same values in every instance.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BackStackEntry) {
                    BackStackEntry backStackEntry = (BackStackEntry) obj;
                    if (Intrinsics.areEqual(this.profileId, backStackEntry.profileId) && Intrinsics.areEqual(this.scid, backStackEntry.scid) && Intrinsics.areEqual(this.nickname, backStackEntry.nickname) && Intrinsics.areEqual(this.avatarUrl, backStackEntry.avatarUrl) && Intrinsics.areEqual(this.relationship, backStackEntry.relationship) && Intrinsics.areEqual(this.presence, backStackEntry.presence)) {
                        if (this.openAddFriendDialog == backStackEntry.openAddFriendDialog) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public final FriendStatus getRelationship() {
            return this.relationship;
        }

        /**
         * Mixes the same seven fields with the factor 31, with nulls counting as 0 and the flag
         * adding 1 or 0 last, so equal entries hash alike.
         */
        @Override
        public final int hashCode() {
            String str = this.profileId;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.scid;
            hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            str2 = this.nickname;
            hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            str2 = this.avatarUrl;
            hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            FriendStatus friendStatus = this.relationship;
            hashCode = (hashCode + (friendStatus != null ? friendStatus.hashCode() : 0)) * 31;
            IdPresenceStatus idPresenceStatus = this.presence;
            hashCode = (hashCode + (idPresenceStatus != null ? idPresenceStatus.hashCode() : 0)) * 31;
            int openFlag = this.openAddFriendDialog ? 1 : 0;
            return hashCode + openFlag;
        }

        @Override
        public final String toString() {
            return "BackStackEntry(profileId=" + this.profileId + ", scid=" + this.scid + ", nickname=" + this.nickname + ", avatarUrl=" + this.avatarUrl + ", relationship=" + this.relationship + ", presence=" + this.presence + ", openAddFriendDialog=" + this.openAddFriendDialog + ")";
        }

        /**
         * Field order here must match createFromParcel: four strings, then relationship, presence
         * and the boolean; tabsEnabled is not written and comes back true from the constructor.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.profileId);
            parcel.writeString(this.scid);
            parcel.writeString(this.nickname);
            parcel.writeString(this.avatarUrl);
            parcel.writeParcelable(this.relationship, flags);
            parcel.writeParcelable(this.presence, flags);
            ParcelCompat.writeBoolean(parcel, this.openAddFriendDialog);
        }
    }

    public static final class PublicProfileCompanion {
        public PublicProfileCompanion(DefaultConstructorMarker marker) {
        }

        // The friends tab is only shown for confirmed friends.
        public final List<SectionDescriptor> tabsFor(FriendSource friendSource) {
            // A profile with isLocalChange true gets only the games tab even when its relationship
            // is Friend, and so does a null profile.
            return friendSource != null && !friendSource.isLocalChange() && friendSource.getRelationship() instanceof FriendStatus.TimedStatus.Friend
                    ? CollectionsKt.listOf(new SectionDescriptor[]{PublicProfileFragment.gamesTab, PublicProfileFragment.friendsTab})
                    : CollectionsKt.listOf(PublicProfileFragment.gamesTab);
        }
    }
}
