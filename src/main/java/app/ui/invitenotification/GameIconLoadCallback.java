/*
 * Runs when the app icon for the invite notification has loaded and redraws the message text with
 * that icon attached. It reaches the text view through the weak reference held by its owning name
 * callback and does nothing if that view has been collected. The owner's stored text and the
 * loaded game name are passed along unchanged, together with a resized copy of the icon.
 */
package app.ui.invitenotification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.asset.ViewUtilsKt;

import app.assets.download.ImageLoadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class GameIconLoadCallback extends Lambda implements Function2 {
    public final GameNameLoadCallback owner;
    /**
     * Holds the localized game name that the owning callback received, not a game key.
     */
    public final String game;

    public GameIconLoadCallback(GameNameLoadCallback gameNameLoadCallback, String str) {
        super(2);
        this.owner = gameNameLoadCallback;
        this.game = str;
    }

    public final void onIconLoaded(Drawable drawable, ImageLoadResult imageLoadResult) {
        Resources resources;
        BitmapDrawable bitmapDrawable;
        Bitmap bitmap;
        TextView textView2 = (TextView) this.owner.viewRef.get();
        if (textView2 != null) {
            // Only bitmap icons are used; any other drawable type, or null, leaves the icon null,
            // so the message is shown without one.
            BitmapDrawable bitmapDrawable2 = !(drawable instanceof BitmapDrawable) ? null : (BitmapDrawable) drawable;
            if (bitmapDrawable2 != null) {
                Context context = textView2.getContext();
                if (context != null) {
                    resources = context.getResources();
                } else {
                    resources = null;
                }
                bitmap = bitmapDrawable2.getBitmap();
                // Builds a new drawable on the text view's resources instead of reusing the loaded
                // one, so setting bounds below does not change the loader's instance.
                bitmapDrawable = new BitmapDrawable(resources, bitmap);
            } else {
                bitmapDrawable = null;
            }
            // The icon is a fixed square about 15 dp on a side, rounded to whole pixels; for
            // example, a conversion result of 37.5 becomes 38.
            int size = MathKt.roundToInt(ViewUtilsKt.dpToPx(15));
            if (bitmapDrawable != null) {
                // A new drawable's bounds are empty until set, so without this the icon would draw
                // at zero size.
                bitmapDrawable.setBounds(new Rect(0, 0, size, size));
            }
            TextView textView3 = (TextView) this.owner.viewRef.get();
            if (textView3 != null) {
                ViewUtilsKt.setIngameNotificationMessage(textView3, this.owner.gameName, this.game, bitmapDrawable);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        onIconLoaded((Drawable) obj, (ImageLoadResult) obj2);
        return Unit.INSTANCE;
    }
}
