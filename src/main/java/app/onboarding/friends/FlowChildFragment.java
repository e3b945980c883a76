/*
 * Base for pages shown inside the onboarding flow. It returns the parent flow fragment, or null
 * when the parent is another type, and clears the page's view cache once its view is destroyed.
 */
package app.onboarding.friends;

import android.support.v4.app.Fragment;

import app.nav.stack.BaseFragment;

public abstract class FlowChildFragment extends BaseFragment {
   public OnboardingFlowFragment getFlowFragment() {
      Fragment parentFragment = getParentFragment();
      return (OnboardingFlowFragment) (!(parentFragment instanceof OnboardingFlowFragment) ? null : parentFragment);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }
}
