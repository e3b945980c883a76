/*
 * Handles a tap on the intro page's continue button by disabling that button and then asking the
 * hosting flow fragment to move to the next page.
 */
package app.onboarding.friends;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class ContinueClickListener implements View.OnClickListener {
   public final OnboardingIntroFragment fragment;

   public ContinueClickListener(OnboardingIntroFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AppCompatButton button = (WidthAdjustingMultilineButton) fragment.findCachedViewById(R.id.intro_continue_button);
      if (button != null) {
         // The button is disabled first, so further taps send no more click events and do not call
         // showNextPage again.
         button.setEnabled(false);
      }

      FlowHostFragment flowHost = fragment.getFlowFragment();
      if (flowHost != null) {
         flowHost.showNextPage();
      }
   }
}
