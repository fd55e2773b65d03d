/*
 * Stand-in for the app's web service (the real one can't be had here): a small HTTP server on this
 * machine serving every endpoint of Api/ApiInterface with replies {IsResult, Message, ResultList}.
 * It keeps the app's version row (settings), the content rows it hands out as SQL for the app's
 * sampleData table, the feedback it is sent, and one score-board row per user and mode.
 * Start: WebServiceStandIn [port] [--maintenance 0|1] [--android-version N] [--db-version N].
 */
package webservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServiceStandIn {

    public int underMaintenance = 0, androidVersion = 1, dbVersionMaster = 1;
    /** Content rows of sampleData: serialNo, charStr, wordStr, paraStrEasy, paraStrMedium, paraStrHard. */
    public final List<Object[]> contentRows = new ArrayList<>();
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> scores = new ArrayList<>();
    final Gson gson = new Gson();
    HttpServer server;

    public WebServiceStandIn() {
        contentRows.add(new Object[]{1, "asdf jkl;", "type speed word", "The quick brown fox jumps over the lazy dog.",
                "Practice makes a typist fast and accurate.", "Steady rhythm matters more than bursts of speed."});
    }

    public static void main(String[] args) throws IOException {
        WebServiceStandIn service = new WebServiceStandIn();
        int port = 8321;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--maintenance": service.underMaintenance = Integer.parseInt(args[++i]); break;
                case "--android-version": service.androidVersion = Integer.parseInt(args[++i]); break;
                case "--db-version": service.dbVersionMaster = Integer.parseInt(args[++i]); break;
                default: port = Integer.parseInt(args[i]);
            }
        }
        service.start(port);
        System.out.println("Web service stand-in on http://127.0.0.1:" + port + "/");
    }

    public WebServiceStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object reply;
        switch (path[0]) {
            case "GetAppDetailByAppNameSystem": reply = versionDetails(path[1]); break;
            case "InsertQueryGenerator": reply = insertQueries(); break;
            case "PostAppFeedback": feedback.add(form); reply = result(1, "Feedback saved.", new ArrayList<>()); break;
            case "Leaderboard_Insert": reply = insertScore(form); break;
            case "GetUserDetailByUserID": reply = userDetail(URLDecoder.decode(path[1], StandardCharsets.UTF_8)); break;
            case "GetUserList": reply = result(1, "", ranked(Integer.parseInt(path[1]))); break;
            default: reply = null;
        }
        byte[] body = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    static Map<String, Object> result(int isResult, String message, Object resultList) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("IsResult", isResult);
        reply.put("Message", message);
        reply.put("ResultList", resultList);
        return reply;
    }

    Map<String, Object> versionDetails(String appNameSystem) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("AppVersionID", 1);
        row.put("AppName", "Typing Speed Test");
        row.put("AppNameSystem", appNameSystem);
        row.put("AndroidVersion", androidVersion);
        row.put("iPhoneVersion", 1);
        row.put("WindowsVersion", 1);
        row.put("DBVersionMaster", dbVersionMaster);
        row.put("DBVersionClear", 1);
        row.put("UnderMaintenance", underMaintenance);
        row.put("URLForApp", "");
        row.put("Remarks", null);
        return result(1, "", List.of(row));
    }

    /** One INSERT statement for each content row, with the text values quoted as SQL literals. */
    Map<String, Object> insertQueries() {
        List<Map<String, String>> queries = new ArrayList<>();
        for (Object[] row : contentRows) {
            StringBuilder sql = new StringBuilder("INSERT INTO sampleData(serialNo, charStr, wordStr, paraStrEasy, paraStrMedium, paraStrHard) VALUES(");
            for (int i = 0; i < row.length; i++) {
                sql.append(i == 0 ? "" : ", ").append(row[i] instanceof Number ? row[i] : "'" + row[i].toString().replace("'", "''") + "'");
            }
            queries.add(Map.of("Query", sql.append(")").toString()));
        }
        return result(1, "", queries);
    }

    /** 1 when the user's first score in the mode is stored, 2 when a higher speed replaces it, -1 otherwise. */
    public synchronized Map<String, Object> insertScore(Map<String, String> form) {
        int mode = Integer.parseInt(form.get("Mode"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LeaderboardID", scores.size() + 1);
        row.put("UserUniqueID", form.get("UserUniqueID"));
        row.put("UserName", form.get("UserName"));
        row.put("CountryName", form.get("CountryName"));
        row.put("Accuracy", Double.parseDouble(form.get("Accuracy")));
        row.put("Speed", Integer.parseInt(form.get("Speed")));
        row.put("WordCorrect", Integer.parseInt(form.get("WordCorrect")));
        row.put("WordWrong", Integer.parseInt(form.get("WordWrong")));
        row.put("TypingDate", form.get("TypingDate") + "T00:00:00");
        row.put("Mode", mode);
        for (int i = 0; i < scores.size(); i++) {
            Map<String, Object> old = scores.get(i);
            if (old.get("UserUniqueID").equals(row.get("UserUniqueID")) && old.get("Mode").equals(mode)) {
                if ((Integer) row.get("Speed") <= (Integer) old.get("Speed"))
                    return result(-1, "A higher or equal score exists.", new ArrayList<>());
                row.put("LeaderboardID", old.get("LeaderboardID"));
                scores.set(i, row);
                return result(2, "Updated.", new ArrayList<>());
            }
        }
        scores.add(row);
        return result(1, "Inserted.", new ArrayList<>());
    }

    /** The mode's rows, fastest first (higher accuracy breaks a tie), each with its RankAchieved. */
    public synchronized List<Map<String, Object>> ranked(int mode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : scores) {
            if (row.get("Mode").equals(mode)) rows.add(new LinkedHashMap<>(row));
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (Integer) row.get("Speed"))
                .thenComparing(row -> (Double) row.get("Accuracy")).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("RankAchieved", i + 1);
        return rows;
    }

    Map<String, Object> userDetail(String userUniqueID) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int mode = 0; mode < 3; mode++) {
            for (Map<String, Object> row : ranked(mode)) {
                if (row.get("UserUniqueID").equals(userUniqueID)) rows.add(row);
            }
        }
        return result(rows.isEmpty() ? 0 : 1, "", rows);
    }
}
