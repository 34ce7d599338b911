// Stand-in of the app's REST server, which can't be had here: the /api/v1/ endpoints the app calls.
package ir.galrodor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import ir.galrodor.standin.State.Address;
import ir.galrodor.standin.State.Comment;
import ir.galrodor.standin.State.Group;
import ir.galrodor.standin.State.Item;
import ir.galrodor.standin.State.Market;
import ir.galrodor.standin.State.Notification;
import ir.galrodor.standin.State.Order;
import ir.galrodor.standin.State.Payment;
import ir.galrodor.standin.State.Picture;
import ir.galrodor.standin.State.Product;
import ir.galrodor.standin.State.User;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The endpoints under /api/v1/ that the app's RestService calls, and the operator's actions (the market's
 * and the courier's part). Every answer is computed from the State and the request, and is an HTTP 200 JSON
 * object in the app's envelope {"success":1|0,"message":...,"result":...}; a protected route without a known
 * token answers success 0.
 */
class Api {
    /** Small, so that the seed's few markets of a category fill more than one page. */
    static final int PAGE_SIZE = 2;
    static final String[] STATUS = {"", "ثبت شده، در انتظار پرداخت", "تایید شده", "در حال آماده سازی",
            "لغو شده", "در حال ارسال", "تحویل داده شده"};
    static final Map<String, String> TYPES = Map.of("1", "دریافت حضوری", "2", "ارسال با پیک", "3", "پرداخت سریع");
    static final Map<String, String> METHODS = Map.of("cash", "پرداخت در محل", "credit", "اعتبار",
            "wallet", "کیف پول", "online", "پرداخت آنلاین");

    private final State s;
    private final String host;

    /** Thrown when a protected route has no known token. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    Api(State state, String host) {
        this.s = state;
        this.host = host;
    }

    /** Answers one /api/v1/ request (path relative to it), or null for an unknown route. */
    Map<String, Object> handle(StandInServer.Req r) {
        synchronized (s) {
            settle();
            try {
                return route(r);
            } catch (Refused e) {
                return fail("لطفا دوباره وارد حساب خود شوید");
            } catch (NumberFormatException | JsonParseException e) {
                return fail("درخواست نامعتبر است");
            }
        }
    }

    private Map<String, Object> route(StandInServer.Req r) {
        // Sent without an Authorization header.
        if (r.is("POST auth/login")) return login(r);
        if (r.is("POST auth/otp/verify")) return verify(r);
        if (r.is("GET groups/primary/info")) return categories();
        if (r.is("GET markets/load/cities/has_market")) return cities();
        if (r.is("GET others/company/about")) return ok("", s.about);
        if (r.is("GET orders/i_received/*")) return received(r.var(0));
        if (r.is("GET orders/payment/verify/*")) return paymentVerify(r.var(0));
        // Session and profile.
        if (r.is("GET auth/logout")) return logout(r);
        if (r.is("GET auth/choose/city/*")) return chooseCity(user(r), num(r.var(0)));
        if (r.is("GET auth/my-info")) return myInfo(user(r));
        if (r.is("POST auth/update")) return updateProfile(user(r), r);
        if (r.is("GET users/user")) return ok("", userModel(user(r)));
        if (r.is("POST users/user/edit")) return editProfile(user(r), r);
        if (r.is("POST users/cooperation")) return cooperation(user(r), r);
        if (r.is("POST others/bug/submit")) return bugReport(user(r), r);
        // Markets.
        if (r.is("POST markets/group/*/nearby")) return nearby(user(r), num(r.var(0)), r);
        if (r.is("POST markets/search")) return searchMarkets(user(r), r);
        if (r.is("POST markets/filter")) return filter(user(r), r);
        if (r.is("GET markets/favorites")) return favorites(user(r), r);
        if (r.is("GET markets/market/*/favorite")) return favorite(user(r), num(r.var(0)));
        if (r.is("GET markets/market/*")) return marketInfo(user(r), num(r.var(0)));
        if (r.is("GET markets/market/*/brief")) return brief(user(r), s.market(num(r.var(0))));
        if (r.is("GET markets/market/*/brief_with_code")) return brief(user(r), s.marketByCode(r.var(0)));
        if (r.is("GET markets/market/*/comments")) return comments(user(r), num(r.var(0)), "");
        if (r.is("POST markets/market/*/comment/save")) return saveComment(user(r), num(r.var(0)), r);
        if (r.is("GET markets/market/*/pictures")) return pictures(user(r), num(r.var(0)));
        if (r.is("GET markets/load/market/*/pictures")) return userPictures(user(r), num(r.var(0)));
        if (r.is("POST markets/save/market/*/pictures")) return uploadPicture(user(r), num(r.var(0)), r);
        if (r.is("GET markets/*/main-groups")) return groups(user(r), num(r.var(0)), g -> g.parent_id == 0);
        if (r.is("GET markets/*/groups")) return groups(user(r), num(r.var(0)), g -> g.parent_id != 0);
        if (r.is("GET markets/*/group/*")) return products(user(r), num(r.var(0)), num(r.var(1)));
        if (r.is("POST markets/*/search")) return searchProducts(user(r), num(r.var(0)), r.p("searchToken"));
        // Addresses.
        if (r.is("GET users/user/addresses")) return addresses(user(r));
        if (r.is("POST users/user/address/save")) return saveAddress(user(r), null, r);
        if (r.is("POST users/user/address/*/update")) return saveAddress(user(r), r.var(0), r);
        if (r.is("GET users/user/address/*/delete")) return deleteAddress(user(r), num(r.var(0)));
        if (r.is("GET users/user/address/*/default")) return defaultAddress(user(r), num(r.var(0)));
        // Orders and payment.
        if (r.is("POST orders/submit")) return submitOrder(user(r), r);
        if (r.is("POST orders/submit/order-payment")) return orderPayment(user(r), r);
        if (r.is("POST orders/submit/qr-code-order")) return qrOrder(user(r), r);
        if (r.is("GET orders/mine")) return orderList(user(r));
        if (r.is("GET orders/order/*/order-details")) return orderDetails(user(r), num(r.var(0)));
        if (r.is("GET orders/has_delay/*")) return delay(user(r), r.var(0));
        if (r.is("POST orders/order/*/submit/comment")) return orderComment(user(r), num(r.var(0)), r);
        // Wallet and credit.
        if (r.is("GET wallet/remain")) return remain(user(r));
        if (r.is("GET wallet/data-list")) return walletList(user(r));
        if (r.is("GET wallet/credits/data-list")) return credits(user(r));
        if (r.is("POST payment/create/wallet-charge/payment")) return chargeWallet(user(r), r);
        // Notifications and chat.
        if (r.is("GET notifications")) return notifications(user(r));
        if (r.is("GET notifications/*")) return notification(user(r), num(r.var(0)));
        if (r.is("POST users/message")) return ok("", thread(user(r)));
        if (r.is("POST users/message/send")) return sendMessage(user(r), r);
        return null;
    }

    // ---- helpers -------------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static Map<String, Object> ok(String message, Object result) {
        return obj("success", 1, "message", message, "result", result);
    }

    static Map<String, Object> fail(String message) {
        return obj("success", 0, "message", message);
    }

    private User user(StandInServer.Req r) {
        User u = s.userByToken(r.auth);
        if (u == null) throw new Refused();
        return u;
    }

    private static int num(String v) {
        return Integer.parseInt(v.trim());
    }

    private static double dbl(String v) {
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private String img(String kind, int id) {
        return host + "img/" + kind + "/" + id + ".png";
    }

    private static String str(Object v) {
        return String.valueOf(v);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    // ---- session and profile -------------------------------------------------------------------------

    private Map<String, Object> login(StandInServer.Req r) {
        String mobile = r.p("mobile"), reagent = r.p("reagent");
        if (!mobile.matches("09\\d{9}")) return fail("شماره موبایل معتبر نیست");
        User u = s.userByMobile(mobile), referrer = reagent.isEmpty() ? null : s.userByCode(reagent);
        if (!reagent.isEmpty() && (referrer == null || referrer == u)) return fail("کد معرف معتبر نیست");
        if (u == null) {
            u = new User();
            u.id = s.nextId();
            u.mobile = mobile;
            u.my_reagent_code = s.newReagentCode();
            s.users.add(u);
        }
        if (referrer != null && u.reagent.isEmpty()) u.reagent = referrer.my_reagent_code;
        String code = String.format(Locale.ROOT, "%04d", s.random.nextInt(10000));
        s.smsCodes.put(mobile, code);
        System.out.println("[stand-in SMS] to " + mobile + ": " + code);
        return obj("success", 1, "message", "کد تایید به " + mobile + " پیامک شد", "type", u.city_id == 0 ? 0 : 1);
    }

    private Map<String, Object> verify(StandInServer.Req r) {
        String mobile = r.p("mobile");
        User u = s.userByMobile(mobile);
        if (u == null || !r.p("otp").equals(s.smsCodes.get(mobile))) return fail("کد تایید درست نیست");
        u.push_id = r.p("push_id");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return obj("success", 1, "message", "خوش آمدید", "token", token, "first_name", u.first_name,
                "last_name", u.last_name, "mobile", u.mobile, "id", u.id, "my_reagent_code", u.my_reagent_code,
                "type", u.city_id == 0 ? 0 : 1);
    }

    private Map<String, Object> logout(StandInServer.Req r) {
        user(r);
        s.tokens.remove(r.auth.substring(7));
        return obj("success", 1, "message", "از حساب خود خارج شدید");
    }

    private Map<String, Object> cities() {
        List<Object> list = new ArrayList<>();
        for (State.City c : s.cities) {
            if (s.markets.stream().anyMatch(m -> m.city_id == c.id)) list.add(obj("id", c.id, "fa_name", c.fa_name));
        }
        return ok("", list);
    }

    private Map<String, Object> chooseCity(User u, int cityId) {
        if (s.markets.stream().noneMatch(m -> m.city_id == cityId)) return fail("در این شهر هنوز فروشگاهی نیست");
        u.city_id = cityId;
        return obj("success", 1, "message", "شهر انتخاب شد");
    }

    private Map<String, Object> categories() {
        List<Object> list = new ArrayList<>();
        for (State.Category c : s.categories) {
            list.add(obj("id", c.id, "group_name", c.group_name, "picture", img("category", c.id)));
        }
        return obj("success", 1, "message", "", "results", list);
    }

    private Map<String, Object> userModel(User u) {
        String address = "";
        for (Address a : s.addresses) if (a.user_id == u.id && a.is_default == 1) address = a.address;
        return obj("id", str(u.id), "first_name", u.first_name, "last_name", u.last_name, "mobile", u.mobile,
                "email", u.email, "address", address, "picture", u.avatar, "avatar", u.avatar);
    }

    private Map<String, Object> myInfo(User u) {
        return ok("", obj("first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "mobile", u.mobile, "my_reagent_code", u.my_reagent_code, "reagent", u.reagent, "avatar", u.avatar));
    }

    /** auth/update, multipart: names and email, and an avatar when a file is sent. The mobile stays. */
    private Map<String, Object> updateProfile(User u, StandInServer.Req r) {
        u.first_name = r.p("first_name");
        u.last_name = r.p("last_name");
        u.email = r.p("email");
        String avatar = r.save(s, "avatar", host);
        if (avatar != null) u.avatar = avatar;
        return obj("success", 1, "message", "اطلاعات شما ذخیره شد");
    }

    /** users/user/edit: sent beside auth/update; its address is a literal placeholder, so it is not kept. */
    private Map<String, Object> editProfile(User u, StandInServer.Req r) {
        if (r.params.containsKey("first_name")) u.first_name = r.p("first_name");
        if (r.params.containsKey("last_name")) u.last_name = r.p("last_name");
        if (r.params.containsKey("email")) u.email = r.p("email");
        return ok("اطلاعات شما ذخیره شد", userModel(u));
    }

    private Map<String, Object> cooperation(User u, StandInServer.Req r) {
        for (String key : new String[]{"first_name", "last_name", "market_title", "phone", "address"}) {
            if (r.p(key).trim().isEmpty()) return fail("لطفا همه موارد را پر کنید");
        }
        s.cooperations.add(s.record(u, r.params));
        return obj("success", 1, "message", "درخواست همکاری شما ثبت شد");
    }

    private Map<String, Object> bugReport(User u, StandInServer.Req r) {
        s.bugReports.add(s.record(u, Map.of("description", r.p("description"))));
        return obj("success", 1, "message", "گزارش شما ثبت شد، سپاسگزاریم");
    }

    // ---- markets -------------------------------------------------------------------------------------

    private static int today() {
        return LocalDate.now().getDayOfWeek().getValue() % 7; // 0 Sunday .. 6 Saturday
    }

    private static boolean openAt(String[] slot, String now) {
        if (slot[0].equals(slot[1])) return false;
        if (slot[0].compareTo(slot[1]) < 0) return now.compareTo(slot[0]) >= 0 && now.compareTo(slot[1]) < 0;
        return now.compareTo(slot[0]) >= 0 || now.compareTo(slot[1]) < 0;
    }

    private static Map<String, Object> range(Object from, Object to) {
        return obj("from", str(from), "to", str(to));
    }

    private static Map<String, Object> day(String[][] slots) {
        return obj("morning", range(slots[0][0], slots[0][1]), "noon", range(slots[1][0], slots[1][1]),
                "night", range(slots[2][0], slots[2][1]));
    }

    private static boolean isOpen(Market m) {
        String now = LocalTime.now().toString().substring(0, 5);
        return Arrays.stream(m.week[today()]).anyMatch(slot -> openAt(slot, now));
    }

    private double rate(int marketId) {
        return s.comments.stream().filter(c -> c.market_id == marketId && c.rate > 0)
                .mapToDouble(c -> c.rate).average().orElse(0);
    }

    private Map<String, Object> marketModel(Market m, User u) {
        Map<String, Object> timeline = new LinkedHashMap<>();
        for (int d = 0; d < 7; d++) timeline.put(str(d), day(m.week[d]));
        String[][] today = m.week[today()];
        Map<String, Object> todayHour = null;
        for (String[] slot : today) {
            if (slot[0].equals(slot[1])) continue;
            if (todayHour == null) todayHour = range(slot[0], slot[1]);
            else todayHour.put("to", slot[1]);
        }
        double rate = rate(m.id);
        return obj("id", str(m.id), "title", m.title, "address", m.address,
                "score", rate == 0 ? "0" : String.format(Locale.ROOT, "%.1f", rate),
                "picture", img("market", m.id), "today_work_hours", day(today), "today_work_hour", todayHour,
                "lat", str(m.lat), "lng", str(m.lng), "timeline", timeline, "description", m.description,
                "slogan", m.slogan, "is_favorite", u.favorites.contains(m.id) ? 1 : 0,
                "phone_number", m.phone_number, "service_area", m.service_area, "capacity", m.capacity,
                "main_title", m.main_title, "verbal_reference", str(m.verbal_reference),
                "show_contact", str(m.show_contact), "is_open", isOpen(m),
                "followers_count", s.users.stream().filter(x -> x.favorites.contains(m.id)).count(),
                "is_owner", 0, "free_delivery", str(m.free_delivery), "have_discount", str(m.have_discount),
                "have_delivery", str(m.have_delivery), "delivery_time_guarantee", m.delivery_time_guarantee,
                "minimum_order", str(m.minimum_order), "pay_type_string", m.pay_type_string,
                "credit_percent", str(m.credit_percent), "packing_cost", str(m.packing_cost), "code", m.code,
                "delivery_cost", range(m.delivery_cost[0], m.delivery_cost[1]));
    }

    private Map<String, Object> marketList(List<Market> markets, User u) {
        List<Object> list = new ArrayList<>();
        for (Market m : markets) list.add(marketModel(m, u));
        return ok(list.isEmpty() ? "فروشگاهی پیدا نشد" : "", list);
    }

    /** The user's city's markets that pass the test (all cities until one is chosen). */
    private List<Market> markets(User u, Predicate<Market> test) {
        List<Market> list = new ArrayList<>();
        for (Market m : s.markets) if ((u.city_id == 0 || m.city_id == u.city_id) && test.test(m)) list.add(m);
        return list;
    }

    private static Comparator<Market> byDistance(double lat, double lng) {
        double k = Math.cos(Math.toRadians(lat));
        return Comparator.comparingDouble(m -> Math.pow(m.lat - lat, 2) + Math.pow((m.lng - lng) * k, 2));
    }

    private Map<String, Object> nearby(User u, int groupId, StandInServer.Req r) {
        List<Market> list = markets(u, m -> m.category_id == groupId);
        list.sort(byDistance(dbl(r.p("lat")), dbl(r.p("lng"))));
        return marketList(page(list, num(r.p("page"))), u);
    }

    /** group_id empty or 0 means every category. */
    private static boolean inGroup(Market m, String groupId) {
        return groupId.isEmpty() || groupId.equals("0") || groupId.equals(str(m.category_id));
    }

    private Map<String, Object> searchMarkets(User u, StandInServer.Req r) {
        String token = r.p("searchToken").trim().toLowerCase(Locale.ROOT), gid = r.p("group_id");
        List<Market> list = markets(u, m -> inGroup(m, gid) && (m.title.toLowerCase(Locale.ROOT).contains(token)
                || m.address.toLowerCase(Locale.ROOT).contains(token)
                || s.products.stream().anyMatch(p -> p.market_id == m.id && p.name.contains(token))));
        list.sort(Comparator.comparing(m -> m.title));
        return marketList(page(list, r.params.containsKey("page") ? num(r.p("page")) : 0), u);
    }

    private Map<String, Object> filter(User u, StandInServer.Req r) {
        String gid = r.p("group_id");
        boolean free = r.p("free_delivery").equals("1"), verbal = r.p("verbal_reference").equals("1");
        boolean discount = r.p("have_discount").equals("1");
        List<Market> list = markets(u, m -> inGroup(m, gid) && (!free || m.free_delivery == 1)
                && (!verbal || m.verbal_reference == 1) && (!discount || m.have_discount == 1));
        switch (r.p("order")) {
            case "credit":
                list.sort(Comparator.comparingInt((Market m) -> m.credit_percent).reversed());
                break;
            case "distance":
                list.sort(byDistance(dbl(r.p("lat")), dbl(r.p("lng"))));
                break;
            default:
                list.sort(Comparator.comparing(m -> m.title));
        }
        return marketList(list, u);
    }

    private Map<String, Object> favorites(User u, StandInServer.Req r) {
        List<Object> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.favorites);
        for (int id : page(ids, num(r.p("page")))) list.add(marketModel(s.market(id), u));
        return ok("", obj("counts", ids.size(), "markets", list));
    }

    private Map<String, Object> favorite(User u, int marketId) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        if (u.favorites.remove(marketId)) return obj("success", 1, "message", "از علاقه‌مندی‌ها حذف شد");
        u.favorites.add(marketId);
        return obj("success", 1, "message", "به علاقه‌مندی‌ها اضافه شد");
    }

    private Map<String, Object> marketInfo(User u, int id) {
        Market m = s.market(id);
        return m == null ? fail("فروشگاه پیدا نشد") : ok("", marketModel(m, u));
    }

    private Map<String, Object> brief(User u, Market m) {
        if (m == null) return fail("فروشگاه پیدا نشد");
        return ok("", obj("id", str(m.id), "picture", img("market", m.id), "main_title", m.main_title,
                "title", m.title, "address", m.address, "verbal_reference", str(m.verbal_reference),
                "buy_credit_percent", str(m.credit_percent), "have_delivery", str(m.have_delivery),
                "is_open", isOpen(m), "is_favorite", u.favorites.contains(m.id) ? 1 : 0));
    }

    private Map<String, Object> comments(User u, int marketId, String message) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        List<Object> list = new ArrayList<>();
        Map<String, Integer> tally = new HashMap<>();
        int happy = 0, sad = 0, neutral = 0, rated = 0;
        for (Comment c : s.comments) {
            if (c.market_id != marketId) continue;
            if (c.customer_state.equals("1")) happy++;
            else if (c.customer_state.equals("3")) sad++;
            else neutral++;
            if (c.rate > 0) rated++;
            List<Object> products = new ArrayList<>();
            for (String name : c.products) {
                products.add(obj("name", name));
                tally.merge(name, 1, Integer::sum);
            }
            User author = s.user(c.user_id);
            list.add(0, obj("customer_id", str(c.user_id), "customer_name", c.customer_name,
                    "customer_avatar", author != null && !author.avatar.isEmpty() ? author.avatar : img("avatar", c.id),
                    "customer_state", c.customer_state, "user_comment", c.user_comment,
                    "user_comment_time", c.user_comment_time, "manager_answer", c.manager_answer,
                    "products_ordered", products));
        }
        List<String> names = new ArrayList<>(tally.keySet());
        names.sort(Comparator.comparing((String n) -> -tally.get(n)).thenComparing(n -> n));
        List<Object> top = new ArrayList<>();
        for (String n : names.subList(0, Math.min(10, names.size()))) top.add(obj("name", n));
        return ok(message, obj("total_happiness_count", happy, "total_sadness_count", sad,
                "total_indifferent_count", neutral, "rate_submitters_count", rated,
                "average_market_rate", Math.round(rate(marketId) * 10) / 10.0, "comments_list", list,
                "current_user", userModel(u), "top_ten_products", top));
    }

    private Comment addComment(User u, int marketId, String state, String text, double rate) {
        Comment c = new Comment();
        c.id = s.nextId();
        c.market_id = marketId;
        c.user_id = u.id;
        c.customer_name = u.fullName();
        c.customer_state = state;
        c.user_comment = text;
        c.user_comment_time = State.date() + " " + State.time();
        c.rate = rate;
        s.comments.add(c);
        return c;
    }

    private Map<String, Object> saveComment(User u, int marketId, StandInServer.Req r) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        double rate = dbl(r.p("rate"));
        addComment(u, marketId, rate >= 4 ? "1" : rate > 0 && rate <= 2 ? "3" : "0", r.p("comment"), rate);
        return comments(u, marketId, "نظر شما ثبت شد");
    }

    private Map<String, Object> pictureModel(Picture p, Market m) {
        return obj("id", p.id, "path", p.path != null ? p.path : img("picture", p.id), "market_title", m.title,
                "title", p.title, "description", p.description);
    }

    private Map<String, Object> pictures(User u, int marketId) {
        Market m = s.market(marketId);
        if (m == null) return fail("فروشگاه پیدا نشد");
        List<Object> list = new ArrayList<>();
        for (Picture p : s.pictures) if (p.market_id == m.id && p.user_id == 0) list.add(pictureModel(p, m));
        return ok("", list);
    }

    /** The users' pictures of a market, one group per uploader. */
    private Map<String, Object> userPictures(User u, int marketId) {
        Market m = s.market(marketId);
        if (m == null) return fail("فروشگاه پیدا نشد");
        Map<Integer, List<Object>> byUser = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        for (Picture p : s.pictures) {
            if (p.market_id != m.id || p.user_id == 0) continue;
            if (!byUser.containsKey(p.user_id)) {
                byUser.put(p.user_id, new ArrayList<>());
                list.add(obj("user", p.user_name, "pictures", byUser.get(p.user_id)));
            }
            byUser.get(p.user_id).add(pictureModel(p, m));
        }
        return ok("", list);
    }

    private Map<String, Object> uploadPicture(User u, int marketId, StandInServer.Req r) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        String path = r.save(s, null, host);
        if (path == null) return fail("تصویری فرستاده نشد");
        Picture p = new Picture();
        p.id = s.nextId();
        p.market_id = marketId;
        p.user_id = u.id;
        p.user_name = u.fullName();
        p.title = r.p("title");
        p.path = path;
        s.pictures.add(p);
        return obj("success", 1, "message", "تصویر شما ثبت شد");
    }

    private Map<String, Object> groups(User u, int marketId, Predicate<Group> test) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        List<Object> list = new ArrayList<>();
        for (Group g : s.groups) {
            if (g.market_id == marketId && test.test(g)) list.add(obj("id", g.id, "name", g.name, "picture", img("group", g.id)));
        }
        return ok("", list);
    }

    private Map<String, Object> productModel(Product p) {
        return obj("id", p.id, "name", p.name, "market_id", p.market_id, "sale_price", p.price == null ? "" : str(p.price),
                "picture", img("product", p.id), "brief_description", p.brief_description);
    }

    /** The products of a sub-group, or of all the sub-groups of a main group. */
    private Map<String, Object> products(User u, int marketId, int groupId) {
        if (s.market(marketId) == null) return fail("فروشگاه پیدا نشد");
        List<Object> list = new ArrayList<>();
        for (Product p : s.products) {
            Group g = s.group(p.group_id);
            if (p.market_id == marketId && (p.group_id == groupId || g != null && g.parent_id == groupId)) {
                list.add(productModel(p));
            }
        }
        return ok("", list);
    }

    private Map<String, Object> searchProducts(User u, int marketId, String token) {
        List<Object> list = new ArrayList<>();
        for (Product p : s.products) if (p.market_id == marketId && p.name.contains(token.trim())) list.add(productModel(p));
        return list.isEmpty() ? fail("کالایی پیدا نشد") : ok("", list);
    }

    // ---- addresses -----------------------------------------------------------------------------------

    private Map<String, Object> addresses(User u) {
        List<Object> list = new ArrayList<>();
        for (Address a : s.addresses) {
            if (a.user_id == u.id) list.add(obj("id", a.id, "title", a.title, "address", a.address, "lat", a.lat,
                    "lng", a.lng, "is_default", a.is_default));
        }
        return ok("", list);
    }

    private Address ownAddress(User u, int id) {
        Address a = s.address(id);
        return a != null && a.user_id == u.id ? a : null;
    }

    /** Adds an address (id null; the first one becomes the default) or edits one. */
    private Map<String, Object> saveAddress(User u, String id, StandInServer.Req r) {
        if (r.p("address").trim().isEmpty()) return fail("لطفا آدرس را وارد کنید");
        Address a;
        if (id == null) {
            a = new Address();
            a.id = s.nextId();
            a.user_id = u.id;
            a.is_default = s.addresses.stream().anyMatch(x -> x.user_id == u.id) ? 0 : 1;
            s.addresses.add(a);
        } else if ((a = ownAddress(u, num(id))) == null) {
            return fail("آدرس پیدا نشد");
        }
        a.address = r.p("address");
        a.lat = dbl(r.p("lat"));
        a.lng = dbl(r.p("lng"));
        return obj("success", 1, "message", id == null ? "آدرس ثبت شد" : "آدرس ویرایش شد");
    }

    private Map<String, Object> deleteAddress(User u, int id) {
        Address a = ownAddress(u, id);
        if (a == null) return fail("آدرس پیدا نشد");
        s.addresses.remove(a);
        if (a.is_default == 1) {
            s.addresses.stream().filter(x -> x.user_id == u.id).findFirst().ifPresent(x -> x.is_default = 1);
        }
        return obj("success", 1, "message", "آدرس حذف شد");
    }

    private Map<String, Object> defaultAddress(User u, int id) {
        Address a = ownAddress(u, id);
        if (a == null) return fail("آدرس پیدا نشد");
        for (Address x : s.addresses) if (x.user_id == u.id) x.is_default = x == a ? 1 : 0;
        return obj("success", 1, "message", "آدرس پیش فرض انتخاب شد");
    }

    // ---- orders and payment --------------------------------------------------------------------------

    /** One line of the basket the app sends: [{"id":5,"count":2},...]. */
    static class Line {
        int id, count;
    }

    private Order newOrder(User u, Market m, String type) {
        Order o = new Order();
        o.id = s.nextId();
        o.user_id = u.id;
        o.market_id = m.id;
        o.type = type;
        o.tracking_code = "TR" + o.id;
        o.date = State.date();
        o.time = State.time();
        s.orders.add(o);
        return o;
    }

    private static Map<String, Object> priceData(Order o) {
        return obj("totalPrice", o.total, "totalTax", o.tax, "totalDiscount", o.discount, "deliveryCost", o.delivery,
                "packing_cost", o.packing);
    }

    private Map<String, Object> submitOrder(User u, StandInServer.Req r) {
        Market m = s.market(num(r.p("market_id")));
        if (m == null) return fail("فروشگاه پیدا نشد");
        String type = r.p("order_type_id");
        if (type.equals("2") ? m.have_delivery != 1 : !type.equals("1") || m.verbal_reference != 1) {
            return fail("این فروشگاه چنین سفارشی نمی‌پذیرد");
        }
        Address a = type.equals("2") ? ownAddress(u, num(r.p("user_address_id"))) : null;
        if (type.equals("2") && a == null) return fail("لطفا آدرس را انتخاب کنید");
        Line[] lines = new Gson().fromJson(r.p("products"), Line[].class);
        if (lines == null || lines.length == 0) return fail("سبد خرید خالی است");
        List<Item> items = new ArrayList<>();
        long subtotal = 0;
        for (Line line : lines) {
            Product p = s.product(line.id);
            if (p == null || p.market_id != m.id || p.price == null || line.count <= 0) {
                return fail("کالای " + (p == null ? line.id : p.name) + " قابل سفارش نیست");
            }
            Item item = new Item();
            item.product_id = p.id;
            item.name = p.name;
            item.price = p.price;
            item.count = line.count;
            items.add(item);
            subtotal += item.price * item.count;
        }
        Order o = newOrder(u, m, type);
        o.items = items;
        o.subtotal = subtotal;
        o.discount = m.have_discount == 1 ? subtotal * m.discount_percent / 100 : 0;
        o.tax = (subtotal - o.discount) * m.tax_percent / 100;
        o.delivery = type.equals("2") && m.free_delivery != 1 ? m.delivery_cost[0] : 0;
        o.packing = m.packing_cost;
        o.total = subtotal - o.discount + o.tax + o.delivery + o.packing;
        o.user_description = r.p("user_description");
        if (a != null) {
            o.address_id = a.id;
            o.address = a.address;
        }
        if (type.equals("1")) o.qr_code = o.tracking_code;
        return ok("سفارش شما ثبت شد", obj("code", str(o.id), "qr_code_pic", type.equals("1") ? img("qr", o.id) : "",
                "priceData", priceData(o)));
    }

    /**
     * Pays what is left of an order: cash (on delivery), else credit then wallet as far as they reach,
     * then the bank for the rest. Returns "" when nothing is left, else the bank gateway's URL.
     */
    private String pay(Order o, User u, boolean cash, boolean credit, boolean wallet) {
        if (cash) {
            method(o, "cash");
            accept(o, u);
            return "";
        }
        long due = o.total - o.paid_credit - o.paid_wallet - o.paid_online;
        if (credit && due > 0 && u.credit > 0) {
            long part = Math.min(u.credit, due);
            u.credit -= part;
            o.paid_credit += part;
            method(o, "credit");
            due -= part;
        }
        if (wallet && due > 0 && u.wallet > 0) {
            long part = Math.min(u.wallet, due);
            u.wallet -= part;
            o.paid_wallet += part;
            method(o, "wallet");
            s.walletRow(u, 0, part, "پرداخت سفارش " + o.id);
            due -= part;
        }
        if (due == 0) {
            accept(o, u);
            return "";
        }
        Payment p = new Payment();
        p.id = s.nextId();
        p.user_id = u.id;
        p.order_id = o.id;
        p.amount = due;
        s.payments.add(p);
        return host + "pay/" + p.id;
    }

    private static void method(Order o, String method) {
        if (!o.methods.contains(method)) o.methods.add(method);
    }

    /**
     * The order is settled (paid, unless it is paid in cash on delivery): it is accepted, and the market's
     * credit percent of it goes to the user's credit.
     */
    private void accept(Order o, User u) {
        Market m = s.market(o.market_id);
        o.paid = !o.methods.contains("cash");
        o.status = "2";
        o.credit_earned = o.total * m.credit_percent / 100;
        u.credit += o.credit_earned;
        s.notify(u, "سفارش " + o.id + " ثبت شد", "سفارش شما از " + m.title + " تایید شد",
                "<p>سفارش " + o.id + " از " + m.title + " تایید شد. کد پیگیری: " + o.tracking_code + "</p>");
    }

    /** Applies the bank payments that a test marked paid. */
    private void settle() {
        for (Payment p : s.payments) {
            if (!p.paid || p.settled) continue;
            p.settled = true;
            User u = s.user(p.user_id);
            Order o = s.order(p.order_id);
            if (o == null) {
                u.wallet += p.amount;
                s.walletRow(u, p.amount, 0, "شارژ کیف پول");
                s.notify(u, "کیف پول شارژ شد", p.amount + " تومان به کیف پول شما اضافه شد", "<p>کیف پول شما شارژ شد.</p>");
            } else if (o.status.equals("1")) {
                o.paid_online += p.amount;
                method(o, "online");
                accept(o, u);
            }
        }
    }

    private Map<String, Object> orderPayment(User u, StandInServer.Req r) {
        Order o = s.order(num(r.p("order_id")));
        if (o == null || o.user_id != u.id) return fail("سفارش پیدا نشد");
        if (!o.status.equals("1")) return fail("این سفارش قبلا پرداخت شده است");
        boolean cash = r.p("cash").equals("1");
        if (cash && !o.type.equals("2")) return fail("پرداخت در محل فقط برای ارسال با پیک است");
        String url = pay(o, u, cash, r.p("credit").equals("1"), r.p("wallet").equals("1"));
        return obj("success", 1, "message", url.isEmpty() ? "سفارش شما ثبت شد" : "به درگاه بانک بروید", "result", url);
    }

    private Map<String, Object> qrOrder(User u, StandInServer.Req r) {
        Market m = s.market(num(r.p("market_id")));
        if (m == null) return fail("فروشگاه پیدا نشد");
        long amount = r.p("amount").isEmpty() ? 0 : Long.parseLong(r.p("amount").replace(",", "").trim());
        if (amount <= 0) return fail("مبلغ را وارد کنید");
        Order o = newOrder(u, m, "3");
        o.qr_amount = r.p("amount");
        o.subtotal = o.total = amount;
        String url = pay(o, u, false, r.p("credit").equals("1"), r.p("wallet").equals("1"));
        return obj("success", 1, "message", url.isEmpty() ? "پرداخت انجام شد" : "به درگاه بانک بروید",
                "result", url, "id", str(o.id));
    }

    private Map<String, Object> paymentVerify(String orderId) {
        Order o = orderId.matches("\\d{1,9}") ? s.order(num(orderId)) : null;
        if (o == null) return fail("");
        return o.paid ? obj("success", 1, "message", "پرداخت انجام شد") : fail("پرداخت انجام نشده است");
    }

    private String paymentTitle(Order o) {
        List<String> titles = new ArrayList<>();
        for (String method : o.methods) titles.add(METHODS.get(method));
        return String.join(" + ", titles);
    }

    private Map<String, Object> statusModel(Order o) {
        return obj("id", o.status, "status", o.status, "title", STATUS[num(o.status)]);
    }

    private Map<String, Object> orderList(User u) {
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.user_id != u.id) continue;
            Market m = s.market(o.market_id);
            List<Object> products = new ArrayList<>();
            for (Item i : o.items) {
                products.add(obj("id", str(i.product_id), "name", i.name, "count", str(i.count), "price", i.price,
                        "totalPrice", i.price * i.count));
            }
            list.add(0, obj("id", str(o.id), "credit", str(o.credit_earned), "qr_amount", o.qr_amount,
                    "can_comment", o.can_comment, "is_qr_order", o.type.equals("3") ? 1 : 0, "qr_code", o.qr_code,
                    "qr_picture", o.type.equals("1") ? img("qr", o.id) : "", "customer_name", u.fullName(),
                    "submit_date", o.date, "submit_time", o.time, "order_status", statusModel(o),
                    "order_type", obj("title", TYPES.get(o.type), "code", o.type), "tracking_code", o.tracking_code,
                    "priceData", priceData(o), "payment_type", obj("code", String.join("+", o.methods),
                            "title", paymentTitle(o)), "products", products,
                    "market", obj("title", m.title, "logo", img("market", m.id))));
        }
        return ok(list.isEmpty() ? "سفارشی ندارید" : "", list);
    }

    private Map<String, Object> orderDetails(User u, int id) {
        Order o = s.order(id);
        if (o == null || o.user_id != u.id) return fail("سفارش پیدا نشد");
        List<Object> details = new ArrayList<>();
        for (Item i : o.items) {
            details.add(obj("id", i.product_id, "product_name", i.name, "product_price", str(i.price),
                    "product_count", str(i.count)));
        }
        long minutes = o.status.equals("5") ? Math.max(0, (o.deliver_by - System.currentTimeMillis() + 59999) / 60000) : 0;
        return ok("", obj("id", o.id, "market", obj("title", s.market(o.market_id).title),
                "tracking_code", o.tracking_code, "payment_type", paymentTitle(o), "address", obj("address", o.address),
                "order_status", statusModel(o), "credit", str(o.credit_earned), "remaining_time", minutes,
                "priceData", priceData(o), "is_qr_order", o.type.equals("3") ? 1 : 0, "qr_amount", o.qr_amount,
                "details", details, "order_submit_time", obj("date", o.date, "time", o.time),
                "user_description", o.user_description));
    }

    private Map<String, Object> received(String trackingCode) {
        Order o = s.orderByTracking(trackingCode);
        if (o == null) return fail("سفارش پیدا نشد");
        if (!List.of("2", "3", "5").contains(o.status)) return fail("این سفارش در راه نیست");
        o.status = "6";
        o.can_comment = 1;
        return obj("success", 1, "message", "دریافت سفارش ثبت شد، نوش جان");
    }

    private Map<String, Object> delay(User u, String trackingCode) {
        Order o = s.orderByTracking(trackingCode);
        if (o == null || o.user_id != u.id) return fail("سفارش پیدا نشد");
        s.delayReports.add(s.record(u, Map.of("order_id", str(o.id), "tracking_code", trackingCode)));
        return obj("success", 1, "message", "گزارش تاخیر ثبت شد و پیگیری می‌شود");
    }

    /** The rating of a delivered order: products is "<productId>:<rate>,...". */
    private Map<String, Object> orderComment(User u, int id, StandInServer.Req r) {
        Order o = s.order(id);
        if (o == null || o.user_id != u.id) return fail("سفارش پیدا نشد");
        if (o.can_comment != 1) return fail("برای این سفارش نمی‌توانید نظر بدهید");
        double sum = 0;
        int rated = 0;
        for (String pair : r.p("products").split(",")) {
            String[] kv = pair.split(":");
            if (kv.length == 2) {
                sum += dbl(kv[1].trim());
                rated++;
            }
        }
        Comment c = addComment(u, o.market_id, r.p("user_state"), r.p("user_comment"), rated == 0 ? 0 : sum / rated);
        c.order_id = o.id;
        c.user_order_time = r.p("user_order_time");
        for (Item i : o.items) c.products.add(i.name);
        o.can_comment = 0;
        return obj("success", 1, "message", "نظر شما ثبت شد، سپاسگزاریم");
    }

    // ---- wallet and credit ---------------------------------------------------------------------------

    private State.Level level(User u) {
        for (State.Level l : s.levels) {
            if (u.credit >= l.min_credit && (l.max_credit == 0 || u.credit < l.max_credit)) return l;
        }
        return null;
    }

    private Map<String, Object> remain(User u) {
        State.Level l = level(u);
        return ok("", obj("wallet", u.wallet, "credit", u.credit, "full_name", u.fullName(), "avatar", u.avatar,
                "user_level", obj("id", l == null ? "" : l.id, "title", l == null ? "" : l.title)));
    }

    private Map<String, Object> walletList(User u) {
        List<Object> list = new ArrayList<>();
        for (State.WalletRow w : s.walletRows) {
            if (w.user_id == u.id) list.add(obj("id", str(w.id), "user_id", str(w.user_id),
                    "increase_amount", str(w.increase), "decrease_amount", str(w.decrease), "description", w.description,
                    "created_at", w.created_at, "updated_at", w.created_at));
        }
        return ok("", obj("remain", u.wallet, "list", list));
    }

    private Map<String, Object> credits(User u) {
        Map<String, Integer> points = new HashMap<>();
        for (State.Score sc : s.scores) points.put(sc.title, sc.score);
        long comments = s.comments.stream().filter(c -> c.user_id == u.id).count();
        long transactions = s.orders.stream().filter(o -> o.user_id == u.id && !List.of("1", "4").contains(o.status)).count();
        long shares = s.users.stream().filter(x -> x != u && x.reagent.equals(u.my_reagent_code)).count();
        long creditPays = s.orders.stream().filter(o -> o.user_id == u.id && o.paid_credit > 0).count();
        long proposals = s.cooperations.stream().filter(c -> c.get("user_id").equals(str(u.id))).count();
        List<Object> mine = new ArrayList<>();
        String[][] actions = {{"comment", "comment"}, {"transactions", "transaction"}, {"share", "share"},
                {"credit", "credit"}, {"proposal", "proposal"}};
        long[] counts = {comments, transactions, shares, creditPays, proposals};
        for (int i = 0; i < actions.length; i++) {
            mine.add(obj("title", actions[i][0], "count", counts[i],
                    "score", counts[i] * points.getOrDefault(actions[i][1], 0)));
        }
        List<Object> levels = new ArrayList<>(), scores = new ArrayList<>();
        for (State.Level l : s.levels) {
            levels.add(obj("id", l.id, "title", l.title, "min_credit", l.min_credit, "max_credit", l.max_credit));
        }
        for (State.Score sc : s.scores) scores.add(obj("title", sc.title, "score", sc.score));
        State.Level l = level(u);
        float left = l == null || l.max_credit == 0 ? 0
                : 100f * (l.max_credit - u.credit) / (l.max_credit - l.min_credit);
        return ok("", obj("credit", u.credit, "next_level_remain_percent", left,
                "level", l == null ? null : obj("id", l.id, "title", l.title, "min_credit", l.min_credit,
                        "max_credit", l.max_credit),
                "levels", levels, "my_scores", mine, "scores", scores));
    }

    /** amount is in rials ("15000.0"); the wallet is kept in tomans. */
    private Map<String, Object> chargeWallet(User u, StandInServer.Req r) {
        long tomans = Math.round(dbl(r.p("amount")) / 10);
        if (tomans <= 0) return fail("مبلغ را وارد کنید");
        Payment p = new Payment();
        p.id = s.nextId();
        p.user_id = u.id;
        p.amount = tomans;
        s.payments.add(p);
        return ok("به درگاه بانک بروید", host + "pay/" + p.id);
    }

    // ---- notifications and chat ----------------------------------------------------------------------

    private Map<String, Object> notifications(User u) {
        List<Object> list = new ArrayList<>();
        for (Notification n : s.notifications) {
            if (n.user_id == u.id) list.add(0, obj("id", str(n.id), "title", n.title, "brief", n.brief,
                    "date", n.date, "time", n.time));
        }
        return ok("", list);
    }

    private Map<String, Object> notification(User u, int id) {
        for (Notification n : s.notifications) {
            if (n.id == id && n.user_id == u.id) {
                n.read = true;
                return ok("", obj("id", str(n.id), "title", n.title, "description", n.description));
            }
        }
        return fail("اعلان پیدا نشد");
    }

    /** The user's chat with support, oldest first; sender is "me" for the user's own messages. */
    private List<Object> thread(User u) {
        List<Object> list = new ArrayList<>();
        for (State.Message m : s.messages) {
            if (m.user_id != u.id) continue;
            list.add(obj("id", m.id, "message", m.text, "sender", m.from_support ? "support" : "me",
                    "from_name", m.from_support ? "پشتیبانی" : u.fullName(), "date", m.date, "is_seen", m.seen ? 1 : 0));
            if (m.from_support) m.seen = true;
        }
        return list;
    }

    void addMessage(User u, boolean fromSupport, String text) {
        State.Message m = new State.Message();
        m.id = s.nextId();
        m.user_id = u.id;
        m.from_support = fromSupport;
        m.text = text;
        m.date = State.date() + " " + State.time();
        s.messages.add(m);
    }

    /** users/message/send as a query, a form or multipart (a picture part is kept and linked). */
    private Map<String, Object> sendMessage(User u, StandInServer.Req r) {
        String text = r.p("message"), picture = r.save(s, "picture", host);
        if (picture != null) text = (text + " <a href=\"" + picture + "\">" + picture + "</a>").trim();
        if (text.trim().isEmpty()) return fail("پیام خالی است");
        if (u.finishedRequests.contains(r.p("service_request_id"))) return obj("success", 0, "error", "این درخواست پایان یافته است");
        addMessage(u, false, text);
        Map<String, Object> out = ok("ارسال شد", thread(u));
        out.put("results", "ارسال شد");
        return out;
    }

    // ---- operator (the market's and the courier's part) ----------------------------------------------

    /** /operator/order, /operator/reply, /operator/finish and /operator/notify; see StandInServer. */
    Map<String, Object> operator(String action, StandInServer.Req r) {
        synchronized (s) {
            try {
                if (action.equals("order")) {
                    Order o = s.order(num(r.p("order_id")));
                    int status = num(r.p("status"));
                    if (o == null || status < 1 || status > 6) return fail("unknown order or status");
                    o.status = str(status);
                    if (status == 5) {
                        o.deliver_by = System.currentTimeMillis() + 60000L * num("0" + r.p("remaining_time"));
                    }
                    if (status == 6) o.can_comment = 1;
                    s.notify(s.user(o.user_id), "سفارش " + o.id + ": " + STATUS[status],
                            "وضعیت سفارش شما: " + STATUS[status], "<p>وضعیت سفارش " + o.id + ": " + STATUS[status] + "</p>");
                    return obj("success", 1, "message", "order " + o.id + " is now " + status);
                }
                User u = s.userByMobile(r.p("mobile"));
                if (u == null) return fail("unknown mobile");
                if (action.equals("reply") && !r.p("message").isEmpty()) {
                    addMessage(u, true, r.p("message"));
                    return obj("success", 1, "message", "reply written");
                }
                if (action.equals("finish") && !r.p("service_request_id").isEmpty()) {
                    u.finishedRequests.add(r.p("service_request_id"));
                    return obj("success", 1, "message", "request finished");
                }
                if (action.equals("notify") && !r.p("title").isEmpty()) {
                    String description = r.p("description").isEmpty() ? "<p>" + r.p("brief") + "</p>" : r.p("description");
                    s.notify(u, r.p("title"), r.p("brief"), description);
                    return obj("success", 1, "message", "notification written");
                }
                return fail("unknown action or missing field");
            } catch (NumberFormatException e) {
                return fail("bad number");
            }
        }
    }
}
