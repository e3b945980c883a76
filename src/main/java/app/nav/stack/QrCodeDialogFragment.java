/*
 * Popup that shows a title with an account icon, a name, and a QR code image generated from a URL
 * passed in the arguments. The factory stores both strings in the arguments, and onViewCreated
 * reads them back, starts the asynchronous QR generation and springs the dialog container from 80%
 * up to full size. Dismissal fades the root view and shrinks the container to 70% at the same
 * time, both over the 70 ms that getFadeOutDuration returns here. A tap anywhere on the root view
 * starts the dismissal.
 */
package app.nav.stack;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.friends2.ResourceLoader;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nl.komponents.kovenant.Promise;

public class QrCodeDialogFragment extends PopupDialogFragment {

    /**
     * Shared factory that builds instances with their arguments already set.
     */
    public static final QrCodeDialogFactory FACTORY = new QrCodeDialogFactory(null);
    public final long dismissDelay;
    public final boolean dismissOnTap;
    public HashMap viewCache;
    public static final class QrCodeDialogFactory {
        /**
         * Both strings must be non-null, or the checks throw. A fresh fragment normally has no
         * arguments, so a new Bundle is made. If arguments already exist, they are kept and the
         * two keys are added to them.
         */
        public final QrCodeDialogFragment create(String name, String qrCodeUrl) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(qrCodeUrl, "qrCodeUrl");
            QrCodeDialogFragment fragment = new QrCodeDialogFragment();
            Bundle bundle = fragment.getArguments();
            if(bundle == null) {
                bundle = new Bundle();
            }

            bundle.putString("name", name);
            bundle.putString("qrCodeUrl", qrCodeUrl);
            fragment.setArguments(bundle);
            return fragment;
        }

        public QrCodeDialogFactory(DefaultConstructorMarker marker) {
        }
    }

    /**
     * This class keeps its own id-to-view cache, which is cleared in onDestroyView. It returns
     * null before the view exists, and an id that is not found is searched again on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Makes both the base fade-out and the container shrink in dismissWithAnimation last 70 ms
     * instead of the base 150 ms.
     */
    @Override
    public long getFadeOutDuration() {
        return this.dismissDelay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_qr_code_dialog, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The constructor sets dismissOnTap to true, so the root view always gets the dismiss
        // listener.
        if(this.dismissOnTap) {
            view.setOnClickListener(new DialogDismissClickListener(this));
        }

        // Missing arguments give null strings. A null URL skips QR generation entirely.
        Bundle arguments = this.getArguments();
        String qrCodeUrl = arguments != null?arguments.getString("qrCodeUrl"):null;
        Bundle nameArguments = this.getArguments();
        String name = nameArguments != null?nameArguments.getString("name"):null;
        WidthAdjustingMultilineTextView titleView = (WidthAdjustingMultilineTextView)this.findCachedView(R.id.qr_code_title);
        if(titleView != null) {
            // The start drawable is loaded from the named asset, with bounds whose width and
            // height are dpToPx of 25 and 23, each rounded to a whole number.
            ViewUtilsKt.fetchCompoundDrawableStart(titleView, "AccountIcon.png", new Rect(0, 0, kotlin.math.MathKt.roundToInt(ViewUtilsKt.dpToPx(25)), kotlin.math.MathKt.roundToInt(ViewUtilsKt.dpToPx(23))));
        }

        // The name is written into the same title view that carries the icon.
        AppCompatTextView nameView = (WidthAdjustingMultilineTextView)this.findCachedView(R.id.qr_code_title);
        if(nameView != null) {
            nameView.setText(name);
        }

        // generateQrCode may return null, and then no image is set. successUi runs the callback on
        // the UI thread, and the callback holds this fragment only weakly, so a collected fragment
        // is skipped.
        if(qrCodeUrl != null) {
            Promise promise = ResourceLoader.generateQrCode(qrCodeUrl);
            if(promise != null) {
                WeakReference reference = new WeakReference(this);
                nl.komponents.kovenant.ui.KovenantUiApi.successUi(promise, new QrCodeImageCallback(reference));
            }
        }

        // The layout must contain dialogContainer, or the non-null check throws.
        FrameLayout dialogContainer = (FrameLayout)this.findCachedView(R.id.dialogContainer);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dialogContainer, "it");
        dialogContainer.setScaleX(0.8F);
        dialogContainer.setScaleY(0.8F);
        // Each axis gets its own spring toward scale 1, with damping 0.3 and stiffness 400. A
        // damping ratio below 1 lets the scale overshoot and settle, so the container bounces from
        // 0.8 to full size.
        SpringAnimation scaleXAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_X, 1.0F);
        SpringForce scaleXSpring = scaleXAnimation.getSpring();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scaleXSpring, "spring");
        scaleXSpring.setDampingRatio(0.3F);
        SpringForce scaleXStiffSpring = scaleXAnimation.getSpring();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scaleXStiffSpring, "spring");
        scaleXStiffSpring.setStiffness(400.0F);
        scaleXAnimation.start();
        SpringAnimation scaleYAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_Y, 1.0F);
        SpringForce scaleYSpring = scaleYAnimation.getSpring();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scaleYSpring, "spring");
        scaleYSpring.setDampingRatio(0.3F);
        SpringForce scaleYStiffSpring = scaleYAnimation.getSpring();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scaleYStiffSpring, "spring");
        scaleYStiffSpring.setStiffness(400.0F);
        scaleYAnimation.start();
    }

    public QrCodeDialogFragment() {
        this.dismissDelay = 70L;
        this.dismissOnTap = true;
    }

    @Override
    public void dismissWithAnimation() {
        // super starts the root fade and attaches the listener that dismisses. This method adds a
        // shrink of the container to 0.7 over the same 70 ms, so both animations end together.
        super.dismissWithAnimation();
        FrameLayout dialogContainer = (FrameLayout)this.findCachedView(R.id.dialogContainer);
        if(dialogContainer != null) {
            ViewPropertyAnimator animator = dialogContainer.animate();
            if(animator != null) {
                animator.setDuration(this.getFadeOutDuration());
                animator.setInterpolator(Animations.interpolator);
                animator.scaleX(0.7F);
                animator.scaleY(0.7F);
                animator.start();
            }
        }

    }
}
