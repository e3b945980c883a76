/*
 * Final step of sendScidRequest, shared by removeFriend, rejectRequest and cancelRequest. Any
 * reply that got this far becomes true.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class RemoveResultMapper extends Lambda implements Function1 {
  public static final RemoveResultMapper INSTANCE;

  public final boolean parseResult(JSONObject it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    // The object's content is never inspected.
    return true;
  }

  @Override
  public final Object invoke(Object value) {
    return Boolean.valueOf(this.parseResult((JSONObject)value));
  }

  public RemoveResultMapper() {
    super(1);
  }

  static {
    INSTANCE = new RemoveResultMapper();
  }
}
