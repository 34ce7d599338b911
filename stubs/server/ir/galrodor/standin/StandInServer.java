// Stand-in of the app's REST server, which can't be had here: the HTTP server, pages, pictures and operator.
package ir.galrodor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in of the app's REST server, which can't be had here. On 127.0.0.1 it answers everything the app's
 * RestService asks under /api/v1/ (see Api), with its state in memory (State, seeded from seed.json), and
 * serves beside it:
 * <pre>
 *   /img/&lt;kind&gt;/&lt;id&gt;.png   the pictures whose URLs it hands out: plain placeholder PNGs, one solid colour each;
 *   /uploads/&lt;name&gt;        the files uploaded to it (avatars, gallery photos, chat pictures);
 *   /pay/&lt;paymentId&gt;       the bank gateway's page. The gateway is a billing service: its stand-in takes no
 *                          payment and its page says that the payment is not made. Nothing here marks a
 *                          payment paid; only a test may, by setting the paid flag of one of state.payments;
 *   /help                  the help page;
 *   /operator/...          the operator endpoint: the market's and the courier's part. GET or POST, the
 *                          parameters in the query or a form body; it answers {"success":1|0,"message":...}.
 *     /operator/order?order_id=&lt;id&gt;&amp;status=&lt;1..6&gt;[&amp;remaining_time=&lt;minutes&gt;]
 *         moves an order to a status (1 registered, 2 accepted, 3 preparing, 4 cancelled, 5 on its way,
 *         due in remaining_time minutes, 6 delivered, which lets it be rated) and notifies its user;
 *     /operator/reply?mobile=&lt;mobile&gt;&amp;message=&lt;text&gt;
 *         writes a support reply into that user's chat;
 *     /operator/finish?mobile=&lt;mobile&gt;&amp;service_request_id=&lt;id&gt;
 *         finishes that user's service request: a message sent to it is then answered with an "error" key;
 *     /operator/notify?mobile=&lt;mobile&gt;&amp;title=&lt;title&gt;&amp;brief=&lt;text&gt;[&amp;description=&lt;html&gt;]
 *         writes a notification to that user.
 * </pre>
 * Alone: {@code java -cp <classes>:<gson jar> ir.galrodor.standin.StandInServer [port]} (default 8080); it
 * prints its base URL, and each SMS code it "sends". Tests start it in-process with {@code start(0)}.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00ACC1, 0xFDD835, 0x6D4C41};

    public final State state;
    /** Routes under /api/v1/ (e.g. "brief") that answer this HTTP status instead; 0 drops the connection. */
    public final Map<String, Integer> failing = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private StandInServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.state = State.load();
        this.api = new Api(state, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** Starts it on 127.0.0.1 at the port (0 for a free one). */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            StandInServer server = new StandInServer(http, pool);
            http.createContext("/", server::serve);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex);
            if (path.startsWith("/api/v1/")) {
                r.path = path.substring("/api/v1/".length());
                Integer failure = failing.get(r.path);
                if (failure != null) {
                    if (failure > 0) send(ex, failure, "text/plain; charset=utf-8", "error " + failure);
                    return;
                }
                Map<String, Object> out = api.handle(r);
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                        GSON.toJson(out == null ? Api.fail("not found") : out));
            } else if (path.startsWith("/operator/")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(api.operator(path.substring(10), r)));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]));
            } else if (path.startsWith("/uploads/")) {
                State.Upload upload;
                synchronized (state) {
                    upload = state.uploads.get(path.substring(9));
                }
                if (upload == null) send(ex, 404, "text/plain; charset=utf-8", "not found");
                else send(ex, 200, upload.type, upload.bytes);
            } else if (path.startsWith("/pay/")) {
                gateway(ex, path.substring(5));
            } else if (path.equals("/help")) {
                send(ex, 200, "text/html; charset=utf-8", page("راهنما", state.help));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "error: " + e);
        } finally {
            ex.close();
        }
    }

    /** The bank gateway's page: it shows the payment and says that it is not made here. */
    private void gateway(HttpExchange ex, String id) throws IOException {
        State.Payment p;
        synchronized (state) {
            p = id.matches("\\d{1,9}") ? state.payment(Integer.parseInt(id)) : null;
        }
        if (p == null) {
            send(ex, 404, "text/html; charset=utf-8", page("درگاه پرداخت", "<p>پرداخت پیدا نشد.</p>"));
            return;
        }
        String what = p.order_id == 0 ? "شارژ کیف پول" : "سفارش " + p.order_id;
        send(ex, 200, "text/html; charset=utf-8", page("درگاه پرداخت", "<p>" + what + "، مبلغ " + p.amount + " تومان</p>"
                + (p.paid ? "<p>پرداخت انجام شده است.</p>"
                : "<p>پرداخت انجام نشد: درگاه بانک در این محیط در دسترس نیست.</p>")));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h2>" + title + "</h2>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A 48x48 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) data.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One request: its route, its parameters (query, form or multipart text parts) and its files. */
    static class Req {
        final String method, auth;
        String path = "";
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        private final List<String> vars = new ArrayList<>();

        static class Part {
            String filename, type;
            byte[] bytes;
        }

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            auth = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) multipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A part with a filename is a file; any other part is a text field, whatever its Content-Type. */
        private void multipart(byte[] body, byte[] boundary) {
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0 || start > body.length) return;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) return;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = header(head, "[; ]name=\"([^\"]*)\""), filename = header(head, "filename=\"([^\"]*)\"");
                if (name != null && filename == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else if (name != null) {
                    Part part = new Part();
                    part.filename = filename;
                    String type = header(head, "(?i)Content-Type:\\s*([^\\r\\n;]+)");
                    part.type = type == null ? "application/octet-stream" : type.trim();
                    part.bytes = data;
                    files.put(name, part);
                }
                at = next;
            }
        }

        private static String header(String head, String regex) {
            Matcher m = Pattern.compile(regex).matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** Whether this is "METHOD a/b/c", where * matches one path segment (then read with var). */
        boolean is(String route) {
            vars.clear();
            String[] mp = route.split(" ", 2), want = mp[1].split("/", -1), have = path.split("/", -1);
            if (!mp[0].equals(method) || want.length != have.length) return false;
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) vars.add(have[i]);
                else if (!want[i].equals(have[i])) return false;
            }
            return true;
        }

        String var(int i) {
            return vars.get(i);
        }

        /** A parameter, or "" when it was not sent. */
        String p(String name) {
            return params.getOrDefault(name, "");
        }

        /**
         * Keeps the file part of that name (any file part when name is null) as an upload of the state and
         * returns its URL, or null when there is none. Called while holding the state's lock.
         */
        String save(State state, String name, String host) {
            Part part = name != null ? files.get(name) : files.values().stream().findFirst().orElse(null);
            if (part == null) return null;
            String key = state.nextId() + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            state.uploads.put(key, new State.Upload(part.type, part.bytes));
            return host + "uploads/" + key;
        }
    }
}
