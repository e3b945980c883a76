/*
 * Shared singleton factory that creates a new profile page on each call. The flow lists it third,
 * at index 2, which is the page it jumps to for a profile that has a nickname.
 */
package app.onboarding.friends;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirdPageFactory extends Lambda implements Function0 {
   public static final ThirdPageFactory INSTANCE = new ThirdPageFactory();

   @Override
   public final Object invoke() {
      return new OnboardingProfileFragment();
   }

   public ThirdPageFactory() {
      super(0);
   }
}
