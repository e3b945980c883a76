/*
 * Builder keeps each option given to it, and build passes the values to the final fields. The map
 * setters store copies of the maps they get. Contact-us starts at Support.EnableContactUs.ALWAYS,
 * and the two maps start empty.
 */
package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Helpshift SDK's per-call configuration and its builder, which no registry
 * serves: it keeps the values it is given.
 */
public final class ApiConfig {
    public final Metadata customMetadata;
    public final boolean gotoConversationAfterContactUs;
    public final boolean showSearchOnNewConversation;
    public final boolean showConversationResolutionQuestion;
    public final int enableContactUs;
    public final Map<String, String[]> customIssueFields;
    public final Map<String, Object> extras;
    public final FaqTagFilter withTagsMatching;

    ApiConfig(Builder b) {
        customMetadata = b.customMetadata;
        gotoConversationAfterContactUs = b.gotoConversationAfterContactUs;
        showSearchOnNewConversation = b.showSearchOnNewConversation;
        showConversationResolutionQuestion = b.showConversationResolutionQuestion;
        enableContactUs = b.enableContactUs;
        customIssueFields = b.customIssueFields;
        extras = b.extras;
        withTagsMatching = b.withTagsMatching;
    }

    public static final class Builder {
        Metadata customMetadata;
        boolean gotoConversationAfterContactUs;
        boolean showSearchOnNewConversation;
        boolean showConversationResolutionQuestion;
        int enableContactUs = Support.EnableContactUs.ALWAYS;
        Map<String, String[]> customIssueFields = new HashMap<String, String[]>();
        Map<String, Object> extras = new HashMap<String, Object>();
        FaqTagFilter withTagsMatching;

        public Builder setCustomMetadata(Metadata metadata) {
            customMetadata = metadata;
            return this;
        }

        public Builder setGotoConversationAfterContactUs(boolean value) {
            gotoConversationAfterContactUs = value;
            return this;
        }

        public Builder setShowSearchOnNewConversation(boolean value) {
            showSearchOnNewConversation = value;
            return this;
        }

        public Builder setShowConversationResolutionQuestion(boolean value) {
            showConversationResolutionQuestion = value;
            return this;
        }

        public Builder setEnableContactUs(int mode) {
            enableContactUs = mode;
            return this;
        }

        public Builder setCustomIssueFields(Map<String, String[]> fields) {
            customIssueFields = new HashMap<String, String[]>(fields);
            return this;
        }

        public Builder setExtras(Map<String, Object> values) {
            extras = new HashMap<String, Object>(values);
            return this;
        }

        public Builder setWithTagsMatching(FaqTagFilter filter) {
            withTagsMatching = filter;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
