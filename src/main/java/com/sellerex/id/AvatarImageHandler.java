/*
 * Forwards avatar image bytes, width, height and bitmap config to the registered delegate, along
 * with the avatar ID fixed at construction.
 */
package com.sellerex.id;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class AvatarImageHandler extends Lambda implements Function4 {
   public final String avatarId;

   @Override
   public final Object invoke(Object imageData, Object width, Object height, Object bitmapConfig) {
      SupercellIdDelegate delegate = SupercellId.INSTANCE.getDelegate$supercellId_release();
      // With no delegate registered, the image data is not passed on.
      if (delegate != null) {
         // Size and config arrive as boxed Numbers and are narrowed to int.
         delegate.avatarImageData((byte[]) imageData, ((Number) width).intValue(), ((Number) height).intValue(),
                 ((Number) bitmapConfig).intValue(), this.avatarId);
      }
      return Unit.INSTANCE;
   }

   public AvatarImageHandler(String avatarId) {
      super(4);
      this.avatarId = avatarId;
   }
}
