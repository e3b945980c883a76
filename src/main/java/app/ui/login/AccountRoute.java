/*
 * Hosts the multi-page login flow and holds its shared state. Email, phone, remember, pin and
 * bound live here, and the pages read and write them through LoginPinBaseFragment. onCreate
 * restores that state from the saved bundle or the launch arguments, onSaveInstanceState writes it
 * back under the same keys, and onActivityCreated picks the first page only on a fresh start.
 * BackStackEntry is the parcelable navigation entry that builds this fragment and fills its
 * arguments from a pending login or from pre-fill values.
 */
package app.ui.login;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.view.View;

import app.nav.stack.BaseFragment;
import app.nav.stack.FlowHostFragment;
import app.nav.stack.ToolbarFragment;

import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountRoute extends FlowHostFragment {
    /**
     * Taken from saved state or the email argument, otherwise from preFilledEmail. phone is
     * resolved the same way.
     */
    public String email;
    /**
     * Restored only from saved state; false on a fresh start.
     */
    public boolean bound;
    public String phone;
    /**
     * Restored only from saved state, so it is null on a fresh start.
     */
    public String pin;
    public boolean remember;
    public HashMap viewCache;
    /**
     * Page factories by pager index. 0 gives LoginIntroFragment; 1 gives ContactDetailsFragment or
     * LoginEnterEmailFragment; 2 gives EnterPinFragment; 3 gives LoginConfirmFragment; 4 gives
     * GameConnectedFragment. The indices 1 and 2 used in onActivityCreated depend on this order.
     */
    public final Function0<BaseFragment>[] pages = new Function0[]{ProgressPageFactory.INSTANCE, SmsStepFactory.INSTANCE, EnterPinFactory.INSTANCE, EntryFactory.INSTANCE, GameConnectedFactory.INSTANCE};

    @Override
    public final View findCachedView(int i) {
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

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final Function0<BaseFragment>[] getPages() {
        return this.pages;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A pending login with an email or a phone number resumes at the PIN page
        if (bundle == null) {
            CharSequence charSequence;
            Bundle arguments = getArguments();
            if (arguments != null) {
                charSequence = arguments.getString("email");
            } else {
                charSequence = null;
            }
            if (charSequence == null || charSequence.length() == 0) {
                arguments = getArguments();
                if (arguments != null) {
                    charSequence = arguments.getString("phone");
                } else {
                    charSequence = null;
                }
                if (charSequence != null && charSequence.length() != 0) {
                    FlowPager flowPager = (FlowPager) findCachedView(R.id.flowPager);
                    flowPager.setCurrentItem(2);
                }
            } else {
                FlowPager flowPager2 = (FlowPager) findCachedView(R.id.flowPager);
                flowPager2.setCurrentItem(2);
            }
        }
        // Pre-filled contact details start at the second page
        if (bundle == null) {
            CharSequence preFilled;
            Bundle arguments2 = getArguments();
            if (arguments2 != null) {
                preFilled = arguments2.getString("preFilledEmail");
            } else {
                preFilled = null;
            }
            if (preFilled == null || preFilled.length() == 0) {
                arguments2 = getArguments();
                if (arguments2 != null) {
                    preFilled = arguments2.getString("preFilledPhone");
                } else {
                    preFilled = null;
                }
                if (preFilled == null || preFilled.length() == 0) {
                    // With neither pre-fill value present, the page chosen above stays, or the
                    // pager's default if none was chosen.
                    return;
                }
            }
            FlowPager flowPager3 = (FlowPager) findCachedView(R.id.flowPager);
            flowPager3.setCurrentItem(1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle arguments;
        super.onCreate(bundle);
        if (bundle != null) {
            arguments = bundle;
        } else {
            arguments = getArguments();
        }
        String string;
        if (arguments == null || (string = arguments.getString("email")) == null) {
            Bundle fallback = getArguments();
            if (fallback != null) {
                string = fallback.getString("preFilledEmail");
            } else {
                string = null;
            }
        }
        this.email = string;
        if (bundle != null) {
            arguments = bundle;
        } else {
            arguments = getArguments();
        }
        if (arguments == null || (string = arguments.getString("phone")) == null) {
            Bundle fallback = getArguments();
            if (fallback != null) {
                string = fallback.getString("preFilledPhone");
            } else {
                string = null;
            }
        }
        this.phone = string;
        if (bundle != null) {
            arguments = bundle;
        } else {
            arguments = getArguments();
        }
        // remember has no pre-fill fallback and defaults to false when no source exists.
        this.remember = arguments != null ? arguments.getBoolean("remember") : false;
        // pin and bound exist only in saved state, so a fresh start gives null and false.
        if (bundle != null) {
            string = bundle.getString("pin");
        } else {
            string = null;
        }
        this.pin = string;
        boolean z;
        if (bundle != null) {
            z = bundle.getBoolean("bound");
        } else {
            z = false;
        }
        this.bound = z;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        String str = this.email;
        if (str != null) {
            bundle.putString("email", str);
        }
        str = this.phone;
        if (str != null) {
            bundle.putString("phone", str);
        }
        bundle.putBoolean("remember", this.remember);
        str = this.pin;
        if (str != null) {
            bundle.putString("pin", str);
        }
        bundle.putBoolean("bound", this.bound);
        super.onSaveInstanceState(bundle);
    }

    /**
     * A navigation entry describing an account flow to open: an optional pending login plus
     * optional pre-fill email and phone. It is parcelable and compares by those three values.
     */
    public static final class BackStackEntry extends FlowState {
        public static final BackStackEntryCreator CREATOR = new BackStackEntryCreator(null);
        /**
         * Not part of equals, hashCode or the parcel, so it is false again in an entry rebuilt
         * from a parcel.
         */
        public boolean preserved;
        public final IdPendingLogin pendingLogin;
        public final String preFillEmail;
        public final String preFillPhone;

        @Override
        public final boolean isPreserved() {
            return this.preserved;
        }

        @Override
        public final boolean isSupported(Resources resources) {
            return true;
        }

        @Override
        public final ToolbarFragment createFragment() {
            ToolbarFragment accountRoute = new AccountRoute();
            Bundle arguments = accountRoute.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            IdPendingLogin idPendingLogin = this.pendingLogin;
            if (idPendingLogin != null) {
                arguments.putString("email", idPendingLogin.getEmail());
                arguments.putString("phone", this.pendingLogin.getPhone());
                arguments.putBoolean("remember", this.pendingLogin.getRemember());
            }
            String str = this.preFillEmail;
            if (str != null) {
                arguments.putString("preFilledEmail", str);
                arguments.putBoolean("remember", true);
            }
            str = this.preFillPhone;
            if (str != null) {
                arguments.putString("preFilledPhone", str);
                arguments.putBoolean("remember", true);
            }
            accountRoute.setArguments(arguments);
            return accountRoute;
        }

        @Override
        public final ToolbarFragment createPage(Context context) {
            // Builds the progress header from three step text keys; the context argument is not
            // used.
            return FlowStepPresets.Companion.create("log_in_progress_step_1", "log_in_progress_step_2", "log_in_progress_step_3", true);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BackStackEntry) {
                    BackStackEntry backStackEntry = (BackStackEntry) obj;
                    if (Intrinsics.areEqual(this.pendingLogin, backStackEntry.pendingLogin) && Intrinsics.areEqual(this.preFillEmail, backStackEntry.preFillEmail) && Intrinsics.areEqual(this.preFillPhone, backStackEntry.preFillPhone)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            IdPendingLogin idPendingLogin = this.pendingLogin;
            int i = 0;
            int hashCode = (idPendingLogin != null ? idPendingLogin.hashCode() : 0) * 31;
            String str = this.preFillEmail;
            int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            str = this.preFillPhone;
            if (str != null) {
                i = str.hashCode();
            }
            return hashCode2 + i;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder("BackStackEntry(pendingLogin=");
            stringBuilder.append(this.pendingLogin);
            stringBuilder.append(", preFillEmail=");
            stringBuilder.append(this.preFillEmail);
            stringBuilder.append(", preFillPhone=");
            stringBuilder.append(this.preFillPhone);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            if (parcel != null) {
                parcel.writeParcelable(this.pendingLogin, i);
            }
            if (parcel != null) {
                parcel.writeString(this.preFillEmail);
            }
            if (parcel != null) {
                parcel.writeString(this.preFillPhone);
            }
        }

        public BackStackEntry(IdPendingLogin idPendingLogin, String preFillEmail, String preFillPhone) {
            this.pendingLogin = idPendingLogin;
            this.preFillEmail = preFillEmail;
            this.preFillPhone = preFillPhone;
        }

        // Each set bit of the mask replaces the matching argument with null
        public BackStackEntry(IdPendingLogin idPendingLogin, String preFillEmail, String preFillPhone, int i) {
            // Mask 7 (1|2|4) clears all three, which the no-argument constructor relies on. Mask 2
            // clears only preFillEmail.
            if ((i & 1) != 0) {
                idPendingLogin = null;
            }
            if ((i & 2) != 0) {
                preFillEmail = null;
            }
            if ((i & 4) != 0) {
                preFillPhone = null;
            }
            this.pendingLogin = idPendingLogin;
            this.preFillEmail = preFillEmail;
            this.preFillPhone = preFillPhone;
        }

        public BackStackEntry() {
            this(null, null, null, 7);
        }

        public static final class BackStackEntryCreator implements Parcelable.Creator {
            /**
             * The marker argument is ignored.
             */
            public BackStackEntryCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Reads fields in writeToParcel's order. The class loader of IdPendingLogin is
                // passed so that parcelable can be rebuilt.
                IdPendingLogin pendingLogin = (IdPendingLogin) parcel.readParcelable(IdPendingLogin.class.getClassLoader());
                String preFillEmail = parcel.readString();
                String preFillPhone = parcel.readString();
                return new BackStackEntry(pendingLogin, preFillEmail, preFillPhone);
            }

            @Override
            public final Object[] newArray(int i) {
                return new BackStackEntry[i];
            }
        }
    }
}
