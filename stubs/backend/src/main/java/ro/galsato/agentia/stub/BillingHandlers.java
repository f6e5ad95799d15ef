/*
 * Stand-in for the app's server (see BackendServer): meter readings (IndexApi), invoices
 * (InvoicesApi), payments and cards (PaymentsApi), the payment page the app opens in its WebView
 * (GET/POST <base>payment/{orderId}, which redirects to <redirect_url>?orderId=<id> once settled),
 * and the invoice and contract PDFs (<base>files/...) that DownloadService fetches with the bearer.
 */
package ro.galsato.agentia.stub;

import static ro.galsato.agentia.stub.BackendServer.Auth.ACTIVE;
import static ro.galsato.agentia.stub.BackendServer.Auth.NONE;
import static ro.galsato.agentia.stub.BackendServer.Auth.USER;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import ro.galsato.agentia.stub.BackendServer.ApiError;
import ro.galsato.agentia.stub.BackendServer.Raw;
import ro.galsato.agentia.stub.BackendServer.Req;

final class BillingHandlers {
    private static final DateTimeFormatter READ_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final BackendServer server;
    private final Store store;

    private BillingHandlers(BackendServer server) { this.server = server; this.store = server.store; }

    static void register(BackendServer server) {
        BillingHandlers h = new BillingHandlers(server);
        server.route("GET", "v1/index/{poc}", ACTIVE, h::index);
        server.route("POST", "v1/index", ACTIVE, h::sendIndex);
        server.route("POST", "v1/documents/{pa}/save/image/index", ACTIVE, r -> {
            if (r.user.places.values().stream().noneMatch(a -> a.place.client.pa.equals(r.var("pa")))) throw ApiError.notFound("Clientul " + r.var("pa"));
            if (r.files.stream().noneMatch(f -> f[0].equals("files"))) throw ApiError.fields(Json.obj("files", "Atasati fotografia contorului"));
            return null;
        });
        server.route("POST", "v1/index/history", ACTIVE, h::indexHistory);
        server.route("GET", "v1/index/prognosis/{poc}", ACTIVE, h::prognosis);
        server.route("GET", "v1/index/consumption/{poc}", ACTIVE, h::consumption);
        server.route("GET", "v1/savingtips", USER, BillingHandlers::savingTips);
        server.route("POST", "v1/invoices/ballance-details", ACTIVE, h::balance);
        server.route("GET", "v1/invoices/history/{poc}", ACTIVE, h::invoiceHistory);
        server.route("GET", "v1/invoices/medium-consumption/{invoice}", ACTIVE, h::averageConsumption);
        server.route("POST", "v1/invoices/payment/generate-link", ACTIVE, h::generateLink);
        server.route("GET", "v1/invoices/payment/status/{order}", USER, h::paymentStatus);
        server.route("GET", "v1/cards", USER, BillingHandlers::cards);
        server.route("DELETE", "v1/card/{guid}", USER, r -> {
            if (!r.user.cards.removeIf(c -> c.guid.equals(r.var("guid")))) throw ApiError.notFound("Cardul");
            return null;
        });
        server.route("GET", "v1/invoices/payment/history/{pa}", ACTIVE, h::paymentHistory);
        server.route("GET", "payment/{order}", NONE, h::paymentPage);
        server.route("POST", "payment/{order}", NONE, h::settle);
        server.route("GET", "files/invoices/{name}", USER, h::invoicePdf);
        server.route("GET", "files/contracts/{name}", USER, h::contractPdf);
    }

    private Store.Place place(Req r, String poc, String pa) {
        Store.Attachment a = r.user.places.get(poc);
        if (a == null || !a.place.client.pa.equals(pa)) throw ApiError.notFound("Locul de consum " + poc);
        return a.place;
    }

    private Store.Installation installation(Store.Place p, String number, String division) {
        for (Store.Account a : p.accounts)
            if (String.valueOf(a.installation.number).equals(number) && (division == null || a.division.equals(division))) return a.installation;
        throw ApiError.notFound("Instalatia " + number);
    }

    private static String optNum(Long v) { return v == null ? null : String.valueOf(v); }

