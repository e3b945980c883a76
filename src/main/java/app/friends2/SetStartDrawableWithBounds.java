/*
 * Sets the drawable at the text view's start position and clears the other three. It first sizes
 * the drawable to its intrinsic width and height, replacing any bounds set on it earlier.
 */
package app.friends2;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetStartDrawableWithBounds extends Lambda implements Function0 {
    public final Drawable drawable;
    public final TextView view;

    @Override
    public final Object invoke() {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this.view, this.drawable, null, null, null);
        return Unit.INSTANCE;
    }

    public SetStartDrawableWithBounds(TextView textView, Drawable drawable) {
        super(0);
        this.view = textView;
        this.drawable = drawable;
    }
}
