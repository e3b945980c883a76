/*
 * Holds small helpers: StringBuilder shortcuts used for message text in the analytics tasks, and a
 * DiffUtil wrapper. The wrapper builds a callback from FriendsDiffCallback's factory, computes the
 * diff between two lists and checks that the result is not null.
 */
package app.util;

import android.support.v7.util.DiffUtil;

import app.friends2.FriendsDiffCallback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class AppUtils {
    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
    public static String appendBoth(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }

    /**
     * If DiffUtil returns null, nullSafetyError becomes the message of the exception thrown by the
     * Kotlin check.
     */
    public static DiffUtil.DiffResult calculateDiffResult(FriendsDiffCallback.Companion diffCallbackFactory, List oldList, List newList, String nullSafetyError) {
        DiffUtil.Callback callback = diffCallbackFactory.create(oldList,newList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        Intrinsics.checkExpressionValueIsNotNull(result,nullSafetyError);
        return result;
    }

    public static DiffUtil.DiffResult calculateDiff(FriendsDiffCallback.Companion diffCallbackFactory, List oldList, List newList, String nullSafetyError) {
        return calculateDiffResult(diffCallbackFactory, oldList, newList, nullSafetyError);
    }
}
