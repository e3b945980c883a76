/*
 * Screen that lists saved accounts. onViewCreated styles the tab header and builds a row for each
 * account from the shared singleton. A row shows the email, or else the phone number in
 * international format, plus the player id when one is present. Tapping a row's body logs in
 * through SavedLoginClickListener, and its delete icon opens the forget dialog through
 * AccountDeleteClickListener; both get the account's position. ProfileSelectorPage is the
 * navigation entry that creates this fragment and pairs it with TopAreaFragment.
 */
package app.ui.accountswitch;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.assets.download.TextBinder;
import app.friends2.AvatarTouchListener;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.EdgeAntialiasingImageView;
import com.sellerex.id.view.ExpandableFrameLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSelectorFragment extends ToolbarFragment {

    /**
     * Maps a view id to the view found under this fragment's root. It is filled lazily and emptied
     * in onDestroyView.
     */
    public HashMap non_cached_view;

    @Override
    public final void onResume() {
        super.onResume();
        // This is logged on every resume, not only on first creation, so returning to the screen
        // counts as a new view.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Saved Credentials");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // When the header is not found, its styling is skipped but the account rows are still
        // built.
        View non_cached_view_tabLoginPage = this.findCachedView(R.id.saved_logins);
        String titleKey = "switch_heading";
        String tabIconLeft = "tab_icon_id.png";
        String tabIconRight = "tab_icon_gear.png";


        if (non_cached_view_tabLoginPage != null) {
            non_cached_view_tabLoginPage.setBackgroundResource(R.drawable.tab_button_single);
            ((RelativeLayout) non_cached_view_tabLoginPage.findViewById(R.id.tab_icon)).setBackgroundResource(R.drawable.tab_icon_shadows);

            EdgeAntialiasingImageView profile_view_tabIconLeft = (EdgeAntialiasingImageView) non_cached_view_tabLoginPage.findViewById(R.id.tab_icon_left);
            Intrinsics.checkExpressionValueIsNotNull(profile_view_tabIconLeft, "tab_icon_left");
            TextBinder.bindImage(profile_view_tabIconLeft, tabIconLeft);
            profile_view_tabIconLeft = (EdgeAntialiasingImageView) non_cached_view_tabLoginPage.findViewById(R.id.tab_icon_right);
            Intrinsics.checkExpressionValueIsNotNull(profile_view_tabIconLeft, "tab_icon_right");
            TextBinder.bindImage(profile_view_tabIconLeft, tabIconRight);

            TextView profile_view_tabTitle = (TextView) non_cached_view_tabLoginPage.findViewById(R.id.tab_title);
            Intrinsics.checkExpressionValueIsNotNull(profile_view_tabTitle, "tab_title");

            TextBinder.bindText(profile_view_tabTitle, titleKey);
            non_cached_view_tabLoginPage.setOnTouchListener(new AvatarTouchListener(non_cached_view_tabLoginPage));
        }

        // The array order sets both the row order and the positions given to the row listeners.
        IdAccount[] idAccounts = SupercellId.INSTANCE.getAccounts();
        int index = 0;

        for (IdAccount it_idAccount : idAccounts) {
            // The position advances even when a row is skipped below, so it always matches the
            // account's place in the array.
            int i = index++;

            // Inflating against profileList with attach set to false gives the row that parent's
            // layout params. The row is added by hand only after it has been filled.
            View view_profile = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_profile_selector_account_row_view,
                    (LinearLayout) this.findCachedView(R.id.profileList), false);
            ExpandableFrameLayout ProfileSelectorFragment_rowView = (ExpandableFrameLayout) (!(view_profile instanceof ExpandableFrameLayout) ? null : view_profile);

            if (ProfileSelectorFragment_rowView == null) {
                //no rowView
                continue;
            }

            TextView view_tab_title = (TextView) ProfileSelectorFragment_rowView.findCachedView(R.id.accountEmailView);
            Intrinsics.checkExpressionValueIsNotNull(view_tab_title, "rowView.accountEmailView");
            // The email wins whenever it is non-null, even when it is empty. The phone is used
            // only when the email is null.
            String string_number = it_idAccount.getEmail();


            if (string_number == null) {
                string_number = it_idAccount.getPhone();
                if (string_number != null) {
                    Intrinsics.checkParameterIsNotNull(string_number, "number");
                    try {
                        // Region "ZZ" means unknown, so only numbers stored in international form
                        // with a leading plus sign parse. Anything else throws
                        // NumberParseException and is shown as saved.
                        Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(string_number, "ZZ");
                        // left-to-right embedding keeps the number readable in right-to-left layouts
                        StringBuilder sb = new StringBuilder();
                        sb.append('\u202a');
                        sb.append(PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
                        sb.append('\u202c');
                        string_number = sb.toString();
                    } catch (NumberParseException e) {
                        // keep the number as it was saved
                    }
                }
            }


            // If both email and phone are null, the row's text ends up empty.
            view_tab_title.setText(string_number);
            TextView AccountPlayerIdView_profileTitle = (TextView) ProfileSelectorFragment_rowView.findCachedView(R.id.accountPlayerIdView);
            String string_it_idAccount = it_idAccount.getPlayerId();
            // The player id is visible only when it is non-null and non-empty; "true ^" simply
            // negates the test.
            boolean boolean_visible = true ^ (string_it_idAccount == null || string_it_idAccount.length() == 0);
            string_it_idAccount = it_idAccount.getPlayerId();

            if (!(string_it_idAccount != null && boolean_visible)) {
                string_it_idAccount = null;
            }
            // A hidden player id also gets null text, so GONE rows hold no id.
            AccountPlayerIdView_profileTitle.setText(string_it_idAccount);
            AccountPlayerIdView_profileTitle.setVisibility(boolean_visible ? View.VISIBLE : View.GONE);
            // Rows start expanded with no animation. ConfirmForgetClickListener later collapses
            // one of them with animation to remove it.
            ProfileSelectorFragment_rowView.setExpanded(true, false);

            LinearLayout LinearLayout_rowView_profileList = (LinearLayout) this.findCachedView(R.id.profileList);
            LinearLayout_rowView_profileList.addView(ProfileSelectorFragment_rowView);

            FrameLayout ProfileSelectorFragment_accountView = (FrameLayout) ProfileSelectorFragment_rowView.findCachedView(R.id.profileAccountView);
            // Both listeners receive the same account and position i. The position is ignored by
            // this listener but is used by the delete path.
            ProfileSelectorFragment_accountView.setOnClickListener(new SavedLoginClickListener(it_idAccount, i, this));

            ImageView view_rowView_deleteAccountButton = (ImageView) ProfileSelectorFragment_rowView.findCachedView(R.id.deleteAccountButton);
            view_rowView_deleteAccountButton.setOnClickListener(new AccountDeleteClickListener(it_idAccount, i, this));
        }
        ((WidthAdjustingMultilineButton) this.findCachedView(R.id.loginWithAnotherIdButton)).setOnClickListener(new OtherIdClickListener(this));
    }

    /**
     * Same lookup rules as the dialog's cache: it returns null without caching while there is no
     * root view, and it stores failed finds as null so they are retried.
     */
    public final View findCachedView(int viewId) {
        if (this.non_cached_view == null) {
            this.non_cached_view = new HashMap();
        }

        View lvalue = (View) this.non_cached_view.get(viewId);
        if (lvalue == null) {
            View rvalue_temp = this.getView();
            if (rvalue_temp == null) {
                return null;
            }
            lvalue = rvalue_temp.findViewById(viewId);
            non_cached_view.put(viewId, lvalue);
        }
        return lvalue;
    }

    @Override
    public final void clearViewCache() {
        HashMap non_cached_0 = this.non_cached_view;
        if (non_cached_0 != null) {
            non_cached_0.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_profile_selector, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Navigation stack entry that opens this screen, hides the top area, and sizes its content
     * from contentTop alone.
     */
    public final static class ProfileSelectorPage extends NavStackManager.StackEntry {

        /**
         * This is read only by usesSlide. Parcelling does not write it, so a page rebuilt from a
         * parcel has it false.
         */
        public boolean switchable;
        public final static ProfileSelectorFragment.ProfileSelectorPage.ParcelCreator CREATOR = new ProfileSelectorFragment.ProfileSelectorPage.ParcelCreator(null);

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final ToolbarFragment createFragment() {
            return new ProfileSelectorFragment();
        }

        @Override
        public final Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            Class<TopAreaFragment> TopAreaFragment_profileSelectorFragment = TopAreaFragment.class;
            return TopAreaFragment_profileSelectorFragment;
        }

        @Override
        public final int measureBottom(Resources resources, int contentTop, int rootHeight, int topAreaBottom) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            // The root height and the top-area bottom are ignored. The multiply happens before the
            // integer divide, so a contentTop of 900 gives 300 and 100 gives 33.
            return contentTop * 1 / 3;
        }

        @Override
        public final boolean usesSlide() {
            return this.switchable;
        }

        @Override
        public final boolean shouldHideTop(Resources resources) {
            Intrinsics.checkParameterIsNotNull(resources, "resources");
            return true;
        }

        /**
         * No fields are written, which matches createFromParcel reading nothing back.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
        }


        public static final class ParcelCreator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                // Builds a fresh page with default field values, without reading anything from the
                // parcel.
                return new ProfileSelectorFragment.ProfileSelectorPage();
            }

            @Override
            public final Object[] newArray(int size) {
                // The array is typed as ProfileSelectorPage even though the interface returns
                // Object[].
                return new ProfileSelectorPage[size];
            }

            public ParcelCreator(DefaultConstructorMarker ParcelCreator_marker) {
            }
        }
    }

    /**
     * Top-area fragment named by topAreaFragmentClass. It only inflates the selector's top-area
     * layout, and its view cache is emptied when the view is destroyed.
     */
    public static final class TopAreaFragment extends ToolbarFragment {

        public HashMap non_cached_view;

        @Override
        public final void clearViewCache() {
            HashMap non_cached = this.non_cached_view;
            if (non_cached != null) {
                non_cached.clear();
            }
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            return inflater.inflate(R.layout.fragment_profile_selector_top_area,
                    container, false);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            this.clearViewCache();
        }
    }
}
