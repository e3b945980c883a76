/*
 * Hosts the registration pages and owns the data they share. The four factories build the pages in
 * order, and each page reads email, phone and acceptMarketing from this host through
 * RegisterFragmentBase. onCreate takes these values from saved state or arguments, and
 * onSaveInstanceState writes them back. BackStackEntry is the parcelable back-stack record that
 * rebuilds this host, copying a pending registration into its arguments. When that data is
 * present, the pager opens on the PIN page instead of the intro.
 */
package app.register.email;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.util.AppUtils;
import app.nav.stack.BaseFragment;
import app.nav.stack.FlowHostFragment;
import app.nav.stack.ToolbarFragment;

import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterFlowFragment extends FlowHostFragment {
    /**
     * Order matters: index 0 is the intro, 1 the email or SMS details, 2 the PIN entry and 3 the
     * complete page. onActivityCreated jumps to index 2 by number.
     */
    public final Function0<BaseFragment>[] pageFactories = new Function0[]{IntroPageFactory.INSTANCE, SmsOrEmailPageFactory.INSTANCE, EnterPinPageFactory.INSTANCE, CompletePageFactory.INSTANCE};
    /**
     * Null when neither saved state nor arguments supply a value; pages can change it through
     * setEmail.
     */
    public String email;
    public String phone;
    public boolean acceptMarketing;
    public HashMap viewCache;

    /**
     * Equality and hashing use only pendingRegistration, so two entries for the same registration
     * compare equal whatever their sticky value.
     */
    public static final class BackStackEntry extends FlowHostFragment.FlowState {
        /**
         * Parcelable needs this public static CREATOR field to rebuild entries from a Parcel.
         */
        public static final BackStackEntryCreator CREATOR = new BackStackEntryCreator(null);
        /**
         * Returned by isSticky but never written to the parcel, so an entry read back from a
         * Parcel has it false.
         */
        public boolean sticky;
        public final IdPendingRegistration pendingRegistration;

        public static final class BackStackEntryCreator implements Parcelable.Creator {
            /**
             * The marker argument is ignored.
             */
            public BackStackEntryCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new BackStackEntry(parcel);
            }

            @Override
            public final Object[] newArray(int i) {
                return new BackStackEntry[i];
            }
        }

        @Override
        public final boolean isSticky() {
            return this.sticky;
        }

        @Override
        public final boolean shouldAnimate(Resources resources) {
            return true;
        }

        @Override
        public final ToolbarFragment createFragmentFor(Context context) {
            // The progress header receives the message keys of the three registration steps.
            return FlowHostFragment.FlowStepPresets.Companion.create("register_progress_step_1", "register_progress_step_2", "register_progress_step_3", true);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof BackStackEntry) {
                    BackStackEntry other = (BackStackEntry) o;
                    // Two entries with null registrations are equal, since areEqual treats two
                    // nulls as equal.
                    if (Intrinsics.areEqual(this.pendingRegistration, other.pendingRegistration)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            IdPendingRegistration registration = this.pendingRegistration;
            // 0 for a null registration, which matches equals.
            return registration != null ? registration.hashCode() : 0;
        }

        @Override
        public final String toString() {
            return AppUtils.newStringBuilder("BackStackEntry(pendingRegistration=").append(this.pendingRegistration).append(")").toString();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Only the registration is written; the Parcel constructor reads it back in the same
            // way.
            if (parcel != null) {
                parcel.writeParcelable(this.pendingRegistration, i);
            }
        }

        public BackStackEntry() {
            this.pendingRegistration = null;
        }

        // bit 1 of the mask marks the registration as left out, so it falls back to null
        public BackStackEntry(IdPendingRegistration idPendingRegistration, int defaults) {
            this.pendingRegistration = (defaults & 1) != 0 ? null : idPendingRegistration;
        }

        public BackStackEntry(IdPendingRegistration idPendingRegistration) {
            this.pendingRegistration = idPendingRegistration;
        }

        @Override
        public final ToolbarFragment createFragment() {
            RegisterFlowFragment registerFlowFragment = new RegisterFlowFragment();
            // Without a registration no arguments are set, so onActivityCreated finds neither
            // email nor phone, and the new flow starts on the intro page.
            if (this.pendingRegistration != null) {
                Bundle arguments = registerFlowFragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putString("email", this.pendingRegistration.getEmail());
                arguments.putString("phone", this.pendingRegistration.getPhone());
                arguments.putBoolean("acceptMarketing", this.pendingRegistration.getAcceptMarketing());
                registerFlowFragment.setArguments(arguments);
            }
            return registerFlowFragment;
        }

        public BackStackEntry(Parcel parcel) {
            // The class loader of IdPendingRegistration lets readParcelable find that class while
            // unmarshalling.
            this((IdPendingRegistration) parcel.readParcelable(IdPendingRegistration.class.getClassLoader()));
        }
    }

    @Override
    public final Function0<BaseFragment>[] getPageFactories() {
        return this.pageFactories;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each value prefers saved state over arguments, so a change made during the flow survives
        // recreation. For example, a saved email "b" wins over an argument email "a".
        Bundle arguments = bundle != null ? bundle : getArguments();
        this.email = arguments != null ? arguments.getString("email") : null;
        if (bundle != null) {
            arguments = bundle;
        } else {
            arguments = getArguments();
        }
        this.phone = arguments != null ? arguments.getString("phone") : null;
        if (bundle == null) {
            bundle = getArguments();
        }
        // A missing key, or no bundle at all, gives false.
        this.acceptMarketing = bundle != null ? bundle.getBoolean("acceptMarketing") : false;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        boolean z = true;
        super.onActivityCreated(bundle);
        // Runs only on first creation. When restoring, the jump is skipped, and the pager shows
        // whatever page its restored state gives.
        if (bundle == null) {
            Bundle arguments = getArguments();
            CharSequence string = arguments != null ? arguments.getString("email") : null;
            // An empty or missing email falls through to the phone check, so the PIN page is
            // chosen if either value is non-empty.
            if (string == null || string.length() == 0) {
                Bundle arguments2 = getArguments();
                string = arguments2 != null ? arguments2.getString("phone") : null;
                if (string == null || string.length() == 0) {
                    z = false;
                }
            }
            // a pending registration resumes on the PIN page
            if (z) {
                FlowPager flowPager = (FlowPager) findViewCached(R.id.flowPager);
                // 2 is the index of the PIN page in pageFactories.
                flowPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Null values are left out and read back as null in onCreate, while acceptMarketing is
        // always written.
        String str = this.email;
        if (str != null) {
            bundle.putString("email", str);
        }
        str = this.phone;
        if (str != null) {
            bundle.putString("phone", str);
        }
        bundle.putBoolean("acceptMarketing", this.acceptMarketing);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views of the layout just destroyed.
        clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final View findViewCached(int i) {
        // The map is created lazily, as on the pages, and null is returned while the fragment has
        // no view.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
