/*
 * Shows a full-theme dialog that lets the user choose how long game invites are muted. It is
 * localized to the shared settings locale just as the invite notification is. onCreate fades the
 * content in and styles the header and close button. It then turns every ViewGroup child of the
 * rows container into a duration row with its own hour value and select button. Each button click
 * and the close button call fadeOut, which fades the root over 150 ms and then dismisses the
 * dialog.
 */
package app.ui.muteinvites;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;

import app.asset.Animations;

import app.friends2.FontHelper;
import app.asset.ViewUtils;

import app.analytics.ButtonStyles;

import app.nav.stack.ClientWindowDialog;

import app.assets.download.TextBinder;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class MuteInvitesDialog extends ClientWindowDialog {
    /**
     * Weak, so this dialog does not keep a destroyed activity alive; onCreate builds nothing once
     * it has been collected.
     */
    public final WeakReference<Activity> activityRef;

    public MuteInvitesDialog(Activity activity) {
        super(activity, R.style.SupercellIdTheme);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            requestWindowFeature(1);
            Window window = getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    window.clearFlags(67108864);
                }
                if (ViewUtilsKt.isFullscreen(activity)) {
                    window.addFlags(1056);
                }
            }
            // Makes a context whose configuration uses the settings locale, so the inflated rows
            // and texts resolve in that language; the older-API branch updates a theme wrapper's
            // resources instead.
            Locale locale = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getLocale();
            Configuration configuration = activity.getResources().getConfiguration();
            Context createConfigurationContext;
            Configuration configuration2 = new Configuration(configuration);
            if (Build.VERSION.SDK_INT >= 17) {
                configuration2.setLocale(locale);
                createConfigurationContext = activity.createConfigurationContext(configuration2);
            } else {
                configuration2.locale = locale;
                createConfigurationContext = new ContextThemeWrapper(activity, R.style.SupercellIdTheme);
                Resources resources = createConfigurationContext.getResources();
                resources.updateConfiguration(configuration2, activity.getResources().getDisplayMetrics());
            }
            View inflate = LayoutInflater.from(createConfigurationContext).inflate(R.layout.dialog_mute_invites, null, false);
            setContentView(inflate);
            // The root starts invisible and fades in over 300 ms, mirroring the 150 ms fade-out.
            inflate.setAlpha(0.0f);
            inflate.animate().setDuration(300).setInterpolator(Animations.interpolator).alpha(1.0f).start();
            ImageView imageView = (ImageView) findViewById(R.id.logoImageView);
            TextBinder.bindImage(imageView, "id_logo_black.png");
            TextView textView = (TextView) findViewById(R.id.toolbarTitle);
            FontHelper.applyFont(textView, "fonts/SupercellTextAndroid_ACorp_Bd.ttf");
            TextBinder.bindText(textView, "ingame_mute_invites_title");
            ImageButton button = (ImageButton) findViewById(R.id.closeButton);
            Context context = button.getContext();
            // The cross icon is a vector resource, loaded through the compat helper using the
            // button's own resources.
            button.setImageDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.cross, null));
            ViewUtils.applyButtonStyle(button, -1, ButtonStyles.Style.BUTTON_01.ordinal());
            // The close listener gets the root view, so the whole dialog fades, not just the
            // button.
            button.setOnClickListener(new FadeOutClickListener(this, inflate));
            ViewUtilsKt.addDropShadow((LinearLayout) findViewById(R.id.rowsContainer));
            ViewGroup viewGroup = (LinearLayout) findViewById(R.id.rowsContainer);
            // Covers child indices 0 up to, but not including, the child count; an empty container
            // produces no rows.
            Iterable indices = RangesKt.until(0, viewGroup.getChildCount());
            ArrayList arrayList = new ArrayList<>();
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                // Children that are null are skipped before the type filter below.
                View childAt = viewGroup.getChildAt(((IntIterator) iterator).nextInt());
                if (childAt != null) {
                    arrayList.add(childAt);
                }
            }
            ArrayList arrayList2 = new ArrayList<>();
            // Only ViewGroup children count as rows, so other children neither get a duration nor
            // use up an index.
            for (Object view : arrayList) {
                if (view instanceof ViewGroup) {
                    arrayList2.add(view);
                }
            }
            // Counts only the rows kept by the filter and sets each row's hour value.
            int i = 0;
            for (Object view2 : arrayList2) {
                int i2 = i + 1;
                View view3 = (ViewGroup) view2;
                String valueOf;
                // The first row mutes for 8 hours, the following ones for multiples of a day
                if (i != 0) {
                    // For example, with three rows the values are "8", "24" and "48".
                    valueOf = String.valueOf(i * 24);
                } else {
                    valueOf = "8";
                }
                String str = valueOf;
                // Each row is expected to contain a titleTextView and a selectButton.
                TextView button2 = (TextView) view3.findViewById(R.id.titleTextView);
                FontHelper.applyFont(button2, null);
                // The hour string is passed as the "hours" parameter of the localized title text.
                TextBinder.bindText(button2, "ingame_mute_invites_hours", TuplesKt.to("hours", str));
                AppCompatButton button3 = (WidthAdjustingMultilineButton) view3.findViewById(R.id.selectButton);
                FontHelper.applyFont(button3, "fonts/SupercellTextAndroid_ACorp_Bd.ttf");
                ViewUtils.applyButtonStyle(button3, 0, ButtonStyles.Style.BUTTON_01.ordinal());
                TextBinder.bindText(button3, "ingame_mute_invites_select_btn");
                // Each listener captures its own hour string together with the dialog's root view,
                // which it fades on click.
                button3.setOnClickListener(new MuteHoursClickListener(str, this, inflate));
                i = i2;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Records a view of the mute screen on every start.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Mute Invites");
    }

    public final void fadeOut(View view) {
        // dismiss() is called from the animation's end callback, so the dialog stays until the
        // fade completes.
        view.animate().setDuration(150).setInterpolator(Animations.interpolator).alpha(0.0f).setListener(new DismissAnimatorListener(this)).start();
    }
}
