/*
 * Dialog fragment whose OK button is wired to ConfirmClickListener once the view exists. Views are
 * found through a per-fragment id cache that fills lazily and is emptied in onDestroyView, so a
 * recreated view is never served children of the old one. newInstance is the way in: it stores the
 * four string keys in the arguments bundle under names equal to the parameter names.
 */
package app.nav.stack;

import android.os.Bundle;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory extends BaseDialogFragment {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Map from view id to the looked-up view; it stays null until the first lookup creates it.
     */
    public HashMap _$_findViewCache;
    
    @Override
    public final View findCachedView(int id) {
        HashMap viewCache;
        View result;
        viewCache = _$_findViewCache;

        if(viewCache == null)
            _$_findViewCache = new HashMap();

        viewCache = _$_findViewCache;

        result = (View) viewCache.get(id);

        // On a miss, the lookup falls back to findViewById on the fragment's root view and stores
        // the result for later calls.
        if(result == null) {
            result = this.getView();

            // Before the view is created, or after it is gone, there is no root, so null is
            // returned and nothing is cached.
            if(result == null)
                return null;

            result = result.findViewById(id);

            viewCache.put(id, result);
        }

        return result;
    }

    @Override
    public final void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed drops references to the old hierarchy; the next
        // lookup repopulates from the new one.
        this.clearViewCache();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // After the base setup, the OK button is fetched through the cache and given a
        // ConfirmClickListener bound to this fragment.
        super.onViewCreated(view, savedInstanceState);
        ((WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton)).setOnClickListener(new ConfirmClickListener(this));
    }

    public static final class Companion {
        public final DialogFactory newInstance(String titleKey, String textKey, String okButtonKey, String cancelButtonKey) {
            Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
            Intrinsics.checkParameterIsNotNull(textKey, "textKey");
            Intrinsics.checkParameterIsNotNull(okButtonKey, "okButtonKey");
            Intrinsics.checkParameterIsNotNull(cancelButtonKey, "cancelButtonKey");
            DialogFactory fragment = new DialogFactory();
            Bundle arguments = fragment.getArguments();
            // A fresh fragment normally has no arguments, so a new Bundle is made; an existing
            // bundle would be reused and extended instead.
            if(arguments == null) {
                arguments = new Bundle();
            }

            arguments.putString("titleKey", titleKey);
            arguments.putString("textKey", textKey);
            arguments.putString("okButtonKey", okButtonKey);
            arguments.putString("cancelButtonKey", cancelButtonKey);
            fragment.setArguments(arguments);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
