/*
 * Stand-in for the app's server (see BackendServer): technical services (TechnicalServicesApi),
 * messages (MessagesApi), the push token (NotificationsApi) and support (SupportApi: FAQ, tickets,
 * feedback, call centre, and the city look-ups of <base>/sapservices/v2).
 *
 * [PROPOSED] paths and shapes that the app's code does not fix; the app's classes use the same:
 *   MessagesApi       GET  v1/messages        -> [{id:n, title, text, date:yyyy-MM-dd, read:b}]
 *                     GET  v1/messages/unread -> {count:n}
 *                     GET  v1/messages/{id}   -> {id, title, text, date?, read, action?:{title, deep_link}}
 *                     POST v1/messages/read   form ids[] (repeated) -> null
 *   NotificationsApi  POST v1/user/push-token form token, platform=android -> null
 *   Technical services (item shapes; dates yyyy-MM-dd, times HH:mm):
 *     TechService    {id, group_id, group_name, code, name, description, type}
 *     TechPackage    {id, code, name, description?, type}
 *     Category       {id, short_name, title, description, selection_type:"single"|"multiple", active:b}
 *     SimplifiedInspection {last_verification_date?, last_revision_date?, next_inspection_date?, overdue:b,
 *                    type:"revision"|"verification"}
 *     InstallationTechnicalServices {inspection:{...SimplifiedInspection, status:"unknown"|"initiated"|
 *                    "not_planned"|"planned"|"confirmed"|"processing", actions:["schedule"|"reschedule"|
 *                    "request"|"confirm"], inspection_info?:{type, date?, start_time?, end_time?, osp_id, name},
 *                    can_request_package:b}, common_installation?:{consumption_place_id, last_revision_date?,
 *                    last_verification_date?, next_service_date?, next_service_type}}
 *     OngoingService {title, status, actions, date?, start_time?, end_time?, osp_id, type:"revision"|"verification"|"other"}
 *     proposal_date yyyy-MM-dd; schedule slot "HHmmss-HHmmss".
 */
package ro.galsato.agentia.stub;

import static ro.galsato.agentia.stub.BackendServer.Auth.ACTIVE;
import static ro.galsato.agentia.stub.BackendServer.Auth.NONE;
import static ro.galsato.agentia.stub.BackendServer.Auth.OPTIONAL;
import static ro.galsato.agentia.stub.BackendServer.Auth.USER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import ro.galsato.agentia.stub.BackendServer.ApiError;
import ro.galsato.agentia.stub.BackendServer.Req;

final class ServicesHandlers {
    private static final List<String> INTERVALS = List.of("08:00 - 12:00", "12:00 - 16:00");
    private static final int MAX_RESCHEDULES = 3;
    private static final List<String> EXTENSIONS = List.of("jpg", "jpeg", "png", "pdf");
    private static final int MAX_FILES = 3, MAX_FILE_SIZE = 5 * 1024 * 1024;

    private final Store store;
    private long osps = 1, tickets = 7000;

    private ServicesHandlers(Store store) { this.store = store; }

