/*
 * Error callback for the nickname page that shows the exception through the main activity's error
 * display. It holds the fragment only weakly, and does nothing if the fragment has been collected
 * or no main activity is found.
 */
package app.onboarding.friends;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeakActivityErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
   public final WeakReference fragmentReference;

   @Override
   public final Unit invoke(Exception error) {
      Object fragment = fragmentReference.get();
      if (fragment != null) {
         Exception exception = (Exception) error;
         // The referenced object must be a NicknameFragment, or this cast throws.
         MainActivity activity = ViewUtilsKt.getMainActivity((NicknameFragment) fragment);
         if (activity != null) {
            activity.showError(exception, null);
         }
      }
      return Unit.INSTANCE;
   }

   public WeakActivityErrorHandler(WeakReference fragmentReference) {
      super(1);
      this.fragmentReference = fragmentReference;
   }
}
