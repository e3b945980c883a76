/*
 * Shared singleton factory that creates a new intro page on each call. The flow lists it first, at
 * index 0.
 */
package app.onboarding.friends;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPageFactory extends Lambda implements Function0 {
   public static final IntroPageFactory INSTANCE = new IntroPageFactory();

   @Override
   public final Object invoke() {
      return new OnboardingIntroFragment();
   }

   public IntroPageFactory() {
      super(0);
   }
}
