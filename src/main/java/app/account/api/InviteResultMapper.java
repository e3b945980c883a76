/*
 * Final step of inviteToPlay. Once the reply has passed InviteHandler, its body is ignored and the
 * promise resolves to true.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class InviteResultMapper extends Lambda implements Function1 {
  public static final InviteResultMapper INSTANCE;

  public final boolean parseResult(JSONObject it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    // Content is never read; any non-null object maps to true.
    return true;
  }

  @Override
  public final Object invoke(Object value) {
    return Boolean.valueOf(this.parseResult((JSONObject)value));
  }

  public InviteResultMapper() {
    super(1);
  }

  static {
    INSTANCE = new InviteResultMapper();
  }
}
