package com.helpshift;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Helpshift help desk SDK's Core, which no registry serves: only the members the
 * titan glue calls. It talks to no help desk; each call is kept in {@link #calls}.
 */
public final class Core {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** What Support.getInstance() hands to init. */
    public interface ApiProvider {
    }

    private Core() {
    }

    public static void init(ApiProvider provider) {
        calls.add("init");
    }

    public static void install(Application application, String apiKey, String domainName, String appId) {
        calls.add("install " + domainName + " " + appId);
    }

    public static void login(HelpshiftUser user) {
        calls.add("login " + user.getIdentifier() + " " + user.getEmail() + " " + user.getName());
    }

    public static void setNameAndEmail(String name, String email) {
        calls.add("setNameAndEmail " + name + " " + email);
    }

    public static void registerDeviceToken(Context context, String token) {
        calls.add("registerDeviceToken " + token);
    }

    public static void handlePush(Context context, Intent intent) {
        calls.add("handlePush intent " + intent.getExtras());
    }

    public static void handlePush(Context context, Map<String, String> data) {
        calls.add("handlePush data " + data);
    }
}