    private Object index(Req r) {
        Store.Place p = place(r, r.var("poc"), r.need("pa"));
        String division = r.need("division");
        installation(p, r.need("installation_number"), division);
        List<Object> installations = new ArrayList<>();
        for (Store.Account a : p.accounts) {
            if (!a.division.equals(division)) continue;
            Store.Installation i = a.installation;
            Store.Reading last = i.last();
            installations.add(Json.obj("installation_number", i.number, "last_index", last == null ? null : String.valueOf(last.index),
                    "last_index_inductiva", last == null ? null : optNum(last.inductive),
                    "last_index_capacitiva", last == null ? null : optNum(last.capacitive), "autocit", i.autocit,
                    "next_read_dates", Json.obj("startDate", READ_DATE.format(i.windowStart), "endDate", READ_DATE.format(i.windowEnd)),
                    "retransmission_key", i.windowOpen(), "hide_index", false));
        }
        return Json.arr(Json.obj("poc_number", p.poc, "division", division, "installations", installations));
    }

    private static Long reading(Req r, String field) {
        String v = r.opt(field);
        if (v == null) return null;
        try {
            long n = Long.parseLong(v.trim());
            if (n < 0) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw ApiError.fields(Json.obj(field, "Indexul trebuie sa fie un numar intreg"));
        }
    }

    /** A reading inside the open window, not below the last one; a second one in the same window replaces the first. */
    private Object sendIndex(Req r) {
        Store.Place p = place(r, r.need("poc_number"), r.need("pa"));
        Store.Installation i = installation(p, r.need("installation_number"), r.need("division"));
        long index = reading(r, "index") == null ? 0 : reading(r, "index");
        r.need("index");
        if (!i.windowOpen())
            throw new ApiError(400, "index_period", "Perioada de citire inchisa", "Indexul se poate transmite intre " + i.windowStart + " si " + i.windowEnd);
        String series = r.opt("serie_contor");
        if (series != null && !i.series.contains(series)) throw ApiError.fields(Json.obj("serie_contor", "Seria contorului nu este cunoscuta"));
        Store.Reading last = i.last();
        if (last != null && last.type.equals("Autocitire") && !last.date.isBefore(i.windowStart)) {
            i.readings.remove(last);
            last = i.last();
        }
        if (last != null && index < last.index)
            throw ApiError.fields(Json.obj("index", "Indexul nu poate fi mai mic decat ultimul index (" + last.index + ")"));
        Store.Reading n = new Store.Reading();
        n.date = LocalDate.now(); n.index = index; n.type = "Autocitire";
        n.inductive = reading(r, "index_inductiva"); n.capacitive = reading(r, "index_capacitiva");
        n.series = series != null ? series : i.series.get(0);
        i.readings.add(n);
        store.message(r.user, "Index transmis", "Indexul " + index + " pentru instalatia " + i.number + " a fost inregistrat.", null, null);
        return null;
    }

    private Object indexHistory(Req r) {
        Store.Place p = place(r, r.need("poc_number"), r.need("pa"));
        Store.Installation i = installation(p, r.need("installation_number"), r.need("division"));
        if (!i.autocit.equals(r.need("autocit"))) throw ApiError.notFound("Codul de autocitire " + r.opt("autocit"));
        LocalDate start = LocalDate.parse(r.need("start_date"));
        String series = r.opt("serie_contor");
        List<Object> list = new ArrayList<>();
        for (int k = i.readings.size() - 1; k >= 0; k--) {
            Store.Reading x = i.readings.get(k);
            if (x.date.isBefore(start) || (series != null && !series.equals(x.series))) continue;
            list.add(Json.obj("data", x.date.toString(), "index", String.valueOf(x.index), "index_inductiva", optNum(x.inductive),
                    "index_capacitiva", optNum(x.capacitive), "tip_citire", x.type));
        }
        return Json.obj("istoric_citiri", list);
    }

