/*
 * Holds a user's email-marketing permission flag and a list of per-scope marketing consents,
 * parsed from JSON. IdSubscriptionsParser reads "marketing_scope_consents" and
 * "email_marketing_permission". It gathers each array element as a JSONObject and hands each one
 * to the shared Scope.parser, keeping array order. Both classes are immutable value types with
 * field-wise equals, hashCode and copy. Missing keys or wrongly typed elements surface as the
 * original JSONException, rethrown without a declared throws clause.
 */
package app.friends;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IdSubscriptions {

    /**
     * Shared parser with no state.
     */
    public static final IdSubscriptionsParser parser = new IdSubscriptionsParser(null);

    public final boolean hasEmailMarketingPermission;
    /**
     * Stored by reference exactly as passed, so later changes the caller makes to the list show
     * through this object.
     */
    public final List<Scope> marketingScopeConsents;

    public IdSubscriptions(boolean hasEmailMarketingPermission, List<Scope> marketingScopeConsents) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(marketingScopeConsents, "marketingScopeConsents");
        this.hasEmailMarketingPermission = hasEmailMarketingPermission;
        this.marketingScopeConsents = marketingScopeConsents;
    }

    /**
     * Unlike Scope, there is no flag-based defaults helper here, so both values must be supplied.
     */
    public final IdSubscriptions copy(boolean z, List<Scope> marketingScopeConsents) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(marketingScopeConsents, "marketingScopeConsents");
        return new IdSubscriptions(z, marketingScopeConsents);
    }

    @Override
    public final boolean equals(Object other) {
        // List equality compares element by element, so the same scopes in a different order are
        // not equal.
        return this == other || (other instanceof IdSubscriptions && this.hasEmailMarketingPermission == ((IdSubscriptions) other).hasEmailMarketingPermission && kotlin.jvm.internal.Intrinsics.areEqual(this.marketingScopeConsents, ((IdSubscriptions) other).marketingScopeConsents));
    }

    @Override
    public final int hashCode() {
        // Example: true with an empty list gives 1*31 + 1 = 32, since an empty List hashes to 1.
        return ((this.hasEmailMarketingPermission ? 1 : 0) * 31) + (this.marketingScopeConsents != null ? this.marketingScopeConsents.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return AppUtils.newStringBuilder("IdSubscriptions(hasEmailMarketingPermission=").append(this.hasEmailMarketingPermission).append(", marketingScopeConsents=").append(this.marketingScopeConsents).append(")").toString();
    }

    public static final class Scope {

        public static final ScopeParser parser = new ScopeParser(null);

        public final String id;
        public final String localizedName;
        public final boolean hasConsent;

        public Scope(String id, String localizedName, boolean hasConsent) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(localizedName, "localizedName");
            this.id = id;
            this.localizedName = localizedName;
            this.hasConsent = hasConsent;
        }

        // Fields whose bit is set in copyFlags are taken from scope instead of the arguments
        public static Scope copyWithDefaults(Scope scope, String id, String localizedName, boolean hasConsent, int copyFlags) {
            // Example: copyFlags 5 (bits 1 and 4) keeps id and hasConsent from scope but takes
            // localizedName from the argument.
            if ((copyFlags & 1) != 0) {
                id = scope.id;
            }
            if ((copyFlags & 2) != 0) {
                localizedName = scope.localizedName;
            }
            if ((copyFlags & 4) != 0) {
                hasConsent = scope.hasConsent;
            }
            // copy repeats the null checks, so a null id passed without bit 1 set throws.
            return scope.copy(id, localizedName, hasConsent);
        }

        public final Scope copy(String id, String localizedName, boolean hasConsent) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(localizedName, "localizedName");
            return new Scope(id, localizedName, hasConsent);
        }

        @Override
        public final boolean equals(Object other) {
            // All three fields must match, including localizedName, so the same id with a
            // different display name is unequal.
            return this == other || (other instanceof Scope && kotlin.jvm.internal.Intrinsics.areEqual(this.id, ((Scope) other).id) && kotlin.jvm.internal.Intrinsics.areEqual(this.localizedName, ((Scope) other).localizedName) && this.hasConsent == ((Scope) other).hasConsent);
        }

        @Override
        public final int hashCode() {
            // Combines the fields as (hash(id)*31 + hash(localizedName))*31 + (hasConsent ? 1 :
            // 0), matching the field order used by equals.
            return ((((this.id != null ? this.id.hashCode() : 0) * 31) + (this.localizedName != null ? this.localizedName.hashCode() : 0)) * 31) + (this.hasConsent ? 1 : 0);
        }

        @Override
        public final String toString() {
            return AppUtils.newStringBuilder("Scope(id=").append(this.id).append(", localizedName=").append(this.localizedName).append(", hasConsent=").append(this.hasConsent).append(")").toString();
        }

        public static final class ScopeParser {
            public ScopeParser(kotlin.jvm.internal.DefaultConstructorMarker g) {
            }

            public ScopeParser() {
            }

            /**
             * All three keys are required; any missing key throws JSONException out of parse.
             */
            public final Scope parse(JSONObject json) {
                try {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(json, "json");
                    String string = json.getString("scope_id");
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "json.getString(\"scope_id\")");
                    String string2 = json.getString("scope_localized_name");
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string2, "json.getString(\"scope_localized_name\")");
                    return new Scope(string, string2, json.getBoolean("scope_consent"));
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows checked exceptions without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public static final class IdSubscriptionsParser {
        public IdSubscriptionsParser(kotlin.jvm.internal.DefaultConstructorMarker g) {
        }

        public IdSubscriptionsParser() {
        }

        public final IdSubscriptions parse(JSONObject json) {
            try {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(json, "json");
                // Read before the flag, so a missing array is the error reported when both keys
                // are absent.
                JSONArray scopeArray = json.getJSONArray("marketing_scope_consents");
                boolean emailMarketingPermission = json.getBoolean("email_marketing_permission");
                // Range 0 until length; an empty array gives no indices and an empty scope list.
                Iterable<Integer> indices = kotlin.ranges.RangesKt.until(0, scopeArray.length());
                // Only a capacity hint; it affects allocation, not the result.
                ArrayList<JSONObject> scopeObjects = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator<Integer> iterator = indices.iterator();
                while (iterator.hasNext()) {
                    // The cast holds because iterating an int range yields an IntIterator, which
                    // avoids boxing each index.
                    int index = ((IntIterator) iterator).nextInt();
                    // getJSONObject throws for any element that is not an object, so one bad
                    // element fails the whole parse instead of being skipped.
                    scopeObjects.add(scopeArray.getJSONObject(index));
                }
                ArrayList<Scope> scopes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(scopeObjects, 10));
                for (JSONObject jsonObject : scopeObjects) {
                    Scope.ScopeParser scopeParser = Scope.parser;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonObject, "it");
                    // Scopes keep the array's order, which equals depends on.
                    scopes.add(scopeParser.parse(jsonObject));
                }
                return new IdSubscriptions(emailMarketingPermission, scopes);
            } catch (Throwable thrown) {
                // Rethrows the original exception type unchanged.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
