// Stand-in for the sign-in service: the account API (IdConfiguration.apiUrl, AccountApi) and the
// social API (IdConfiguration.socialApiUrl, SocialApi) on one local HTTPS server. Accounts, PINs,
// tokens, profiles, friends, requests and invites live in memory and change by the calls. No mail
// or SMS is sent: a test reads the PIN with pinFor(email or phone).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Serves a form-encoded POST API over local HTTPS from in-memory records. handle decodes each
 * request, takes the bearer token and runs call under this object's lock; call routes to account
 * or social handlers that read and change Account and Pending records. Replies are JSON envelopes,
 * {ok:true, data} or {ok:false, error}. Each account is indexed three ways (by contact, scid and
 * token), and newAccount fills all three. Sign-in and registration take two steps: the first call
 * stores a PIN under the contact, and a confirm call that gives that PIN consumes it. start must
 * run before any request, because it sets baseUrl, which the profile links use.
 */
public final class ApiServer {

    /** The games the service knows; the host's IdConfiguration.game should be one of them. */
    public static final String[] GAMES = {"demo", "arcade", "puzzle"};

    /**
     * Friend state is kept per pair: friends, sent and received map the other account's scid to a
     * millisecond time. makeFriends clears the pair's requests in both directions before it
     * records the friendship.
     */
    static final class Account {
        String scid, email, phone, token, profileId, name, avatar;
        boolean forcedOffline, marketing;
        String playing; // game the player is in now, null when not playing
        final List<String> games = new ArrayList<>(); // games the account is bound to
        /**
         * Consent per marketing scope id. newAccount seeds news and events as false, and
         * settings.setConsent can only change ids already present.
         */
        final Map<String, Boolean> scopes = new LinkedHashMap<>();
        final Map<String, Long> friends = new LinkedHashMap<>(); // scid -> since (ms)
        final Map<String, Long> sent = new LinkedHashMap<>(); // requests this account sent
        final Map<String, Long> received = new LinkedHashMap<>(); // requests sent to this account
        final List<String> invitesToPlay = new ArrayList<>(); // scids that invited this account
    }

    /**
     * A PIN waiting for its confirm call. kind is "create" or "login"; game is the game named at
     * login (null for create); marketing is the consent given at create.
     */
    static final class Pending {
        final String pin, kind, game;
        final boolean marketing;

        Pending(String pin, String kind, String game, boolean marketing) {
            this.pin = pin;
            this.kind = kind;
            this.game = game;
            this.marketing = marketing;
        }
    }

    /**
     * contactKey lowercases emails, so email lookups ignore case, while phone numbers must match
     * exactly.
     */
    private final Map<String, Account> byContact = new HashMap<>(); // "email:x" / "phone:x"
    private final Map<String, Account> byScid = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();
    /**
     * The fixed seed makes PINs and tokens repeat from run to run when the calls come in the same
     * order.
     */
    private final Random random = new Random(1);
    /**
     * Each new account takes the next id. The first one gets scid "13-1a2b" and profile id
     * "p1a2b".
     */
    private int nextId = 0x1a2b;
    private HttpsServer server;
    private String baseUrl;

