/*
 * Stand-in for the app's server (see BackendServer): the state of a fresh start and the catalogues
 * the screens list. One ready user, ana@example.com (phone 0722000111) with password Parola123,
 * owns client 1000123456 (personal number 2900101123456) and has its two places attached; client
 * 1000654321 (personal number 1850202123456) has a place that is not attached to anyone yet.
 * maria@example.com (Parola123) has not agreed the terms yet; her client 1000777888 has two places
 * without e-invoice whose contracts carry the holder's email, so the terms offer the e-invoice.
 * Dates are relative to today, so the gas reading window is open and some invoices are unpaid.
 */
package ro.galsato.agentia.stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Seed {
    private Seed() {}

    static final List<String> PERMISSIONS = List.of("pay_online", "create_ticket", "modify_greenbill",
            "schedule_extra_tech_services", "download_contract", "modify_client_data", "deactivate_greenbill");

    static final List<Map<String, Object>> ICONS = List.of(
            Json.obj("guid", "icon-house", "name", "Casa", "link", null),
            Json.obj("guid", "icon-flat", "name", "Apartament", "link", null),
            Json.obj("guid", "icon-office", "name", "Birou", "link", null));

    static final List<Map<String, Object>> COLORS = List.of(
            Json.obj("guid", "color-blue", "color", "#1F6FD1"),
            Json.obj("guid", "color-green", "color", "#2E9E4F"),
            Json.obj("guid", "color-orange", "color", "#E8862A"));

    /** county id, name, code, {city code, city name}... */
    static final Object[][] COUNTIES = {
            {1L, "Cluj", "CJ", new Object[][]{{54975L, "Cluj-Napoca"}, {55526L, "Floresti"}, {57706L, "Turda"}}},
            {2L, "Bucuresti", "B", new Object[][]{{179132L, "Bucuresti"}}},
            {3L, "Iasi", "IS", new Object[][]{{95060L, "Iasi"}, {95391L, "Pascani"}}},
    };

    /** name, division, county code, phones */
    static final Object[][] DISTRIBUTORS = {
            {"Distributie Gaz Nord", "gaz", "CJ", List.of("0800 800 928")},
            {"Retele Electrice Transilvania", "elec", "CJ", List.of("0800 500 000", "0264 205 999")},
            {"Distributie Gaz Sud", "gaz", "B", List.of("0800 877 778")},
            {"Retele Electrice Muntenia", "elec", "B", List.of("0800 070 929")},
    };

    static final List<Map<String, Object>> FAQ_CATEGORIES = List.of(
            Json.obj("guid", "faq-invoices", "name", "Facturi si plati", "icon_link", "ic_faq_invoices"),
            Json.obj("guid", "faq-index", "name", "Index", "icon_link", "ic_faq_index"),
            Json.obj("guid", "faq-account", "name", "Contul meu", "icon_link", "ic_faq_account"));

    static final List<Map<String, Object>> FAQS = List.of(
            Json.obj("guid", "q-pay", "faq_category_guid", "faq-invoices", "question", "Cum platesc o factura?",
                    "mobile_answer", "<p>Din ecranul Facturi alegeti facturile si apasati <b>Plateste</b>.</p>"),
            Json.obj("guid", "q-greenbill", "faq_category_guid", "faq-invoices", "question", "Ce este factura electronica?",
                    "mobile_answer", "<p>Factura ajunge pe email in loc de posta.</p>"),
            Json.obj("guid", "q-index", "faq_category_guid", "faq-index", "question", "Cand pot transmite indexul?",
                    "mobile_answer", "<p>In perioada de citire afisata pe ecranul Index.</p>"),
            Json.obj("guid", "q-password", "faq_category_guid", "faq-account", "question", "Cum schimb parola?",
                    "mobile_answer", "<p>Din Cont, alegeti Schimba parola.</p>"));

    /** ticket subjects: id, name, group (division) */
    static final Object[][] SUBJECTS = {
            {11L, "Factura", "gaz"}, {12L, "Index gaz", "gaz"}, {21L, "Factura", "elec"}, {22L, "Index energie", "elec"}};

    static final List<Map<String, Object>> TECH_CATEGORIES = List.of(
            Json.obj("id", "10", "short_name", "ZDGC01", "title", "Revizie", "description", "Revizia instalatiei", "selection_type", "single", "active", true),
            Json.obj("id", "20", "short_name", "ZDGC02", "title", "Centrala termica", "description", "Servicii pentru centrala", "selection_type", "multiple", "active", true),
            Json.obj("id", "30", "short_name", "ZDGC03", "title", "Detector gaz", "description", "Montaj si verificare detector", "selection_type", "single", "active", true),
            Json.obj("id", "90", "short_name", "ZDGCX", "title", "Intern", "description", "Nu se afiseaza", "selection_type", "single", "active", false));

    /** id, group id, group name, code, name, description, type */
    static final String[][] TECH_SERVICES = {
            {"101", "10", "Revizie", "RV01", "Revizie instalatie", "Revizia obligatorie la 10 ani", "revision"},
            {"102", "10", "Revizie", "VT01", "Verificare instalatie", "Verificarea obligatorie la 2 ani", "verification"},
            {"201", "20", "Centrala termica", "CT01", "Verificare centrala", "Verificare tehnica periodica", "other"},
            {"202", "20", "Centrala termica", "CT02", "Curatare centrala", "Curatarea schimbatorului", "other"},
            {"301", "30", "Detector gaz", "DG01", "Montaj detector", "Detector cu electrovalva", "other"},
    };

    /** id, code, name, description, type */
    static final String[][] TECH_PACKAGES = {
            {"P1", "PKG01", "Pachet Confort", "Verificare si revizie la pret redus", "revision"},
            {"P2", "PKG02", "Pachet Siguranta", "Verificare si detector de gaz", "verification"},
    };

    static final List<String> UNSUBSCRIBE_REASONS = List.of(
            "Prefer factura pe hartie", "Nu primesc emailurile", "Alt motiv");

    /** label, color, title, description, button, web page, condition (query key=value), or none for generic */
    static final String[][] OFFERS = {
            {"Nou", "#2E9E4F", "Factura electronica", "Primeste factura pe email", "Activeaza", "https://www.utility.example/factura-electronica/", "greenbill_active=0"},
            {"Index", "#1F6FD1", "Transmite indexul de gaz", "Perioada de citire este deschisa", "Transmite", "https://www.utility.example/transmite-indexul/", "perioada_index_gaz=1"},
            {"Index", "#1F6FD1", "Transmite indexul de energie", "Perioada de citire este deschisa", "Transmite", "https://www.utility.example/transmite-indexul/", "perioada_index_elec=1"},
            {"Oferta", "#E8862A", "Servicii tehnice", "Programeaza o verificare", "Vezi", "https://www.utility.example/servicii-tehnice/", "servicii_tehnice=1"},
            {"Info", "#1F6FD1", "Aplicatia Galsato", "Plateste si transmite indexul din aplicatie", "Afla mai mult", "https://www.utility.example/aplicatia/", null},
    };

    static void fill(Store s) {
        s.appStatus.put("interval_seconds", 60);
        s.appStatus.put("last_versions", Json.obj("android", Json.obj("nr_versiune", 138, "type", "ignore", "frequency", 3)));
        s.appStatus.put("maintenances", new ArrayList<>());

        Store.Client ana = client(s, "1000123456", "2900101123456", "Ana", "Popescu", "0264000111", "ana@example.com", "0722000111");
        Store.Place home = place(ana, "5001000001", new Store.Address("Str. Lalelelor", "12", "Cluj-Napoca", "Cluj", "A2", "3", "14"));
        account(home, 210000000101L, "gaz", 4000000101L, "DEGSRO000101", "AC0101");
        account(home, 210000000102L, "elec", 4000000102L, "RO005E100000102", "AC0102");
        Store.Place cottage = place(ana, "5001000002", new Store.Address("Str. Morii", "3", "Floresti", "Cluj", null, null, null));
        account(cottage, 210000000201L, "gaz", 4000000201L, "DEGSRO000201", "AC0201");
        account(cottage, 210000000202L, "elec", 4000000202L, "RO005E100000202", "AC0202");
        // The cottage's electricity is billed to a business (several indexes a reading), its readings open now.
        cottage.accounts.get(1).accountClass = "NC";
        cottage.accounts.get(1).installation.windowStart = LocalDate.now().minusDays(2);
        cottage.accounts.get(1).installation.windowEnd = LocalDate.now().plusDays(5);
        Store.Client ion = client(s, "1000654321", "1850202123456", "Ion", "Ionescu", null, "ion@example.com", "0733000222");
        Store.Place flat = place(ion, "5001000003", new Store.Address("Bd. Unirii", "5", "Bucuresti", "Bucuresti", "B1", "2", "7"));
        account(flat, 210000000301L, "elec", 4000000301L, "RO005E100000301", "AC0301");
        home.accounts.get(0).gbStatus = "active";
        home.accounts.get(0).gbEmail = "ana@example.com";
        home.accounts.get(0).emailLevel = "partener";

        Store.User u = new Store.User();
        u.guid = "u-0001"; u.name = "Ana Popescu"; u.email = "ana@example.com"; u.phone = "0722000111";
        u.password = "Parola123"; u.status = 1;
        u.gdprAt = u.termsAt = "2024-01-10 09:00:00";
        u.places.put(home.poc, new Store.Attachment(home, "Acasa"));
        u.places.put(cottage.poc, new Store.Attachment(cottage, "Casa de vacanta"));
        u.places.get(home.poc).iconGuid = "icon-flat";
        u.places.get(home.poc).colorGuid = "color-blue";
        s.users.put(u.guid, u);
        // has not agreed the updated terms yet
        Store.User mihai = new Store.User();
        mihai.guid = "u-0003"; mihai.name = "Mihai Pop"; mihai.email = "mihai@example.com";
        mihai.password = "Parola123"; mihai.status = 1;
        s.users.put(mihai.guid, mihai);

        Store.Client mariaClient = client(s, "1000777888", "2920303123456", "Maria", "Stan", null, "maria@example.com", "0744000333");
        Store.Place mariaHome = place(mariaClient, "5001000004", new Store.Address("Str. Teilor", "8", "Iasi", "Iasi", null, null, null));
        account(mariaHome, 210000000401L, "gaz", 4000000401L, "DEGSRO000401", "AC0401");
        Store.Place mariaShop = place(mariaClient, "5001000005", new Store.Address("Str. Pacurari", "20", "Iasi", "Iasi", null, null, null));
        account(mariaShop, 210000000501L, "elec", 4000000501L, "RO005E100000501", "AC0501");
        mariaHome.accounts.get(0).emailLevel = mariaShop.accounts.get(0).emailLevel = "partener";
        Store.User maria = new Store.User();
        maria.guid = "u-0002"; maria.name = "Maria Stan"; maria.email = "maria@example.com"; maria.phone = "0744000333";
        maria.password = "Parola123"; maria.status = 1;
        maria.places.put(mariaHome.poc, new Store.Attachment(mariaHome, "Acasa"));
        maria.places.put(mariaShop.poc, new Store.Attachment(mariaShop, "Magazin"));
        s.users.put(maria.guid, maria);

        Store.Card card = new Store.Card();
        card.guid = "card-0001"; card.holder = "ANA POPESCU"; card.pan = "4111 **** **** 1111"; card.type = "VISA";
        card.expiration = LocalDate.now().plusYears(2).withDayOfMonth(1);
        u.cards.add(card);

        Store.Message m1 = s.message(u, "Bine ati venit", "Contul dumneavoastra este activ.", null, null);
        m1.date = LocalDate.now().minusDays(20); m1.read = true;
        Store.Message m2 = s.message(u, "Factura noua", "A fost emisa o factura noua pentru Acasa.", "Plateste", "myengie://home/invoices/payment");
        m2.date = LocalDate.now().minusDays(6);
        s.message(u, "Perioada de citire", "Puteti transmite indexul de gaz.", "Transmite indexul", "myengie://home/index");

        // The distributor has started the periodic verification of the home gas installation.
        Store.Installation gas = home.accounts.get(0).installation;
        Store.Osp osp = new Store.Osp();
        osp.id = "OSP-0001"; osp.title = "Verificare periodica"; osp.type = "verification"; osp.status = "initiated";
        osp.inst = gas; osp.place = home;
        s.osps.put(osp.id, osp);

        for (Store.Client c : s.clients.values())
            for (Store.Place p : c.places)
                for (Store.Account a : p.accounts) history(s, a);
    }

    private static Store.Client client(Store s, String pa, String cnp, String first, String last, String phone, String email, String mobile) {
        Store.Client c = new Store.Client();
        c.pa = pa; c.cnp = cnp; c.firstName = first; c.lastName = last; c.phone = phone; c.email = email; c.mobile = mobile;
        s.clients.put(pa, c);
        return c;
    }

    private static Store.Place place(Store.Client c, String poc, Store.Address address) {
        Store.Place p = new Store.Place();
        p.poc = poc; p.client = c; p.address = address;
        c.places.add(p);
        return p;
    }

    private static void account(Store.Place p, long number, String division, long installation, String pod, String autocit) {
        Store.Account a = new Store.Account();
        a.number = number; a.division = division; a.place = p; a.mailing = p.address;
        a.contractNumber = (division.equals("gaz") ? "CG-" : "CE-") + (number % 100000);
        Store.Installation i = new Store.Installation();
        i.number = installation; i.division = division; i.pod = pod; i.autocit = autocit; i.account = a;
        i.distributor = division.equals("gaz") ? "Distributie Gaz Nord" : "Retele Electrice Transilvania";
        i.series.add("S" + (installation % 100000));
        LocalDate today = LocalDate.now();
        // Gas readings are open now; electricity readings open in ten days.
        i.windowStart = division.equals("gaz") ? today.minusDays(3) : today.plusDays(10);
        i.windowEnd = i.windowStart.plusDays(7);
        if (division.equals("gaz")) {
            i.lastVerification = today.minusMonths(23);
            i.lastRevision = today.minusYears(9);
        }
        a.installation = i;
        p.accounts.add(a);
    }

    /** Three years of monthly distributor readings, an invoice per month for the last 14, all paid but the last two. */
    private static void history(Store s, Store.Account a) {
        Store.Installation inst = a.installation;
        boolean gas = a.division.equals("gaz");
        LocalDate last = LocalDate.now().minusDays(5);
        long index = gas ? 1200 : 8400;
        for (int m = 0; m <= 36; m++) {
            LocalDate d = last.minusMonths(36 - m);
            int month = d.getMonthValue();
            boolean winter = month <= 3 || month >= 11;
            long used = gas ? (winter ? 140 : 35) : (winter ? 210 : 160);
            Store.Reading r = new Store.Reading();
            r.date = d; r.index = index += used; r.type = "Citire distribuitor"; r.series = inst.series.get(0);
            inst.readings.add(r);
            if (m < 36 - 13) continue;
            Store.Invoice inv = new Store.Invoice();
            inv.account = a;
            inv.invoicedAt = d.plusDays(2);
            inv.due = inv.invoicedAt.plusDays(30);
            inv.number = (gas ? "FG" : "FE") + inv.invoicedAt.getYear() + String.format("%02d", month) + (a.number % 1000);
            inv.encrypted = Base64.getUrlEncoder().withoutPadding().encodeToString(("inv:" + inv.number).getBytes(StandardCharsets.UTF_8));
            inv.consumption = gas ? used * 10.6 : used;
            inv.total = Math.round(inv.consumption * (gas ? 0.31 : 1.1) * 100) / 100.0;
            inv.unpaid = m >= 35 ? inv.total : 0;
            a.invoices.add(inv);
            if (inv.unpaid == 0) {
                Store.Payment p = new Store.Payment();
                p.pa = a.place.client.pa; p.amount = inv.total; p.paidAt = inv.due.minusDays(5);
                p.method = m % 2 == 0 ? "Card online" : "Ordin de plata"; p.location = m % 2 == 0 ? "Aplicatie mobila" : "Banca";
                s.payments.add(p);
            }
        }
    }
}
