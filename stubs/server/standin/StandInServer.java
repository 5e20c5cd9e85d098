/*
 * Stand-in for the app's web services (the real servers cannot be reached from here): a small HTTP
 * server on 127.0.0.1 that serves every endpoint of WebServicesAPI from its own data file,
 * stubs/server/webservices-data.json. It checks Basic credentials at login, wants a Bearer token it
 * issued everywhere else but the error report, searches and pages its records for real, and keeps
 * every error report it receives.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class StandInServer {

    private static final String BASE = "/ErshadMobileServices";

    private final JsonObject data;
    private final int pageSize;
    private final HttpServer server;
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String[]> nextAnswers = new ConcurrentHashMap<>();
    /** Every error report received, oldest first. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        pageSize = data.get("pageSize").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "/Ershad/ErshadLogin/Login", this::login);
        server.createContext(BASE + "/app/serviceError", exchange -> {
            reports.add(body(exchange));
            if (!answeredAsAsked(exchange, "/app/serviceError")) {
                send(exchange, 200, ok());
            }
        });
        handle("/Ershad/SearchLookups/hajjEst", req -> withList(ok(), "hajjEstablishments", data.getAsJsonArray("establishments")));
        handle("/Ershad/SearchLookups/getAllServiceGroups", req -> withList(ok(), "hajjEstBranchesList", data.getAsJsonArray("serviceGroups")));
        handle("/Ershad/ExHaj/search", this::externalSearch);
        handle("/Ershad/LocalHaj/search", req -> find("localPilgrims", req.get("searchFlag").getAsInt() == 3,
                r -> r.get("identificationNo").getAsLong() == req.get("identificationNo").getAsLong()));
        handle("/Ershad/mutamerQR/mutamerSearch", this::umrahSearch);
        handle("/Ershad/ErshadRS/searchHajj", req -> {
            String name = lower(req, "hajjName");
            return page(req, "hajjsList", "externalPilgrims",
                    r -> !name.isEmpty() && (lower(r, "hajNameLa").contains(name) || lower(r, "hajNameAr").contains(name)));
        });
        handle("/Ershad/SearchLookups/searchHouses", req -> {
            String name = lower(req, "houseName");
            String permit = lower(req, "housePermitNumber");
            return page(req, "houseList", "houses", r -> lower(r, "permitnumber").equals(permit)
                    || !name.isEmpty() && (lower(r, "nameLa").contains(name) || lower(r, "nameAr").contains(name)));
        });
        handle("/Ershad/SearchLookups/searchServiceGroups", req -> page(req, "serviceGroupList", "serviceOffices",
                r -> r.get("establishmentId").getAsLong() == req.get("establishmentId").getAsLong()
                        && (req.get("serviceGroupId").getAsLong() <= 0
                        || r.get("serviceGroupId").getAsLong() == req.get("serviceGroupId").getAsLong())));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The next request to this path (e.g. "/Ershad/ExHaj/search") gets this answer instead, as a
     * failing server would give it.
     */
    public void answerNext(String path, int status, String contentType, String body) {
        nextAnswers.put(BASE + path, new String[]{String.valueOf(status), contentType, body});
    }

    /** Whether the answer set by answerNext for this path has gone out. */
    public boolean answered(String path) {
        return !nextAnswers.containsKey(BASE + path);
    }

    // <editor-fold desc="Endpoints">

    private void login(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject answer = new JsonObject();
        if (header != null && header.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            for (JsonElement user : data.getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                if (pair.length == 2 && u.get("username").getAsString().equals(pair[0]) && u.get("password").getAsString().equals(pair[1])) {
                    long time = System.currentTimeMillis();
                    String token = UUID.randomUUID().toString();
                    issuedTokens.add(token + ":" + time);
                    answer.addProperty("errorId", 0);
                    answer.addProperty("responseTime", time);
                    answer.addProperty("temp1", pair[0]);
                    answer.addProperty("temp2", "staff");
                    answer.addProperty("temp3", "ar");
                    answer.addProperty("temp4", token);
                    send(exchange, 200, answer);
                    return;
                }
            }
        }
        answer.addProperty("errorId", 1);
        answer.addProperty("errorDesc", "Invalid username or password");
        answer.addProperty("responseTime", 0);
        send(exchange, 200, answer);
    }

    private JsonObject externalSearch(JsonObject req) {
        int flag = req.get("searchFlag").getAsInt();
        if (flag == 0) {
            return find("externalPilgrims", true, r -> r.get("applicationNo").getAsLong() == req.get("applicationNo").getAsLong());
        }
        if (flag == 2) {
            return find("externalPilgrims", true, r -> r.get("moiNo").getAsLong() == req.get("moiNo").getAsLong());
        }
        return find("externalPilgrims", flag == 1, r -> r.get("passportNo").getAsString().equalsIgnoreCase(req.get("passportNo").getAsString())
                && r.get("nationalityId").getAsLong() == req.get("nationalityId").getAsLong());
    }

    private JsonObject umrahSearch(JsonObject req) {
        int flag = req.get("searchFlag").getAsInt();
        if (flag == 2) {
            return find("umrahPilgrims", true, r -> r.get("entryNo").getAsLong() == req.get("entryNo").getAsLong());
        }
        return find("umrahPilgrims", flag == 4, r -> r.get("passportNo").getAsString().equalsIgnoreCase(req.get("passportNo").getAsString())
                && r.get("nationality").getAsLong() == req.get("nationality").getAsLong());
    }

    // </editor-fold>

    // <editor-fold desc="Helpers">

    private interface Rule extends Function<JsonObject, Boolean> {
    }

    private void handle(String path, Function<JsonObject, JsonObject> endpoint) {
        server.createContext(BASE + path, exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonObject req = body(exchange);
            if (auth == null || !auth.startsWith("Bearer ") || !issuedTokens.contains(auth.substring(7))) {
                send(exchange, 401, null);
                return;
            }
            if (!answeredAsAsked(exchange, path)) {
                send(exchange, 200, endpoint.apply(req));
            }
        });
    }

    private boolean answeredAsAsked(HttpExchange exchange, String path) throws IOException {
        String[] next = nextAnswers.remove(BASE + path);
        if (next != null) {
            sendRaw(exchange, Integer.parseInt(next[0]), next[1], next[2]);
        }
        return next != null;
    }

    /** The first record that the rule accepts, with "error" beside its fields; errorId 1 if none. */
    private JsonObject find(String table, boolean validFlag, Rule rule) {
        if (validFlag) {
            for (JsonElement record : data.getAsJsonArray(table)) {
                if (rule.apply(record.getAsJsonObject())) {
                    JsonObject hit = record.getAsJsonObject().deepCopy();
                    hit.add("error", ok().get("error"));
                    return hit;
                }
            }
        }
        JsonObject none = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("errorId", 1);
        error.addProperty("errorDesc", "No data");
        none.add("error", error);
        return none;
    }

    /** The page of matching records that pageNumber (from 0) asks for; an empty list past the end. */
    private JsonObject page(JsonObject req, String listName, String table, Rule rule) {
        List<JsonElement> matches = new ArrayList<>();
        for (JsonElement record : data.getAsJsonArray(table)) {
            if (rule.apply(record.getAsJsonObject())) {
                matches.add(record);
            }
        }
        int from = Math.min(matches.size(), req.get("pageNumber").getAsInt() * pageSize);
        JsonArray list = new JsonArray();
        matches.subList(from, Math.min(matches.size(), from + pageSize)).forEach(list::add);
        return withList(ok(), listName, list);
    }

    private static JsonObject withList(JsonObject answer, String name, JsonArray list) {
        answer.add(name, list);
        return answer;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("errorId", 0);
        answer.add("error", error);
        return answer;
    }

    private static String lower(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        sendRaw(exchange, status, "application/json; charset=utf-8", answer == null ? "" : new Gson().toJson(answer));
    }

    private static void sendRaw(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    // </editor-fold>
}
