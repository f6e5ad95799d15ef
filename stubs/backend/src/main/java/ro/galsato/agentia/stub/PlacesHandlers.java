/*
 * Stand-in for the app's server (see BackendServer): consumption places and contracts
 * (ConsumptionPlacesApi), partners (PartnersApi), green bill and offers (WidgetsApi).
 *
 * [PROPOSED] PartnersApi (no path in the app's code; the app's PartnersApi uses these):
 *   GET  v1/partners        -> [{pa, owner, phone?, email?, mobile?, mailing_addresses:[{contract_account_number, address}]}]
 *   GET  v1/partners/{pa}   -> one such item
 *   POST v1/partners/{pa}   multipart name, email, mobile, phone, agree (yes|no|keep_current), [file]
 *                           -> {request_id: n}; the change is applied at once.
 */
package ro.galsato.agentia.stub;

import static ro.galsato.agentia.stub.BackendServer.Auth.ACTIVE;
import static ro.galsato.agentia.stub.BackendServer.Auth.OPTIONAL;
import static ro.galsato.agentia.stub.BackendServer.Auth.USER;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import ro.galsato.agentia.stub.BackendServer.ApiError;
import ro.galsato.agentia.stub.BackendServer.Req;

final class PlacesHandlers {
    private static final String OWNER_ROLE = "role-owner";

    private final BackendServer server;
    private final Store store;
    private long partnerRequests = 5000;

    private PlacesHandlers(BackendServer server) { this.server = server; this.store = server.store; }

