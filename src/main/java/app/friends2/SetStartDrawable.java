/*
 * Sets the drawable at the text view's start position, which follows layout direction, and clears
 * the top, end and bottom drawables. The drawable keeps whatever bounds it already has.
 */
package app.friends2;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetStartDrawable extends Lambda implements Function0 {
    public final Drawable drawable;
    public final TextView view;

    @Override
    public final Object invoke() {
        TextViewCompat.setCompoundDrawablesRelative(this.view, this.drawable, null, null, null);
        return Unit.INSTANCE;
    }

    public SetStartDrawable(TextView textView, Drawable drawable) {
        super(0);
        this.view = textView;
        this.drawable = drawable;
    }
}
