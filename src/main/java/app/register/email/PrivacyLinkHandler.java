/*
 * Receives the loaded privacy URL and binds it through TextBinder as a URLSpan on the privacy text
 * view, under the "register_privacy_text" key. The fragment is held only weakly and findViewCached
 * returns null without a view. A URL that arrives after the fragment or its view is gone leaves
 * nothing to update.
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

public final class PrivacyLinkHandler extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object ll) {
        // The loader's result is cast to String before use.
        String link = (String) ll;
        PhoneEntryFragment pef = (PhoneEntryFragment) this.reference.get();
        if (pef != null) {
            TextView privacyTextView = (TextView) pef.findViewCached(R.id.privacyTextView);
            if (privacyTextView != null) {
                TextBinder.bindSpan(privacyTextView, "register_privacy_text", new URLSpan(link), 33);
            }
        }
        return Unit.INSTANCE;
    }

    public PrivacyLinkHandler(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }

    public final WeakReference reference;
}