    static void register(BackendServer server) {
        PlacesHandlers h = new PlacesHandlers(server);
        server.route("GET", "v1/placesofconsumption/sync", ACTIVE, h::find);
        server.route("POST", "v1/placesofconsumption", ACTIVE, h::attach);
        server.route("GET", "v1/placesofconsumption", ACTIVE, h::places);
        server.route("GET", "v1/placesofconsumption/divisions/{poc}", ACTIVE, h::divisions);
        server.route("GET", "v1/placesofconsumption/{poc}/series", ACTIVE, h::series);
        server.route("GET", "v1/contracts", ACTIVE, h::contracts);
        server.route("POST", "v1/placesofconsumption/alias", ACTIVE, r -> {
            h.attached(r, r.need("poc_number"), r.need("pa")).alias = r.need("alias");
            return null;
        });
        server.route("DELETE", "v1/placesofconsumption/{poc}", ACTIVE, r -> {
            r.user.places.remove(h.attached(r, r.var("poc"), r.need("pa")).place.poc);
            return null;
        });
        server.route("POST", "v1/poc-icons/{poc}", ACTIVE, h::setIcon);
        server.route("GET", "v1/poc-icons", USER, r -> Seed.ICONS);
        server.route("GET", "v1/poc-icons/colors", USER, r -> Seed.COLORS);
        server.route("GET", "v1/distributors/placesofconsumption/{poc}", ACTIVE, r -> {
            Store.Attachment a = r.user.places.get(r.var("poc"));
            if (a == null) throw ApiError.notFound("Locul de consum " + r.var("poc"));
            return distributors(countyCode(a.place.address.district));
        });
        server.route("GET", "v1/distributors/region/{county}", OPTIONAL, r -> {
            r.need("city");
            return distributors(r.var("county"));
        });
        server.route("GET", "v1/notifications/banner/{poc}", ACTIVE, h::alerts);
        server.route("GET", "v1/placesofconsumption/{poc}/greenbill/status", ACTIVE, h::greenBillStatus);
        server.route("POST", "v1/placesofconsumption/greenbill/init", ACTIVE, h::greenBillInit);
        server.route("POST", "v1/placesofconsumption/greenbill/activate", ACTIVE, h::greenBillActivate);
        server.route("GET", "v1/utils/greenbill/unsubscribe-reasons", USER, r -> {
            if (h.store.account(r.need("contract_account")) == null) throw ApiError.notFound("Contul contract");
            return Seed.UNSUBSCRIBE_REASONS;
        });
        server.route("POST", "v1/placesofconsumption/greenbill/deactivate", ACTIVE, h::greenBillDeactivate);
        server.route("POST", "v1/banners", OPTIONAL, PlacesHandlers::offers);
        server.route("GET", "v1/partners", ACTIVE, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Client c : clients(r.user)) list.add(partner(c));
            return list;
        });
        server.route("GET", "v1/partners/{pa}", ACTIVE, r -> partner(client(r, r.var("pa"))));
        server.route("POST", "v1/partners/{pa}", ACTIVE, h::editPartner);
    }

    /** The user's attachment of a place, checked against its client code. */
    Store.Attachment attached(Req r, String poc, String pa) {
        Store.Attachment a = r.user.places.get(poc);
        if (a == null || !a.place.client.pa.equals(pa)) throw ApiError.notFound("Locul de consum " + poc);
        return a;
    }

    private Store.Client checkedClient(String pa, String cnp) {
        Store.Client c = store.clients.get(pa);
        if (c == null || !c.cnp.equals(cnp))
            throw new ApiError(404, "not_found", "Client negasit", "Codul de client si CNP/CUI nu corespund");
        return c;
    }

    private Object find(Req r) {
        Store.Client c = checkedClient(r.need("pa"), r.need("cnp_cui"));
        List<Object> places = new ArrayList<>();
        for (Store.Place p : c.places) {
            List<Object> contracts = new ArrayList<>(), greenBill = new ArrayList<>();
            for (Store.Account a : p.accounts) {
                contracts.add(Json.obj("contract_account_number", String.valueOf(a.number), "division", a.division));
                greenBill.add(Json.obj("has_greenbill", a.gbStatus.equals("active"), "email", a.gbEmail));
            }
            Store.Address ad = p.address;
            places.add(Json.obj("poc_number", Long.parseLong(p.poc), "pa", c.pa, "contracts", contracts,
                    "address", Json.obj("street", ad.street, "number", ad.number, "city", ad.city, "district", ad.district, "building", ad.building),
                    "green_bill_statuses", greenBill));
        }
        return Json.obj("owner", c.owner(), "places_of_consumption", places);
    }

    private Object attach(Req r) {
        JsonObject body = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        if (!body.has("pa") || !body.has("cnp_cui")) throw ApiError.invalid("Lipsesc codul de client sau CNP/CUI");
        Store.Client c = checkedClient(body.get("pa").getAsString(), body.get("cnp_cui").getAsString());
        if (!body.has("selectedPlacesOfConsumption") || body.getAsJsonArray("selectedPlacesOfConsumption").isEmpty())
            throw ApiError.invalid("Alegeti cel putin un loc de consum");
        Map<Store.Place, String> chosen = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray("selectedPlacesOfConsumption")) {
            JsonObject o = e.getAsJsonObject();
            Store.Place p = store.place(o.get("poc_number").getAsString());
            if (p == null || p.client != c) throw ApiError.notFound("Locul de consum " + o.get("poc_number").getAsString());
            chosen.put(p, o.has("alias") && !o.get("alias").isJsonNull() ? o.get("alias").getAsString() : "");
        }
        chosen.forEach((p, alias) -> r.user.places.put(p.poc, new Store.Attachment(p, alias)));
        return null;
    }

    private String color(Store.Attachment a) {
        for (Map<String, Object> c : Seed.COLORS) if (c.get("guid").equals(a.colorGuid)) return (String) c.get("color");
        return (String) Seed.COLORS.get(0).get("color");
    }

    private static String iconLink(Store.Attachment a) {
        for (Map<String, Object> i : Seed.ICONS) if (i.get("guid").equals(a.iconGuid)) return (String) i.get("link");
        return null;
    }

    private Object places(Req r) {
        List<Object> perms = new ArrayList<>();
        for (String p : Seed.PERMISSIONS) perms.add(Json.obj("key", p));
        List<Object> places = new ArrayList<>();
        for (Store.Attachment at : r.user.places.values()) {
            List<Object> accounts = new ArrayList<>();
            for (Store.Account a : at.place.accounts) {
                accounts.add(Json.obj("contract_account_number", a.number, "clasa_cont", a.accountClass,
                        "has_greenbill", a.gbStatus.equals("active"), "email_level", a.emailLevel,
                        "marketing_agreement", a.marketing, "is_company", false));
            }
            places.add(Json.obj("poc_number", at.place.poc, "pa", at.place.client.pa, "cont_contract", accounts,
                    "alias", at.alias, "address", at.place.address.json(),
                    "icon", Json.obj("background", color(at), "link", iconLink(at)),
                    "roles", Json.arr(Json.obj("guid", OWNER_ROLE))));
        }
        return Json.obj("roles", Json.arr(Json.obj("guid", OWNER_ROLE, "name", "Titular", "permissions", perms)),
                "places_of_consumption", places);
    }

    private Object divisions(Req r) {
        Store.Place p = attached(r, r.var("poc"), r.need("pa")).place;
        List<Object> elec = new ArrayList<>(), gaz = new ArrayList<>();
        Map<String, Object> details = new LinkedHashMap<>(), info = new LinkedHashMap<>();
        for (Store.Account a : p.accounts) {
            Store.Installation i = a.installation;
            (a.division.equals("gaz") ? gaz : elec).add(i.number);
            details.put(String.valueOf(i.number), Json.obj("installation_number", i.number, "autocit", i.autocit,
                    "pod", i.pod, "account_class", a.accountClass, "distributor", i.distributor));
            info.put(String.valueOf(a.number), Json.obj("is_bundle", false, "has_contract_sd", false));
        }
        return Json.obj("poc_number", p.poc, "elec", elec, "gaz", gaz, "details", details, "info", info);
    }

    private Object series(Req r) {
        Store.Place p = attached(r, r.var("poc"), r.need("pa")).place;
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : r.need("installations").split(",")) {
            List<String> series = List.of();
            for (Store.Account a : p.accounts)
                if (String.valueOf(a.installation.number).equals(id.trim())) series = a.installation.series;
            data.put(id.trim(), series);
        }
        return data;
    }

    private Object contracts(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Attachment at : r.user.places.values()) {
            List<Object> accounts = new ArrayList<>(), contracts = new ArrayList<>();
            for (Store.Account a : at.place.accounts) {
                accounts.add(Json.obj("contract_account_number", String.valueOf(a.number), "greenbill_status", a.gbStatus));
                contracts.add(Json.obj("contract_number", a.contractNumber, "numar_contract_sistem", "SYS-" + a.number,
                        "contract_account_number", String.valueOf(a.number), "division", a.division,
                        "download_url", server.baseUrl() + "files/contracts/" + a.contractNumber + ".pdf",
                        "to_date", a.contractEnd == null ? null : a.contractEnd.toString(), "status", a.status,
                        "installation_number", String.valueOf(a.installation.number)));
            }
            list.add(Json.obj("poc_number", at.place.poc, "pa", at.place.client.pa, "alias", at.alias,
                    "icon", Json.obj("background", color(at), "background_guid", at.colorGuid, "guid", at.iconGuid, "link", iconLink(at)),
                    "contract_accounts", accounts, "contracts", contracts, "address", at.place.address.json()));
        }
        return list;
    }

    private Object setIcon(Req r) {
        Store.Attachment a = attached(r, r.var("poc"), r.need("pa"));
        String icon = r.need("icon_guid"), color = r.need("icon_background_guid");
        if (Seed.ICONS.stream().noneMatch(i -> i.get("guid").equals(icon))) throw ApiError.notFound("Iconita " + icon);
        if (Seed.COLORS.stream().noneMatch(c -> c.get("guid").equals(color))) throw ApiError.notFound("Culoarea " + color);
        a.iconGuid = icon;
        a.colorGuid = color;
        return null;
    }

    static String countyCode(String county) {
        for (Object[] c : Seed.COUNTIES) if (c[1].equals(county) || c[2].equals(county)) return (String) c[2];
        return county;
    }

    private static Object distributors(String county) {
        List<Object> list = new ArrayList<>();
        for (Object[] d : Seed.DISTRIBUTORS)
            if (d[2].equals(countyCode(county))) list.add(Json.obj("name", d[0], "division", d[1], "numbers_list", d[3]));
        if (list.isEmpty()) throw new ApiError(404, "not_found", "Fara distribuitori", "Nu exista distribuitori pentru " + county);
        return list;
    }

    private Object alerts(Req r) {
        Store.Place p = attached(r, r.var("poc"), r.need("pa")).place;
        List<Object> alerts = new ArrayList<>();
        double overdue = 0;
        for (Store.Account a : p.accounts) for (Store.Invoice i : a.invoices) if (i.overdue()) overdue += i.unpaid;
        if (overdue > 0) {
            alerts.add(Json.obj("titlu", "Factura restanta", "descriere", "Aveti de plata " + Store.num(overdue) + " lei cu scadenta depasita",
                    "iconita_mobile", "warning", "text_buton", "Plateste", "buton_actiune", Json.obj("mobile", "myengie://home/invoices/payment")));
        }
        for (Store.Account a : p.accounts) {
            Store.Installation i = a.installation;
            if (i.windowOpen() && (i.last() == null || i.last().date.isBefore(i.windowStart))) {
                alerts.add(Json.obj("titlu", "Transmite indexul", "descriere", "Perioada de citire este deschisa pana la " + i.windowEnd,
                        "iconita_mobile", "index", "text_buton", "Transmite", "buton_actiune", Json.obj("mobile", "myengie://home/index")));
            }
        }
        return alerts;
    }

    private Object greenBillStatus(Req r) {
        Store.Place p = attached(r, r.var("poc"), r.need("pa")).place;
        List<Object> list = new ArrayList<>();
        for (Store.Account a : p.accounts) {
            String description = switch (a.gbStatus) {
                case "active" -> "Factura electronica este activa";
                case "pending" -> "Activarea asteapta confirmarea emailului";
                default -> "Factura se trimite prin posta";
            };
            list.add(Json.obj("contract_account", String.valueOf(a.number), "pa", p.client.pa,
                    "status", a.gbStatus.equals("none") ? null : a.gbStatus, "email", a.gbEmail, "email_level", a.emailLevel,
                    "description", description, "divisions", Json.arr(a.division), "postal_address", a.mailing.json(),
                    "places_of_consumption", Json.arr(p.address.json())));
        }
        return list;
    }

    /** Starts an activation: the account's own email is trusted, another one gets a code first. */
    private Object greenBillInit(Req r) {
        String email = r.need("email"), pa = r.need("pa");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.fields(Json.obj("email", "Adresa de email nu este valida"));
        if (clients(r.user).stream().noneMatch(c -> c.pa.equals(pa))) throw ApiError.notFound("Clientul " + pa);
        String token = r.opt("token");
        if (token != null && store.codes.get(token) == null) throw ApiError.invalid("Codul a expirat; reluati activarea");
        if (email.equalsIgnoreCase(r.user.email)) {
            Store.Code c = new Store.Code(Store.token(), "greenbill", email, "", r.user);
            c.confirmed = true;
            store.codes.put(c.token, c);
            return Json.obj("status", "confirmed", "token", c.token);
        }
        return Json.obj("status", "pending", "token", store.sendCode("greenbill", email, r.user, token).token);
    }

    private List<Store.Account> accounts(Req r, Store.Place p) {
        List<Store.Account> list = new ArrayList<>();
        for (String n : r.all("contract_account_number[]")) {
            Store.Account a = store.account(n);
            // the app activates all the places of one client under the first one's id
            if (a == null || a.place.client != p.client) throw ApiError.notFound("Contul contract " + n);
            list.add(a);
        }
        if (list.isEmpty()) throw ApiError.invalid("Alegeti cel putin un cont contract");
        return list;
    }

    private Object greenBillActivate(Req r) {
        Store.Place p = attached(r, r.need("poc_number"), r.need("pa")).place;
        Store.Code c = store.codes.get(r.need("token"));
        if (c == null || !c.purpose.equals("greenbill") || c.user != r.user) throw ApiError.invalid("Codul a expirat; reluati activarea");
        if (!c.confirmed && !c.code.equals(r.opt("confirm_code"))) throw new ApiError(400, "code", "Cod gresit", "Codul introdus nu este corect");
        if (!c.target.equalsIgnoreCase(r.need("email"))) throw ApiError.invalid("Emailul difera de cel confirmat");
        if (!"true".equals(r.opt("agree"))) throw ApiError.fields(Json.obj("agree", "Acceptati conditiile facturii electronice"));
        for (Store.Account a : accounts(r, p)) {
            a.gbStatus = "active";
            a.gbEmail = c.target;
        }
        store.codes.remove(c.token);
        store.message(r.user, "Factura electronica activata", "Facturile vor fi trimise la " + c.target + ".", null, null);
        return Json.obj("token", null);
    }

    private Object greenBillDeactivate(Req r) {
        Store.Place p = attached(r, r.need("poc_number"), r.need("pa")).place;
        if (!Seed.UNSUBSCRIBE_REASONS.contains(r.need("reason"))) throw ApiError.fields(Json.obj("reason", "Alegeti un motiv"));
        for (Store.Account a : accounts(r, p)) {
            a.gbStatus = "none";
            a.gbEmail = null;
        }
        return null;
    }

    /** Generic offers always; contextual ones when the query sets the condition they need. */
    private static Object offers(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] o : Seed.OFFERS) {
            boolean show = o[6] == null || o[6].substring(o[6].indexOf('=') + 1).equals(r.opt(o[6].substring(0, o[6].indexOf('='))));
            if (show) list.add(Json.obj("label", o[0], "label_color", o[1], "title", o[2], "description", o[3],
                    "button_text", o[4], "button_link", o[5], "image_link", null));
        }
        return list;
    }

    private static Set<Store.Client> clients(Store.User u) {
        Set<Store.Client> set = new LinkedHashSet<>();
        for (Store.Attachment a : u.places.values()) set.add(a.place.client);
        return set;
    }

    private static Store.Client client(Req r, String pa) {
        for (Store.Client c : clients(r.user)) if (c.pa.equals(pa)) return c;
        throw ApiError.notFound("Partenerul " + pa);
    }

    private static Object partner(Store.Client c) {
        List<Object> mailing = new ArrayList<>();
        for (Store.Place p : c.places)
            for (Store.Account a : p.accounts)
                mailing.add(Json.obj("contract_account_number", String.valueOf(a.number), "address", a.mailing.json()));
        return Json.obj("pa", c.pa, "owner", c.owner(), "phone", c.phone, "email", c.email, "mobile", c.mobile, "mailing_addresses", mailing);
    }

    private Object editPartner(Req r) {
        Store.Client c = client(r, r.var("pa"));
        String name = r.need("name").trim(), mobile = r.need("mobile"), email = r.opt("email"), agree = r.need("agree");
        if (!mobile.matches("07\\d{8}")) throw ApiError.fields(Json.obj("mobile", "Numarul de mobil nu este valid"));
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw ApiError.fields(Json.obj("email", "Adresa de email nu este valida"));
        if (!List.of("yes", "no", "keep_current").contains(agree)) throw ApiError.fields(Json.obj("agree", "Valoare necunoscuta"));
        int space = name.indexOf(' ');
        c.lastName = space < 0 ? name : name.substring(0, space);
        c.firstName = space < 0 ? "" : name.substring(space + 1);
        c.mobile = mobile;
        c.email = email == null || email.isEmpty() ? null : email;
        String phone = r.opt("phone");
        c.phone = phone == null || phone.isEmpty() ? null : phone;
        if (!agree.equals("keep_current"))
            for (Store.Place p : c.places) for (Store.Account a : p.accounts) a.marketing = agree.equals("yes") ? "DA" : "NU";
        return Json.obj("request_id", ++partnerRequests);
    }
}
