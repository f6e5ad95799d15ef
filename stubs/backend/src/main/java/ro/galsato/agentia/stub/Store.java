/*
 * Stand-in for the app's server (see BackendServer): its in-memory state. Users, sessions and
 * one-time codes, clients with their places, contract accounts, installations, readings, invoices,
 * payment orders, cards, messages, technical-service requests and tickets. Seed.java fills it.
 */
package ro.galsato.agentia.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Address {
        String street, number, city, district, building, floor, apartment;

        Address(String street, String number, String city, String district, String building, String floor, String apartment) {
            this.street = street; this.number = number; this.city = city; this.district = district;
            this.building = building; this.floor = floor; this.apartment = apartment;
        }

        String inline() {
            StringBuilder b = new StringBuilder(street + " nr. " + number);
            if (building != null) b.append(", bl. ").append(building);
            if (floor != null) b.append(", et. ").append(floor);
            if (apartment != null) b.append(", ap. ").append(apartment);
            return b.append(", ").append(city).append(", jud. ").append(district).toString();
        }

        Map<String, Object> json() {
            return Json.obj("street", street, "number", number, "city", city, "district", district,
                    "building", building, "floor", floor, "apartment", apartment, "inline", inline());
        }
    }

    static final class User {
        String guid, name, email, phone, password, pushToken;
        int status; // 0 not validated, 1 active, 2 deactivated
        LocalDateTime deleteAt;
        String gdprAt, termsAt;
        boolean greenBillAgree;
        final Map<String, String[]> cookies = new LinkedHashMap<>(); // analytics|marketing -> {value, date}
        final Map<String, Attachment> places = new LinkedHashMap<>(); // poc -> attachment
        final List<Card> cards = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
    }

    static final class Attachment {
        final Place place;
        String alias, iconGuid, colorGuid;

        Attachment(Place place, String alias) { this.place = place; this.alias = alias; }
    }

    static final class Session {
        final User user;
        final String token, refresh;
        final long expiresAt; // epoch seconds

        Session(User user, String token, String refresh, long expiresAt) {
            this.user = user; this.token = token; this.refresh = refresh; this.expiresAt = expiresAt;
        }
    }

    /** A one-time code sent to an email or phone; the token names it in the follow-up call. */
    static final class Code {
        final String token, purpose, target, code;
        final User user;
        String extra; // e.g. the new email or phone
        boolean confirmed;

        Code(String token, String purpose, String target, String code, User user) {
            this.token = token; this.purpose = purpose; this.target = target; this.code = code; this.user = user;
        }
    }

    static final class Client {
        String pa, cnp, firstName, lastName, phone, email, mobile;
        final List<Place> places = new ArrayList<>();

        String owner() { return lastName + " " + firstName; }
    }

    static final class Place {
        String poc;
        Client client;
        Address address;
        final List<Account> accounts = new ArrayList<>();
    }

    static final class Account {
        long number;
        String division, accountClass = "CS", contractNumber, status = "ACTIV", emailLevel = "cont-contract";
        String marketing = "DA", gbStatus = "none", gbEmail;
        LocalDate contractEnd;
        Place place;
        Installation installation;
        Address mailing;
        final List<Invoice> invoices = new ArrayList<>();
    }

    static final class Installation {
        long number;
        String division, pod, autocit, distributor;
        final List<String> series = new ArrayList<>();
        LocalDate windowStart, windowEnd;
        final List<Reading> readings = new ArrayList<>();
        LocalDate lastVerification, lastRevision; // gas only
        boolean servicesAgreement;
        Account account;

        boolean windowOpen() {
            LocalDate today = LocalDate.now();
            return windowStart != null && !today.isBefore(windowStart) && !today.isAfter(windowEnd);
        }

        Reading last() { return readings.isEmpty() ? null : readings.get(readings.size() - 1); }
    }

    static final class Reading {
        LocalDate date;
        long index;
        Long inductive, capacitive;
        String type, series;
    }

    static final class Invoice {
        String number, encrypted;
        Account account;
        LocalDate invoicedAt, due;
        double total, unpaid, consumption;

        boolean overdue() { return unpaid > 0 && due.isBefore(LocalDate.now()); }
    }

    /** A payment started through generate-link; the payment page settles it. */
    static final class Order {
        String id, cardGuid, redirect;
        User user;
        final Map<Invoice, Double> amounts = new LinkedHashMap<>();
        double total;
        boolean saveCard;
        int status = 1; // 1 pending, 2 paid, 6 failed
        String message = "Plata in asteptare";
    }

    static final class Payment {
        String pa, method, location;
        double amount;
        LocalDate paidAt;
    }

    static final class Card {
        String guid, holder, pan, type;
        LocalDate expiration;
    }

    static final class Message {
        long id;
        String title, text, actionTitle, deepLink;
        LocalDate date;
        boolean read;
    }

    /** A technical-service request ("osp") on a gas installation. */
    static final class Osp {
        String id, title, type, status, slot, phone, pkg, proposedInterval;
        Installation inst;
        Place place;
        LocalDate date, proposedDate;
        int reschedules;
        final List<String> services = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>(); // guid -> user
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Session> refreshTokens = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final List<String[]> outbox = new ArrayList<>(); // {to, code, purpose}
    final Map<String, Client> clients = new LinkedHashMap<>(); // pa -> client
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Payment> payments = new ArrayList<>();
    final Map<String, Osp> osps = new LinkedHashMap<>();
    final List<Map<String, Object>> tickets = new ArrayList<>();
    final Map<String, int[]> faqRatings = new LinkedHashMap<>(); // guid -> {likes, dislikes}
    final Map<String, Object> appStatus = new LinkedHashMap<>();
    long tokenLifetime = 3600;
    long messageIds = 100;

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String num(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    Session openSession(User user) {
        Session s = new Session(user, token(), token(), java.time.Instant.now().getEpochSecond() + tokenLifetime);
        sessions.put(s.token, s);
        refreshTokens.put(s.refresh, s);
        return s;
    }

    void closeSession(Session s) {
        sessions.remove(s.token);
        refreshTokens.remove(s.refresh);
    }

    /** Sends a fresh 6-digit code to the target (kept in the outbox and printed); a given token is reused. */
    Code sendCode(String purpose, String target, User user, String token) {
        Code c = new Code(token != null ? token : token(), purpose, target, String.format("%06d", RANDOM.nextInt(1_000_000)), user);
        codes.put(c.token, c);
        outbox.add(new String[]{target, c.code, purpose});
        System.out.println("[backend-stub] code " + c.code + " for " + purpose + " sent to " + target);
        return c;
    }

    User userByLogin(String login) {
        for (User u : users.values())
            if (login != null && (login.equalsIgnoreCase(u.email) || login.equals(u.phone))) return u;
        return null;
    }

    Message message(User u, String title, String text, String actionTitle, String deepLink) {
        Message m = new Message();
        m.id = ++messageIds; m.title = title; m.text = text; m.date = LocalDate.now();
        m.actionTitle = actionTitle; m.deepLink = deepLink;
        u.messages.add(0, m);
        return m;
    }

    Place place(String poc) {
        for (Client c : clients.values())
            for (Place p : c.places) if (p.poc.equals(poc)) return p;
        return null;
    }

    Account account(String number) {
        for (Client c : clients.values())
            for (Place p : c.places)
                for (Account a : p.accounts) if (String.valueOf(a.number).equals(number)) return a;
        return null;
    }

    Invoice invoice(String number) {
        for (Client c : clients.values())
            for (Place p : c.places)
                for (Account a : p.accounts)
                    for (Invoice i : a.invoices) if (i.number.equals(number) || i.encrypted.equals(number)) return i;
        return null;
    }
}
