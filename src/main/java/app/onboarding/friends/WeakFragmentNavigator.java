/*
 * Result callback for the nickname page that advances the onboarding flow to its next page and
 * ignores the result value. The fragment is held weakly, so nothing happens if it has been
 * collected or has no flow host.
 */
package app.onboarding.friends;

import app.nav.stack.FlowHostFragment;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeakFragmentNavigator extends Lambda<Unit> implements Function1<Object, Unit> {
   public final WeakReference fragmentReference;

   @Override
   public final Unit invoke(Object result) {
      Object fragment = fragmentReference.get();
      if (fragment != null) {
         FlowHostFragment flowHost = ((NicknameFragment) fragment).getFlowFragment();
         if (flowHost != null) {
            flowHost.showNextPage();
         }
      }
      return Unit.INSTANCE;
   }

   public WeakFragmentNavigator(WeakReference fragmentReference) {
      super(1);
      this.fragmentReference = fragmentReference;
   }
}
