/*
 * Authentication start screen shown as a stack entry, with its own top-area and nav-area
 * fragments. AuthenticationConfig is the back-stack entry: it creates the fragment, chooses the
 * companion area fragments and places the bottom edge through LayoutCalculator. On view creation
 * the login button pushes the account route, and the FAQ buttons push an FAQ screen chosen by a
 * settings flag. The register text is built in two text-provider steps: the description is fetched
 * first, then the button label, and ButtonTextSetter combines both in the register TextView. Each
 * fragment keeps an id-to-view cache that is cleared in onDestroyView.
 */
package app.ui.authentication;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.asset.Animations;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.ToolbarFragment;
import app.ui.login.AccountRoute;
import app.lazy.services.FaqFragment;
import app.settings.general.FaqScreen;
import app.nav.stack.NavStackManager.StackEntry;
import app.friends2.EntryContract;
import app.asset.ViewUtils;

public final class AuthenticationFragment extends ToolbarFragment {
    /**
     * Shared by both FAQ listeners, so the choice of FAQ screen is made in one place.
     */
    public static final ScreenFactory factory = new ScreenFactory();
    public HashMap viewsCache;

    // Requests the register button text once the description text is available.
    public static final class DescriptionCallback extends Lambda implements Function1 {
        public final AuthenticationFragment fragment;
        /**
         * Held weakly so a pending text request does not keep the TextView alive; ButtonTextSetter
         * gets null from it once the view is gone and then does nothing.
         */
        public final WeakReference<TextView> descriptionRef;

        public DescriptionCallback(AuthenticationFragment fragment, WeakReference<TextView> descriptionRef) {
            super(1);
            this.fragment = fragment;
            this.descriptionRef = descriptionRef;
        }

        @Override
        public final Object invoke(Object obj) {
            // The description is carried into the second request, so both texts are combined only
            // when the button label arrives.
            String descriptionText = (String) obj;
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                    .loadString("start_register_btn", new ButtonTextSetter(this, descriptionText));
            return Unit.INSTANCE;
        }
    }

    public static final class AuthenticationConfig extends StackEntry implements EntryContract {
        /**
         * One calculator shared by every config instance.
         */
        public static final LayoutCalculator calculator = new LayoutCalculator();
        /**
         * Parcelable creator that Android uses to rebuild the entry from a parcel.
         */
        public static final Parcelable.Creator<AuthenticationConfig> CREATOR = new StateCreator();
        /**
         * Returned by usesSlide; starts false.
         */
        public boolean expanded;
        public final boolean animated = true;

        public static final class LayoutCalculator {
            // Offset of the bottom edge from cradleMinTop: the space left above 240dp,
            // kept between the middle of the space above 65dp and two thirds of the space.
            public final int computeHeight(int containerHeight, int cradleMinTop, int cradleMaxBottom) {
                // Worked example at one pixel per dp, where integer division truncates: container
                // 1000, top 100 and bottom 100 give space 800, spaceAbove 560, lowerBound
                // 65+735/2=432 and two thirds 533. Since 560 exceeds 533, the result is
                // 100+533=633. With space 600, spaceAbove 360 lies between 332 and 400 and is used
                // as is. With space 400, spaceAbove 160 is below 232, so 232 is used.
                int minOffset = MathKt.roundToInt(ViewUtilsKt.dpToPx(65));
                int space = containerHeight - cradleMinTop - cradleMaxBottom;
                int spaceAbove = space - MathKt.roundToInt(ViewUtilsKt.dpToPx(240));
                int lowerBound = minOffset + (space - minOffset) / 2;
                int offset = space * 2 / 3;
                if (spaceAbove < lowerBound) {
                    offset = lowerBound;
                } else if (spaceAbove <= offset) {
                    offset = spaceAbove;
                }
                return cradleMinTop + offset;
            }
        }

        public static final class StateCreator implements Parcelable.Creator<AuthenticationConfig> {
            @Override
            public final AuthenticationConfig createFromParcel(Parcel source) {
                // The parcel carries no fields, so a restored entry always starts from the
                // defaults.
                return new AuthenticationConfig();
            }

