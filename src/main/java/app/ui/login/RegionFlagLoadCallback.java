/*
 * Receives the loaded flag image requested by updateRegionViews. It tints the image with
 * BitmapTinter for the fragment's regionCode as it stands when the image arrives, then adds a drop
 * shadow to the flag view.
 */
package app.ui.login;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import app.asset.ViewUtilsKt;
import app.friends2.BitmapTinter;

import com.sellerex.id.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RegionFlagLoadCallback extends Lambda implements Function2 {
    public final EnterPhoneFragment fragment;

    public RegionFlagLoadCallback(EnterPhoneFragment enterPhoneFragment) {
        super(2);
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; the second is ignored.
        Drawable drawable = (Drawable) obj;
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.region_flag);
        // The view is null when the fragment has no root view, for example after destruction, and
        // then nothing is set.
        if (imageView != null) {
            BitmapTinter tinter = BitmapTinter.INSTANCE;
            String region = EnterPhoneFragment.access$getRegionCode(this.fragment);
            Resources resources = this.fragment.getResources();
            imageView.setImageDrawable(tinter.tint(region, drawable, resources));
        }
        Context context = this.fragment.getContext();
        // A context is needed to resolve the shadow colour. A detached fragment gets neither the
        // shadow nor an error.
        if (context != null) {
            ImageView imageView2 = (ImageView) this.fragment.findCachedView(R.id.region_flag);
            if (imageView2 != null) {
                ViewUtilsKt.addDropShadow(imageView2, ContextCompat.getColor(context, R.color.blackTranslucent11),
                        ViewUtilsKt.dpToPx(3), ViewUtilsKt.dpToPx(2), ViewUtilsKt.dpToPx(3), app.shadow.ShadowCache.ShadowShape.FULL);
            }
        }
        return Unit.INSTANCE;
    }
}
