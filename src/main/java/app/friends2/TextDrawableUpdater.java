/*
 * Places a loaded drawable at the start of a text view that is held only weakly, and does nothing
 * once the view is gone. With explicit bounds the drawable is sized to them and set as is; without
 * them it is sized to its intrinsic dimensions. The chosen action is passed to
 * ViewUtils.applyAction rather than run here.
 */
package app.friends2;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.asset.ViewUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextDrawableUpdater extends Lambda<Unit> implements Function2<Drawable, Object, Unit> {
    public final Rect bounds;
    public final WeakReference viewRef;

    @Override
    public final Unit invoke(Drawable obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        TextView textView = (TextView) this.viewRef.get();
        if (textView != null) {
            Rect rect = this.bounds;
            Function0<Unit> setStartDrawable;
            if (rect != null) {
                // Bounds are applied before the action is built, because SetStartDrawable keeps
                // the drawable's current bounds.
                drawable.setBounds(rect);
                setStartDrawable = new SetStartDrawable(textView, drawable);
            } else {
                setStartDrawable = new SetStartDrawableWithBounds(textView, drawable);
            }
            ViewUtils.applyAction(textView, setStartDrawable);
        }
        return Unit.INSTANCE;
    }

    public TextDrawableUpdater(WeakReference weakReference, Rect rect) {
        super(2);
        this.viewRef = weakReference;
        this.bounds = rect;
    }
}
