/*
 * Models an identity credential read from JSON: either a bare scid or a scid paired with a bind
 * token. The shared parser picks the kind by whether the object has a "bindToken" key.
 * TokenCredential reads both "scid" and "bindToken" from the same object, while ScidCredential
 * gets only the scid string. Any JSONException thrown while reading surfaces from parse unchanged,
 * though parse declares no checked exceptions.
 */
package app.friends;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IdCredential {

    /**
     * Set once by the constructor; each subclass passes its scid up through super.
     */
    public final String scid;

    /**
     * The marker argument is ignored; only the scid is stored.
     */
    public IdCredential(String scid, kotlin.jvm.internal.DefaultConstructorMarker g) {
        this.scid = scid;
    }

    public static final class ScidCredential extends IdCredential {
        public ScidCredential(String scid) {
            super(scid, null);
            // The null check runs after super has stored the value, but a null scid still makes
            // construction throw.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(scid, "scid");
        }
    }

    public static final class TokenCredential extends IdCredential {

        public final String bindToken;

        public TokenCredential(JSONObject jsonObject) throws JSONException {
            // readScid is a static helper because super must come first; a missing "scid" throws
            // before "bindToken" is read.
            super(readScid(jsonObject), null);
            String string = jsonObject.getString("bindToken");
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "jsonObject.getString(\"bindToken\")");
            // Checks the field that super has already set.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(scid, "scid");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(string, "bindToken");
            this.bindToken = string;
        }

        // Checks the argument and reads the scid before the superclass is set up
        private static String readScid(JSONObject jsonObject) throws JSONException {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            String scid = jsonObject.getString("scid");
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) scid, "jsonObject.getString(\"scid\")");
            return scid;
        }

        public final String getBindToken() {
            return this.bindToken;
        }
    }

    public static final class CredentialParser {

        public CredentialParser(kotlin.jvm.internal.DefaultConstructorMarker g) {
        }

        public CredentialParser() {
        }

        public final IdCredential parse(JSONObject jsonObject) {
            try {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
                // Only key presence decides. For example, {"scid":"a","bindToken":"b"} gives a
                // TokenCredential, and {"scid":"a"} gives a ScidCredential("a").
                if (jsonObject.has("bindToken")) {
                    return new TokenCredential(jsonObject);
                }
                String string = jsonObject.getString("scid");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "jsonObject.getString(\"scid\")");
                return new ScidCredential(string);
            } catch (Throwable thrown) {
                // rethrow never returns; the throw keyword only satisfies the compiler's flow
                // check.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The generic cast is not checked at runtime, so the original throwable, including a
            // checked JSONException, propagates unchanged.
            throw (T) thrown;
        }
    }

    /**
     * Shared parser instance; it holds no state.
     */
    public static final CredentialParser parser = new CredentialParser(null);
}
