/*
 * Rebuilds an onboarding back-stack entry from a Parcel. It reads the profile first and then the
 * list of stack entries, which is the same order the entry's writeToParcel writes them. It also
 * supplies typed arrays for Parcelable arrays.
 */
package app.onboarding.friends;

import android.os.Parcel;
import android.os.Parcelable;

import app.friends.IdProfile;
import app.nav.stack.NavStackManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BackStackEntryCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      Intrinsics.checkParameterIsNotNull(source, "parcel");
      Parcelable parcelable = source.readParcelable(IdProfile.class.getClassLoader());
      if (parcelable == null) {
         Intrinsics.throwNpe();
      }

      IdProfile profile = (IdProfile) parcelable;
      ArrayList list = new ArrayList<>();
      // The list is filled in place, and the stack-entry type's class loader is used for its
      // elements.
      source.readList(list, NavStackManager.StackEntry.class.getClassLoader());
      return new OnboardingFlowFragment.BackStackEntry(profile, list);
   }

   @Override
   public final Object[] newArray(int size) {
      return new OnboardingFlowFragment.BackStackEntry[size];
   }
}