    /** The index expected mid-month in each of the next twelve months, from the last year's daily use. */
    private Object prognosis(Req r) {
        Store.Place p = place(r, r.var("poc"), r.need("pa"));
        Store.Installation i = installation(p, r.need("installation_number"), null);
        Store.Reading last = i.last();
        Store.Reading from = i.readings.get(0);
        for (Store.Reading x : i.readings) if (!x.date.isAfter(last.date.minusYears(1))) from = x;
        long days = Math.max(1, ChronoUnit.DAYS.between(from.date, last.date));
        double perDay = (last.index - from.index) / (double) days;
        Map<String, Object> months = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (int k = 1; k <= 12; k++) {
            LocalDate mid = today.plusMonths(k).withDayOfMonth(15);
            months.put(String.valueOf(mid.getMonthValue()), last.index + Math.round(perDay * ChronoUnit.DAYS.between(last.date, mid)));
        }
        return Json.obj("poc_number", p.poc, "installation_number", String.valueOf(i.number), "prognosis", months);
    }

    private Object consumption(Req r) {
        Store.Place p = place(r, r.var("poc"), r.need("pa"));
        LocalDate start = LocalDate.parse(r.need("startDate")), end = LocalDate.parse(r.need("endDate"));
        Map<String, Map<String, Object>> months = new java.util.TreeMap<>();
        for (Store.Account a : p.accounts)
            for (Store.Invoice inv : a.invoices) {
                if (inv.invoicedAt.isBefore(start) || inv.invoicedAt.isAfter(end)) continue;
                String month = inv.invoicedAt.toString().substring(0, 7);
                Map<String, Object> m = months.computeIfAbsent(month, k -> Json.obj("invoiced_at", k, "consum_gaz", null, "consum_elec", null));
                m.put(a.division.equals("gaz") ? "consum_gaz" : "consum_elec", Math.round(inv.consumption));
            }
        return new ArrayList<>(months.values());
    }

    private static Object savingTips(Req r) {
        boolean gas = r.need("division").equals("gaz");
        r.need("installation_number");
        return Json.obj("description", gas ? "Cum reduceti consumul de gaz" : "Cum reduceti consumul de energie",
                "tips", gas
                        ? Json.arr(Json.obj("question", "Ce temperatura sa setez?", "answers", Json.arr("20-21 grade ziua", "18 grade noaptea")),
                                Json.obj("question", "Cat de des verific centrala?", "answers", Json.arr("O data pe an")))
                        : Json.arr(Json.obj("question", "Ce becuri sa folosesc?", "answers", Json.arr("Becuri LED")),
                                Json.obj("question", "Ce fac cu aparatele in standby?", "answers", Json.arr("Le opriti din priza"))));
    }

    private Store.Account owned(Store.User u, String number) {
        for (Store.Attachment a : u.places.values())
            for (Store.Account acc : a.place.accounts) if (String.valueOf(acc.number).equals(number)) return acc;
        throw ApiError.notFound("Contul contract " + number);
    }

    private Map<String, Object> invoice(Store.Invoice i, boolean full) {
        Map<String, Object> m = Json.obj("invoice_number", i.number);
        if (full) {
            m.put("contract_account", String.valueOf(i.account.number));
            m.put("pa", i.account.place.client.pa);
        }
        m.putAll(Json.obj("invoiced_at", i.invoicedAt.toString(), "due_date", i.due.toString(), "total", Store.num(i.total),
                "energy_consumption", Store.num(i.consumption), "division", i.account.division, "unpaid", Store.num(i.unpaid),
                "download_url", server.baseUrl() + "files/invoices/" + i.number + ".pdf", "encrypted_invoice", i.encrypted));
        if (full) m.put("is_overdue", i.overdue());
        return m;
    }

