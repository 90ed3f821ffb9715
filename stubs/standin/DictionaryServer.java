// Stand-in for the app's dictionary server, run on this machine.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DictionaryServer {
  static final Gson G = new Gson();
  final JsonObject data;
  final List<JsonObject> words = new ArrayList<>();
  final Map<String, JsonObject> lists = new LinkedHashMap<>();
  final Map<String, Integer> hits = new HashMap<>();
  Map<String, String> q;
  int seq = 100;

  static class Fail extends RuntimeException { final int code; Fail(int c) { code = c; } }

  DictionaryServer() throws IOException {
    data = JsonParser.parseString(Files.readString(Path.of("stubs/dictionary.json"))).getAsJsonObject();
    for (JsonElement e : data.getAsJsonArray("words")) words.add(e.getAsJsonObject());
    for (JsonElement e : data.getAsJsonArray("lists")) lists.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
  }

  public static HttpServer start(int port) throws IOException {
    DictionaryServer d = new DictionaryServer();
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", d::handle);
    s.start();
    return s;
  }

  synchronized void handle(HttpExchange x) throws IOException {
    int code = 200;
    Object r;
    try {
      q = new HashMap<>();
      URI u = x.getRequestURI();
      String raw = u.getRawQuery(), path = u.getPath();
      if (raw != null) for (String kv : raw.split("&")) {
        String[] p = kv.split("=", 2);
        q.putIfAbsent(dec(p[0]), p.length > 1 ? dec(p[1]) : "");
      }
      r = switch (path) {
        case "/daily" -> daily();
        case "/search" -> search();
        case "/trending" -> trending();
        case "/audio" -> audio(arg("id"));
        case "/vocab/lists" -> vocabLists();
        case "/vocab/create" -> create(new String(x.getRequestBody().readAllBytes(), UTF_8));
        case "/vocab/add" -> add();
        case "/quiz/summary" -> summary(arg("list_id"));
        default -> throw new Fail(404);
      };
    } catch (RuntimeException e) {
      r = o("error", code = e instanceof Fail f ? f.code : e instanceof IllegalArgumentException ? 400 : 500);
    }
    boolean wav = r instanceof byte[];
    byte[] b = wav ? (byte[]) r : G.toJson(r).getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", wav ? "audio/wav" : "application/json; charset=utf-8");
    x.sendResponseHeaders(code, b.length);
    try (OutputStream out = x.getResponseBody()) { out.write(b); }
  }

  Object daily() {
    var t = LocalDate.now();
    String id = t.format(DateTimeFormatter.BASIC_ISO_DATE);
    int d = (int) t.toEpochDay();
    JsonArray qs = data.getAsJsonArray("quotes"), q = qs.get(d % qs.size()).getAsJsonArray();
    JsonObject w = words.get(d % words.size());
    return o("id", id, "quoteData", o("id", id, "qen", q.get(0), "aen", q.get(1), "qin", q.get(2), "ain", q.get(3)),
        "wordData", o("id", id, "wen", w.get("w"), "win", meaning(w)));
  }

  Object search() {
    String sent = q.getOrDefault("q", ""), s = sent.trim(), k = s.toLowerCase();
    if (s.isEmpty()) throw new Fail(400);
    JsonObject w = find(s), r = new JsonObject();
    List<String> sg = w != null ? List.of() : words.stream().map(e -> str(e, "w")).filter(e -> lev(e, k) <= 3)
        .sorted(Comparator.comparingInt((String e) -> lev(e, k)).thenComparing(e -> e)).limit(5).toList();
    r.add("q", o("query", sent, "status", w == null ? 2 : 1, "suggestions", sg));
    if (w == null) w = new JsonObject(); else hits.merge(str(w, "w"), 1, Integer::sum);
    JsonArray p = new JsonArray(), m = new JsonArray();
    for (JsonElement e : arr(w, "p")) {
      JsonArray a = e.getAsJsonArray().deepCopy();
      p.add(o("id", a.remove(0), "ps", a));
    }
    if (w.has("w") && !k.equals(str(w, "w"))) m.add(o("w", w.get("w")));
    else for (JsonElement e : arr(w, "m")) m.add(o("w", e.getAsJsonArray().get(0), "t", e.getAsJsonArray().get(1)));
    r.add("p", p);
    r.add("m", m);
    for (String f : "d mt s".split(" ")) r.add(f, arr(w, f).deepCopy());
    return r;
  }

  JsonObject find(String s) {
    for (JsonObject w : words) if (str(w, "w").equalsIgnoreCase(s)) return w;
    for (JsonObject w : words)
      for (JsonElement m : arr(w, "m")) if (m.getAsJsonArray().get(0).getAsString().equals(s)) return w;
    return null;
  }

  static int lev(String a, String b) {
    int n = b.length();
    int[] d = new int[n + 1], e = new int[n + 1];
    for (int j = 0; j <= n; j++) d[j] = j;
    for (int i = 1; i <= a.length(); i++) {
      e[0] = i;
      for (int j = 1; j <= n; j++)
        e[j] = Math.min(Math.min(e[j - 1], d[j]) + 1, d[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
      int[] t = d; d = e; e = t;
    }
    return d[n];
  }

  Object trending() {
    List<JsonObject> top = words.stream().sorted(Comparator.comparingInt(
        (JsonObject w) -> -w.get("n").getAsInt() - hits.getOrDefault(str(w, "w"), 0))).limit(5).toList();
    return o("sourceTitle", "Trending in English", "targetTitle", "Trending in Tamil",
        "source", top.stream().map(w -> str(w, "w")).toList(),
        "target", top.stream().map(DictionaryServer::meaning).toList(), "mode", 0);
  }

  Object audio(String id) {
    for (JsonObject w : words)
      for (JsonElement p : arr(w, "p"))
        if (p.getAsJsonArray().get(0).getAsString().equals(id)) {
          int n = 3200; // 0.2 s of silence
          return ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + n)
              .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
              .putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n).array();
        }
    throw new Fail(404);
  }

  Object vocabLists() {
    String u = arg("user"), st = arg("state");
    if (st.equals("0") && u.isEmpty()) throw new Fail(401);
    String owner = st.equals("1") ? "" : u;
    if (!owner.isEmpty() && lists.values().stream().noneMatch(l -> u.equals(str(l, "o"))))
      create("{listName:'My Words',isPrivate:true}");
    JsonArray r = new JsonArray();
    for (JsonObject l : lists.values()) if (owner.equals(str(l, "o"))) r.add(view(l));
    return r;
  }

  Object create(String body) {
    String u = arg("user");
    if (u.isEmpty()) throw new Fail(401);
    JsonObject b = JsonParser.parseString(body).getAsJsonObject();
    String name = str(b, "listName").trim();
    if (name.isEmpty()) throw new Fail(400);
    JsonObject l = o("id", "" + ++seq, "o", u, "n", name, "ds", str(b, "listDes"), "c", System.currentTimeMillis(),
        "l", 1, "pv", str(b, "isPrivate").equals("true"));
    lists.put(str(l, "id"), l);
    return view(l);
  }

  Object add() {
    JsonObject l = list(arg("list_id"));
    if (!arg("user").equals(str(l, "o"))) throw new Fail(403);
    String w = arg("word"), p = arg("pair");
    JsonPrimitive e = new JsonPrimitive(w + " - " + p);
    if (!arr(l, "ws").contains(e)) arr(l, "ws").add(e);
    return view(l);
  }

  Object summary(String id) {
    JsonArray as = arr(list(id), "a");
    Set<String> learnt = new HashSet<>();
    int ok = 0;
    for (JsonElement e : as) {
      JsonArray a = e.getAsJsonArray();
      if (a.get(1).getAsBoolean()) { ok++; learnt.add(a.get(0).getAsString().toLowerCase()); }
    }
    return o("summary", o("totalQues", as.size(), "totalCorrect", ok, "wordsLearnt", learnt.size(), "totalScore", 10 * ok));
  }

  JsonObject list(String id) {
    JsonObject l = lists.get(id);
    if (l == null) throw new Fail(404);
    return l;
  }

  static JsonObject view(JsonObject l) {
    return o("listId", l.get("id"), "listName", l.get("n"), "listDes", str(l, "ds"), "listLength", arr(l, "ws").size(),
        "listCreated", l.get("c"), "numLang", l.get("l"), "isPrivate", str(l, "pv").equals("true"),
        "quizTypes", arr(l, "qt"), "words", arr(l, "ws"));
  }

  static JsonElement meaning(JsonObject w) { return arr(w, "m").get(0).getAsJsonArray().get(0); }

  static JsonObject o(Object... kv) {
    JsonObject j = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], G.toJsonTree(kv[i + 1]));
    return j;
  }

  static JsonArray arr(JsonObject o, String k) {
    if (!o.has(k)) o.add(k, new JsonArray());
    return o.getAsJsonArray(k);
  }

  static String str(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
  }

  String arg(String k) { return q.getOrDefault(k, "").trim(); }
  static String dec(String s) { return URLDecoder.decode(s, UTF_8); }
}
