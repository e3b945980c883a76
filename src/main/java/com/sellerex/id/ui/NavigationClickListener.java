/*
 * Starts the activity's animated dismissal whenever the attached view is clicked; the clicked view
 * itself is not used.
 */
package com.sellerex.id.ui;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View view) {
      this.activity.animateDismiss();
   }

   public NavigationClickListener(MainActivity activity) {
      this.activity = activity;
   }
}