    static void register(BackendServer server) {
        ServicesHandlers h = new ServicesHandlers(server.store);
        server.route("GET", "v1/widgets/rv/{poc}/{pod}", ACTIVE, h::installationServices);
        server.route("GET", "v1/widgets/newrv/{poc}/{pod}", ACTIVE, r -> h.inspection(h.installation(r)));
        server.route("GET", "v1/technical-services/rv-services/{poc}/{pod}", ACTIVE, r -> {
            h.installation(r);
            return Json.obj("technicalServices", services("10"), "packages", packages());
        });
        server.route("GET", "v1/technical-services/proposal/available-dates", USER, r -> Json.obj("dates", proposalDates(), "intervals", INTERVALS));
        server.route("POST", "v1/notifications/create", ACTIVE, h::request);
        server.route("GET", "v1/notifications/schedule/{poc}/{pod}/{osp}", ACTIVE, h::schedule);
        server.route("POST", "v1/notifications/accept", ACTIVE, h::accept);
        server.route("POST", "v1/notifications/confirm", ACTIVE, h::confirm);
        server.route("GET", "v1/technical-services/groups", USER, r -> Seed.TECH_CATEGORIES);
        server.route("GET", "v1/technical-services/services/{category}", USER, r -> {
            if (Seed.TECH_CATEGORIES.stream().noneMatch(c -> c.get("id").equals(r.var("category")))) throw ApiError.notFound("Categoria");
            return services(r.var("category"));
        });
        server.route("GET", "v1/technical-services/rv-potential-confirmation/{poc}/{pod}", ACTIVE,
                r -> Json.obj("status", h.installation(r).servicesAgreement));
        server.route("POST", "v1/technical-services/rv-potential-confirmation", ACTIVE, r -> {
            h.installation(r, r.need("poc_number"), r.need("pod")).servicesAgreement = true;
            return true;
        });
        server.route("GET", "v1/notifications/current/{poc}/{pod}", ACTIVE, h::ongoing);
        server.route("GET", "v1/technical-services/schedule-fields/{poc}/{pod}/{osp}", ACTIVE, r -> {
            Store.Osp o = h.osp(r, r.var("osp"));
            boolean inspection = !o.type.equals("other");
            return Json.obj("show_phone", o.phone == null, "show_packages", inspection, "packages", inspection ? packages() : List.of());
        });

        server.route("GET", "v1/messages", USER, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Message m : r.user.messages)
                list.add(Json.obj("id", m.id, "title", m.title, "text", m.text, "date", m.date.toString(), "read", m.read));
            return list;
        });
        server.route("GET", "v1/messages/unread", USER, r -> Json.obj("count", r.user.messages.stream().filter(m -> !m.read).count()));
        server.route("GET", "v1/messages/{id}", USER, r -> {
            Store.Message m = message(r, r.var("id"));
            return Json.obj("id", m.id, "title", m.title, "text", m.text, "date", m.date.toString(), "read", m.read,
                    "action", m.deepLink == null ? null : Json.obj("title", m.actionTitle, "deep_link", m.deepLink));
        });
        server.route("POST", "v1/messages/read", USER, r -> {
            List<Store.Message> found = new ArrayList<>();
            for (String id : r.all("ids[]")) found.add(message(r, id));
            found.forEach(m -> m.read = true);
            return null;
        });
        server.route("POST", "v1/user/push-token", USER, r -> { r.user.pushToken = r.need("token"); return null; });

        server.route("GET", "v1/faq/categories", OPTIONAL, r -> Seed.FAQ_CATEGORIES);
        server.route("GET", "v1/faq", OPTIONAL, ServicesHandlers::faq);
        server.route("POST", "v1/faq/{guid}/rate", OPTIONAL, r -> {
            if (Seed.FAQS.stream().noneMatch(q -> q.get("guid").equals(r.var("guid")))) throw ApiError.notFound("Intrebarea");
            String rating = r.need("rating");
            if (!rating.equals("like") && !rating.equals("dislike")) throw ApiError.fields(Json.obj("rating", "like sau dislike"));
            h.store.faqRatings.computeIfAbsent(r.var("guid"), k -> new int[2])[rating.equals("like") ? 0 : 1]++;
            return null;
        });
        server.route("GET", "v1/ticket/config", OPTIONAL, r -> ticketConfig());
        server.route("GET", "sap/address/cities/county", OPTIONAL, r -> citiesOf(r.need("judet")));
        server.route("GET", "sap/address/cities/{query}", OPTIONAL, r -> searchCities(r.var("query")));
        server.route("POST", "v1/ticket", ACTIVE, r -> h.ticket(r, true));
        server.route("POST", "v1/ticket/guest", NONE, r -> h.ticket(r, false));
        server.route("POST", "v1/feedback", OPTIONAL, r -> {
            if (!List.of("sugestie", "problema").contains(r.need("categorie"))) throw ApiError.fields(Json.obj("categorie", "sugestie sau problema"));
            h.store.tickets.add(Json.obj("kind", "feedback", "category", r.need("categorie"), "message", r.need("mesaj"),
                    "user", r.user == null ? null : r.user.guid));
            return null;
        });
        server.route("GET", "v1/utils/callcenter", OPTIONAL, r -> Json.obj("headline", "Suntem aici pentru tine, L-V 08:00-20:00",
                "phones", Json.arr(Json.obj("phone", "021 9366", "description", "Relatii clienti"),
                        Json.obj("phone", "0800 877 778", "description", "Urgente gaz (gratuit)"))));
    }

    // ---- technical services

    private Store.Installation installation(Req r) { return installation(r, r.var("poc"), r.var("pod")); }

    private Store.Installation installation(Req r, String poc, String pod) {
        Store.Attachment a = r.user.places.get(poc);
        if (a == null || !a.place.client.pa.equals(r.need("pa"))) throw ApiError.notFound("Locul de consum " + poc);
        for (Store.Account acc : a.place.accounts) if (acc.installation.pod.equals(pod)) return acc.installation;
        throw ApiError.notFound("Punctul de consum " + pod);
    }

    private Store.Osp osp(Req r, String id) {
        Store.Osp o = store.osps.get(id);
        Store.Installation i = installation(r, r.opt("poc_number") != null ? r.opt("poc_number") : r.var("poc"),
                r.opt("pod") != null ? r.opt("pod") : r.var("pod"));
        if (o == null || o.inst != i) throw ApiError.notFound("Cererea " + id);
        return o;
    }

    private static String date(LocalDate d) { return d == null ? null : d.toString(); }

    private static String time(String slot, int part) {
        if (slot == null) return null;
        String t = slot.split("-")[part];
        return t.substring(0, 2) + ":" + t.substring(2, 4);
    }

    private Store.Osp activeInspection(Store.Installation i) {
        for (Store.Osp o : store.osps.values())
            if (o.inst == i && !o.type.equals("other") && !o.status.equals("processing")) return o;
        return null;
    }

    private Map<String, Object> inspection(Store.Installation i) {
        LocalDate verification = i.lastVerification == null ? null : i.lastVerification.plusYears(2);
        LocalDate revision = i.lastRevision == null ? null : i.lastRevision.plusYears(10);
        boolean isRevision = revision != null && (verification == null || revision.isBefore(verification));
        LocalDate next = isRevision ? revision : verification;
        return Json.obj("last_verification_date", date(i.lastVerification), "last_revision_date", date(i.lastRevision),
                "next_inspection_date", date(next), "overdue", next != null && next.isBefore(LocalDate.now()),
                "type", isRevision ? "revision" : "verification");
    }

    private static List<String> actions(Store.Osp o) {
        if (o == null) return List.of("request");
        return switch (o.status) {
            case "initiated" -> List.of("schedule");
            case "planned" -> o.reschedules < MAX_RESCHEDULES ? List.of("reschedule", "confirm") : List.of("confirm");
            case "confirmed" -> o.reschedules < MAX_RESCHEDULES ? List.of("reschedule") : List.of();
            default -> List.of();
        };
    }

    private Object installationServices(Req r) {
        Store.Installation i = installation(r);
        Store.Osp o = activeInspection(i);
        Map<String, Object> inspection = inspection(i);
        inspection.put("status", o == null ? "not_planned" : o.status);
        inspection.put("actions", actions(o));
        inspection.put("inspection_info", o == null ? null : Json.obj("type", o.type, "date", date(o.date),
                "start_time", time(o.slot, 0), "end_time", time(o.slot, 1), "osp_id", o.id, "name", o.title));
        inspection.put("can_request_package", o == null || o.pkg == null);
        return Json.obj("inspection", inspection, "common_installation", null);
    }

    private static List<Object> services(String group) {
        List<Object> list = new ArrayList<>();
        for (String[] s : Seed.TECH_SERVICES)
            if (s[1].equals(group)) list.add(Json.obj("id", s[0], "group_id", s[1], "group_name", s[2], "code", s[3], "name", s[4], "description", s[5], "type", s[6]));
        return list;
    }

    private static List<Object> packages() {
        List<Object> list = new ArrayList<>();
        for (String[] p : Seed.TECH_PACKAGES) list.add(Json.obj("id", p[0], "code", p[1], "name", p[2], "description", p[3], "type", p[4]));
        return list;
    }

    /** The next ten working days, from the day after tomorrow. */
    private static List<String> proposalDates() {
        List<String> dates = new ArrayList<>();
        for (LocalDate d = LocalDate.now().plusDays(2); dates.size() < 10; d = d.plusDays(1))
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) dates.add(d.toString());
        return dates;
    }

    private static String slotOf(String interval) { return interval.replace(":", "00").replace(" ", ""); }

    private Object request(Req r) {
        Store.Installation i = installation(r, r.need("poc_number"), r.need("pod"));
        String date = r.need("proposal_date"), interval = r.need("interval");
        if (!proposalDates().contains(date)) throw ApiError.fields(Json.obj("proposal_date", "Data nu este disponibila"));
        if (INTERVALS.stream().noneMatch(x -> slotOf(x).equals(interval))) throw ApiError.fields(Json.obj("interval", "Interval necunoscut"));
        JsonArray items = JsonParser.parseString(r.need("aCheckedItems")).getAsJsonArray();
        String pkg = r.opt("package");
        if (items.isEmpty() && (pkg == null || pkg.isEmpty())) throw ApiError.invalid("Alegeti cel putin un serviciu");
        Store.Osp o = new Store.Osp();
        o.id = String.format("OSP-%04d", ++osps);
        o.inst = i; o.place = r.user.places.get(r.need("poc_number")).place;
        o.type = "other";
        for (JsonElement e : items) {
            String type = e.getAsJsonObject().get("service_type").getAsString();
            if (type.equals("revision") || type.equals("verification")) o.type = type;
            o.services.add(e.getAsJsonObject().get("description").getAsString());
        }
        if (!o.type.equals("other") && activeInspection(i) != null) throw ApiError.invalid("Exista deja o cerere de revizie sau verificare");
        o.title = o.services.isEmpty() ? pkg : String.join(", ", o.services);
        o.status = "initiated"; o.phone = r.need("phone"); o.pkg = pkg == null || pkg.isEmpty() ? null : pkg;
        o.proposedDate = LocalDate.parse(date); o.proposedInterval = interval;
        store.osps.put(o.id, o);
        store.message(r.user, "Cerere inregistrata", "Cererea " + o.id + " (" + o.title + ") a fost inregistrata.", null, null);
        return null;
    }

    /** Two slots a working day between from and to (at most 31 days); the next two days cannot be chosen. */
    private Object schedule(Req r) {
        Store.Osp o = osp(r, r.var("osp"));
        LocalDate from = LocalDate.parse(r.need("from")), to = LocalDate.parse(r.need("to"));
        if (to.isBefore(from) || to.isAfter(from.plusDays(31))) throw ApiError.invalid("Interval de date invalid");
        Map<String, Object> slots = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            Map<String, Object> day = new LinkedHashMap<>();
            for (int k = 0; k < INTERVALS.size(); k++) {
                String slot = slotOf(INTERVALS.get(k));
                boolean free = d.isAfter(LocalDate.now().plusDays(1));
                day.put(String.valueOf(k), Json.obj("date", d.toString(), "slot", slot, "canBeSelected", free,
                        "requestCommand", free ? "SLOT|" + o.id + "|" + d + "|" + slot : null));
            }
            slots.put(d.toString(), day);
        }
        return Json.obj("slots", slots, "remaining_reschedules", MAX_RESCHEDULES - o.reschedules, "max_reschedules", MAX_RESCHEDULES);
    }

    private Object accept(Req r) {
        Store.Osp o = osp(r, r.need("id_osp"));
        String[] command = r.need("requestCommand").split("\\|");
        if (command.length != 4 || !command[0].equals("SLOT") || !command[1].equals(o.id)) throw ApiError.invalid("Intervalul ales nu este valid");
        LocalDate date = LocalDate.parse(command[2]);
        if (!date.isAfter(LocalDate.now().plusDays(1))) throw ApiError.invalid("Intervalul ales nu mai este disponibil");
        if (!o.status.equals("initiated")) {
            if (!actions(o).contains("reschedule")) throw ApiError.invalid("Programarea nu mai poate fi schimbata");
            o.reschedules++;
        }
        o.date = date; o.slot = command[3]; o.status = "planned";
        String product = r.opt("productType");
        if (product != null && !product.isEmpty()) o.pkg = product;
        return null;
    }

    private Object confirm(Req r) {
        Store.Osp o = osp(r, r.need("id_osp"));
        if (!o.status.equals("planned")) throw ApiError.invalid("Programarea nu poate fi confirmata");
        o.status = "confirmed";
        store.message(r.user, "Programare confirmata", o.title + ": " + o.date + ", " + time(o.slot, 0) + "-" + time(o.slot, 1), null, null);
        return null;
    }

    private Object ongoing(Req r) {
        Store.Installation i = installation(r);
        List<Object> list = new ArrayList<>();
        for (Store.Osp o : store.osps.values()) {
            if (o.inst != i) continue;
            list.add(Json.obj("title", o.title, "status", o.status, "actions", actions(o), "date", date(o.date),
                    "start_time", time(o.slot, 0), "end_time", time(o.slot, 1), "osp_id", o.id, "type", o.type));
        }
        return Json.obj("notifications", list);
    }

    // ---- messages

    private static Store.Message message(Req r, String id) {
        for (Store.Message m : r.user.messages) if (String.valueOf(m.id).equals(id)) return m;
        throw ApiError.notFound("Mesajul " + id);
    }

    // ---- support

    private static Object faq(Req r) {
        String category = r.opt("category_guid"), guid = r.opt("guid"), search = r.opt("search");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> q : Seed.FAQS) {
            if (category != null && !q.get("faq_category_guid").equals(category)) continue;
            if (guid != null && !q.get("guid").equals(guid)) continue;
            String text = (q.get("question") + " " + q.get("mobile_answer")).toLowerCase(Locale.ROOT);
            if (search != null && !text.contains(search.toLowerCase(Locale.ROOT))) continue;
            list.add(q);
        }
        return list;
    }

    private static Object ticketConfig() {
        List<Object> counties = new ArrayList<>(), gaz = new ArrayList<>(), elec = new ArrayList<>();
        for (Object[] c : Seed.COUNTIES) counties.add(Json.obj("countyId", c[0], "countyName", c[1]));
        for (Object[] s : Seed.SUBJECTS)
            (s[2].equals("gaz") ? gaz : elec).add(Json.obj("subjectId", s[0], "subjectName", s[1], "subjectGroup", s[2]));
        return Json.obj("selectOptions", Json.obj("countyList", counties,
                        "clientTypeList", Json.arr(Json.obj("clientTypeId", 1, "clientTypeName", "Persoana fizica"),
                                Json.obj("clientTypeId", 2, "clientTypeName", "Persoana juridica")),
                        "subjectList", Json.obj("gaz", gaz, "elec", elec)),
                "allowedExtensions", EXTENSIONS, "maxFiles", MAX_FILES, "maxFileSize", MAX_FILE_SIZE);
    }

    private static Object citiesOf(String county) {
        for (Object[] c : Seed.COUNTIES) {
            if (!String.valueOf(c[0]).equals(county) && !c[1].equals(county) && !c[2].equals(county)) continue;
            List<Object> list = new ArrayList<>();
            for (Object[] city : (Object[][]) c[3]) list.add(Json.obj("snaloc_cod", city[0], "snaloc_denumire", city[1]));
            return list;
        }
        throw ApiError.notFound("Judetul " + county);
    }

    private static Object searchCities(String query) {
        if (query.trim().length() < 3) return Json.obj("error", true);
        List<Object> list = new ArrayList<>();
        for (Object[] c : Seed.COUNTIES)
            for (Object[] city : (Object[][]) c[3])
                if (((String) city[1]).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)))
                    list.add(Json.obj("text", city[1] + "," + c[1] + ",Romania", "code", c[2] + "," + city[0]));
        return list;
    }

    private Object ticket(Req r, boolean loggedIn) {
        Map<String, Object> t = Json.obj("kind", loggedIn ? "ticket" : "guest_ticket", "user", loggedIn ? r.user.guid : null);
        long subject;
        try {
            subject = Long.parseLong(r.need("subject"));
        } catch (NumberFormatException e) {
            throw ApiError.fields(Json.obj("subject", "Subiect necunoscut"));
        }
        boolean known = false;
        for (Object[] s : Seed.SUBJECTS) known |= s[0].equals(subject);
        if (!known) throw ApiError.fields(Json.obj("subject", "Subiect necunoscut"));
        if (loggedIn && !r.user.places.containsKey(r.need("poc_number"))) throw ApiError.notFound("Locul de consum " + r.opt("poc_number"));
        for (String f : loggedIn ? List.of("phone", "message") : List.of("lname", "phone", "email", "county", "city", "entity", "message"))
            t.put(f, r.need(f));
        for (String f : List.of("poc_number", "contract_number", "ticket_number", "code", "status")) t.put(f, r.opt(f));
        t.put("channel", r.all("channel"));
        if (r.files.size() > MAX_FILES) throw ApiError.invalid("Cel mult " + MAX_FILES + " fisiere");
        List<Object> files = new ArrayList<>();
        for (String[] f : r.files) {
            String ext = f[1].substring(f[1].lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (!EXTENSIONS.contains(ext)) throw ApiError.invalid("Tip de fisier nepermis: " + f[1]);
            if (Integer.parseInt(f[2]) > MAX_FILE_SIZE) throw ApiError.invalid("Fisier prea mare: " + f[1]);
            files.add(Json.obj("field", f[0], "name", f[1], "size", Integer.parseInt(f[2])));
        }
        t.put("files", files);
        t.put("number", "T-" + ++tickets);
        store.tickets.add(t);
        if (loggedIn) store.message(r.user, "Mesaj primit", "Solicitarea " + t.get("number") + " a fost inregistrata.", null, null);
        return Json.obj("ticket_number", t.get("number"));
    }
}
