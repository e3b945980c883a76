/*
 * Shows an error as a popup dialog. A NormalizedError passed through the fragment arguments
 * supplies localisation keys for the title, body and button, and TextBinder resolves them into the
 * views. Views are fetched through findCachedView, whose map lives until onDestroyView clears it.
 * The OK button starts the inherited animated dismissal, and onDismiss then tells every listener
 * registered on MainActivity that this dialog closed.
 */
package app.nav.stack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.friends2.NormalizedError;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ErrorDialogFragment extends PopupDialogFragment {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Wraps the error as the parcelable argument under the key "error", the same key
         * onViewCreated reads back, so both must change together.
         */
        public final ErrorDialogFragment newInstance(NormalizedError normalizedError) {
            return ViewUtilsKt.addArgument(new ErrorDialogFragment(), "error", normalizedError);
        }
    }

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments or no error, no text is bound, but the click listener and the
            // entry animation below still run.
            NormalizedError normalizedError = (NormalizedError) arguments.getParcelable("error");
            if (normalizedError != null) {
                TextBinder.bindText((TextView) findCachedView(R.id.errorTitleTextView), normalizedError.titleKey);
                TextView textView = (TextView) findCachedView(R.id.errorTextTextView);
                String textKey = normalizedError.textKey;
                Pair<String, String> replacement = normalizedError.textReplacement;
                // An absent replacement becomes an empty array rather than null, so the body key
                // is bound with no substitutions.
                TextBinder.bindText(textView, textKey, replacement != null ? new Pair[]{replacement} : new Pair[0]);
                WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) findCachedView(R.id.errorOkButton);
                String buttonKey = normalizedError.buttonKey;
                // A blank button text falls back to the generic one
                if (StringsKt.isBlank(buttonKey)) {
                    buttonKey = null;
                }
                // Example: a buttonKey of only spaces was set to null above, so the button shows
                // the "api_error_generic_btn" text; any other key is used as given.
                TextBinder.bindText(button, buttonKey == null ? "api_error_generic_btn" : buttonKey);
            }
        }
        ((WidthAdjustingMultilineButton) findCachedView(R.id.errorOkButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppCompatButton appCompatButton = (WidthAdjustingMultilineButton) findCachedView(R.id.errorOkButton);
                // Disabling the button first means later taps during the dismiss animation cannot
                // call dismissWithAnimation a second time.
                appCompatButton.setEnabled(false);
                dismissWithAnimation();
            }
        });
        LinearLayout errorContainer = (LinearLayout) findCachedView(R.id.errorContainer);
        // Starting at 0.8 and springing to 1.0 with a damping ratio below 1 makes each axis
        // overshoot and settle; both axes share the same spring settings, so the panel keeps its
        // proportions.
        errorContainer.setScaleX(0.8f);
        errorContainer.setScaleY(0.8f);
        SpringAnimation scaleXAnimation = new SpringAnimation(errorContainer, SpringAnimation.SCALE_X, 1.0f);
        SpringForce spring = scaleXAnimation.getSpring();
        spring.setDampingRatio(0.3f);
        SpringForce spring2 = scaleXAnimation.getSpring();
        spring2.setStiffness(400.0f);
        scaleXAnimation.start();
        SpringAnimation scaleYAnimation = new SpringAnimation(errorContainer, SpringAnimation.SCALE_Y, 1.0f);
        SpringForce spring3 = scaleYAnimation.getSpring();
        spring3.setDampingRatio(0.3f);
        SpringForce spring4 = scaleYAnimation.getSpring();
        spring4.setStiffness(400.0f);
        scaleYAnimation.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops findCachedView from returning views of a destroyed hierarchy when
        // the view is created again.
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            // Only the map keys are used: each registered listener is called once per dismissal,
            // in the map's iteration order, and the Integer values are ignored.
            Iterator<Map.Entry<AnimationReadyCallback, Integer>> iterator = mainActivity.listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                iterator.next().getKey().onAnimationReady(this);
            }
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks each id up once per view lifetime and then reuses the result. Before a view exists it
     * returns null without caching; an id missing from the layout is stored as null, so it is
     * searched again on the next call.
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
}
