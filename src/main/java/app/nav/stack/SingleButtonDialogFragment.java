/*
 * Dialog with one OK button. The factory stores the keys, optional title strings and a destructive
 * flag in the argument Bundle. onViewCreated hides the text view and wires the OK button to
 * OkClickListener, which calls okCallback and dismisses the dialog. Views are looked up through
 * findCachedView, a map from id to view that is filled on first lookup and cleared in
 * onDestroyView.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SingleButtonDialogFragment extends BaseDialogFragment {
    public static final SingleButtonDialogFactory factory = new SingleButtonDialogFactory(null);
    public Function1<? super SingleButtonDialogFragment, Unit> okCallback;
    public HashMap viewCache;

    public static final class SingleButtonDialogFactory {
        public SingleButtonDialogFactory(DefaultConstructorMarker marker) {
        }

        public final SingleButtonDialogFragment newInstance(String titleKey, String okButtonKey, String cancelButtonKey, Pair<String, String> titleStrings, boolean destructive) {
            SingleButtonDialogFragment singleButtonDialogFragment = new SingleButtonDialogFragment();
            // Existing arguments are reused if there are any; a new fragment has none, so a fresh
            // Bundle is made.
            Bundle arguments = singleButtonDialogFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("titleKey", titleKey);
            arguments.putString("okButtonKey", okButtonKey);
            arguments.putString("cancelButtonKey", cancelButtonKey);
            // The title strings are stored as a two-item list, first then second, or as null when
            // no pair is given.
            arguments.putStringArrayList("titleStringKey", titleStrings != null ? kotlin.collections.CollectionsKt.arrayListOf(new String[]{titleStrings.getFirst(), titleStrings.getSecond()}) : null);
            arguments.putBoolean("destructiveKey", destructive);
            singleButtonDialogFragment.setArguments(arguments);
            return singleButtonDialogFragment;
        }

        // Bit 8 of defaultsMask drops the title strings, bit 16 resets destructive to false
        public static SingleButtonDialogFragment newInstanceWithDefaults(SingleButtonDialogFactory target, String titleKey, String okButtonKey, String cancelButtonKey, Pair titleStrings, boolean destructive, int defaultsMask) {
            // Example: defaultsMask 24 sets both bits, so titleStrings becomes null and
            // destructive false. Mask 8 drops only the titles and keeps destructive as passed.
            // Other bits change nothing here.
            return target.newInstance(titleKey, okButtonKey, cancelButtonKey, (defaultsMask & 8) != 0 ? null : titleStrings, (defaultsMask & 0x10) != 0 ? false : destructive);
        }
    }

    @Override
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // When there is no view yet, or it is gone, this returns null without caching, so a
            // later call can still find the view.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A missing id is cached as null too, but a null hit counts as a miss and is looked up
            // again.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(R.id.dialogTextTextView);
        textView.setVisibility(View.GONE);
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this));
    }
}
