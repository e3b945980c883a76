/*
 * Shared singleton factory that creates a new nickname page on each call. The flow lists it
 * second, at index 1.
 */
package app.onboarding.friends;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecondPageFactory extends Lambda implements Function0 {
   public static final SecondPageFactory INSTANCE = new SecondPageFactory();

   @Override
   public final Object invoke() {
      return new NicknameFragment();
   }

   public SecondPageFactory() {
      super(0);
   }
}
