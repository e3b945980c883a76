/*
 * Second step of building the register text: it receives the button label and, if the TextView
 * still exists, writes the description, the label in blue and an arrow image, with the label and
 * arrow clickable through TermsClickableSpan.
 */
package app.ui.authentication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ButtonTextSetter extends Lambda implements Function1 {
    public final AuthenticationFragment.DescriptionCallback callback;
    public final String descriptionText;

    public ButtonTextSetter(AuthenticationFragment.DescriptionCallback callback, String descriptionText) {
        super(1);
        this.callback = callback;
        this.descriptionText = descriptionText;
    }

    // Appends the button text and an arrow icon (mirrored for RTL) to the description and makes them clickable.
    public final void setButtonText(String buttonText) {
        // The view is held weakly; if it has been collected, nothing is changed.
        TextView textView = (TextView) this.callback.descriptionRef.get();
        if (textView != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder().append(this.descriptionText).append("  ");
            // Non-breaking spaces keep the label from wrapping across lines; the replacement keeps
            // the length, so buttonText.length() still measures it.
            String noBreakText = buttonText.replace(' ', '\u00a0');
            builder = builder.append(noBreakText).append("  ");
            // Example: description Hi and label Sign up give Hi, two spaces, the 7-character label
            // and two spaces, length 13. The span runs from 13-2-7=4 to 13, covering the label and
            // both trailing spaces. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            builder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(textView.getResources(), R.color.text_blue, null)), (builder.length() - 2) - buttonText.length(), builder.length(), 33);
            Context context = textView.getContext();
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.register_arrow);
            if (Build.VERSION.SDK_INT < 21) {
                drawable = DrawableCompat.wrap(drawable).mutate();
            }
            // The drawable is rendered at its intrinsic size into a bitmap so it can be flipped
            // with a matrix.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // A scale of -1 mirrors the arrow horizontally for right-to-left layouts.
            float scaleX = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().isRTL() ? -1.0f : 1.0f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Context context2 = textView.getContext();
            // The image replaces the last trailing space, so the arrow sits after the label inside
            // the clickable range.
            builder.setSpan(new ImageSpan(context2, bitmap, 0), builder.length() - 1, builder.length(), 33);
            builder.setSpan(new TermsClickableSpan(textView, this, buttonText), (builder.length() - 2) - buttonText.length(), builder.length(), 33);
            textView.setText(builder);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        setButtonText((String) obj);
        return Unit.INSTANCE;
    }
}
