/*
 * Last step of createRequests: maps each key of the reply object to a Result. A value whose "ok"
 * is true becomes a success holding true. Otherwise it becomes a failure wrapping an
 * AccountException whose code is the string "error", or "generic" when that field is absent or not
 * a string. The shared INSTANCE holds no state.
 */
package app.account.api;

import app.friends2.Result;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateRequestsParser extends Lambda implements Function1 {
  public static final CreateRequestsParser INSTANCE;

  public final Map<String, Result<Boolean, AccountException>> checkResponse(JSONObject data) {
    try {
      Intrinsics.checkParameterIsNotNull(data, "data");
      Iterator<String> keys = data.keys();
      Intrinsics.checkExpressionValueIsNotNull(keys, "data.keys()");
      Sequence<String> keySequence = SequencesKt.asSequence(keys);
      // Insertion-ordered, so the map follows the reply's key order. Empty input yields an empty
      // map.
      LinkedHashMap map = new LinkedHashMap();
      Iterator keyIterator = keySequence.iterator();

      while(keyIterator.hasNext()) {
        String key = (String)keyIterator.next();
        // Example: {"x":{"ok":false,"error":7}} fails here neither on getJSONObject nor on
        // getBoolean. Because 7 is not a String, the entry becomes failure("generic"). A value
        // that is not an object, or has no "ok", throws JSONException.
        JSONObject response = data.getJSONObject(key);
        Result result;
        if(response.getBoolean("ok")) {
          result = new Result.ResultSuccess(Boolean.valueOf(true));
        } else {
          Intrinsics.checkExpressionValueIsNotNull(response, "response");
          String errorCode = null;

          try {
            // get throws when "error" is missing, so that case lands in the catch below, while a
            // non-string value is turned into null by the ternary.
            errorCode = response.get("error") instanceof String ? response.getString("error") : null;
          } catch (JSONException ignored) {
            // A missing or unreadable error falls back to the generic code
          }

          if(errorCode == null) {
            errorCode = "generic";
          }

          result = new Result.ResultFailure(new AccountException(errorCode));
        }

        Pair entry = TuplesKt.to(key, result);
        map.put(entry.getFirst(), entry.getSecond());
      }

      return (Map)map;
    } catch (Throwable thrown) {
      // Parsing errors reach the caller unchanged through sneakyThrow rather than wrapped in a
      // RuntimeException.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object value) {
    return this.checkResponse((JSONObject)value);
  }

  public CreateRequestsParser() {
    super(1);
  }

  static {
    INSTANCE = new CreateRequestsParser();
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
