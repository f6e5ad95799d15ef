/*
 * Stand-in for the app's server (see BackendServer): auth and session (AuthApi, the token refresh
 * of UserTokenProvider), the account (UserApi) and the app status (StatusApi). Codes sent by email
 * or SMS go to the outbox (BackendServer.lastCode) and to standard output.
 */
package ro.galsato.agentia.stub;

import static ro.galsato.agentia.stub.BackendServer.Auth.NONE;
import static ro.galsato.agentia.stub.BackendServer.Auth.OPTIONAL;
import static ro.galsato.agentia.stub.BackendServer.Auth.USER;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ro.galsato.agentia.stub.BackendServer.ApiError;
import ro.galsato.agentia.stub.BackendServer.Req;

final class AccountHandlers {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Object> RESEND = Json.obj("secunde_retransmitere", "60");

    private final Store store;

    private AccountHandlers(Store store) { this.store = store; }

    static void register(BackendServer server) {
        AccountHandlers h = new AccountHandlers(server.store);
        server.route("POST", "v1/login", NONE, h::login);
        server.route("POST", "v1/logout", NONE, h::logout);
        server.route("POST", "v1/register", NONE, h::register);
        server.route("POST", "v1/forgot-password/init", NONE, h::forgotInit);
        server.route("POST", "v1/forgot-password/confirm", NONE, h::forgotConfirm);
        server.route("POST", "v1/forgot-password/complete", NONE, h::forgotComplete);
        server.route("POST", "v1/user/resend-activation-code", USER, h::activationCode);
        server.route("POST", "v1/confirm/phone/{token}", USER, h::phoneCode);
        server.route("POST", "v1/confirm/code", OPTIONAL, h::confirmCode);
        server.route("POST", "v1/login-old-token", NONE, h::legacyLogin);
        server.route("POST", "v1/user/token", NONE, h::refresh);
        server.route("GET", "v1/user/me", USER, r -> me(r.user));
        server.route("POST", "v1/user/user_name", USER, r -> { r.user.name = r.need("user_name"); return null; });
        server.route("POST", "v1/user/reset-password", USER, h::changePassword);
        server.route("POST", "v1/user/email/init", USER, r -> h.changeInit(r, "email"));
        server.route("POST", "v1/user/email/confirm", USER, r -> h.changeConfirm(r, "email"));
        server.route("POST", "v1/user/phone/init", USER, r -> h.changeInit(r, "phone"));
        server.route("POST", "v1/user/phone/confirm", USER, r -> h.changeConfirm(r, "phone"));
        server.route("POST", "v1/user/delete_account/init", USER, h::deleteInit);
        server.route("POST", "v1/user/delete_account/confirm", USER, h::deleteConfirm);
        server.route("POST", "v1/user/reactivate_account", USER, r -> { r.user.status = 1; r.user.deleteAt = null; return null; });
        server.route("POST", "v1/user/gdpr", USER, h::gdpr);
        server.route("GET", "v2/user/cookie_preferences", USER, h::cookies);
        server.route("POST", "v2/user/cookie_preferences", USER, h::setCookies);
        server.route("GET", "v2/app_status", NONE, r -> h.store.appStatus);
        server.route("POST", "admin/app_status", NONE, r -> h.admin(server, r));
    }

    private Map<String, Object> token(Store.User u) {
        Store.Session s = store.openSession(u);
        return Json.obj("token", s.token, "refresh_token", s.refresh, "exp", String.valueOf(store.tokenLifetime));
    }

    static Map<String, Object> me(Store.User u) {
        return Json.obj("guid", u.guid, "user_name", u.name, "email", u.email, "phone", u.phone, "status", u.status,
                "delete_at", u.deleteAt == null ? null : DATE_TIME.format(u.deleteAt),
                "data_acord_gdpr", u.gdprAt, "data_acord_termeni", u.termsAt);
    }

    private Object login(Req r) {
        Store.User u = store.userByLogin(r.need("username"));
        if (u == null || !u.password.equals(r.need("password")))
            throw new ApiError(400, "credentials", "Autentificare esuata", "Email, telefon sau parola gresita");
        return token(u);
    }

    private static void checkPassword(String password, String repeat) {
        if (password.length() < 8 || !password.matches(".*\\d.*"))
            throw ApiError.fields(Json.obj("password", "Parola trebuie sa aiba minim 8 caractere si o cifra"));
        if (!password.equals(repeat)) throw ApiError.fields(Json.obj("repeat_password", "Parolele nu coincid"));
    }

