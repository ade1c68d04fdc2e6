package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the web services the client calls (ip-api.com, api.aladhan.com, api.alquran.cloud,
 * cdn.islamic.network and drive.google.com), on 127.0.0.1 port 80 and, over TLS, port 443. A JVM
 * started with -Djdk.net.hosts.file=stubs/hosts reaches it under their names. Files come from the
 * folder in the system property "stubs" (default: stubs), the place from "stubs.lat" and "stubs.lon".
 */
public class WebServices {
    private static final Path DIR = Paths.get(System.getProperty("stubs", "stubs"));

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Web stand-in listening on 127.0.0.1:80 and :443");
    }

    public static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("keystore.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https}) {
            server.createContext("/", WebServices::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getQuery()).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        String json = null;
        Path file = null;
        if (path.equals("/json/")) {
            // Always the same place, from stubs.lat and stubs.lon or their defaults, with only
            // status, lat and lon, whereas ip-api.com looks up the caller's address and returns
            // more fields.
            json = String.format("{\"status\":\"success\",\"lat\":%s,\"lon\":%s}",
                    System.getProperty("stubs.lat", "21.4225"), System.getProperty("stubs.lon", "39.8262"));
        } else if (path.startsWith("/v1/timings/")) {
            json = timings(path.substring("/v1/timings/".length()).split("-"), query);
        } else if (path.equals("/v1/surah")) {
            json = surahs();
        } else if (path.startsWith("/quran/audio-surah/128/ar.alafasy/")) {
            file = DIR.resolve("files").resolve(Paths.get(path).getFileName());
        } else if (path.equals("/uc") && query.containsKey("id")) {
            file = DIR.resolve("files").resolve(Paths.get(query.get("id")).getFileName());
        }
        byte[] body = json != null ? json.getBytes(StandardCharsets.UTF_8)
                : file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    // Method 8: Fajr at 19.5 degrees, Isha 90 minutes after Maghrib; school 1 is Hanafi, else Shafi.
    private static String timings(String[] dayMonthYear, Map<String, String> query) {
        // Any method value in the query is ignored and these settings are always used, whereas
        // api.aladhan.com follows the requested method.
        CalculationParameters parameters = new CalculationParameters(19.5, 90);
        parameters.madhab = "1".equals(query.get("school")) ? Madhab.HANAFI : Madhab.SHAFI;
        PrayerTimes times = new PrayerTimes(
                new Coordinates(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude"))),
                new DateComponents(Integer.parseInt(dayMonthYear[2]), Integer.parseInt(dayMonthYear[1]),
                        Integer.parseInt(dayMonthYear[0])),
                parameters);
        // Times are formatted in this JVM's default zone, not the zone of the coordinates as
        // api.aladhan.com gives them.
        SimpleDateFormat local = new SimpleDateFormat("HH:mm");
        JsonObject timings = new JsonObject();
        timings.addProperty("Fajr", local.format(times.fajr));
        timings.addProperty("Dhuhr", local.format(times.dhuhr));
        timings.addProperty("Asr", local.format(times.asr));
        timings.addProperty("Maghrib", local.format(times.maghrib));
        timings.addProperty("Isha", local.format(times.isha));
        return "{\"code\":200,\"data\":{\"timings\":" + timings + "}}";
    }

    private static String surahs() throws IOException {
        List<String> names = Files.readAllLines(DIR.resolve("surahs.txt"), StandardCharsets.UTF_8);
        JsonArray data = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject surah = new JsonObject();
            // Each surah carries only its number and englishName, whereas api.alquran.cloud
            // returns more fields per surah.
            surah.addProperty("number", i + 1);
            surah.addProperty("englishName", names.get(i));
            data.add(surah);
        }
        return "{\"code\":200,\"data\":" + data + "}";
    }
}