    private Object balance(Req r) {
        if (r.json == null || !r.json.getAsJsonObject().has("contract_account")) throw ApiError.invalid("Lipsesc conturile contract");
        double total = 0;
        Double gas = null, elec = null;
        List<Object> groups = new ArrayList<>(), pending = new ArrayList<>();
        List<Store.Invoice> all = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("contract_account")) {
            Store.Account a = owned(r.user, e.getAsString());
            double due = 0;
            List<Object> invoices = new ArrayList<>();
            for (Store.Invoice i : a.invoices) {
                all.add(i);
                if (i.unpaid <= 0) continue;
                due += i.unpaid;
                invoices.add(invoice(i, true));
            }
            groups.add(Json.obj("invoices", invoices));
            total += due;
            if (a.division.equals("gaz")) gas = (gas == null ? 0 : gas) + due; else elec = (elec == null ? 0 : elec) + due;
        }
        for (Store.Order o : store.orders.values()) {
            if (o.status != 1) continue;
            o.amounts.forEach((i, amount) -> {
                if (all.contains(i)) pending.add(Json.obj("invoice_number", i.number, "amount", Store.num(amount), "status", o.message, "transaction", o.id));
            });
        }
        return Json.obj("total", Store.num(total), "gaz", gas == null ? null : Store.num(gas), "elec", elec == null ? null : Store.num(elec),
                "invoices", groups, "pending", pending);
    }

    private Object invoiceHistory(Req r) {
        Store.Place p = place(r, r.var("poc"), r.need("pa"));
        LocalDate start = r.opt("startDate") == null ? LocalDate.MIN : LocalDate.parse(r.opt("startDate"));
        LocalDate end = r.opt("endDate") == null ? LocalDate.MAX : LocalDate.parse(r.opt("endDate"));
        List<Object> list = new ArrayList<>();
        for (Store.Account a : p.accounts) {
            List<Object> invoices = new ArrayList<>();
            for (int k = a.invoices.size() - 1; k >= 0; k--) {
                Store.Invoice i = a.invoices.get(k);
                if (!i.invoicedAt.isBefore(start) && !i.invoicedAt.isAfter(end)) invoices.add(invoice(i, false));
            }
            list.add(Json.obj("contract_account_number", a.number, "pa", p.client.pa, "invoices", invoices));
        }
        return list;
    }

    /** This invoice's consumption against the same month a year before. */
    private Object averageConsumption(Req r) {
        Store.Invoice i = store.invoice(r.var("invoice"));
        if (i == null || !r.user.places.containsKey(i.account.place.poc)) throw ApiError.notFound("Factura");
        Store.Invoice before = null;
        for (Store.Invoice x : i.account.invoices)
            if (x.invoicedAt.getMonth() == i.invoicedAt.getMonth() && x.invoicedAt.getYear() == i.invoicedAt.getYear() - 1) before = x;
        long now = Math.round(i.consumption), then = before == null ? 0 : Math.round(before.consumption);
        return Json.arr(Json.obj("Perioada", i.invoicedAt.toString().substring(0, 7), "ConsumCurent", String.valueOf(now),
                "ConsumAnterior", String.valueOf(then), "Directie", before == null || now == then ? "=" : now > then ? "+" : "-",
                "Instalatie", String.valueOf(i.account.installation.number)));
    }

    private Object generateLink(Req r) {
        JsonObject body = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        if (!body.has("invoices") || body.getAsJsonArray("invoices").isEmpty()) throw ApiError.invalid("Alegeti cel putin o factura");
        Map<Store.Invoice, Double> chosen = new LinkedHashMap<>();
        double sum = 0;
        for (JsonElement e : body.getAsJsonArray("invoices")) {
            JsonObject o = e.getAsJsonObject();
            Store.Invoice i = store.invoice(o.get("invoice_number").getAsString());
            if (i == null || !r.user.places.containsKey(i.account.place.poc)) throw ApiError.notFound("Factura " + o.get("invoice_number").getAsString());
            double amount = o.get("amount").getAsDouble();
            if (i.unpaid <= 0) throw ApiError.invalid("Factura " + i.number + " este deja platita");
            if (amount <= 0 || amount > i.unpaid + 0.005) throw ApiError.invalid("Suma pentru factura " + i.number + " depaseste restul de plata");
            chosen.put(i, amount);
            sum += amount;
        }
        double total = body.has("total_amount") ? body.get("total_amount").getAsDouble() : sum;
        if (total <= 0 || total > sum + 0.005) throw ApiError.invalid("Suma de plata trebuie sa fie intre 0 si " + Store.num(sum));
        String card = body.has("card_guid") ? body.get("card_guid").getAsString() : "";
        if (!card.isEmpty() && r.user.cards.stream().noneMatch(c -> c.guid.equals(card))) throw ApiError.notFound("Cardul");
        boolean reconfirm = body.has("reconfirm") && body.get("reconfirm").getAsBoolean();
        List<Store.Order> open = new ArrayList<>();
        for (Store.Order o : store.orders.values())
            if (o.status == 1 && o.amounts.keySet().stream().anyMatch(chosen::containsKey)) open.add(o);
        if (!open.isEmpty() && !reconfirm) return Json.obj("payment_link", "", "needs_reconfirm", true);
        for (Store.Order o : open) { o.status = 6; o.message = "Inlocuita de o plata noua"; }
        Store.Order o = new Store.Order();
        o.id = "ORD" + Store.token().substring(0, 10).replace('-', 'x').replace('_', 'y');
        o.user = r.user; o.total = total; o.cardGuid = card.isEmpty() ? null : card;
        o.saveCard = body.has("save_card") && body.get("save_card").getAsBoolean();
        o.redirect = body.has("redirect_url") ? body.get("redirect_url").getAsString() : server.baseUrl() + "payment/done";
        double left = total;
        for (Map.Entry<Store.Invoice, Double> e : chosen.entrySet()) {
            double part = Math.min(e.getValue(), left);
            if (part > 0) o.amounts.put(e.getKey(), part);
            left -= part;
        }
        store.orders.put(o.id, o);
        return Json.obj("payment_link", server.baseUrl() + "payment/" + o.id, "needs_reconfirm", false);
    }

    private Store.Order order(String id) {
        Store.Order o = store.orders.get(id);
        if (o == null) throw ApiError.notFound("Comanda " + id);
        return o;
    }

    private Object paymentStatus(Req r) {
        Store.Order o = order(r.var("order"));
        if (o.user != r.user) throw ApiError.notFound("Comanda " + o.id);
        return Json.obj("orderStatus", o.status, "orderStatusMessage", o.message, "currency", "RON", "amount", o.total,
                "orderStatusDetailed", o.status == 2 ? "Tranzactie aprobata" : o.status == 6 ? "Tranzactie respinsa" : null, "orderNumber", o.id);
    }

    private static Object cards(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Card c : r.user.cards)
            list.add(Json.obj("card_guid", c.guid, "card_holder", c.holder, "pan", c.pan, "card_type", c.type, "expiration", c.expiration.toString()));
        return list;
    }

    private Object paymentHistory(Req r) {
        String pa = r.var("pa");
        if (r.user.places.values().stream().noneMatch(a -> a.place.client.pa.equals(pa))) throw ApiError.notFound("Clientul " + pa);
        LocalDate start = LocalDate.parse(r.need("start_date")), end = LocalDate.parse(r.need("end_date"));
        List<Object> list = new ArrayList<>();
        for (int k = store.payments.size() - 1; k >= 0; k--) {
            Store.Payment p = store.payments.get(k);
            if (p.pa.equals(pa) && !p.paidAt.isBefore(start) && !p.paidAt.isAfter(end))
                list.add(Json.obj("amount", Store.num(p.amount), "paid_at", p.paidAt.toString(), "payment_method", p.method, "payment_location", p.location));
        }
        return list;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }

    private Object paymentPage(Req r) {
        Store.Order o = order(r.var("order"));
        StringBuilder rows = new StringBuilder();
        o.amounts.forEach((i, a) -> rows.append("<tr><td>").append(esc(i.number)).append("</td><td>").append(Store.num(a)).append(" RON</td></tr>"));
        String card = o.cardGuid != null
                ? "<p>Card salvat: " + esc(o.user.cards.stream().filter(c -> c.guid.equals(o.cardGuid)).findFirst().map(c -> c.pan).orElse("?")) + "</p>"
                : "<p><label>Numar card <input name=\"card_number\" value=\"4111111111111111\"></label></p>"
                + "<p><label>Titular <input name=\"card_holder\" value=\"" + esc(o.user.name.toUpperCase()) + "\"></label></p>"
                + "<p><label>Expira (MM/YY) <input name=\"expiry\" value=\"12/" + (LocalDate.now().getYear() % 100 + 3) + "\"></label></p>";
        String state = o.status == 1 ? "" : "<p id=\"state\">" + esc(o.message) + "</p>";
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Plata " + o.id + "</title></head><body>"
                + "<h1>Plata online</h1><p>Comanda " + o.id + "</p><table>" + rows + "</table><p><b>Total: " + Store.num(o.total) + " RON</b></p>"
                + state + "<form method=\"post\" action=\"" + server.baseUrl() + "payment/" + o.id + "\">" + card
                + "<button name=\"action\" value=\"pay\">Plateste</button> <button name=\"action\" value=\"fail\">Renunta</button></form></body></html>");
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int k = 0; k < digits.length(); k++) {
            int d = digits.charAt(digits.length() - 1 - k) - '0';
            sum += k % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** The page's form: pays the order (invoices, history, card) or marks it failed, then redirects with the order id. */
    private Object settle(Req r) {
        Store.Order o = order(r.var("order"));
        if (o.status != 1) return Raw.redirect(o.redirect + "?orderId=" + o.id);
        String number = r.opt("card_number") == null ? "" : r.opt("card_number").replace(" ", "");
        if (!"pay".equals(r.opt("action"))) {
            o.status = 6; o.message = "Plata anulata";
        } else if (o.cardGuid == null && (!number.matches("\\d{13,19}") || !luhn(number))) {
            o.status = 6; o.message = "Card invalid";
        } else {
            Map<String, Double> byClient = new LinkedHashMap<>();
            o.amounts.forEach((i, amount) -> {
                i.unpaid = Math.max(0, Math.round((i.unpaid - amount) * 100) / 100.0);
                byClient.merge(i.account.place.client.pa, amount, Double::sum);
            });
            byClient.forEach((pa, amount) -> {
                Store.Payment p = new Store.Payment();
                p.pa = pa; p.amount = amount; p.paidAt = LocalDate.now(); p.method = "Card online"; p.location = "Aplicatie mobila";
                store.payments.add(p);
            });
            if (o.saveCard && o.cardGuid == null) {
                Store.Card c = new Store.Card();
                c.guid = "card-" + Store.token().substring(0, 8);
                c.holder = r.opt("card_holder") == null ? o.user.name.toUpperCase() : r.opt("card_holder");
                c.pan = number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
                c.type = switch (number.charAt(0)) { case '4' -> "VISA"; case '5' -> "MASTERCARD"; case '3' -> "AMEX"; default -> "MAESTRO"; };
                String expiry = r.opt("expiry") == null ? "12/30" : r.opt("expiry");
                c.expiration = LocalDate.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)), 1);
                o.user.cards.add(c);
            }
            o.status = 2; o.message = "Plata acceptata";
            store.message(o.user, "Plata confirmata", "Plata de " + Store.num(o.total) + " RON a fost inregistrata.", null, null);
        }
        return Raw.redirect(o.redirect + "?orderId=" + o.id);
    }

    private Object invoicePdf(Req r) {
        String number = r.var("name").replaceFirst("\\.pdf$", "");
        Store.Invoice i = store.invoice(number);
        if (i == null || !r.user.places.containsKey(i.account.place.poc)) throw ApiError.notFound("Factura " + number);
        return pdf("Factura " + i.number + " din " + i.invoicedAt + ": total " + Store.num(i.total) + " RON, rest " + Store.num(i.unpaid) + " RON");
    }

    private Object contractPdf(Req r) {
        String number = r.var("name").replaceFirst("\\.pdf$", "");
        for (Store.Attachment a : r.user.places.values())
            for (Store.Account acc : a.place.accounts)
                if (acc.contractNumber.equals(number)) return pdf("Contract " + number + ", loc de consum " + a.place.poc + ", " + a.place.address.inline());
        throw ApiError.notFound("Contractul " + number);
    }

    /** A one-page PDF holding one line of text. */
    private static Raw pdf(String text) {
        String stream = "BT /F1 12 Tf 50 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objects.length; k++) {
            offsets.add(b.length());
            b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Raw(200, "application/pdf", b.toString().getBytes(StandardCharsets.ISO_8859_1), null);
    }
}
