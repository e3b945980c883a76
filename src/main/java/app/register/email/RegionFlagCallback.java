/*
 * Handles the loaded flag image. BitmapTinter tints it for the fragment's current regionCode and
 * it is set on the region_flag view. A drop shadow in the blackTranslucent11 color is then added
 * with 3, 2 and 3 dp arguments. Each step looks the view up again and skips a null view, and the
 * shadow also needs a Context. The second argument is never read. The fragment is held strongly
 * here, unlike in the link handlers.
 */
package app.register.email;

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

public final class RegionFlagCallback extends Lambda implements Function2 {
    @Override
    public final Object invoke(Object drawable, Object loadResult) {
        ImageView flagView = (ImageView) this.host.findViewCached(R.id.region_flag);
        if (flagView != null) {
            BitmapTinter tinter = BitmapTinter.INSTANCE;
            // regionCode is read when the image arrives, not when the load started, so the most
            // recent region is used.
            String region = PhoneEntryFragment.regionCodeOf(this.host);
            Resources resources = this.host.getResources();
            Drawable flagDrawable = tinter.tint(region, (Drawable) drawable, resources);
            flagView.setImageDrawable(flagDrawable);
        }

        // Without a Context the color resource cannot be resolved, so the shadow is skipped.
        Context context = this.host.getContext();
        if (context != null) {
            flagView = (ImageView) this.host.findViewCached(R.id.region_flag);
            if (flagView != null) {
                ViewUtilsKt.addDropShadow(flagView, ContextCompat.getColor(context, R.color.blackTranslucent11), ViewUtilsKt.dpToPx(3), ViewUtilsKt.dpToPx(2), ViewUtilsKt.dpToPx(3), app.shadow.ShadowCache.ShadowShape.FULL);
            }
        }

        return Unit.INSTANCE;
    }

    public RegionFlagCallback(PhoneEntryFragment host) {
        super(2);
        this.host = host;
    }

    public final PhoneEntryFragment host;
}
