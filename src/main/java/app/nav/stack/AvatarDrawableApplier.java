/*
 * A deferred action that puts a bitmap at the start position of a text view and clears its top,
 * end and bottom compound drawables. AvatarLoadCallback builds it and hands it to
 * ViewUtils.afterLayout.
 */
package app.nav.stack;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.TextViewCompat;

import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AvatarDrawableApplier extends Lambda implements Function0
{
    @Override
    public final Object invoke()
    {
        // The relative setter keeps the drawable's own bounds, so the caller sizes it first. A
        // null drawable removes the start icon.
        TextViewCompat.setCompoundDrawablesRelative(this.view, this.drawable, null, null, null);
        return Unit.INSTANCE;
    }

    public final WidthAdjustingMultilineTextView view;
    public final BitmapDrawable drawable;

    public AvatarDrawableApplier(WidthAdjustingMultilineTextView view, BitmapDrawable drawable)
    {
        super(0);
        this.view = view;
        this.drawable = drawable;
    }

}
