/*
 * Builds the form parameters for each account endpoint, sends them through the inherited post
 * call, and chains two KovenantApi.then stages onto the result. The first stage is a reference
 * bound to this instance (checkResponse or handleResponseData); the second turns that JSON into
 * the promised type. Methods taking an email or a phone use the email whenever it is non-null.
 * When both are null they return an already-failed promise and send no request.
 */
package app.account.api;

import app.friends.IdInfo;
import app.friends.IdSubscriptions;
import app.friends.IdCredential;

import com.sellerex.id.SupercellId;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;

public class AccountApi extends ApiRequest {
    /**
     * The url and token pass unchanged to the ApiRequest constructor; nothing in this class reads
     * them again.
     */
    public AccountApi(String url, String token) {
        super(url, token);
    }

    /**
     * Resolves to true once both stages succeed, because AlwaysTrueFilter ignores the response
     * body; a failure in post or checkResponse fails the promise rather than yielding false.
     */
    public final Promise<Boolean, Exception> createAccount(String email, String phone, boolean acceptMarketing) {
        Map params;
        if (email != null) {
            params = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getLanguage()), TuplesKt.to("accept_marketing", acceptMarketing ? "true" : "false"), TuplesKt.to("g-recaptcha-response", "null"), TuplesKt.to("email", email));
        } else if (phone != null) {
            params = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getLanguage()), TuplesKt.to("accept_marketing", acceptMarketing ? "true" : "false"), TuplesKt.to("g-recaptcha-response", "null"), TuplesKt.to("phone", phone));
        } else {
            // Neither identifier given: the promise is failed at once with error "generic" in the
            // default Kovenant context, and nothing is posted.
            return Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        // checkResponse runs before the filter, so the filter only ever receives responses that
        // already passed it.
        return KovenantApi.then(KovenantApi.then(post("/api/account/create", params), new HandleResponseRef(this)), AlwaysTrueFilter.INSTANCE);
    }

    public final Promise<IdInfo, Exception> getAccountInfo() {
        // Posts with null parameters; the JSON returned by handleResponseData is handed to the
        // IdInfo constructor through AccountInfoFactory.
        return KovenantApi.then(KovenantApi.then(post("/api/account/info.get", null), new AccountInfoDataRef(this)), AccountInfoFactory.INSTANCE);
    }

    public final Promise<IdCredential.TokenCredential, Exception> confirmAccountCreate(String email, String phone, String pin) {
        // A null pin throws here synchronously, before any promise exists; email and phone then
        // follow the same email-first rule as createAccount.
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        Map params;
        if (email != null) {
            params = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
        } else if (phone != null) {
            params = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
        } else {
            return Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        // Resolves to an IdCredential.TokenCredential built by ConfirmResultFactory from
        // handleResponseData's JSON.
        return KovenantApi.then(KovenantApi.then(post("/api/account/create.confirm", params), new CreateConfirmDataRef(this)), ConfirmResultFactory.INSTANCE);
    }

    public final Promise<IdSubscriptions, Exception> getSettings() {
        // A new SubscriptionsParser wraps the shared IdSubscriptions.parser on every call, so no
        // parser state is kept between requests.
        return KovenantApi.then(KovenantApi.then(post("/api/account/settings.get", null), new SettingsDataRef(this)), new SubscriptionsParser(IdSubscriptions.parser));
    }

    public final Promise<IdSubscriptions, Exception> setAcceptMarketing(boolean acceptMarketing) {
        // Sends only accept_marketing as "true" or "false"; the reply passes through
        // handleResponseData and then SettingsParser, giving the resulting subscriptions.
        return KovenantApi.then(KovenantApi.then(post("/api/account/settings.set", MapsKt.mapOf(TuplesKt.to("accept_marketing", acceptMarketing ? "true" : "false"))), new SettingsSetDataRef(this)), new SettingsParser(IdSubscriptions.parser));
    }

    public final Promise<IdSubscriptions.Scope, Exception> setMarketingConsent(String scopeId, boolean consent) {
        // A null scopeId throws before posting.
        Intrinsics.checkParameterIsNotNull(scopeId, "scopeId");
        // Posts the scope id with the consent flag as "true" or "false"; the reply is parsed into
        // a single Scope, not a full IdSubscriptions.
        return KovenantApi.then(KovenantApi.then(post("/api/account/settings.setConsent", MapsKt.mapOf(TuplesKt.to("marketing_scope", scopeId), TuplesKt.to("marketing_scope_consent", consent ? "true" : "false"))), new ConsentDataRef(this)), new ConsentScopeParser(IdSubscriptions.Scope.parser));
    }

    public final Promise<Boolean, Exception> login(String email, String phone) {
        Map params;
        if (email != null) {
            // Login also sends the game identifier and the environment, both read from the shared
            // services at call time.
            params = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getLanguage()), TuplesKt.to("email", email), TuplesKt.to("game", SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGame()), TuplesKt.to("env", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getEnvironment()));
        } else if (phone != null) {
            params = MapsKt.mapOf(TuplesKt.to("lang", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getLanguage()), TuplesKt.to("phone", phone), TuplesKt.to("game", SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getGame()), TuplesKt.to("env", SupercellId.INSTANCE.getSharedServices$supercellId_release().getConfiguration().getEnvironment()));
        } else {
            return Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        // Resolves to true whenever checkResponse succeeds, since LoginValidFilter does not
        // inspect the body.
        return KovenantApi.then(KovenantApi.then(post("/api/account/login", params), new LoginResponseRef(this)), LoginValidFilter.INSTANCE);
    }

    public final Promise<IdCredential, Exception> confirmLogin(String email, String phone, String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        Map params;
        if (email != null) {
            params = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
        } else if (phone != null) {
            params = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
        } else {
            return Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        // Resolves to whatever IdCredential the shared IdCredential.parser builds from
        // handleResponseData's JSON.
        return KovenantApi.then(KovenantApi.then(post("/api/account/login.confirm", params), new LoginConfirmDataRef(this)), new SystemConnectionParser(IdCredential.parser));
    }

    /**
     * Sends the same email-or-phone and pin pair as confirmLogin, but yields only the response's
     * isBound flag; a missing or non-boolean isBound fails the promise.
     */
    public final Promise<Boolean, Exception> validateLogin(String email, String phone, String pin) {
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        Map params;
        if (email != null) {
            params = MapsKt.mapOf(TuplesKt.to("email", email), TuplesKt.to("pin", pin));
        } else if (phone != null) {
            params = MapsKt.mapOf(TuplesKt.to("phone", phone), TuplesKt.to("pin", pin));
        } else {
            return Promise.Companion.ofFail(new AccountException("generic"), Kovenant.INSTANCE.getContext());
        }
        return KovenantApi.then(KovenantApi.then(post("/api/account/login.validate", params), new LoginValidateDataRef(this)), IsBoundReader.INSTANCE);
    }
}
