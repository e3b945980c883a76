/*
 * Supplies the top-area shadow width in whole pixels, read again from the activity's dimension
 * resource on each call.
 */
package com.sellerex.id.ui;

import com.sellerex.id.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TopShadowWidthProvider extends Lambda<Integer> implements Function0<Integer> {
   public final MainActivity activity;

   @Override
   public final Integer invoke() {
      return this.activity.getResources().getDimensionPixelSize(R.dimen.top_area_shadow_width);
   }

   public TopShadowWidthProvider(MainActivity activity) {
      super(0);
      this.activity = activity;
   }
}
