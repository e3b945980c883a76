package com.sellerex.titan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.SupportActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the game engine's host activity, which the game ships and no registry serves. It
 * takes what the titan glue reports to the engine and records it in {@link #events} (one line per
 * call), runs what the glue posts to the engine thread on the main looper, and hands activity
 * results and lifecycle calls on to the purchase manager and the help desk bridge. It is the
 * support library's lifecycle-owning activity without FragmentActivity, whose 16-bit request code
 * check would refuse the purchase flow's code.
 */
public class GameApp extends SupportActivity {
    static final String TAG = "GameApp";
    /** Request code of the purchase flow (PurchaseStartThread). */
    static final int PURCHASE_REQUEST_CODE = 10000004;

    private static GameApp instance;

    /** What the engine received, oldest first, e.g. "dialogDismissed 1001 2". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Answers the engine gives to SDK delegate calls, by method name (see supercellIdCall). */
    public static final Map<String, Object> supercellIdAnswers = Collections.synchronizedMap(new HashMap<String, Object>());

    private final Handler engineThread = new Handler(Looper.getMainLooper());
    /** Set by the engine when it creates its purchase manager. */
    PurchaseManager purchaseManager;

    public static GameApp getInstance() {
        return instance;
    }

    static void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (purchaseManager != null) {
            purchaseManager.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (purchaseManager != null) {
            purchaseManager.onResume();
        }
        HelpshiftTitan.onResume();
    }

    @Override
    protected void onDestroy() {
        if (purchaseManager != null) {
            purchaseManager.dispose();
        }
        PushMessageService.onDestroy(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PURCHASE_REQUEST_CODE && purchaseManager != null) {
            purchaseManager.onActivityResult(resultCode, data);
        }
    }

    /** Runs r on the engine thread; here the main looper stands for it. */
    public void postRunnable(Runnable r) {
        record("postRunnable " + r.getClass().getSimpleName());
        engineThread.post(r);
    }

    /** Runs an engine task that needs the UI thread. */
    public void runTask(Runnable r) {
        record("runTask " + r.getClass().getSimpleName());
        runOnUiThread(r);
    }

    public static void debuggerException(Throwable t) {
        record("debuggerException " + t);
        Log.w(TAG, t);
    }

    public static void queuePushNotificationValueUpdate(int type, String value, String extra) {
        record("queuePushNotificationValueUpdate " + type + " " + value + " " + extra);
    }

    public static void dialogDismissed(int dialogId, int button) {
        record("dialogDismissed " + dialogId + " " + button);
    }

    public void onDialogClosed() {
        record("onDialogClosed");
    }

    public void handleWindowFocus() {
        record("handleWindowFocus");
    }

    /** The virtual keyboard's reports (VirtualKeyboardHandler). */
    public void keyboardEvent(String event) {
        record("keyboard " + event);
    }

    /**
     * A call of the SDK's delegate (the bridge SupercellId): recorded, answered from
     * supercellIdAnswers (null when the engine gave no answer); an answer that is a Function is
     * the engine's handling of the call, given its arguments.
     */
    @SuppressWarnings("unchecked")
    public Object supercellIdCall(String method, Object... args) {
        record("supercellId " + method + (args.length == 0 ? "" : " " + Arrays.deepToString(args)));
        Object answer = supercellIdAnswers.get(method);
        return answer instanceof Function ? ((Function<Object[], Object>) answer).apply(args) : answer;
    }
}
