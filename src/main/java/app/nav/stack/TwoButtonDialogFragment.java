/*
 * Dialog with OK and cancel buttons that reports the choice to a single callback as a ButtonType.
 * The factory stores its keys and optional title strings in the argument Bundle. onViewCreated
 * hides the text view and attaches CancelClickListener and TwoButtonConfirmClickListener, each of
 * which calls callback and dismisses the dialog. findCachedView keeps a map from id to view,
 * filled on first lookup and cleared in onDestroyView.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TwoButtonDialogFragment extends BaseDialogFragment {
    public static final TwoButtonDialogFactory factory = new TwoButtonDialogFactory(null);
    /**
     * When null, a click only dismisses the dialog; set it to learn which button closed the
     * dialog.
     */
    public Function2<? super TwoButtonDialogFragment, ? super ButtonType, Unit> callback;
    public HashMap viewCache;

    public static final class TwoButtonDialogFactory {
        public TwoButtonDialogFactory(DefaultConstructorMarker marker) {
        }

        public final TwoButtonDialogFragment newInstance(String titleKey, String okButtonKey, String cancelButtonKey, Pair<String, String> titleStrings) {
            TwoButtonDialogFragment twoButtonDialogFragment = new TwoButtonDialogFragment();
            Bundle arguments = twoButtonDialogFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("titleKey", titleKey);
            arguments.putString("okButtonKey", okButtonKey);
            arguments.putString("cancelButtonKey", cancelButtonKey);
            // The pair becomes a two-item list, first then second; with no pair the key is stored
            // as null.
            ArrayList titleStringList = titleStrings != null ? kotlin.collections.CollectionsKt.arrayListOf(new String[]{titleStrings.getFirst(), titleStrings.getSecond()}) : null;
            arguments.putStringArrayList("titleStringKey", titleStringList);
            twoButtonDialogFragment.setArguments(arguments);
            return twoButtonDialogFragment;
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
            // Returns null without caching while there is no view.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // Cached even when findViewById finds nothing; a null entry counts as a miss on the
            // next call.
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
        // Clearing after the view is destroyed keeps old views out of the map, so a rebuilt view
        // is looked up afresh.
        clearViewCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) findCachedView(R.id.dialogTextTextView);
        textView.setVisibility(View.GONE);
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new TwoButtonConfirmClickListener(this));
    }
}
