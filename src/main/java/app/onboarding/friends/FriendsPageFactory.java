/*
 * Shared singleton factory that creates a new invite-friends page on each call. The flow lists it
 * as its fourth page.
 */
package app.onboarding.friends;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FriendsPageFactory extends Lambda implements Function0 {
   public static final FriendsPageFactory INSTANCE = new FriendsPageFactory();

   @Override
   public final Object invoke() {
      return new InviteFriendsFragment();
   }

   public FriendsPageFactory() {
      super(0);
   }
}
