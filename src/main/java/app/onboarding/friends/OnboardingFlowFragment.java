/*
 * Hosts the four-page onboarding flow. The pages come from the factory array in order: intro,
 * nickname, profile and invite friends. On creation it copies the nickname and avatar image from
 * the profile in its back-stack entry. Once the activity exists, it jumps straight to the third
 * page when that nickname is non-empty. BackStackEntry is the parcelable state that carries the
 * profile and the nested stack entries, recreates this fragment, and configures the top area and
 * navigation buttons.
 */
package app.onboarding.friends;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.FlowPager;
import android.support.v4.view.RtlViewPager;
import android.view.View;

import app.util.AppUtils;
import app.asset.ViewUtilsKt;
import app.friends.IdProfile;
import app.nav.stack.BaseFragment;
import app.nav.stack.FlowHostFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.friends2.EntryContract;

import com.sellerex.id.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingFlowFragment extends FlowHostFragment {
   public String nickname;
   public String avatarImage;
   /**
    * Lazily created map from view id to the view found. It only holds views of the current view
    * hierarchy and is emptied in onDestroyView.
    */
   public HashMap viewCache;
   /**
    * The order sets the page sequence. Index 2 is the profile page that onActivityCreated jumps
    * to.
    */
   public final Function0<BaseFragment>[] pageFactories = new Function0[]{IntroPageFactory.INSTANCE, SecondPageFactory.INSTANCE, ThirdPageFactory.INSTANCE, FriendsPageFactory.INSTANCE};

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Without a back-stack entry, both fields stay null. onActivityCreated treats that as no
      // nickname and leaves the pager where it is.
      BackStackEntry entry = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
      String none = null;
      IdProfile profile;
      if (entry != null) {
         profile = entry.profile;
      } else {
         profile = null;
      }
      nickname = profile != null ? profile.name : null;
      BackStackEntry entry1 = (BackStackEntry) ViewUtilsKt.backStackEntry(this);
      IdProfile profile1;
      if (entry1 != null) {
         profile1 = entry1.profile;
      } else {
         profile1 = null;
      }
      // avatarImage follows the same rule as nickname: a missing entry or profile gives null.
      avatarImage = profile1 != null ? profile1.avatarImage : none;
   }

   @Override
   public final View findCachedViewById(int id) {
      // The map is created on the first lookup, not at construction.
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = (View) viewCache.get(id);
      // On a miss, the view is looked up in the current root and the result is stored, even when
      // it is null. A stored null counts as a miss next time, so that id is searched again.
      if (view == null) {
         View root = getView();
         if (root == null) {
            // Before the view exists, or after it is gone, nothing is cached and null is returned.
            return null;
         }
         view = root.findViewById(id);
         viewCache.put(id, view);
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

   @Override
   public final Function0<BaseFragment>[] getPageFactories() {
      return pageFactories;
   }

   @Override
   public final void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      CharSequence name = this.nickname;
      // A profile that already has a nickname starts on the avatar page.
      if ((name != null && name.length() != 0 ? 0 : 1) == 0) {
         RtlViewPager pager = (FlowPager) findCachedViewById(R.id.flowPager);
         // checkExpressionValueIsNotNull throws if the pager view is not found.
         Intrinsics.checkExpressionValueIsNotNull(pager, "flowPager");
         // Example: the nickname Ann has length 3, so the expression yields 0 and the pager moves
         // to index 2. A null or zero-length nickname yields 1 and leaves the pager alone.
         pager.setCurrentItem(2);
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }

   /**
    * Parcelable navigation state for this flow. It holds the profile and the list of nested stack
    * entries, recreates the flow fragment, and supplies the top area and navigation buttons.
    */
   public static final class BackStackEntry extends FlowHostFragment.FlowState implements EntryContract {
      /**
       * This creator reads the profile first and then the list, which matches writeToParcel.
       */
      public static final Parcelable.Creator<BackStackEntry> CREATOR = new BackStackEntryCreator();
      /**
       * Reported by isLocked. It is not written to the parcel and is not part of equals or
       * hashCode, so an entry rebuilt from a parcel starts as false.
       */
      public boolean locked;
      public final IdProfile profile;
      public final List<NavStackManager.StackEntry> backStackEntries;
      public final Set<Integer> navAreaButtons;

      @Override
      public final ToolbarFragment createFragment() {
         return new OnboardingFlowFragment();
      }

      public BackStackEntry(IdProfile profile, List<? extends NavStackManager.StackEntry> backStackEntries) {
         super();
         Intrinsics.checkParameterIsNotNull(profile, "profile");
         Intrinsics.checkParameterIsNotNull(backStackEntries, "backStackEntries");
         this.profile = profile;
         this.backStackEntries = (List<NavStackManager.StackEntry>) backStackEntries;
         // Only the close button is kept in the navigation area. The set is built once per entry.
         this.navAreaButtons = SetsKt.setOf(Integer.valueOf(R.id.nav_area_close_button));
      }

      @Override
      public final Set<Integer> getNavAreaButtons() {
         return navAreaButtons;
      }

      @Override
      public final ToolbarFragment createTopAreaFragment(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         // Passes three string keys for the steps' top areas plus false. The same values are used
         // for every context, which is only null-checked.
         return FlowHostFragment.FlowStepPresets.Companion.create("onboarding_top_area_nickname", "onboarding_top_area_avatar",
               "onboarding_top_area_add_friends", false);
      }

      @Override
      public final boolean isLocked() {
         return locked;
      }

      @Override
      public final boolean shouldKeepNavArea(Resources resources) {
         Intrinsics.checkParameterIsNotNull(resources, "resources");
         // The navigation area is kept whatever the resources contain.
         return true;
      }

      @Override
      public final int describeContents() {
         return 0;
      }

      @Override
      public final boolean equals(Object o) {
         // Two entries are equal when they are the same object, or when both their profiles and
         // their stack lists are equal. locked is ignored.
         if (this != o) {
            if (o instanceof BackStackEntry) {
               BackStackEntry other = (BackStackEntry) o;
               if (Intrinsics.areEqual(profile, other.profile) && Intrinsics.areEqual(backStackEntries, other.backStackEntries)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public final int hashCode() {
         IdProfile profile = this.profile;
         // Example: a profile hash of 7 and a list hash of 3 give 7*31+3 = 220. A null field
         // counts as 0.
         int result = (profile != null ? profile.hashCode() : 0) * 31;
         List<NavStackManager.StackEntry> entries = backStackEntries;
         return result + (entries != null ? entries.hashCode() : 0);
      }

      @Override
      public final String toString() {
         return AppUtils.newStringBuilder("BackStackEntry(profile=").append(profile).append(", backStackEntries=").append(backStackEntries)
               .append(")").toString();
      }

      @Override
      public final void writeToParcel(Parcel dest, int flags) {
         Intrinsics.checkParameterIsNotNull(dest, "dest");
         // The profile is written first and then the list, the order BackStackEntryCreator reads
         // them back in.
         dest.writeParcelable(profile, flags);
         dest.writeList(backStackEntries);
      }
   }
}
