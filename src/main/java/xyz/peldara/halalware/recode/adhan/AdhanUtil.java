/*
 * Fetches the day's five prayer times over HTTP and keeps them in static maps that Countdown
 * reads. getLatLon looks up an approximate latitude and longitude for the machine's IP address.
 * getPrayerTimes then sends those coordinates, today's date and the configured school to the
 * timings API, so calling it before getLatLon succeeds sends 0,0. On a 200 reply it fills
 * prayerTimes and prayerNames under keys "1" to "5" and writes a one-line summary to
 * Halalware.INSTANCE.prayerTimesString.
 */
package xyz.peldara.halalware.recode.adhan;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.HashMap;

import xyz.peldara.halalware.recode.Halalware;

public class AdhanUtil {

    public boolean done = false;
    /**
     * Holds the raw geolocation reply once getLatLon succeeds; getPrayerTimes uses a local of the
     * same name, so its reply never lands here.
     */
    private static String responseString = "response hasnt been gotten yet";
    /**
     * Both coordinates stay 0 until a getLatLon call gets a 200 reply.
     */
    private static double lat = 0;
    private static double lon = 0;

    // Hashmap to store prayer times and stuff
    // 1 - Fajr
    // 2 - Dhuhr
    // 3 - Asr
    // 4 - Maghrib
    // 5 - Isha
    public static HashMap<String, String> prayerTimes = new HashMap<>();
    /**
     * Shares keys with prayerTimes, so a key maps one prayer's time to its display name.
     */
    public static HashMap<String, String> prayerNames = new HashMap<>();

    public static void getPrayerTimes() {
        // Get the current date
        int day = LocalDate.now().getDayOfMonth();
        int month = LocalDate.now().getMonthValue();
        int year = LocalDate.now().getYear();

        // The date goes out as day-month-year without zero padding, for example 5-3-2024. The
        // method number is fixed and the school comes from the main instance.
        try {
            // Construct the API URL
            String url = String.format("http://api.aladhan.com/v1/timings/%s-%s-%s?latitude=%s&longitude=%s&method=8&school=%s", day, month, year, lat, lon, Halalware.INSTANCE.school);
            URL requestUrl = new URL(url);

            // Open the connection
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();

            // Get the response code
            int responseCode = connection.getResponseCode();
            // Any other status falls through silently, which leaves the maps and the summary
            // string as they were.
            if (responseCode == 200) {
                // Read the response
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                reader.close();
                String responseString = response.toString();

                // Parse the response JSON

                JsonObject timingsObject = new Gson().fromJson(responseString, JsonObject.class).getAsJsonObject("data").getAsJsonObject("timings");


                // The times are stored exactly as the API returns them; Countdown strips the colon
                // and parses the rest as an HHmm number.
                prayerTimes.put("1", timingsObject.get("Fajr").getAsString());
                prayerTimes.put("2", timingsObject.get("Dhuhr").getAsString());
                prayerTimes.put("3", timingsObject.get("Asr").getAsString());
                prayerTimes.put("4", timingsObject.get("Maghrib").getAsString());
                prayerTimes.put("5", timingsObject.get("Isha").getAsString());

                prayerNames.put("1", "Fajr");
                prayerNames.put("2", "Dhuhr");
                prayerNames.put("3", "Asr");
                prayerNames.put("4", "Maghrib");
                prayerNames.put("5", "Isha");

                String fajr = "Fajr: " + timingsObject.get("Fajr").getAsString() + " ";
                String dhuhr = "Dhuhr: " + timingsObject.get("Dhuhr").getAsString() + " ";
                String asr = "Asr: " + timingsObject.get("Asr").getAsString() + " ";
                String maghrib = "Maghrib: " + timingsObject.get("Maghrib").getAsString() + " ";
                String isha = "Isha: " + timingsObject.get("Isha").getAsString() + " ";

                // Produces for example "Fajr: 05:12 Dhuhr: 13:03 ..." with a trailing space after
                // Isha.
                Halalware.INSTANCE.prayerTimesString = fajr + dhuhr + asr + maghrib + isha;

                System.out.println(Halalware.INSTANCE.prayerTimesString);
            }

        } catch (IOException e) {
            // Print the stack trace if an exception occurs
            e.printStackTrace();
        }
    }

    /**
     * Fills lat and lon from the "lat" and "lon" fields of the JSON reply. A non-200 status or an
     * IOException keeps the previous values.
     */
    public static void getLatLon() {
        try {
            URL url = new URL("http://ip-api.com/json/");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                reader.close();
                responseString = response.toString();


                JsonObject jsonObject = new Gson().fromJson(responseString, JsonObject.class);
                lat = jsonObject.get("lat").getAsDouble();
                lon = jsonObject.get("lon").getAsDouble();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static double getLon() {
        return lon;
    }

    public static double getLat() {
        return lat;
    }
}
