/*
 * Handles the account icon load started in TopAreaFragment.onViewCreated. It copies the loaded
 * bitmap into a new drawable, sizes it to 32 by 29 dp times the id_icon_scale resource, and passes
 * AvatarDrawableApplier to afterLayout to apply it. The name view is held weakly, and nothing
 * happens once it has been collected.
 */
package app.nav.stack;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.asset.ViewUtilsKt;
import app.asset.ViewUtils;
import app.assets.download.ImageLoadResult;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class AvatarLoadCallback extends Lambda implements Function2
{
    @Override
    public final Object invoke(Object v, Object v2)
    {
        this.applyDrawable((Drawable)v, (ImageLoadResult)v2);
        return Unit.INSTANCE;
    }

    public final void applyDrawable(Drawable drawable, ImageLoadResult result)
    {
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Intrinsics.checkParameterIsNotNull(result, "<anonymous parameter 1>");

        WidthAdjustingMultilineTextView textView = (WidthAdjustingMultilineTextView)this.avatarRef.get();
        if (textView != null)
        {

            TypedValue res = new TypedValue();
            Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
            Context context = textView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "textView.context");
            // TypedValue.getFloat reads the resource value as a float. Passing true resolves
            // resource references first.
            context.getResources().getValue(R.integer.id_icon_scale, res, true);
            float scale = res.getFloat();
            Object image = drawable instanceof BitmapDrawable ? drawable : null;
            Context imageContext = textView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(imageContext, "textView.context");
            // The fresh BitmapDrawable shares the bitmap but has its own bounds, so sizing it
            // leaves the loaded drawable untouched. Any other drawable type yields null, which
            // clears the start icon.
            image = image != null ? new BitmapDrawable(imageContext.getResources(), ((BitmapDrawable)image).getBitmap()) : null;
            if (image != null)
            {
                // Example: 32dp at 2 px per dp is 64, and a scale of 1.5 makes it 96. The 29dp
                // height gives 87, so the bounds are 96 by 87.
                int width = MathKt.roundToInt(ViewUtilsKt.dpToPx(32) * scale);
                int height = MathKt.roundToInt(ViewUtilsKt.dpToPx(29) * scale);
                ((BitmapDrawable)image).setBounds(new Rect(0, 0, width, height));
            }

            ViewUtils.afterLayout(textView, new AvatarDrawableApplier(textView, (BitmapDrawable)image));
        }

    }

    public AvatarLoadCallback(WeakReference<WidthAdjustingMultilineTextView> avatarRef)
    {
        super(2);
        this.avatarRef = avatarRef;
    }

    public final WeakReference<WidthAdjustingMultilineTextView> avatarRef;

}
