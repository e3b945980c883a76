package com.sellerex.id.ui;

import java.util.Arrays;

import app.nav.stack.MaintenanceModeFragment.MaintenanceModeScreen;
import app.nav.stack.NavStackManager;

public final class PageStackUpdater implements Runnable {
   public final boolean showing;
   public final MainActivity activity;

   @Override
   public final void run() {
      // Acts only on a change: entering maintenance replaces the stack with one maintenance
      // screen; leaving restores the initial entries and asks for the profile, as opening does.
      boolean inMaintenance = this.activity.getBackStack().top() instanceof MaintenanceModeScreen;
      if (this.showing && !inMaintenance) {
         this.activity.setEntries(new NavStackManager.StackEntry[]{new MaintenanceModeScreen()});
      } else if (!this.showing && inMaintenance) {
         MainActivity activity = this.activity;
         NavStackManager.StackEntry[] entries = activity.createInitialEntries();
         activity.setEntries(Arrays.copyOf(entries, entries.length));
         activity.showProfileIfAvailable();
      }

   }

   public PageStackUpdater(MainActivity activity, boolean showing) {
      this.activity = activity;
      this.showing = showing;
   }
}
