/*
 * Shows a small popup beside an anchor rectangle, with content chosen by the caller inflated into
 * a shared frame. newInstance packs the anchor, the content layout and a side flag into the
 * arguments, and onCreateView inflates the frame and the content. Once the container is laid out,
 * onViewCreated sets its gravity, padding, pivot and vertical offset so that a tail points at the
 * anchor. The popup stays invisible until it is positioned and then springs in; a tap anywhere
 * dismisses it with a quick shrink.
 */
package app.nav.stack;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.asset.Animations;
import app.asset.ViewUtils;

import com.sellerex.id.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class InfoDialogFragment extends PopupDialogFragment {
    public static final Companion companion = new Companion(null);
    public HashMap viewCache;
    /**
     * Returned by getFadeOutDuration, which dismissWithAnimation also uses as the length of its
     * shrink.
     */
    public final long animationDuration;
    public final boolean tapToDismiss;

    public InfoDialogFragment() {
        this.animationDuration = 70L;
        this.tapToDismiss = true;
    }

    @Override
    public long getFadeOutDuration() {
        return this.animationDuration;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Reuses the existing arguments when present and adds to them; onViewCreated and
         * onCreateView read back the keys "rect", "layout" and "side".
         */
        public final InfoDialogFragment newInstance(Rect rect, @LayoutRes int layoutRes, boolean side) {
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
            Bundle arguments = infoDialogFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putParcelable("rect", rect);
            arguments.putInt("layout", layoutRes);
            arguments.putBoolean("side", side);
            infoDialogFragment.setArguments(arguments);
            return infoDialogFragment;
        }
    }

    @Override
    public void dismissWithAnimation() {
        super.dismissWithAnimation();
        // Runs after the inherited dismissal has started: the container shrinks toward 0.7 over
        // the fade-out duration, around the pivot set when it was positioned.
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.dialogContainer);
        if (frameLayout != null) {
            ViewPropertyAnimator animate = frameLayout.animate();
            if (animate != null) {
                animate.setDuration(getFadeOutDuration());
            }
            if (animate != null) {
                animate.setInterpolator(Animations.exitInterpolator);
            }
            if (animate != null) {
                animate.scaleX(0.7f);
            }
            if (animate != null) {
                animate.scaleY(0.7f);
            }
            if (animate != null) {
                animate.start();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.tapToDismiss) {
            // The whole root is clickable, so the default click sound is turned off for these
            // dismiss taps.
            view.setSoundEffectsEnabled(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    dismissWithAnimation();
                }
            });
        }
        Bundle arguments = getArguments();
        Object parcelable = arguments != null ? arguments.getParcelable("rect") : null;
        if (!(parcelable instanceof Rect)) {
            parcelable = null;
        }
        // A missing argument, or one that is not a Rect, becomes an empty Rect, so positioning
        // still runs.
        final Rect rect = parcelable == null ? new Rect() : (Rect) parcelable;
        Bundle arguments2 = getArguments();
        final boolean side = arguments2 != null ? arguments2.getBoolean("side") : false;
        final FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.dialogContainer);
        // Kept invisible until the layout callback has positioned it, so it never appears at its
        // default place.
        frameLayout.setAlpha(0.0f);
        // Positions the popup and its tail next to the anchor rect once laid out
        ViewUtils.afterLayout(frameLayout, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                InfoDialogFragment infoDialogFragment = InfoDialogFragment.this;
                // The callback can run after the fragment is no longer added. In that case nothing
                // is positioned and the popup stays invisible.
                if (infoDialogFragment.isAdded()) {
                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (!(layoutParams instanceof FrameLayout.LayoutParams) ? null : layoutParams);
                    if (params != null) {
                        // The same direction-and-side test decides the gravity, the padding and
                        // the pivot below. All three must agree, or the tail and the spring origin
                        // end up on the wrong edge.
                        params.gravity = (((ViewCompat.getLayoutDirection(frameLayout) == 1) == (!side) ? 3 : 5) | 16);
                    }
                    ImageView imageView = (ImageView) infoDialogFragment.findCachedView(R.id.dialogTailStart);
                    // The two tails get opposite visibility, so exactly one of them is drawn for a
                    // given side.
                    imageView.setVisibility(side ? View.VISIBLE : View.GONE);
                    ImageView imageView2 = (ImageView) infoDialogFragment.findCachedView(R.id.dialogTail);
                    imageView2.setVisibility(side ? View.GONE : View.VISIBLE);
                    // Measuring before reading the location rects makes them reflect the current
                    // layout.
                    ViewUtils.measureView(view);
                    Rect locationRect = ViewUtils.rectOf(view);
                    Rect locationRect2 = ViewUtils.rectOf(frameLayout);
                    int offset;
                    int paddingLeft;
                    int paddingRight;
                    if ((ViewCompat.getLayoutDirection(frameLayout) == 1) == (!side)) {
                        // The offset is the gap from the container's edge to the anchor's far
                        // edge. Example: an anchor right of 200 and a container left of 40 give
                        // 160 of extra left padding, so the content starts beside the anchor.
                        offset = rect.right - locationRect2.left;
                        paddingLeft = frameLayout.getPaddingLeft() + offset;
                        paddingRight = frameLayout.getPaddingRight();
                    } else {
                        offset = locationRect2.right - rect.left;
                        paddingLeft = frameLayout.getPaddingLeft();
                        paddingRight = frameLayout.getPaddingRight() + offset;
                    }
                    int paddingTop = frameLayout.getPaddingTop();
                    frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, frameLayout.getPaddingBottom());
                    // Measured again because the new padding changes the container's size, which
                    // the pivot and the centre below depend on.
                    ViewUtils.measureView(view);
                    // The pivot sits at the padding edge on the anchor side, so the spring and the
                    // shrink scale out from the tail.
                    frameLayout.setPivotX((ViewCompat.getLayoutDirection(frameLayout) == 1) == (!side) ? ((float) offset) : ((float) (frameLayout.getWidth() - offset)));
                    frameLayout.setPivotY(((float) frameLayout.getHeight()) * 0.5f);
                    // Vertical distance from the container's centre to the anchor's centre.
                    float exactCenterY = rect.exactCenterY() - locationRect2.exactCenterY();
                    // The translation is clamped between these bounds so the container stays
                    // vertically inside the root view.
                    float minTranslation = (float) (locationRect.top - locationRect2.top);
                    float maxTranslation = (float) (locationRect.bottom - locationRect2.bottom);
                    float translation = maxTranslation;
                    if (Float.compare(exactCenterY, minTranslation) < 0) {
                        translation = minTranslation;
                    } else if (Float.compare(exactCenterY, maxTranslation) <= 0) {
                        translation = exactCenterY;
                    }
                    frameLayout.setTranslationY(translation);
                    ImageView imageView3 = (ImageView) infoDialogFragment.findCachedView(R.id.dialogTail);
                    if (imageView3 != null) {
                        // Example: a centre offset of -300 with a minimum of -200 gives a
                        // translation of -200, so the tails move by -300 - (-200) = -100 and still
                        // point at the anchor.
                        imageView3.setTranslationY(exactCenterY - frameLayout.getTranslationY());
                    }
                    ImageView imageView4 = (ImageView) infoDialogFragment.findCachedView(R.id.dialogTailStart);
                    if (imageView4 != null) {
                        imageView4.setTranslationY(exactCenterY - frameLayout.getTranslationY());
                    }
                    // Starts at 0.7 and springs to full size. Damping 0.5 with stiffness 600 gives
                    // a small, quick overshoot.
                    frameLayout.setScaleX(0.7f);
                    frameLayout.setScaleY(0.7f);
                    SpringAnimation scaleXAnimation = new SpringAnimation(frameLayout, SpringAnimation.SCALE_X, 1.0f);
                    SpringForce spring = scaleXAnimation.getSpring();
                    spring.setDampingRatio(0.5f);
                    SpringForce spring2 = scaleXAnimation.getSpring();
                    spring2.setStiffness(600.0f);
                    scaleXAnimation.start();
                    SpringAnimation scaleYAnimation = new SpringAnimation(frameLayout, SpringAnimation.SCALE_Y, 1.0f);
                    SpringForce spring3 = scaleYAnimation.getSpring();
                    spring3.setDampingRatio(0.5f);
                    SpringForce spring4 = scaleYAnimation.getSpring();
                    spring4.setStiffness(600.0f);
                    scaleYAnimation.start();
                    // Shown only now that the position and the starting scale are set.
                    frameLayout.setAlpha(1.0f);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks each id up once per view lifetime. Before a view exists it returns null without
     * caching; an id missing from the layout is cached as null and searched again on the next
     * call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SupercellIdInfoDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_info_dialog, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            int layoutRes = arguments.getInt("layout");
            // The content layout is attached inside info_dialog_content; without arguments, only
            // the empty frame is returned.
            inflater.inflate(layoutRes, (FrameLayout) inflate.findViewById(R.id.info_dialog_content), true);
        }
        return inflate;
    }
}
