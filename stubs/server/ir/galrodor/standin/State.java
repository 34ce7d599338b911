// Stand-in of the app's REST server, which can't be had here: its in-memory state, seeded from seed.json.
package ir.galrodor.standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in server's state, kept in memory. The shop's data comes from seed.json beside this class;
 * users, tokens, orders, payments and everything else the app sends are added while it runs. The server
 * reads and changes it only while holding its lock (synchronized on this object), and so should a test that
 * reads or sets it:
 * - smsCodes holds the last SMS code sent to each mobile (the SMS stand-in also writes it to System.out);
 * - payments holds the bank payments. The bank gateway is a billing service and its stand-in answers unpaid:
 *   a payment's paid flag is set by no code here, only by a test; the server settles a paid payment (the
 *   order is paid, or the wallet charged) at its next request.
 */
public class State {

    // Seeded from seed.json.
    public List<City> cities = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Market> markets = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Picture> pictures = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Score> scores = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public About about = new About();
    public String help = "";

    // Made while it runs.
    public Map<String, String> smsCodes = new HashMap<>();
    public Map<String, Integer> tokens = new HashMap<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public List<WalletRow> walletRows = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public Map<String, Upload> uploads = new HashMap<>();
    public List<Map<String, String>> cooperations = new ArrayList<>();
    public List<Map<String, String>> bugReports = new ArrayList<>();
    public List<Map<String, String>> delayReports = new ArrayList<>();
    public int seq = 1000;
    final transient Random random = new Random();

    public static class City { public int id; public String fa_name; }

    public static class Category { public int id; public String group_name; }

    /** Flags are 0 or 1; week holds Sunday to Saturday, each as morning, noon and night {from, to}. */
    public static class Market {
        public int id, city_id, category_id;
        public String title = "", address = "", description = "", slogan = "", phone_number = "";
        public String service_area = "", capacity = "", main_title = "", pay_type_string = "", code = "";
        public double lat, lng;
        public int verbal_reference, show_contact, free_delivery, have_discount, have_delivery;
        public int delivery_time_guarantee, minimum_order, credit_percent, discount_percent, tax_percent, packing_cost;
        public int[] delivery_cost = {0, 0};
        public String[][][] week = new String[7][][];
    }

    /** A main group has parent_id 0; the products sit in its sub-groups. */
    public static class Group { public int id, market_id, parent_id; public String name; }

    /** A product with a null price can't be ordered. */
    public static class Product {
        public int id, market_id, group_id;
        public String name = "", brief_description = "";
        public Integer price;
    }

    /** An official picture (user_id 0, path made from its id) or one a user uploaded. */
    public static class Picture {
        public int id, market_id, user_id;
        public String title = "", description = "", user_name = "", path;
    }

    public static class Comment {
        public int id, market_id, user_id, order_id;
        public String customer_name = "", customer_state = "0", user_comment = "", user_comment_time = "";
        public String manager_answer = "", user_order_time = "";
        public List<String> products = new ArrayList<>();
        public double rate;
    }

    public static class Level { public String id, title; public long min_credit, max_credit; }

    public static class Score { public String title; public int score; }

    public static class About {
        public String title = "", description = "", phone_number = "", address = "", email = "";
        public String telegram_channel = "", website = "", instagram = "";
    }

    public static class User {
        public int id, city_id;
        public String mobile = "", first_name = "", last_name = "", email = "", avatar = "";
        public String my_reagent_code = "", reagent = "", push_id = "";
        public long wallet, credit;
        public Set<Integer> favorites = new LinkedHashSet<>();
        public Set<String> finishedRequests = new LinkedHashSet<>();

        public String fullName() {
            String name = (first_name + " " + last_name).trim();
            return name.isEmpty() ? mobile : name;
        }
    }

    public static class Address {
        public int id, user_id, is_default;
        public String title = "", address = "";
        public double lat, lng;
    }

    public static class Item { public int product_id, count; public String name; public long price; }

    /** type "1" pickup, "2" delivery, "3" fast pay (QR); status "1" registered .. "6" delivered. */
    public static class Order {
        public int id, user_id, market_id, address_id, can_comment;
        public String type, status = "1", address = "", user_description = "", tracking_code, qr_code = "";
        public String qr_amount = "0", date, time;
        public List<Item> items = new ArrayList<>();
        public long subtotal, tax, discount, delivery, packing, total;
        public long paid_credit, paid_wallet, paid_online, credit_earned;
        public boolean paid;
        public List<String> methods = new ArrayList<>();
        public long deliver_by;
    }

    /** A bank payment: for an order, or a wallet charge when order_id is 0. Amounts are tomans. */
    public static class Payment {
        public int id, user_id, order_id;
        public long amount;
        public boolean paid, settled;
    }

    public static class WalletRow {
        public int id, user_id;
        public long increase, decrease;
        public String description, created_at;
    }

    public static class Notification {
        public int id, user_id;
        public String title, brief, description, date, time;
        public boolean read;
    }

    public static class Message {
        public int id, user_id;
        public boolean from_support, seen;
        public String text, date;
    }

    public static class Upload {
        public final String type;
        public final byte[] bytes;

        public Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Reads seed.json; a seeded user's wallet balance gets its opening row in the wallet history. */
    public static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            for (User u : s.users) {
                if (u.wallet > 0) s.walletRow(u, u.wallet, 0, "موجودی اولیه");
            }
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int nextId() {
        return ++seq;
    }

    public static String date() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    public static String time() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public User userByCode(String code) {
        for (User u : users) if (u.my_reagent_code.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** The user of an "Authorization: Bearer <token>" header, or null. */
    public User userByToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Integer id = tokens.get(authorization.substring(7));
        return id == null ? null : user(id);
    }

    public Market market(int id) {
        for (Market m : markets) if (m.id == id) return m;
        return null;
    }

    public Market marketByCode(String code) {
        for (Market m : markets) if (m.code.equals(code)) return m;
        return null;
    }

    public Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public Group group(int id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public Order orderByTracking(String code) {
        for (Order o : orders) if (o.tracking_code.equals(code)) return o;
        return null;
    }

    public Address address(int id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    public Payment payment(int id) {
        for (Payment p : payments) if (p.id == id) return p;
        return null;
    }

    /** A new 4-character referral code that no user has. */
    public String newReagentCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(chars.charAt(random.nextInt(chars.length())));
            if (userByCode(code.toString()) == null) return code.toString();
        }
    }

    public void walletRow(User u, long increase, long decrease, String description) {
        WalletRow row = new WalletRow();
        row.id = nextId();
        row.user_id = u.id;
        row.increase = increase;
        row.decrease = decrease;
        row.description = description;
        row.created_at = date() + " " + time();
        walletRows.add(row);
    }

    public void notify(User u, String title, String brief, String description) {
        Notification n = new Notification();
        n.id = nextId();
        n.user_id = u.id;
        n.title = title;
        n.brief = brief;
        n.description = description;
        n.date = date();
        n.time = time();
        notifications.add(n);
    }

    public Map<String, String> record(User u, Map<String, String> fields) {
        Map<String, String> r = new HashMap<>(fields);
        r.put("user_id", String.valueOf(u.id));
        r.put("date", date() + " " + time());
        return r;
    }
}