    /** Ends the session of the bearer token, expired or not. */
    private Object logout(Req r) {
        List<String> auth = r.headers.get("Authorization");
        Store.Session s = auth == null ? null : store.sessions.get(auth.get(0).replaceFirst("^Bearer ", "").trim());
        if (s == null) throw new ApiError(401, "authorization", "Sesiune expirata", "Autentificati-va din nou");
        store.closeSession(s);
        return null;
    }

    private Object register(Req r) {
        String email = r.need("email"), password = r.need("password");
        Map<String, Object> errors = new LinkedHashMap<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "Adresa de email nu este valida");
        else if (store.userByLogin(email) != null) errors.put("email", "Exista deja un cont cu aceasta adresa");
        if (!"true".equals(r.opt("bifa_acord_gdpr"))) errors.put("bifa_acord_gdpr", "Acordul GDPR este obligatoriu");
        if (!"true".equals(r.opt("bifa_acord_termeni"))) errors.put("bifa_acord_termeni", "Acceptati termenii si conditiile");
        if (!errors.isEmpty()) throw ApiError.fields(errors);
        checkPassword(password, r.need("password_confirmation"));
        Store.User u = new Store.User();
        u.guid = "u-" + Store.token().substring(0, 8);
        u.name = r.need("user_name"); u.email = email; u.password = password; u.status = 0;
        String phone = r.opt("phone");
        u.phone = phone == null || phone.isEmpty() ? null : phone;
        u.gdprAt = u.termsAt = DATE_TIME.format(LocalDateTime.now());
        store.users.put(u.guid, u);
        return token(u);
    }

    /** The code behind a token, checked against its purpose and the code typed. */
    private Store.Code check(String token, String purpose, String code) {
        Store.Code c = store.codes.get(token);
        if (c == null || !c.purpose.equals(purpose)) throw ApiError.invalid("Codul a expirat; cereti unul nou");
        if (code != null && !c.code.equals(code.trim())) throw new ApiError(400, "code", "Cod gresit", "Codul introdus nu este corect");
        return c;
    }

    /** A new code under the same token, for the "resend" form of the calls. */
    private Object resend(String token, String purpose) {
        Store.Code old = check(token, purpose, null);
        store.sendCode(purpose, old.target, old.user, token).extra = old.extra;
        return RESEND;
    }

    private Object forgotInit(Req r) {
        String login = r.need("emailOrPhone");
        if (r.opt("token") != null) return resend(r.opt("token"), "reset");
        Store.User u = store.userByLogin(login);
        if (u == null) throw ApiError.notFound("Contul " + login);
        return Json.obj("token", store.sendCode("reset", login, u, null).token);
    }

    private Object forgotConfirm(Req r) {
        Store.Code c = check(r.need("confirmation-token"), "reset", r.need("confirmation-code"));
        if (!c.target.equalsIgnoreCase(r.need("emailOrPhone"))) throw ApiError.invalid("Codul nu a fost trimis la aceasta adresa");
        store.codes.remove(c.token);
        Store.Code ok = new Store.Code(Store.token(), "reset-ok", c.target, "", c.user);
        store.codes.put(ok.token, ok);
        return Json.obj("token", ok.token);
    }

    private Object forgotComplete(Req r) {
        Store.Code ok = check(r.need("reset_password_token"), "reset-ok", null);
        if (!ok.target.equalsIgnoreCase(r.need("emailOrPhone"))) throw ApiError.invalid("Cerere de resetare invalida");
        checkPassword(r.need("password"), r.need("repeat_password"));
        ok.user.password = r.need("password");
        store.codes.remove(ok.token);
        store.sessions.values().removeIf(s -> s.user == ok.user);
        store.refreshTokens.values().removeIf(s -> s.user == ok.user);
        return null;
    }

    private Object activationCode(Req r) {
        if (r.opt("token") != null) return resend(r.opt("token"), "activation");
        return Json.obj("token", store.sendCode("activation", r.user.email, r.user, null).token);
    }

    private Object phoneCode(Req r) {
        String phone = r.need("phone");
        if ("1".equals(r.opt("resend_token"))) return resend(r.var("token"), "phone");
        Store.Code email = check(r.var("token"), "activation", null);
        if (email.user != r.user) throw ApiError.invalid("Cerere de validare invalida");
        if (!phone.matches("07\\d{8}")) throw ApiError.fields(Json.obj("phone", "Numarul de telefon nu este valid"));
        Store.Code c = store.sendCode("phone", phone, r.user, null);
        c.extra = phone;
        return Json.obj("token", c.token);
    }

    private Object confirmCode(Req r) {
        boolean sms = "sms".equals(r.opt("code_type"));
        Store.Code c = check(r.need("token"), sms ? "phone" : "activation", r.need("code"));
        if (sms) {
            c.user.phone = r.need("phone");
            store.codes.remove(c.token);
        } else {
            c.confirmed = true; // kept: the phone validation starts from this token
            if (c.user.status == 0) c.user.status = 1;
        }
        if (r.session != null) store.closeSession(r.session);
        return token(c.user);
    }

    private Object legacyLogin(Req r) {
        String legacy = r.need("auth_token");
        for (Store.User u : store.users.values())
            if (legacy.equals("legacy-" + u.guid)) return token(u);
        throw new ApiError(401, "authorization", "Sesiune expirata", "Autentificati-va din nou");
    }

    private Object refresh(Req r) {
        Store.Session old = store.refreshTokens.get(r.need("refresh_token"));
        if (old == null) throw new ApiError(401, "authorization", "Sesiune expirata", "Autentificati-va din nou");
        // The refresh token is used up; the access token stays good until it expires, so calls
        // already sent with it still pass.
        store.refreshTokens.remove(old.refresh);
        return token(old.user);
    }

    private Object changePassword(Req r) {
        if (!r.user.password.equals(r.need("original_password")))
            throw ApiError.fields(Json.obj("original_password", "Parola curenta este gresita"));
        checkPassword(r.need("password"), r.need("repeat_password"));
        r.user.password = r.need("password");
        return null;
    }

    /** Email or phone change: the password is checked, then a code goes to the new address. */
    private Object changeInit(Req r, String what) {
        if (r.opt("token") != null) return resend(r.opt("token"), "change-" + what);
        String value = r.need(what);
        if (!r.user.password.equals(r.need("password"))) throw ApiError.fields(Json.obj("password", "Parola este gresita"));
        Store.User other = store.userByLogin(value);
        if (other != null && other != r.user) throw ApiError.fields(Json.obj(what, "Valoarea este folosita de alt cont"));
        Store.Code c = store.sendCode("change-" + what, value, r.user, null);
        c.extra = value;
        return Json.obj("token", c.token);
    }

    private Object changeConfirm(Req r, String what) {
        Store.Code c = check(r.need("token"), "change-" + what, r.need("confirm_code"));
        if (c.user != r.user || !c.extra.equalsIgnoreCase(r.need(what))) throw ApiError.invalid("Cerere de schimbare invalida");
        if (what.equals("email")) r.user.email = c.extra; else r.user.phone = c.extra;
        store.codes.remove(c.token);
        return null;
    }

    private Object deleteInit(Req r) {
        if (r.opt("token") != null) return resend(r.opt("token"), "delete");
        return Json.obj("confirmation_token", store.sendCode("delete", r.user.email, r.user, null).token);
    }

    private Object deleteConfirm(Req r) {
        Store.Code c = check(r.need("confirmation_token"), "delete", r.need("confirmation_code"));
        if (c.user != r.user) throw ApiError.invalid("Cerere de stergere invalida");
        store.codes.remove(c.token);
        r.user.status = 2;
        r.user.deleteAt = LocalDateTime.now().plusDays(30).withNano(0);
        return Json.obj("delete_at", DATE_TIME.format(r.user.deleteAt));
    }

    private Object gdpr(Req r) {
        if (!"true".equals(r.opt("gdpr")) || !"true".equals(r.opt("terms_conditions")))
            throw ApiError.invalid("Acordurile sunt obligatorii");
        r.user.gdprAt = r.user.termsAt = DATE_TIME.format(LocalDateTime.now());
        r.user.greenBillAgree = "true".equals(r.opt("greenbill_agree"));
        return null;
    }

    private Object cookies(Req r) {
        Map<String, Object> data = new LinkedHashMap<>();
        r.user.cookies.forEach((k, v) -> data.put(k, Json.obj("value", v[0], "date", v[1])));
        return data;
    }

    private Object setCookies(Req r) {
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        for (String kind : new String[]{"analytics", "marketing"}) {
            String v = r.opt("ck_" + kind);
            if (v == null) continue;
            if (!v.equals("0") && !v.equals("1")) throw ApiError.fields(Json.obj("ck_" + kind, "Valoare 0 sau 1"));
            r.user.cookies.put(kind, new String[]{v, now});
        }
        return null;
    }

    private Object admin(BackendServer server, Req r) {
        if ("true".equals(r.opt("clear"))) server.clearMaintenances();
        if (r.opt("version") != null) server.setAppVersion(Integer.parseInt(r.opt("version")), r.opt("version_type") == null ? "critical" : r.opt("version_type"));
        if (r.opt("maintenance") != null) {
            server.setMaintenance(r.opt("maintenance"), r.opt("maintenance_type") == null ? "critical" : r.opt("maintenance_type"),
                    r.opt("title") == null ? "Mentenanta" : r.opt("title"), r.opt("description") == null ? "Revenim in curand" : r.opt("description"));
        }
        return store.appStatus;
    }
}
