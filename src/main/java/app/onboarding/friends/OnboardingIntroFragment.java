/*
 * First onboarding page. It inflates the intro layout, wires the continue button to a
 * ContinueClickListener that advances the flow, and logs an analytics view each time its tab is
 * selected. Views it looks up are cached by id until onDestroyView clears the cache.
 */
package app.onboarding.friends;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingIntroFragment extends FlowChildFragment {
   public HashMap viewCache;

   @Override
   public final void onTabSelected() {
      // This runs on every selection, so returning to the tab logs the view again.
      SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Onboarding Intro");
   }

   /**
    * Uses the same lookup rules as the flow fragment's cache: it returns null before the view
    * exists, and a stored null is searched again on the next call.
    */
   public final View findCachedViewById(int id) {
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = (View) viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public final void clearViewCache() {
      HashMap cache = viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return inflater.inflate(R.layout.fragment_onboarding_intro_page, group, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, bundle);
      AppCompatButton button = (WidthAdjustingMultilineButton) findCachedViewById(R.id.intro_continue_button);
      if (button != null) {
         // The listener holds this fragment and reads the button through its cache when the button
         // is tapped.
         button.setOnClickListener(new ContinueClickListener(this));
      }
   }
}
