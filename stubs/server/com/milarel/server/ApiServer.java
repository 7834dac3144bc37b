/*
 * ApiServer: a stand-in for the app's REST server, which cannot be had here.
 * Plain JDK 17 (com.sun.net.httpserver), no libraries. Every answer is computed from the seed data
 * (stubs/server/seed-data.json, read relative to the working directory) and from in-memory state: registered clients,
 * followed authors per client and article read counts. Run from the project root with
 *   java stubs/server/com/milarel/server/ApiServer.java [PORT]
 * Paths are matched with or without a trailing slash, whatever the HTTP method. A non-GET request
 * body must be a JSON object (an empty body counts as {}), otherwise 400. Unknown path or id: 404.
 */
package com.milarel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Collator;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public class ApiServer {
    static final int PER_PAGE = 10;
    static final String[] MONTHS = {"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz",
            "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
    static final Locale TR = Locale.forLanguageTag("tr-TR");
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Collator collator = Collator.getInstance(TR);
    private final Map<Integer, Map<String, Object>> papers = new HashMap<>(), authors = new HashMap<>(),
            articles = new HashMap<>();
    private final List<Map<String, Object>> byDate, authorList; // articles newest first; authors by name
    private final Map<Integer, Integer> reads = new HashMap<>();
    private final Map<String, Map<String, Object>> clients = new HashMap<>();
    private final Map<String, Set<Integer>> follows = new HashMap<>();

    /** Answers the request with an HTTP error status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    private ApiServer(int port, Path seed) throws IOException {
        Map<String, Object> data = map(Json.parse(Files.readString(seed)));
        for (Object o : (List<?>) data.get("newspapers")) papers.put(id(map(o)), map(o));
        for (Object o : (List<?>) data.get("authors")) authors.put(id(map(o)), map(o));
        for (Object o : (List<?>) data.get("articles")) articles.put(id(map(o)), map(o));
        articles.forEach((id, a) -> reads.put(id, num(a.get("read_count"))));
        byDate = articles.values().stream().sorted(Comparator.comparing((Map<String, Object> a) -> s(a, "date"))
                .thenComparing(ApiServer::id).reversed()).toList();
        authorList = authors.values().stream().sorted(Comparator.comparing((Map<String, Object> a) -> s(a, "name"),
                collator).thenComparing(ApiServer::id)).toList();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port, Path.of("stubs/server/seed-data.json"));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** What a client registered through /api/client/data/ (device, downloaded_at, os_version, client_id), or null. */
    public synchronized Map<String, Object> client(String clientId) {
        Map<String, Object> c = clients.get(clientId);
        return c == null ? null : new LinkedHashMap<>(c);
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on port " + s.port() + " at " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = JSON, out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, Object> body = Map.of();
            if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    Object o = text.isBlank() ? Map.of() : Json.parse(text);
                    if (!(o instanceof Map)) throw new IllegalArgumentException("not a JSON object");
                    body = map(o);
                } catch (IllegalArgumentException e) {
                    throw new Fail(400, "bad JSON body: " + e.getMessage());
                }
            }
            Object res;
            synchronized (this) { res = route(path, body); }
            if (res instanceof String html) { type = "text/html; charset=utf-8"; out = html; } else out = Json.write(res);
        } catch (Fail f) {
            code = f.code;
            out = Json.write(Map.of("error", f.getMessage()));
        } catch (RuntimeException e) {
            code = 500;
            out = Json.write(Map.of("error", String.valueOf(e)));
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private Object route(String path, Map<String, Object> b) {
        String cid = str(b.get("client_id"));
        String[] p = path.split("/");
        int start = num(b.get("start"));
        switch (path) {
            case "/api/articles":
                return Map.of("articles", items(page(feed(ids(b.get("authors")), ids(b.get("newspaper"))), start), cid));
            case "/api/article/inc/read/count/mobile": {
                Map<String, Object> a = articles.get(num(b.get("article_id")));
                if (a != null) reads.merge(id(a), 1, Integer::sum);
                return result(a != null);
            }
            case "/api/article/recommendation": {
                Set<Integer> f = followed(cid);
                return Map.of("articles", byDate.stream().filter(a -> !f.contains(num(a.get("author_id"))))
                        .sorted(Comparator.comparingInt(this::reads).reversed()).limit(5).map(this::recommendation).toList());
            }
            case "/api/newspaper/list":
                return Map.of("newspapers", papers.values().stream().sorted(Comparator.comparing(ApiServer::id))
                        .map(n -> obj("newspaper_id", id(n), "newspaper_image", n.get("image"), "newspaper_name", n.get("name"))).toList());
            case "/api/v2/search":
                return search(b, cid);
            case "/api/client/data":
                if (blank(cid)) return result(false);
                clients.put(cid, obj("device", b.get("device"), "downloaded_at", b.get("downloaded_at"),
                        "os_version", b.get("os_version"), "client_id", cid));
                return result(true);
            case "/api/client/favorites/list/articles": {
                Set<Integer> f = followed(cid);
                return Map.of("articles", items(page(byDate.stream().filter(a -> f.contains(num(a.get("author_id")))).toList(), start), cid));
            }
            case "/api/client/favorites/action": {
                Map<String, Object> au = authors.get(num(b.get("author_id")));
                String action = str(b.get("action"));
                if (blank(cid) || au == null || !("add".equals(action) || "delete".equals(action))) return result(false);
                Set<Integer> f = follows.computeIfAbsent(cid, k -> new HashSet<>());
                if (action.equals("add")) f.add(id(au)); else f.remove(id(au));
                return result(true);
            }
            default:
        }
        if (path.matches("/article/\\d{1,9}\\.html")) {
            Map<String, Object> a = article(p[2].substring(0, p[2].length() - 5));
            String t = esc(s(a, "title"));
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                    + "</h1>" + s(a, "content") + "</body></html>";
        }
        if (path.matches("/api/article/[^/]+")) return detail(article(p[3]));
        if (path.matches("/api/authors/list/\\d{1,9}")) {
            return Map.of("authors", page(authorList, num(p[4])).stream().map(au -> author(au, cid)).toList());
        }
        if (path.matches("/api/author/article/list/\\d{1,9}/\\d{1,9}")) {
            Map<String, Object> au = authors.get(num(p[5]));
            if (au == null) throw new Fail(404, "no such author: " + p[5]);
            List<Map<String, Object>> list = page(byDate.stream().filter(a -> num(a.get("author_id")) == id(au)).toList(), num(p[6]));
            return obj("author", author(au, cid), "articles", list.stream().map(a -> obj("article_id", id(a),
                    "title", a.get("title"), "abstract", a.get("abstract"), "article_date", display(a),
                    "read_count", String.valueOf(reads(a)))).toList());
        }
        throw new Fail(404, "no such path: " + path);
    }

    private List<Map<String, Object>> feed(Set<Integer> authorIds, Set<Integer> paperIds) {
        return byDate.stream().filter(a -> (authorIds == null || authorIds.contains(num(a.get("author_id"))))
                && (paperIds == null || paperIds.contains(num(authorOf(a).get("newspaper_id"))))).toList();
    }

    /** index "articles" or "authors"; any other index answers 400. */
    private Object search(Map<String, Object> b, String cid) {
        String index = String.valueOf(b.get("index")), order = String.valueOf(b.get("order_filter")), q = str(b.get("query"));
        boolean arts = index.equals("articles");
        if (!arts && !index.equals("authors")) throw new Fail(400, "unknown index: " + index);
        List<Map<String, Object>> l = new ArrayList<>(arts ? byDate : authorList);
        if (!blank(q)) l.removeIf(m -> !(arts ? lc(m.get("title")) + "\n" + lc(m.get("abstract")) : lc(m.get("name"))).contains(lc(q)));
        ToIntFunction<Map<String, Object>> shares = a -> num(a.get("facebook")) + num(a.get("twitter"));
        ToIntFunction<Map<String, Object>> key = switch (order) {
            case "social-order" -> arts ? shares : au -> sum(au, shares);
            case "read-count-order" -> arts ? this::reads : au -> sum(au, this::reads);
            default -> null;
        };
        if (key != null) l.sort(Comparator.comparingInt(key).reversed());
        else if (order.equals("name-order")) l.sort(Comparator.comparing(m -> s(m, arts ? "title" : "name"), collator));
        List<Map<String, Object>> pg = page(l, num(b.get("start")));
        return Map.of(index, arts ? items(pg, cid) : pg.stream().map(au -> author(au, cid)).toList());
    }

    private List<Map<String, Object>> items(List<Map<String, Object>> list, String cid) {
        return list.stream().map(a -> {
            Map<String, Object> au = authorOf(a), np = papers.get(num(au.get("newspaper_id")));
            return obj("article_id", id(a), "title", a.get("title"), "abstract", a.get("abstract"),
                    "article_date", display(a), "article_date_unformatted", a.get("date"), "read_count", String.valueOf(reads(a)),
                    "author_id", id(au), "author_name", au.get("name"), "author_email", au.get("email"),
                    "author_image", au.get("image"), "favorites", followers(id(au)), "is_favorite", followed(cid).contains(id(au)),
                    "newspaper_id", id(np), "newspaper_image", np.get("image"), "newspaper", np.get("name"));
        }).toList();
    }

    private Map<String, Object> detail(Map<String, Object> a) {
        Map<String, Object> au = authorOf(a), np = papers.get(num(au.get("newspaper_id")));
        return obj("title", a.get("title"), "content", a.get("content"), "article_date", display(a),
                "base_url", baseUrl() + "/article/" + id(a) + ".html", "read_count", String.valueOf(reads(a)),
                "author_id", id(au), "author_name", au.get("name"), "author_email", au.get("email"), "author_image", au.get("image"),
                "favorites", followers(id(au)), "newspaper_id", id(np), "newspaper_image", np.get("image"), "newspaper", np.get("name"));
    }

    private Map<String, Object> recommendation(Map<String, Object> a) {
        Map<String, Object> au = authorOf(a), np = papers.get(num(au.get("newspaper_id")));
        return obj("article_id", id(a), "title", a.get("title"), "article_date", display(a),
                "article_date_unformatted", a.get("date"), "read_count", String.valueOf(reads(a)), "author_id", id(au),
                "author_name", au.get("name"), "photo", au.get("image"), "newspaper_id", id(np), "newspaper", np.get("name"));
    }

    private Map<String, Object> author(Map<String, Object> au, String cid) {
        Map<String, Object> np = papers.get(num(au.get("newspaper_id")));
        return obj("author_id", id(au), "author_name", au.get("name"), "author_email", au.get("email"),
                "author_image", au.get("image"), "read_count", sum(au, this::reads), "favorites", followers(id(au)),
                "is_favorite", followed(cid).contains(id(au)), "articles", sum(au, a -> 1),
                "newspaper_id", id(np), "newspaper_image", np.get("image"), "newspaper", np.get("name"));
    }

    private Map<String, Object> article(String id) {
        Map<String, Object> a = id.matches("\\d{1,9}") ? articles.get(Integer.parseInt(id)) : null;
        if (a == null) throw new Fail(404, "no such article: " + id);
        return a;
    }

    private Map<String, Object> authorOf(Map<String, Object> a) { return authors.get(num(a.get("author_id"))); }

    private int reads(Map<String, Object> a) { return reads.get(id(a)); }

    /** Sum of f over the author's articles. */
    private int sum(Map<String, Object> au, ToIntFunction<Map<String, Object>> f) {
        return byDate.stream().filter(a -> num(a.get("author_id")) == id(au)).mapToInt(f).sum();
    }

    private Set<Integer> followed(String cid) { return cid == null ? Set.of() : follows.getOrDefault(cid, Set.of()); }

    private int followers(int authorId) { return (int) follows.values().stream().filter(f -> f.contains(authorId)).count(); }

    private static Map<String, Object> result(boolean ok) { return Map.of("result", ok); }

    /** Comma list of ids, or null (no filter) when absent or empty. */
    private static Set<Integer> ids(Object o) {
        if (blank(str(o))) return null;
        return Arrays.stream(str(o).split(",")).map(ApiServer::num).collect(Collectors.toSet());
    }

    /** One page of PER_PAGE items; page 1 (or less) is the first. */
    static <T> List<T> page(List<T> l, int page) {
        long from = (Math.max(page, 1) - 1L) * PER_PAGE;
        return from >= l.size() ? List.of() : l.subList((int) from, (int) Math.min(l.size(), from + PER_PAGE));
    }

    /** "2026-12-12 09:30:00" shown as "12 Aralık 2026". */
    private static String display(Map<String, Object> a) {
        String d = s(a, "date");
        return Integer.parseInt(d.substring(8, 10)) + " " + MONTHS[Integer.parseInt(d.substring(5, 7)) - 1] + " " + d.substring(0, 4);
    }

    /** Turkish-aware lower case that also folds dotless ı into i, so "istanbul" finds "İstanbul" and "ISTANBUL". */
    private static String lc(Object o) { return String.valueOf(o).toLowerCase(TR).replace('ı', 'i'); }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** Ordered JSON object from key/value pairs; null values become "". */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    private static int id(Map<String, Object> m) { return num(m.get("id")); }

    private static String s(Map<String, Object> m, String k) { Object v = m.get(k); return v == null ? "" : v.toString(); }

    private static String str(Object o) { return o == null ? null : o.toString(); }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** A JSON number or numeric string as int; anything else is 0 (no seed id is 0). */
    static int num(Object o) {
        if (o instanceof Number n) return n.intValue();
        try { return Integer.parseInt(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** Tiny JSON reader (objects, arrays, strings, numbers as Long/Double, booleans, null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        /** Parses one JSON value; throws IllegalArgumentException on malformed input. */
        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw j.err();
            return v;
        }

        private IllegalArgumentException err() { return new IllegalArgumentException("malformed JSON at " + i); }

        private void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }

        private char peek() {
            ws();
            if (i >= s.length()) throw err();
            return s.charAt(i);
        }

        private boolean more(char close) {
            char c = peek();
            i++;
            if (c == ',') return true;
            if (c == close) return false;
            throw err();
        }

        private Object value() {
            char c = peek();
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (peek() == '}') { i++; return m; }
                do {
                    if (peek() != '"') throw err();
                    String k = string();
                    if (peek() != ':') throw err();
                    i++;
                    m.put(k, value());
                } while (more('}'));
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (peek() == ']') { i++; return l; }
                do l.add(value()); while (more(']'));
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"}) {
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            }
            int from = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(from, i);
            if (!n.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?")) throw err();
            return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw err();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c < 0x20) throw err();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw err();
                char e = s.charAt(i++);
                int k = "bfnrt".indexOf(e);
                if (k >= 0) b.append("\b\f\n\r\t".charAt(k));
                else if (e == '"' || e == '\\' || e == '/') b.append(e);
                else if (e == 'u' && i + 4 <= s.length() && s.substring(i, i + 4).matches("[0-9a-fA-F]{4}")) {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else throw err();
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    sep = ",";
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Collection<?> l) {
                b.append('[');
                String sep = "";
                for (Object o : l) { b.append(sep); sep = ","; write(o, b); }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