    /** Starts on 127.0.0.1 at a free port and returns the base URL (https://127.0.0.1:port). */
    public synchronized String start(SSLContext ssl) throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        // Requests run on pooled daemon threads, possibly at the same time; the daemon flag keeps
        // them from holding the JVM open. Running on several threads is why handle runs call
        // inside synchronized(this).
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
            server = null;
        }
    }

    // ---- for tests: what a person would read from mail, or set up beforehand ----

    /** The PIN last issued for this email or phone (login or registration), or null. */
    public synchronized String pinFor(String emailOrPhone) {
        // The entry is replaced by each new create or login for the same contact, and confirming
        // removes it, so null follows a confirm.
        Pending p = pending.get(contactKey(emailOrPhone));
        return p == null ? null : p.pin;
    }

    /** The session token of an account, for the host's IdAccount.scidToken. */
    public synchronized String tokenFor(String scid) {
        // The same token is returned as bindToken, and requests send it as the bearer token.
        Account a = byScid.get(scid);
        return a == null ? null : a.token;
    }

    public synchronized String scidFor(String emailOrPhone) {
        Account a = byContact.get(contactKey(emailOrPhone));
        return a == null ? null : a.scid;
    }

    /** Adds a registered account (e.g. a friend-to-be) and returns its scid. */
    public synchronized String addAccount(String emailOrPhone, String name, String avatar, String game) {
        // Registers the account directly, with no PIN step. A null game leaves it bound to none.
        Account a = newAccount(emailOrPhone);
        a.name = name;
        a.avatar = avatar;
        if (game != null) {
            a.games.add(game);
        }
        return a.scid;
    }

    /** The game's server binding the account of this bind token to the game, after the SDK's bindAccount. */
    public synchronized void bindGame(String bindToken, String game) {
        // An unknown token is ignored, and a game already bound is not added twice.
        Account a = byToken.get(bindToken);
        if (a != null && !a.games.contains(game)) {
            a.games.add(game);
        }
    }

    /** Marks a player as in a game now (null: not playing); shown to friends as presence. */
    public synchronized void setPlaying(String scid, String game) {
        // Like the helpers below that look up byScid, this throws NullPointerException for an
        // unknown scid.
        byScid.get(scid).playing = game;
    }

    /** Scids that invited this player to play. */
    public synchronized List<String> invitesToPlay(String scid) {
        // The copy can hold the same scid more than once, because each invite appends.
        return new ArrayList<>(byScid.get(scid).invitesToPlay);
    }

    /** Reports sent, each {reporter scid, reported scid, name}. */
    public synchronized List<String[]> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized Map<String, Long> friendsOf(String scid) {
        return new LinkedHashMap<>(byScid.get(scid).friends);
    }

    /** Makes two players friends, as an accepted request does. */
    public synchronized void addFriends(String scid, String otherScid) {
        // The same path an accepted request takes, so any pending requests between the two are
        // cleared.
        makeFriends(byScid.get(scid), byScid.get(otherScid));
    }

    /** A friend request from one player to another, as friends.createRequest sends it. */
    public synchronized void addRequest(String fromScid, String toScid) {
        // Unlike friends.createRequest, this checks nothing: it writes both sides even if the two
        // are already friends.
        long now = System.currentTimeMillis();
        byScid.get(fromScid).sent.put(toScid, now);
        byScid.get(toScid).received.put(fromScid, now);
    }

    /** Scids whose friend requests this player has received and not answered. */
    public synchronized List<String> requestsTo(String scid) {
        return new ArrayList<>(byScid.get(scid).received.keySet());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json";
        try {
            // Every id under /qr/ gets the same generated image; ownProfile and publicProfile
            // point their qrCodeURL here.
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/qr/")) {
                body = Png.square(120, 0xff202020);
                type = "image/png";
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                body = new byte[0];
            } else {
                // Strips one or more leading "/api" segments: "/api/friends.list" and
                // "/api/api/friends.list" both give "friends.list". A path without that prefix
                // keeps its leading slash, matches no operation and gets 404.
                String op = path.replaceFirst("^(/api)+/", "");
                Map<String, String> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                // The token is what follows the 7-character "Bearer " prefix; any other header
                // counts as no token.
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
                Object reply;
                // call changes the shared maps, and the public test helpers lock the same monitor,
                // so the two never interleave.
                synchronized (this) {
                    reply = call(op, params, token);
                }
                // null from call means an unknown operation. Failures of a known operation still
                // return 200 with ok:false.
                if (reply == null) {
                    status = 404;
                    body = new byte[0];
                } else {
                    body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body; 0 would mean chunked.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The reply object for one call, or null for an unknown path. */
    private Object call(String op, Map<String, String> p, String token) {
        // These operations need no valid token. info.get accepts a missing or unknown token and
        // gets a null account.
        switch (op) {
            case "account/create": return accountCreate(p);
            case "account/create.confirm": return createConfirm(p);
            case "account/login": return login(p);
            case "account/login.confirm": return loginConfirm(p);
            case "account/login.validate": return loginValidate(p);
            case "account/info.get": return info(byToken.get(token));
            default: break;
        }
        Account me = token == null ? null : byToken.get(token);
        // Checked before the token, so an unknown operation gets 404 rather than login_expired.
        if (!isKnown(op)) {
            return null;
        }
        // A known operation with a missing or unknown token gets ok:false with login_expired, at
        // status 200.
        if (me == null) {
            return fail("login_expired");
        }
        switch (op) {
            case "account/settings.get": return ok(settings(me));
            case "account/settings.set":
                // Only the exact string "true" gives consent; a missing parameter turns it off.
                me.marketing = "true".equals(p.get("accept_marketing"));
                return ok(settings(me));
            case "account/settings.setConsent": {
                String id = p.get("marketing_scope");
                // Only ids seeded by newAccount can be set; any other id is not_found.
                if (!me.scopes.containsKey(id)) {
                    return fail("not_found");
                }
                me.scopes.put(id, "true".equals(p.get("marketing_scope_consent")));
                return ok(scope(me, id));
            }
            case "friends.list": return friendsList(me, p);
            case "profile.get": {
                // When both are given, scid takes precedence over profile_id; with neither, the
                // caller's own profile is returned.
                if (p.containsKey("scid") || p.containsKey("profile_id")) {
                    Account other = p.containsKey("scid") ? byScid.get(p.get("scid")) : byProfileId(p.get("profile_id"));
                    return other == null ? fail("profile_not_found") : ok(publicProfile(me, other));
                }
                return ok(ownProfile(me));
            }
            case "profile.set":
                // Only the fields present change. A profile_forced_offline value other than "true"
                // clears it.
                if (p.containsKey("profile_name")) {
                    me.name = p.get("profile_name");
                }
                if (p.containsKey("profile_avatar")) {
                    me.avatar = p.get("profile_avatar");
                }
                if (p.containsKey("profile_forced_offline")) {
                    me.forcedOffline = "true".equals(p.get("profile_forced_offline"));
                }
                return ok(ownProfile(me));
            // Removes both sides and succeeds even when the two were not friends.
            case "friends.remove": {
                Account other = byScid.get(p.get("scid"));
                if (other == null) {
                    return fail("profile_not_found");
                }
                me.friends.remove(other.scid);
                other.friends.remove(me.scid);
                return ok(null);
            }
            case "friends.rejectRequest": {
                Account other = byScid.get(p.get("scid"));
                // Needs a request this account received. The sender's matching sent entry is
                // removed too.
                if (other == null || me.received.remove(other.scid) == null) {
                    return fail("request_not_found");
                }
                other.sent.remove(me.scid);
                return ok(null);
            }
            case "friends.cancelRequest": {
                Account other = byScid.get(p.get("scid"));
                // The mirror of rejectRequest, for a request this account sent.
                if (other == null || me.sent.remove(other.scid) == null) {
                    return fail("request_not_found");
                }
                other.received.remove(me.scid);
                return ok(null);
            }
            case "friends.acceptRequest": {
                Map<String, Object> results = new LinkedHashMap<>();
                // Each scid gets its own result, keyed by scid, so one bad scid does not fail the
                // others.
                for (String scid : Json.parseStringArray(p.get("scids"))) {
                    Account other = byScid.get(scid);
                    if (other == null || !me.received.containsKey(scid)) {
                        results.put(scid, result("request_not_found"));
                    } else {
                        makeFriends(me, other);
                        results.put(scid, result(null));
                    }
                }
                return ok(results);
            }
            case "friends.createRequest": {
                Map<String, Object> results = new LinkedHashMap<>();
                // Checks run in order: unknown scid, self, already friends, request already
                // received, otherwise a new request. Repeating a request only updates its time.
                for (String scid : Json.parseStringArray(p.get("scids"))) {
                    Account other = byScid.get(scid);
                    if (other == null) {
                        results.put(scid, result("profile_not_found"));
                    } else if (other == me) {
                        results.put(scid, result("cannot_add_self"));
                    } else if (me.friends.containsKey(scid)) {
                        results.put(scid, result("already_friends"));
                    } else if (me.received.containsKey(scid)) {
                        // They asked first: asking back makes the two friends.
                        makeFriends(me, other);
                        results.put(scid, result(null));
                    } else {
                        long now = System.currentTimeMillis();
                        me.sent.put(scid, now);
                        other.received.put(me.scid, now);
                        results.put(scid, result(null));
                    }
                }
                return ok(results);
            }
            case "profiles.list": {
                List<Object> profiles = new ArrayList<>();
                // Unknown scids are left out silently rather than reported.
                for (String scid : Json.parseStringArray(p.get("scids"))) {
                    Account other = byScid.get(scid);
                    if (other != null) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("scid", other.scid);
                        m.put("name", other.name);
                        m.put("avatarImage", other.avatar);
                        m.put("relationship", relationship(me, other));
                        profiles.add(m);
                    }
                }
                return ok(map("profiles", profiles));
            }
            case "ingame.invitetoplay":
                // Unknown scids are skipped, and repeated invites append again.
                for (String scid : Json.parseStringArray(p.get("scids"))) {
                    Account other = byScid.get(scid);
                    if (other != null) {
                        other.invitesToPlay.add(me.scid);
                    }
                }
                return ok(null);
            case "profile.report":
                // Nothing is validated here: the reported scid may be unknown or absent.
                reports.add(new String[]{me.scid, p.get("scid"), p.get("name")});
                return ok(null);
            default:
                return null;
        }
    }

    /**
     * Must list the same operations as the second switch in call. An operation handled there but
     * missing here answers 404.
     */
    private static boolean isKnown(String op) {
        switch (op) {
            case "account/settings.get": case "account/settings.set": case "account/settings.setConsent":
            case "friends.list": case "profile.get": case "profile.set": case "friends.remove":
            case "friends.rejectRequest": case "friends.cancelRequest": case "friends.acceptRequest":
            case "friends.createRequest": case "profiles.list": case "ingame.invitetoplay": case "profile.report":
                return true;
            default:
                return false;
        }
    }

    // ---- account ----

    private Object accountCreate(Map<String, String> p) {
        // When both are given, email is used over phone.
        String contact = contact(p);
        if (contact == null) {
            return fail("missing_required_data");
        }
        // A registered contact cannot start a create; it must log in instead.
        if (byContact.containsKey(contact)) {
            return fail("already_registered");
        }
        // Replaces any PIN already pending for this contact, including a login PIN.
        pending.put(contact, new Pending(newPin(), "create", null, "true".equals(p.get("accept_marketing"))));
        return ok(null);
    }

    private Object createConfirm(Map<String, String> p) {
        String contact = contact(p);
        Pending pend = contact == null ? null : pending.get(contact);
        // The kind must match, so a login PIN cannot confirm a registration.
        if (pend == null || !"create".equals(pend.kind) || !pend.pin.equals(p.get("pin"))) {
            return fail("invalid_pin");
        }
        pending.remove(contact);
        Account a = newAccount(contact.substring(contact.indexOf(':') + 1));
        a.marketing = pend.marketing;
        // bindToken is the account's session token.
        return ok(map("scid", a.scid, "bindToken", a.token));
    }

    private Object login(Map<String, String> p) {
        String contact = contact(p);
        if (contact == null) {
            return fail("missing_required_data");
        }
        if (!byContact.containsKey(contact)) {
            return fail("account_not_found");
        }
        // game may be null. In that case loginConfirm returns a bind token and binds nothing.
        pending.put(contact, new Pending(newPin(), "login", p.get("game"), false));
        return ok(null);
    }

    private Object loginConfirm(Map<String, String> p) {
        String contact = contact(p);
        Pending pend = contact == null ? null : pending.get(contact);
        if (pend == null || !"login".equals(pend.kind) || !pend.pin.equals(p.get("pin"))) {
            return fail("invalid_pin");
        }
        pending.remove(contact);
        Account a = byContact.get(contact);
        // Already bound to this game: the scid alone loads it; else a bind token binds it now.
        if (pend.game != null && a.games.contains(pend.game)) {
            return ok(map("scid", a.scid));
        }
        // The bind happens here. For example, a first login to "demo" adds the game and returns
        // scid and bindToken, and the next login to "demo" returns only the scid.
        if (pend.game != null) {
            a.games.add(pend.game);
        }
        return ok(map("scid", a.scid, "bindToken", a.token));
    }

    private Object loginValidate(Map<String, String> p) {
        String contact = contact(p);
        Pending pend = contact == null ? null : pending.get(contact);
        // Checks the PIN without consuming it, so loginConfirm can follow with the same PIN.
        if (pend == null || !"login".equals(pend.kind) || !pend.pin.equals(p.get("pin"))) {
            return fail("invalid_pin");
        }
        Account a = byContact.get(contact);
        return ok(map("isBound", pend.game != null && a.games.contains(pend.game)));
    }

    /**
     * A null account still gets ok:true, with an empty connectedSystems.
     */
    private Object info(Account me) {
        List<Object> connected = new ArrayList<>();
        if (me != null) {
            for (String g : me.games) {
                connected.add(map("system", g));
            }
        }
        return ok(map("availableSystems", systems(), "connectedSystems", connected));
    }

    private Map<String, Object> settings(Account me) {
        List<Object> scopes = new ArrayList<>();
        for (String id : me.scopes.keySet()) {
            scopes.add(scope(me, id));
        }
        return map("marketing_scope_consents", scopes, "email_marketing_permission", me.marketing);
    }

    private static Map<String, Object> scope(Account me, String id) {
        // The label is the id with its first letter upper-cased: "news" gives "News".
        String label = Character.toUpperCase(id.charAt(0)) + id.substring(1);
        return map("scope_id", id, "scope_localized_name", label, "scope_consent", me.scopes.get(id));
    }

    // ---- social ----

    private Object friendsList(Account me, Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        // There are three modes. SIMPLE lists the caller's friends whose name and avatar are both
        // set. With scid, it lists another player's friends, leaving out the caller. Otherwise it
        // lists friends, then received requests, then sent requests, each in insertion order.
        if ("SIMPLE".equals(p.get("format"))) {
            for (String scid : me.friends.keySet()) {
                Account f = byScid.get(scid);
                if (f.name != null && f.avatar != null) {
                    out.add(map("scid", f.scid, "name", f.name, "avatarImage", f.avatar));
                }
            }
        } else if (p.containsKey("scid")) {
            Account of = byScid.get(p.get("scid"));
            if (of == null) {
                return fail("profile_not_found");
            }
            for (String scid : of.friends.keySet()) {
                if (!scid.equals(me.scid)) {
                    out.add(friendInfo(me, byScid.get(scid)));
                }
            }
        } else {
            for (String scid : me.friends.keySet()) {
                out.add(friendInfo(me, byScid.get(scid)));
            }
            for (String scid : me.received.keySet()) {
                out.add(friendInfo(me, byScid.get(scid)));
            }
            for (String scid : me.sent.keySet()) {
                out.add(friendInfo(me, byScid.get(scid)));
            }
        }
        return ok(map("friends", out));
    }

    private Map<String, Object> friendInfo(Account me, Account f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scid", f.scid);
        m.put("name", f.name);
        m.put("avatarImage", f.avatar);
        m.put("presence", presence(f));
        m.put("relationship", relationship(me, f));
        // Counts f's friends that are also the caller's friends. The caller is never counted,
        // because it never appears in its own friends map.
        int mutual = 0;
        for (String scid : f.friends.keySet()) {
            if (me.friends.containsKey(scid)) {
                mutual++;
            }
        }
        m.put("mutualFriends", mutual);
        return m;
    }

    private static Object presence(Account f) {
        // A player who is not playing, or who chose forced offline, shows no presence.
        return f.playing == null || f.forcedOffline ? null : map("system", f.playing, "username", f.name);
    }

    private static Map<String, Object> relationship(Account me, Account other) {
        // Friendship takes precedence over a sent request, and a sent request over a received one.
        // A pair with none of these is a stranger.
        if (me.friends.containsKey(other.scid)) {
            return map("status", "friend", "timestamp", me.friends.get(other.scid));
        } else if (me.sent.containsKey(other.scid)) {
            return map("status", "request_sent", "timestamp", me.sent.get(other.scid));
        } else if (me.received.containsKey(other.scid)) {
            return map("status", "request_received", "timestamp", me.received.get(other.scid));
        }
        return map("status", "stranger");
    }

    private static void makeFriends(Account a, Account b) {
        // Both sides get the same timestamp.
        long now = System.currentTimeMillis();
        a.received.remove(b.scid);
        a.sent.remove(b.scid);
        b.received.remove(a.scid);
        b.sent.remove(a.scid);
        a.friends.put(b.scid, now);
        b.friends.put(a.scid, now);
    }

    private Map<String, Object> ownProfile(Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scid", me.scid);
        m.put("name", map("name", me.name, "changeAllowed", 0L));
        m.put("avatar", map("image", me.avatar, "changeAllowed", 0L));
        // The QR link is served by handle's GET /qr/ branch. Before start, baseUrl is null and the
        // link begins with "null".
        m.put("qrCodeURL", baseUrl + "/qr/" + me.profileId + ".png");
        m.put("universalLink", universalLink(me));
        m.put("forcedOfflineStatus", me.forcedOffline);
        m.put("availableSystems", systems());
        List<Object> connected = new ArrayList<>();
        for (String g : me.games) {
            connected.add(map("system", g));
        }
        m.put("connectedSystems", connected);
        return m;
    }

    private Map<String, Object> publicProfile(Account me, Account other) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scid", other.scid);
        m.put("name", other.name);
        m.put("avatarImage", other.avatar);
        m.put("qrCodeURL", baseUrl + "/qr/" + other.profileId + ".png");
        m.put("universalLink", universalLink(other));
        m.put("relationship", relationship(me, other));
        m.put("presence", presence(other));
        m.put("availableSystems", systems());
        List<Object> connected = new ArrayList<>();
        for (String g : other.games) {
            connected.add(map("system", g, "username", other.name, "progress", new ArrayList<>(), "deeplink", g + "://open"));
        }
        m.put("connectedSystems", connected);
        return m;
    }

    private String universalLink(Account a) {
        return baseUrl + "/profile?p=" + a.profileId;
    }

    private static List<Object> systems() {
        List<Object> out = new ArrayList<>();
        for (String g : GAMES) {
            out.add(map("system", g, "appStoreLinks", map("android", "https://play.example.com/store/apps/details?id=" + g), "deeplink", g + "://open"));
        }
        return out;
    }

    private Account byProfileId(String profileId) {
        // A linear scan over all accounts; a null or unknown profile id gives null.
        for (Account a : byScid.values()) {
            if (a.profileId.equals(profileId)) {
                return a;
            }
        }
        return null;
    }

    // ---- helpers ----

    private Account newAccount(String emailOrPhone) {
        Account a = new Account();
        int id = nextId++;
        a.scid = "13-" + Integer.toHexString(id);
        a.profileId = "p" + Integer.toHexString(id);
        // Masking clears the sign bit before the hex conversion.
        a.token = "tok-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        // An "@" is what marks a contact as an email; anything else is taken as a phone number.
        if (emailOrPhone.contains("@")) {
            a.email = emailOrPhone;
        } else {
            a.phone = emailOrPhone;
        }
        a.scopes.put("news", false);
        a.scopes.put("events", false);
        // Overwrites any account already under this contact in byContact. createConfirm relies on
        // accountCreate having refused registered contacts.
        byContact.put(contactKey(emailOrPhone), a);
        byScid.put(a.scid, a);
        byToken.put(a.token, a);
        return a;
    }

    private static String contactKey(String emailOrPhone) {
        return emailOrPhone.contains("@") ? "email:" + emailOrPhone.toLowerCase() : "phone:" + emailOrPhone;
    }

    private static String contact(Map<String, String> p) {
        if (p.get("email") != null) {
            return contactKey(p.get("email"));
        }
        return p.get("phone") != null ? contactKey(p.get("phone")) : null;
    }

    private String newPin() {
        // Zero-padded to six digits: 4217 gives "004217".
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /**
     * When data is null, the "data" key is left out rather than written as null.
     */
    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String error) {
        return map("ok", false, "error", error);
    }

    /**
     * The per-scid result used inside a batch reply, with the same ok/error shape as the envelope
     * but no data.
     */
    private static Map<String, Object> result(String error) {
        return error == null ? map("ok", true) : map("ok", false, "error", error);
    }

    /**
     * Takes alternating keys and values, and keys must be Strings. An odd count throws
     * ArrayIndexOutOfBoundsException. Insertion order is kept, so JSON fields follow the argument
     * order.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        // An empty body yields one empty segment, which is skipped, so it gives an empty map. A
        // pair without "=" gets the value "", and a repeated key keeps its last value.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
