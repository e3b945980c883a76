package com.helpshift.support;

import android.app.Activity;

import com.helpshift.Core;
import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;

/**
 * Stand-in for the Helpshift SDK's Support module, which no registry serves: only the members the
 * titan glue calls. It shows no screen and reaches no help desk; each call is kept in Core.calls,
 * and it reports no unread messages. The configuration of the last screen shown is kept in
 * {@link #lastConfig}.
 */
public final class Support implements Core.ApiProvider {
    private static final Support INSTANCE = new Support();
    private static Delegate delegate;
    private static MetadataCallable metadataCallable;
    /** The configuration the last show call was given. */
    public static ApiConfig lastConfig;

    /** Values for ApiConfig.Builder.setEnableContactUs. */
    public static final class EnableContactUs {
        public static final int ALWAYS = 0;
        public static final int NEVER = 1;
        public static final int AFTER_VIEWING_FAQS = 2;
        public static final int AFTER_MARKING_ANSWER_UNHELPFUL = 3;

        private EnableContactUs() {
        }
    }

    /** The SDK's callbacks to the app. */
    public interface Delegate {
        void sessionBegan();

        void sessionEnded();

        void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason);

        void didReceiveNotification(int newMessagesCount);
    }

    private Support() {
    }

    public static Support getInstance() {
        return INSTANCE;
    }

    public static void setDelegate(Delegate value) {
        delegate = value;
        Core.calls.add("setDelegate");
    }

    public static void setMetadataCallback(MetadataCallable callable) {
        metadataCallable = callable;
        Core.calls.add("setMetadataCallback");
    }

    public static void setUserIdentifier(String identifier) {
        Core.calls.add("setUserIdentifier " + identifier);
    }

    public static void setSDKLanguage(String language) {
        Core.calls.add("setSDKLanguage " + language);
    }

    public static void leaveBreadCrumb(String breadCrumb) {
        Core.calls.add("leaveBreadCrumb " + breadCrumb);
    }

    public static Integer getNotificationCount() {
        Core.calls.add("getNotificationCount");
        return 0;
    }

    public static void showConversation(Activity activity, ApiConfig config) {
        lastConfig = config;
        Core.calls.add("showConversation");
    }

    public static void showFAQs(Activity activity, ApiConfig config) {
        lastConfig = config;
        Core.calls.add("showFAQs");
    }

    public static void showSingleFAQ(Activity activity, String publishId, ApiConfig config) {
        lastConfig = config;
        Core.calls.add("showSingleFAQ " + publishId);
    }

    public static void showFAQSection(Activity activity, String sectionPublishId, ApiConfig config) {
        lastConfig = config;
        Core.calls.add("showFAQSection " + sectionPublishId);
    }
}
