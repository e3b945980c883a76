/*
 * Exposes Helpshift support to the game through static calls. Settings such as metadata, tags,
 * custom issue fields, extras and the contact-us mode build up in static fields. Each show method
 * reads them through buildConfig and hands the resulting config to GameApp.runTask. Login, user,
 * token, breadcrumb, language and count calls are wrapped in runnables and posted to the UI
 * thread, so they return before the SDK acts. start must have run before notification counts are
 * requested, and session visibility comes from the delegate's sessionBegan and sessionEnded
 * events.
 */
package com.sellerex.titan;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.helpshift.Core;
import com.helpshift.support.FaqTagFilter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HelpshiftTitan
{
    /**
     * Set only after Core.init returns, so if init throws, the next call tries again.
     */
    private static boolean initialized = false;

    public static void callInit()
    {
        // Runs Core.init once per process. Push handling calls this on every message, so the
        // guard keeps repeat calls cheap.
        if (!initialized) {
            Core.init(com.helpshift.support.Support.getInstance());
            initialized = true;
        }
    }

    /**
     * Key/value pairs copied into every config built by buildConfig; emptied by clearMetadata.
     */
    static final HashMap<String, Object> metadata =
        new HashMap<String, Object>();
    /**
     * Maps a label to a two-element {identifier, value} array; setting the same label again
     * replaces the earlier pair.
     */
    private static final Map<String, String[]> customIssueFields =
        new HashMap<String, String[]>();
    /**
     * Comma-split form of the last setMetadataTags string, sent under the "hs-tags" metadata key
     * only when it has at least one element.
     */
    static String[] metadataTags = new String[0];

    /**
     * Passed to the builder as extras; setInitialUserMessage stores its text here under
     * "initialUserMessage".
     */
    private static Map<String, Object> configOverrides =
        new HashMap<String, Object>();

    /**
     * Holds the same array as metadataTags when set, but clearMetadata does not reset it, so it
     * keeps the last tags after a clear.
     */
    static String[] lastMetadataTags = new String[0];

    /**
     * FAQ filter tags; buildConfig combines them with "or", so an FAQ matching any one tag
     * qualifies.
     */
    private static String[] withTags = new String[0];
    private static int contactUsMode = com.helpshift.support.Support.EnableContactUs.AFTER_VIEWING_FAQS;

    private static boolean chatEnabled = false;

    /**
     * This class only reads it; getNotificationCount returns it unchanged.
     */
    static int notificationCount = 0;
    private static boolean sessionActive = false;
    /**
     * Set by start before its runnable is queued; requestNotificationCount does nothing while it
     * is false.
     */
    private static boolean sdkStarted = false;

    static Handler handler = null;
    /**
     * When true, the next onResume clears it and requests a fresh notification count, so the
     * request happens at most once per setting.
     */
    static boolean pendingResumeRefresh = false;
    static LifecycleObserver lifecycleObserver = null;

    public static void start(final String apiKey, final String domain, final String appId)
    {
        // Returning here leaves sdkStarted false, so a later call made once the app exists can
        // still start the SDK.
        if (GameApp.getInstance() == null) {
            return;
        }
        // Only the first successful call counts; later calls with other keys are ignored even if
        // the first runnable has not run yet.
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        GameApp.getInstance().runOnUiThread(new StartHelpshiftRunnable(apiKey, domain, appId));
    }

    public static void setMetadataCallback()
    {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new MetadataCallbackRunnable());
    }

    static HelpshiftDelegate delegate = null;

    /**
     * Invocation handler that dispatches on the invoked method name: sessionBegan and sessionEnded
     * toggle sessionActive, other names do nothing, and every call returns null.
     */
    @SuppressWarnings("unused")
    static class HelpshiftDelegate implements InvocationHandler
    {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
        {

            String debug = "HelpshiftDelegate, calling: " + method.getName();

            try {
                if (method.getName().equals("sessionBegan")) {
                    sessionActive = true;
                } else if (method.getName().equals("sessionEnded")) {
                    sessionActive = false;
                } else if (method.getName().equals("authenticationFailed")) {
                    // Treats the second argument as the failure reason; a different type raises
                    // ClassCastException, which the catch below rewraps.
                    com.helpshift.delegate.AuthenticationFailureReason statusCode = (com.helpshift.delegate.AuthenticationFailureReason)args[1];
                    statusCode.name();
                }
                return null;
            } catch (Exception e) {
                // Any exception from the branches resurfaces as a RuntimeException that keeps only
                // the original message text.
                throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
            }
        }
    }

    public static void login(final String u, final String e, final String p)
    {
        GameApp.getInstance().runOnUiThread(new LoginRunnable(u, e, p));
    }

    public static void loginWithIdentifier(final String u)
    {
        GameApp.getInstance().runOnUiThread(new LoginWithIdentifierRunnable(u));
    }

    public static void setUserIdentifier(final String u)
    {
        GameApp.getInstance().runOnUiThread(new SetUserIdentifierRunnable(u));
    }

    public static void setNameAndEmail(final String n, final String e)
    {
        GameApp.getInstance().runOnUiThread(new SetNameAndEmailRunnable(n, e));
    }

    public static void setPushNotificationToken(final String token)
    {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new PushTokenRunnable(app, token));
    }

    public static void showConversation()
    {
        // Built on the caller's thread before the task is queued, so the config captures settings
        // as they are now; changes made afterwards do not reach this show.
        com.helpshift.support.ApiConfig config = buildConfig();
        GameApp.getInstance().runTask(new ShowConversationRunnable(config));
    }

    private static com.helpshift.support.ApiConfig buildConfig()
    {
        com.helpshift.support.ApiConfig.Builder builder = new com.helpshift.support.ApiConfig.Builder();

        // Works on a copy so that adding "hs-tags" never alters the stored map. For example,
        // metadata {level=5} with tags "vip,new" gives {level=5, hs-tags=[vip, new]}.
        Map<String, Object> mergedMetadata = new HashMap<String, Object>(metadata);
        if (metadataTags.length > 0) {
            mergedMetadata.put("hs-tags", metadataTags);
        }

        builder.setCustomMetadata(new com.helpshift.support.Metadata(mergedMetadata));
        builder.setGotoConversationAfterContactUs(false);
        builder.setShowSearchOnNewConversation(true);
        builder.setShowConversationResolutionQuestion(true);
        builder.setEnableContactUs(contactUsMode);
        builder.setCustomIssueFields(customIssueFields);
        builder.setExtras(configOverrides);

        if (withTags.length > 0) {
            builder.setWithTagsMatching(new FaqTagFilter("or", withTags));
        }

        return builder.build();
    }

    public static void showFAQ()
    {
        com.helpshift.support.ApiConfig config = buildConfig();
        GameApp.getInstance().runTask(new ShowFaqRunnable(config));
    }

    public static void showSingleFAQ(final String publishId)
    {
        com.helpshift.support.ApiConfig config = buildConfig();
        GameApp.getInstance().runTask(new ShowSingleFaqRunnable(publishId, config));
    }

    public static void showFAQSection(final String faqSection)
    {
        com.helpshift.support.ApiConfig config = buildConfig();
        GameApp.getInstance().runTask(new ShowFaqSectionRunnable(faqSection, config));
    }

    public static void setCustomIssueField(String label, String identifier, String value)
    {
        // Stored as {identifier, value}; for example setCustomIssueField("Server", "srv", "eu1")
        // maps "Server" to ["srv", "eu1"].
        customIssueFields.put(label, new String[] {identifier, value});
    }

    public static void setMetadata(String key, String value)
    {
        metadata.put(key, value);
    }

    public static void setMetadataTags(String tags)
    {
        // Splits on commas with no trimming, so "a, b" gives "a" and " b". An empty string yields
        // one empty tag, giving a length of 1, so "hs-tags" is still sent. A null argument throws
        // NullPointerException.
        metadataTags = tags.split(",");
        lastMetadataTags = metadataTags;
    }

    public static void setInitialUserMessage(String message)
    {
        configOverrides.put("initialUserMessage", message);
    }

    public static void setWithTagsMatching(String tags)
    {
        withTags = tags.split(",");
    }

    /**
     * Resets all per-conversation settings except contactUsMode, chatEnabled and lastMetadataTags.
     */
    public static void clearMetadata()
    {
        metadata.clear();
        metadataTags = new String[0];
        withTags = new String[0];
        customIssueFields.clear();
        configOverrides.clear();
    }

    public static void leaveBreadcrumb(final String t)
    {
        GameApp.getInstance().runOnUiThread(new LeaveBreadcrumbRunnable(t));
    }

    public static void setSDKLanguage(final String language)
    {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new SetLanguageRunnable(language));
    }

    public static void requestNotificationCount()
    {
        // Skipped until start has run, since the SDK is not set up before then.
        if (!sdkStarted) return;
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new NotificationCountRunnable());
    }

    public static int getNotificationCount()
    {
        return notificationCount;
    }

    public static void onResume()
    {
        // The flag is cleared before the request, so repeated resumes trigger only one count
        // refresh.
        if (pendingResumeRefresh) {
            pendingResumeRefresh = false;
            requestNotificationCount();
        }
    }

    public static void setContactUsMode(int mode)
    {
        contactUsMode = mode;
    }

    public static boolean isVisible()
    {
        // Reports the delegate's session state rather than any view state.
        return sessionActive;
    }

    public static void enableChat()
    {
        chatEnabled = true;
    }

    public static void handlePushNotification(String body) {}

    public static void handlePushInternal(Context applicationContext, Intent data)
    {
        try {
            // Init has to precede handlePush, because a push can arrive before start has run in
            // this process.
            callInit();
            Core.handlePush(applicationContext, data);

            // Any exception above is swallowed, so a failed push leaves no trace and skips this
            // count refresh.
            requestNotificationCount();
        } catch (Exception e) {
        }
    }

    static void setupCallbacks()
    {
        HelpshiftCallbackTask callback = new HelpshiftCallbackTask();
        // The callback is registered as the Helpshift support delegate.
        com.helpshift.support.Support.setDelegate(callback);
    }

}
