/*
 * Receives the loaded terms URL and binds it through TextBinder as a URLSpan on the terms text
 * view, under the "register_terms_text" key. The fragment is held weakly and the view is found
 * through findViewCached. A URL that arrives after the fragment is collected or its view is gone
 * is dropped.
 */
package app.register.email;

import android.text.style.URLSpan;
import android.widget.TextView;

import app.assets.download.TextBinder;

import com.sellerex.id.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TermsLinkHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object url) {
        // The loader's result is cast to String.
        String link = (String) url;
        PhoneEntryFragment pef = (PhoneEntryFragment) this.reference.get();
        if (pef != null) {
            TextView termsTextView = (TextView) pef.findViewCached(R.id.termsTextView);
            if (termsTextView != null) {
                TextBinder.bindSpan(termsTextView, "register_terms_text", new URLSpan(link), 33);
            }
        }
        return Unit.INSTANCE;
    }

    public TermsLinkHandler(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }

    public final WeakReference reference;
}
