package app.nav.stack;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellerex.id.R;

import java.util.ArrayList;

import app.assets.download.TextBinder;
import kotlin.Pair;

/**
 * Base of the confirm dialogs (fragment_confirm_dialog): binds the title, text and button labels
 * from the localization keys in the arguments ("titleKey", "textKey", "okButtonKey",
 * "cancelButtonKey"; "titleStringKey" holds a [name, value] replacement for the title;
 * "destructiveKey" paints the OK button red). A missing key leaves the layout's own text. Cancel
 * closes the dialog; subclasses wire OK.
 */
public abstract class BaseDialogFragment extends PopupDialogFragment {

    public abstract View findCachedView(int id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        String titleKey = arguments.getString("titleKey");
        if (titleKey != null) {
            ArrayList<String> titleStrings = arguments.getStringArrayList("titleStringKey");
            if (titleStrings != null && titleStrings.size() == 2) {
                TextBinder.bindText((TextView) findCachedView(R.id.dialogTitleTextView), titleKey,
                        new Pair<String, CharSequence>(titleStrings.get(0), titleStrings.get(1)));
            } else {
                TextBinder.bindText((TextView) findCachedView(R.id.dialogTitleTextView), titleKey);
            }
        }
        String textKey = arguments.getString("textKey");
        if (textKey != null) {
            TextBinder.bindText((TextView) findCachedView(R.id.dialogTextTextView), textKey);
        }
        String okKey = arguments.getString("okButtonKey");
        if (okKey != null) {
            TextBinder.bindText((TextView) findCachedView(R.id.okButton), okKey);
        }
        String cancelKey = arguments.getString("cancelButtonKey");
        if (cancelKey != null) {
            TextBinder.bindText((TextView) findCachedView(R.id.cancelButton), cancelKey);
        }
        if (arguments.getBoolean("destructiveKey", false)) {
            ((TextView) findCachedView(R.id.okButton)).setTextColor(Color.rgb(0xe5, 0x39, 0x35));
        }
        findCachedView(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Closes the dialog with its fade.
     */
    public void dismissDialog() {
        dismissWithAnimation();
    }
}
