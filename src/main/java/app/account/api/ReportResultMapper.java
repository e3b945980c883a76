/*
 * Final step of reportProfile. The reply body is ignored and the promise resolves to true once
 * earlier steps succeed.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ReportResultMapper extends Lambda implements Function1 {
  public static final ReportResultMapper INSTANCE;

  public final boolean parseResult(JSONObject it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    // Never reads the object; only null is rejected.
    return true;
  }

  @Override
  public final Object invoke(Object value) {
    return Boolean.valueOf(this.parseResult((JSONObject)value));
  }

  public ReportResultMapper() {
    super(1);
  }

  static {
    INSTANCE = new ReportResultMapper();
  }
}
