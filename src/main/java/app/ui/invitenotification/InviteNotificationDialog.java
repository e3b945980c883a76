/*
 * Shows an in-game "invite to play" notification as a non-modal dialog, localized to the language
 * chosen in the shared settings instead of the activity's own. onCreate inflates and styles the
 * layout and fades it in over 300 ms. It starts an asynchronous load of the game name, and through
 * it the game icon, to fill the message. It then wires three buttons to listeners that each log a
 * click and call fadeOut. fadeOut fades the root view over 150 ms and dismisses the dialog when
 * the fade ends.
 */
package app.ui.invitenotification;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import java.util.Date;
import java.util.Locale;

public final class InviteNotificationDialog extends ClientWindowDialog {
    /**
     * Epoch milliseconds, shown through a Date in the timestamp text view.
     */
    public final long timestampMillis;
    public final String message;
    /**
     * Used both to build the "game_name_" string key and as the icon key for the app icon asset.
     */
    public final String game;
    /**
     * Weak, so the dialog does not keep a destroyed activity alive.
     */
    public final WeakReference<Activity> activityRef;

    public InviteNotificationDialog(Activity activity, long timestampMillis, String message, String game) {
        super(activity, R.style.SupercellIdNonModalDialog);
        this.timestampMillis = timestampMillis;
        this.message = message;
        this.game = game;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = (Activity) this.activityRef.get();
        // If the activity has already been collected, no content view is set and the dialog stays
        // empty.
        if (activity != null) {
            requestWindowFeature(1);
            View view;
            Window window = getWindow();
            if (window != null) {
                window.setGravity(49);
                window.addFlags(32);
                if (Build.VERSION.SDK_INT >= 21) {
                    window.addFlags(256);
                    window.clearFlags(67108864);
                }
                if (ViewUtilsKt.isFullscreen(activity)) {
                    window.addFlags(1056);
                }
            }
            // Builds a context whose configuration uses the settings locale, so the inflated
            // layout resolves resources in that language. The activity's own configuration is
            // copied first, not modified.
            Locale locale = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getLocale();
            Configuration configuration = activity.getResources().getConfiguration();
            Context createConfigurationContext;
            Configuration configuration2 = new Configuration(configuration);
            // API 17 and later derive a separate configuration context. Older versions wrap the
            // activity in the theme and update that context's resources directly.
            if (Build.VERSION.SDK_INT >= 17) {
                configuration2.setLocale(locale);
                createConfigurationContext = activity.createConfigurationContext(configuration2);
            } else {
                configuration2.locale = locale;
                createConfigurationContext = new ContextThemeWrapper(activity, R.style.SupercellIdTheme);
                Resources resources = createConfigurationContext.getResources();
                resources.updateConfiguration(configuration2, activity.getResources().getDisplayMetrics());
            }
            // Inflating with no parent means the root view's layout parameters come from
            // setContentView, and the window is sized right after it.
            view = LayoutInflater.from(createConfigurationContext).inflate(R.layout.dialog_notification, null, false);
            setContentView(view);
            window = getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
            // The root starts fully transparent and is animated to opaque, giving a 300 ms
            // fade-in.
            view.setAlpha(0.0f);
            view.animate().setDuration(300).setInterpolator(Animations.interpolator).alpha(1.0f).start();
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.dialogContainer);
            ViewUtils.applyContainerStyle(constraintLayout, 61, true, 0);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.statusBarBackground);
            ViewUtils.applyContainerStyle(frameLayout, 1, true, 0);
            ImageView imageView = (ImageView) findViewById(R.id.logoImageView);
            // The account icon is bound by asset name rather than as a packaged resource.
            TextBinder.bindImage(imageView, "AccountIcon.png");
            TextView textView = (TextView) findViewById(R.id.messageTextView);
            FontHelper.applyFont(textView, null);
            TextView textView2 = (TextView) findViewById(R.id.messageTextView);
            // The text view is held weakly while the localized game name loads
            WeakReference reference = new WeakReference<>(textView2);
            // The callback fills the message later; if the name string never loads, the message
            // text view stays unset.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader()
                    .loadString("game_name_" + this.game, new GameNameLoadCallback(reference, this.message, this.game));
            textView = (TextView) findViewById(R.id.timestampTextView);
            FontHelper.applyFont(textView, null);
            textView2 = (TextView) findViewById(R.id.timestampTextView);
            // The stored timestamp is turned into a Date for display; TextBinder decides the date
            // format.
            TextBinder.bindDate(textView2, new Date(this.timestampMillis));
            // The mute button fades this dialog and opens the mute-duration dialog for the same
            // activity.
            WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) findViewById(R.id.muteButton);
            FontHelper.applyFont(button, null);
            WidthAdjustingMultilineButton button2 = (WidthAdjustingMultilineButton) findViewById(R.id.muteButton);
            TextBinder.bindText(button2, "ingame_notification_mute_invites_btn");
            WidthAdjustingMultilineButton button3 = (WidthAdjustingMultilineButton) findViewById(R.id.muteButton);
            ViewUtils.applyButtonStyle(button3, 0, ButtonStyles.Style.BUTTON_01.ordinal());
            ((WidthAdjustingMultilineButton) findViewById(R.id.muteButton)).setOnClickListener(new MuteClickListener(this, view, activity));
            // The cancel button only logs its click and fades the dialog out.
            WidthAdjustingMultilineButton button4 = (WidthAdjustingMultilineButton) findViewById(R.id.cancelButton);
            FontHelper.applyFont(button4, "fonts/SupercellTextAndroid_ACorp_Bd.ttf");
            button4 = (WidthAdjustingMultilineButton) findViewById(R.id.cancelButton);
            TextBinder.bindText(button4, "ingame_notification_not_now_btn");
            button4 = (WidthAdjustingMultilineButton) findViewById(R.id.cancelButton);
            ViewUtils.applyButtonStyle(button4, 0, ButtonStyles.Style.BUTTON_01.ordinal());
            ((WidthAdjustingMultilineButton) findViewById(R.id.cancelButton)).setOnClickListener(new DismissClickListener(this, view));
            // The play button logs its click and fades the dialog out; it takes no other action
            // here.
            button4 = (WidthAdjustingMultilineButton) findViewById(R.id.okButton);
            FontHelper.applyFont(button4, "fonts/SupercellTextAndroid_ACorp_Bd.ttf");
            button4 = (WidthAdjustingMultilineButton) findViewById(R.id.okButton);
            TextBinder.bindText(button4, "ingame_notification_play_btn");
            button4 = (WidthAdjustingMultilineButton) findViewById(R.id.okButton);
            ViewUtils.applyButtonStyle(button4, 0, ButtonStyles.Style.BUTTON_01.ordinal());
            ((WidthAdjustingMultilineButton) findViewById(R.id.okButton)).setOnClickListener(new PlayClickListener(this, view));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Logs a screen view each time the dialog starts, not only when it is first created.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Invite To Play Notification");
    }

    public final void fadeOut(View view) {
        // The dismiss comes from the animation listener, so dismiss() runs after the 150 ms fade
        // has finished, not when fadeOut is called.
        view.animate().setDuration(150).setInterpolator(Animations.interpolator).alpha(0.0f).setListener(new DismissAnimatorListener(this)).start();
    }
}