            @Override
            public final AuthenticationConfig[] newArray(int size) {
                return new AuthenticationConfig[size];
            }
        }

        @Override
        public final boolean isAnimated() {
            return this.animated;
        }

        @Override
        public final boolean shouldHideTop(Resources resources) {
            // The top area is hidden whatever the resources.
            return true;
        }

        @Override
        public final boolean usesSlide() {
            // Slide is used only when expanded is set.
            return this.expanded;
        }

        @Override
        public final ToolbarFragment createFragment() {
            // Builds a new fragment on every call; the entry keeps no reference to it.
            return new AuthenticationFragment();
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            return TopAreaFragment.class;
        }

        @Override
        public final Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // Mobile landscape falls back to the base class choice; every other configuration uses
            // this screen's own nav area.
            return ViewUtilsKt.isMobileLandscape(resources) ? super.navAreaFragmentClass(resources) : NavAreaFragment.class;
        }

        @Override
        public final int measureBottom(Resources resources, int containerHeight, int cradleMinTop, int cradleMaxBottom) {
            return calculator.computeHeight(containerHeight, cradleMinTop, cradleMaxBottom);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
        }
    }

    public static final class NavAreaFragment extends NavAreaBaseFragment {
        public HashMap viewsCache;

        // Fades the view in once it is laid out, if the fragment is still attached.
        public static final class FadeInAction extends Lambda implements Function0 {
            public final View view;
            public final NavAreaFragment fragment;

            public FadeInAction(View view, NavAreaFragment fragment) {
                super(0);
                this.view = view;
                this.fragment = fragment;
            }

            @Override
            public final Object invoke() {
                // Skips the animation if the fragment has been removed by the time the layout
                // callback runs.
                if (this.fragment.isAdded()) {
                    this.view.animate().alpha(1.0f).setStartDelay(900L).setDuration(300L).setInterpolator(Animations.DECELERATE).start();
                }
                return Unit.INSTANCE;
            }
        }

        public static final class FaqClickListener implements View.OnClickListener {
            public final NavAreaFragment fragment;

            public FaqClickListener(NavAreaFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void onClick(View view) {
                MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
                if (mainActivity != null) {
                    // Does nothing outside a MainActivity; the FAQ click event is tracked either
                    // way.
                    mainActivity.pushEntry(AuthenticationFragment.factory.createScreen());
                }
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Authentication", "click", "FAQ", null, false, 24);
            }
        }

        @Override
        public final View getCloseButton() {
            return (ImageButton) findCachedView(R.id.nav_area_close_button);
        }

        public final View findCachedView(int id) {
            if (this.viewsCache == null) {
                this.viewsCache = new HashMap();
            }
            View view = (View) this.viewsCache.get(Integer.valueOf(id));
            if (view == null) {
                View view2 = getView();
                if (view2 == null) {
                    return null;
                }
                view = view2.findViewById(id);
                this.viewsCache.put(Integer.valueOf(id), view);
            }
            return view;
        }

        @Override
        public final void onEntered(View view) {
            for (View animatedView : CollectionsKt.listOf(new View[]{(ImageView) findCachedView(R.id.navAreaLogo), findCachedView(R.id.navAreaDivider), (Button) findCachedView(R.id.faqButton), findCachedView(R.id.faqButtonDivider)})) {
                // Hidden first so the fade starts from transparent; the fade itself waits until
                // the view is laid out.
                animatedView.setAlpha(0.0f);
                // Each view gets its own FadeInAction, bound to that view and this fragment.
                ViewUtils.afterLayout(animatedView, new FadeInAction(animatedView, this));
            }
            View closeButton = getCloseButton();
            if (closeButton != null) {
                Resources resources = getResources();
                ViewUtils.showDelayed(closeButton, ViewUtilsKt.isMobileLandscape(resources) ? 700L : 500L);
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The nav-area layout must contain the logo, the dividers, the FAQ button and the
            // close button looked up in this fragment.
            return inflater.inflate(R.layout.fragment_authentication_nav_area, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            ((Button) findCachedView(R.id.faqButton)).setOnClickListener(new FaqClickListener(this));
            // The FAQ listener is attached and the animated views are registered before
            // super.onViewCreated is called; the close button is included here but is shown
            // separately with a delay in animateIn.
            setAnimatedViews(CollectionsKt.listOfNotNull(new View[]{(ImageView) findCachedView(R.id.navAreaLogo), getCloseButton(), findCachedView(R.id.navAreaDivider), (Button) findCachedView(R.id.faqButton), findCachedView(R.id.faqButtonDivider)}));
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Clears after the base teardown so no view of the destroyed hierarchy survives into
            // the next one.
            clearViewCache();
        }

        @Override
        public final void clearViewCache() {
            HashMap hashMap = this.viewsCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    public static final class InlineFaqClickListener implements View.OnClickListener {
        public final AuthenticationFragment fragment;

        public InlineFaqClickListener(AuthenticationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
            if (mainActivity != null) {
                mainActivity.pushEntry(AuthenticationFragment.factory.createScreen());
            }
            // Behaves the same as the nav-area FAQ button: same screen, same analytics event.
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Authentication", "click", "FAQ", null, false, 24);
        }
    }

    public static final class TopAreaFragment extends ToolbarFragment {
        public HashMap viewsCache;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only inflates the top-area layout; its view cache is cleared on destroy like the
            // other fragments.
            return inflater.inflate(R.layout.fragment_authentication_top_area, container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

        @Override
        public final void clearViewCache() {
            HashMap hashMap = this.viewsCache;
            if (hashMap != null) {
                hashMap.clear();
            }
        }
    }

    public static final class LoginClickListener implements View.OnClickListener {
        public final AuthenticationFragment fragment;

        public LoginClickListener(AuthenticationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
            if (mainActivity != null) {
                // Pushes the account route entry; nothing happens if the fragment is not in a
                // MainActivity.
                mainActivity.pushEntry(new AccountRoute.BackStackEntry(null, null, null, 7));
            }
        }
    }

    public static final class ScreenFactory {
        public ScreenFactory() {
        }

        public final StackEntry createScreen() {
            // When getUseProfileV1 is set, a FaqFragment is used, otherwise a
            // FaqScreen; both are built with false.
            return SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getUseProfileV1() ? new FaqFragment(false) : new FaqScreen(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authentication, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tracked on every resume, so returning to this screen reports the view again.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Authentication");
    }

    /**
     * Same lazy cache as the other fragments: it returns null without a root view, and a missing
     * id is stored as null and searched again next time.
     */
    public final View findCachedView(int id) {
        if (this.viewsCache == null) {
            this.viewsCache = new HashMap();
        }
        View view = (View) this.viewsCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewsCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Wiring runs after the base class; the layout must have the login button and the register
        // text view, while the inline FAQ button is optional.
        super.onViewCreated(view, savedInstanceState);
        ((Button) findCachedView(R.id.loginButton)).setOnClickListener(new LoginClickListener(this));
        TextView textView = (TextView) findCachedView(R.id.register);
        // LinkMovementMethod lets the clickable span added by ButtonTextSetter receive taps; a
        // highlight colour of 0 makes the tap highlight transparent.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView = (TextView) findCachedView(R.id.register);
        textView.setHighlightColor(0);
        // First of two chained requests: the description text comes back to DescriptionCallback,
        // which then requests the button label.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                .loadString("start_register_description", new DescriptionCallback(this, new WeakReference((TextView) findCachedView(R.id.register))));
        View view2 = (Button) findCachedView(R.id.inlineFaqButton);
        // Null when the inflated layout has no view with this id, so the inline FAQ button only
        // gets a listener where the layout has one.
        if (view2 != null) {
            view2.setOnClickListener(new InlineFaqClickListener(this));
        }
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewsCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
