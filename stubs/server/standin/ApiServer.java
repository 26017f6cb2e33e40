package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server: scores, standings, teams, push enrolment and station ratings
 * (form POSTs, JSON answers computed from the request and StandInData), plus each radio station's
 * stream (a generated WAV tone; the network station of league 2 as HLS with silent MP3 segments).
 * Every API request must carry a valid expires/auth_key/password triple, else 410 with a text.
 */
public final class ApiServer {

    public static final int PORT = 8765;
    public static final String ROOT = "http://127.0.0.1:" + PORT;

    /** Added to the server's clock when checking expires (a test moves time forward with it). */
    public static volatile long clockOffsetSeconds;

    private static HttpServer server;
    private static final Gson gson = new Gson();
    private static final ZoneId zone = ZoneId.systemDefault();
    private static final int DAYS = 2; // games from today-2 to today+2: five score pages

    /** uuid -> push state; uuid -> (station id -> rating) */
    private static final Map<String, Map<String, Object>> pushState = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> ratings = new ConcurrentHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        // another run on this machine may hold the port for a while: wait for it (up to two minutes)
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (attempt >= 240) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/api/", ApiServer::api);
        server.createContext("/streams/", ApiServer::stream);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in listening on " + ROOT + "/api/ (streams under " + ROOT + "/streams/); Ctrl-C stops it");
    }

    /** What the server holds for a device: a station's rating, the push state. */
    public static String ratingOf(String uuid, String stationId) {
        return ratings.getOrDefault(uuid, Map.of()).get(stationId);
    }

    public static Map<String, Object> pushStateOf(String uuid) {
        return pushState.get(uuid);
    }

    // ---------------------------------------------------------------- API

    private static void api(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String authError = checkAuth(f);
            if (authError != null) {
                send(ex, 410, "text/plain; charset=utf-8", authError.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = switch (ex.getRequestURI().getPath()) {
                case "/api/scores/headers" -> scores(f, false, true);
                case "/api/scores/page" -> scores(f, false, false);
                case "/api/favorites/headers" -> scores(f, true, true);
                case "/api/favorites/page" -> scores(f, true, false);
                case "/api/standings/filters", "/api/standings" -> standings(f);
                case "/api/teams" -> teams(f, false);
                case "/api/teams/list" -> teams(f, true);
                case "/api/push" -> push(f);
                case "/api/radio/rate" -> rate(f);
                default -> null;
            };
            if (answer == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (UnknownLeague e) {
            send(ex, 404, "text/plain", "Unknown league".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The client sends password = AesCipher(auth_key, expires).encrypt(expires + "|" + clientVersion). */
    private static String checkAuth(Map<String, String> f) {
        String expires = f.get("expires"), key = f.get("auth_key"), password = f.get("password");
        String plain = null;
        try {
            plain = new AesCipher(key, Long.parseLong(expires)).decrypt(password);
        } catch (Exception ignored) {
        }
        if (plain == null || !plain.equals(expires + "|" + f.get("clientVersion"))) {
            return "This request could not be verified. Please update the app to the latest version.";
        }
        if (Long.parseLong(expires) < System.currentTimeMillis() / 1000 + clockOffsetSeconds) {
            return "Your request has expired. Please check your device's date and time and try again.";
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static Integer intOf(Map<String, String> f, String key) {
        try {
            return Integer.valueOf(f.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long longOf(Map<String, String> f, String key) {
        try {
            return Long.valueOf(f.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A list field: comma-separated items; a team item may be "league|sport|team". */
    private static List<String> listOf(Map<String, String> f, String key) {
        List<String> list = new ArrayList<>();
        String v = f.get(key);
        if (v != null) {
            for (String s : v.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!s.isBlank()) list.add(s.trim());
            }
        }
        return list;
    }

    private static Set<Long> teamIds(Map<String, String> f, String key) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String s : listOf(f, key)) {
            try {
                ids.add(Long.valueOf(s.substring(s.lastIndexOf('|') + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    private static StandInData.League league(Map<String, String> f) {
        Integer id = intOf(f, "league_id");
        StandInData.League l = id == null ? null : StandInData.leagues.get(id);
        if (l == null || (intOf(f, "sport_id") != null && !intOf(f, "sport_id").equals(l.sport()))) {
            throw new UnknownLeague();
        }
        return l;
    }

    private static final class UnknownLeague extends RuntimeException { }

    // ---------------------------------------------------------------- games

    record Game(long id, StandInData.League league, int day, int slot, StandInData.Team visitor, StandInData.Team home, long start) {
        /** event_status_id as the app reads it: 1 in progress, 2 final, 4 not started */
        int status() {
            return day < 0 || (day == 0 && slot == 0) ? 2 : day == 0 && slot == 1 ? 1 : 4;
        }
    }

    static long dayStart(int day) {
        return LocalDate.now(zone).plusDays(day).atStartOfDay(zone).toEpochSecond();
    }

    /** Round robin: on each day every team of the league plays once (circle method over 6 teams), but on its off day. */
    static List<Game> games(StandInData.League l) {
        List<StandInData.Team> t = StandInData.teamsOf(l.id());
        int n = t.size();
        List<Game> games = new ArrayList<>();
        for (int day = -DAYS; day <= DAYS; day++) {
            if (Integer.valueOf(day).equals(StandInData.offDays.get(l.id()))) continue;
            int round = Math.floorMod(day + l.id(), n - 1);
            for (int slot = 0; slot < n / 2; slot++) {
                int a = slot == 0 ? n - 1 : Math.floorMod(round + slot, n - 1);
                int b = Math.floorMod(round - slot, n - 1);
                StandInData.Team visitor = t.get(day % 2 == 0 ? a : b), home = t.get(day % 2 == 0 ? b : a);
                long id = l.id() * 10000L + (day + 50) * 10L + slot;
                games.add(new Game(id, l, day, slot, visitor, home, dayStart(day) + 18 * 3600 + slot * 5400L));
            }
        }
        return games;
    }

    /** period scores [visitor, home] of one game: computed from its id, only the periods played */
    static int[][] periodScores(Game g) {
        int periods = g.league().periods().length;
        int played = g.status() == 2 ? periods : g.status() == 1 ? periods / 2 + 1 : 0;
        int[][] s = new int[played][2];
        Random r = new Random(g.id());
        for (int p = 0; p < played; p++) {
            for (int side = 0; side < 2; side++) {
                s[p][side] = switch (g.league().sport()) {
                    case 1 -> new int[] {0, 3, 7, 7, 10, 14}[r.nextInt(6)];
                    case 2 -> 18 + r.nextInt(17);
                    case 3 -> r.nextInt(4) == 0 ? 1 + r.nextInt(2) : 0;
                    default -> r.nextInt(3) == 0 ? 1 : 0;
                };
            }
        }
        if (g.status() == 2 && total(s, 0) == total(s, 1)) s[played - 1][1]++; // no ties in a final
        return s;
    }

    private static int total(int[][] s, int side) {
        return Arrays.stream(s).mapToInt(p -> p[side]).sum();
    }

    private static Map<String, Object> stationJson(StandInData.Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id());
        m.put("name", s.name());
        m.put("description", s.description());
        m.put("url", s.hls() ? ROOT + "/streams/" + s.id() + "/index.m3u8" : ROOT + "/streams/" + s.id() + ".wav");
        return m;
    }

    private static Map<String, Object> teamJson(StandInData.Team t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("team_id", t.id());
        m.put("league_id", t.league());
        m.put("sport_id", t.sport());
        m.put("name", t.name());
        m.put("color", t.color());
        m.put("second_color", t.secondColor());
        m.put("can_follow", "Y");
        int[] wl = record(t);
        m.put("record", wl[0] + "-" + wl[1]);
        m.put("radio_stations", StandInData.teamStations(t).stream().map(ApiServer::stationJson).toList());
        return m;
    }

    private static Map<String, Object> eventJson(Game g) {
        int[][] s = periodScores(g);
        boolean baseball = g.league().sport() == 3;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("scores_event_id", String.valueOf(g.id()));
        e.put("league_id", g.league().id());
        e.put("sport_id", g.league().sport());
        e.put("cell_type_id", baseball ? 2 : 1);
        e.put("event_status_id", g.status());
        e.put("start_datetime", g.start());
        e.put("time_format", "h:mm a");
        if (g.status() == 2) {
            e.put("status_text1", "Final");
        } else if (g.status() == 1) {
            String period = g.league().periods()[s.length - 1];
            e.put("status_text1", baseball ? "Inning " + period : period);
            if (!baseball) e.put("status_text2", (1 + new Random(g.id()).nextInt(14)) + ":" + (10 + new Random(-g.id()).nextInt(50)));
            if (baseball) {
                // the count and the runners on base of this at-bat, from the game
                Random r = new Random(g.id() * 31);
                e.put("ball_count", r.nextInt(4));
                e.put("strike_count", r.nextInt(3));
                e.put("out_count", r.nextInt(3));
                e.put("infield_pic_name", infieldPicName(r.nextInt(8)));
            }
        } // a game not started has no status text: the app shows its start time in time_format
        List<Map<String, Object>> teams = new ArrayList<>();
        StandInData.Team[] sides = {g.visitor(), g.home()};
        for (int side = 0; side < 2; side++) {
            Map<String, Object> t = teamJson(sides[side]);
            if (g.status() != 4) {
                t.put("score", total(s, side));
                if (baseball) {
                    t.put("hits", total(s, side) + new Random(g.id() + side).nextInt(6));
                    t.put("errors", new Random(g.id() - side).nextInt(3));
                }
            }
            teams.add(t);
        }
        e.put("teams", teams);
        List<Map<String, Object>> periods = new ArrayList<>();
        for (int p = 0; p < g.league().periods().length; p++) {
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("name", g.league().periods()[p]);
            period.put("visitor_score", p < s.length ? String.valueOf(s[p][0]) : "");
            period.put("home_score", p < s.length ? String.valueOf(s[p][1]) : "");
            periods.add(period);
        }
        e.put("periods", periods);
        List<Map<String, Object>> stations = new ArrayList<>();
        for (StandInData.Team t : sides) StandInData.teamStations(t).forEach(station -> stations.add(stationJson(station)));
        stations.add(stationJson(StandInData.networkStations.get(g.league().id())));
        e.put("radio_stations", stations);
        return e;
    }

    /** The drawable of the infield with these runners (bit 0 first base, 1 second, 2 third): bases_empty or bases_1_3 and the like. */
    static String infieldPicName(int runners) {
        StringBuilder name = new StringBuilder("bases");
        for (int base = 1; base <= 3; base++) {
            if ((runners & 1 << (base - 1)) != 0) name.append('_').append(base);
        }
        return runners == 0 ? "bases_empty" : name.toString();
    }

    /** [wins, losses]: a base record from the team id plus the finished games of the data set */
    static int[] record(StandInData.Team t) {
        Random r = new Random(t.id());
        int[] wl = {2 + r.nextInt(8), 2 + r.nextInt(8)};
        for (Game g : games(StandInData.leagues.get(t.league()))) {
            if (g.status() == 2 && (g.home() == t || g.visitor() == t)) {
                int[][] s = periodScores(g);
                boolean homeWon = total(s, 1) > total(s, 0);
                wl[(g.home() == t) == homeWon ? 0 : 1]++;
            }
        }
        return wl;
    }

    private static boolean inConference(Game g, Integer conference) {
        return conference == null || conference <= 0 || g.home().conference() == conference || g.visitor().conference() == conference;
    }

    /** Filters of a league: "All" (id 0) then its conferences; filter_index follows conference_id. */
    private static void putFilters(Map<String, Object> m, StandInData.League l, Integer conference) {
        List<Map<String, Object>> filters = new ArrayList<>();
        filters.add(Map.of("filter_id", 0, "name", "All"));
        int index = 0;
        for (StandInData.Conference c : StandInData.conferencesOf(l.id())) {
            if (conference != null && conference == c.id()) index = filters.size();
            filters.add(Map.of("filter_id", c.id(), "name", c.name()));
        }
        m.put("filters", filters);
        m.put("filter_index", index);
    }

    private static List<Map<String, Object>> scorePages() {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int day = -DAYS; day <= DAYS; day++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("begin_milli", dayStart(day) * 1000);
            p.put("end_milli", dayStart(day + 1) * 1000);
            p.put("header", day == 0 ? "Today" : day == -1 ? "Yesterday" : day == 1 ? "Tomorrow"
                    : LocalDate.now(zone).plusDays(day).format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US)));
            pages.add(p);
        }
        return pages;
    }

    /**
     * Headers (score pages, the page index, filters and the sections of that page) or one page of
     * games between begin_milli and end_milli; either for a league (and conference) or, in
     * favourites mode, for the teams in favTeams across leagues, one section per league.
     */
    private static Map<String, Object> scores(Map<String, String> f, boolean favorites, boolean headers) {
        Map<String, Object> m = new LinkedHashMap<>();
        Integer conference = intOf(f, "conference_id");
        int pageIndex = 2;
        Integer asked = intOf(f, "score_page");
        if (asked != null && asked >= 0 && asked <= 2 * DAYS) pageIndex = asked;
        long begin = dayStart(pageIndex - DAYS) * 1000, end = dayStart(pageIndex - DAYS + 1) * 1000;
        if (!headers && longOf(f, "begin_milli") != null && longOf(f, "end_milli") != null) {
            begin = longOf(f, "begin_milli");
            end = longOf(f, "end_milli");
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        if (favorites) {
            Set<Long> fav = teamIds(f, "favTeams");
            for (StandInData.League l : StandInData.leagues.values()) {
                List<Object> events = new ArrayList<>();
                for (Game g : games(l)) {
                    if (g.start() * 1000 >= begin && g.start() * 1000 < end && inConference(g, conference)
                            && (fav.contains(g.home().id()) || fav.contains(g.visitor().id()))) {
                        events.add(eventJson(g));
                    }
                }
                if (!events.isEmpty()) {
                    sections.add(Map.of("type", 1, "sport_display_name", l.extendedName(), "events", events));
                }
            }
            m.put("filters", List.of());
            m.put("filter_index", -1);
        } else {
            StandInData.League l = league(f);
            putFilters(m, l, conference);
            List<Object> events = new ArrayList<>();
            for (Game g : games(l)) {
                if (g.start() * 1000 >= begin && g.start() * 1000 < end && inConference(g, conference)) {
                    events.add(eventJson(g));
                }
            }
            if (!events.isEmpty()) {
                sections.add(Map.of("type", 1, "header_datetime", begin, "datetime_format", "EEEE, MMMM d", "events", events));
            }
            m.put("radio_stations", List.of(stationJson(StandInData.networkStations.get(l.id()))));
            m.put("ttl", 60);
        }
        if (headers) {
            m.put("score_page_index", pageIndex);
            m.put("refresh_page_index", 2);
            m.put("score_pages", scorePages());
        }
        m.put("sections", sections);
        return m;
    }

    /** The filters and the standings of the asked conference (all conferences for 0 or none); none for a league without a table. */
    private static Map<String, Object> standings(Map<String, String> f) {
        StandInData.League l = league(f);
        Integer conference = intOf(f, "conference_id");
        Map<String, Object> m = new LinkedHashMap<>();
        putFilters(m, l, conference);
        if (!StandInData.noStandings.contains(l.id())) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (StandInData.Conference c : StandInData.conferencesOf(l.id())) {
                if (conference != null && conference > 0 && conference != c.id()) continue;
                List<StandInData.Team> teams = new ArrayList<>();
                for (StandInData.Team t : StandInData.teamsOf(l.id())) {
                    if (t.conference() == c.id()) teams.add(t);
                }
                teams.sort((a, b) -> Double.compare(pct(b), pct(a)));
                int[] lead = record(teams.get(0));
                List<Map<String, Object>> teamRows = new ArrayList<>();
                teamRows.add(Map.of("type", "header", "col_values", List.of("Team", "W", "L", "PCT", "GB"), "rows", List.of()));
                for (StandInData.Team t : teams) {
                    int[] wl = record(t);
                    double gb = ((lead[0] - wl[0]) + (wl[1] - lead[1])) / 2.0;
                    teamRows.add(Map.of("type", "team", "col_values", List.of(t.name(), String.valueOf(wl[0]), String.valueOf(wl[1]),
                            String.format(Locale.US, "%.3f", pct(t)).replaceFirst("^0", ""), gb == 0 ? "-" : String.valueOf(gb)), "rows", List.of()));
                }
                groups.add(Map.of("type", "conference", "col_values", List.of(c.name()), "rows", teamRows));
            }
            m.put("rows", groups);
        }
        m.put("ttl", 600);
        return m;
    }

    private static double pct(StandInData.Team t) {
        int[] wl = record(t);
        return wl[0] / (double) (wl[0] + wl[1]);
    }

    /** The league's teams (of one conference for a conference_id > 0); for a list, just those in "teams". */
    private static Map<String, Object> teams(Map<String, String> f, boolean listed) {
        StandInData.League l = league(f);
        Integer conference = intOf(f, "conference_id");
        Set<Long> only = teamIds(f, "teams");
        Map<String, Object> m = new LinkedHashMap<>();
        putFilters(m, l, conference);
        List<Object> teams = new ArrayList<>();
        for (StandInData.Team t : StandInData.teamsOf(l.id())) {
            if ((conference == null || conference <= 0 || t.conference() == conference) && (!listed || only.contains(t.id()))) {
                teams.add(teamJson(t));
            }
        }
        List<Object> sections = new ArrayList<>();
        if (!teams.isEmpty()) {
            StandInData.Conference c = conference == null ? null : StandInData.conferences.get(conference);
            sections.add(Map.of("name", c == null ? l.extendedName() : c.name(), "teams", teams));
        }
        m.put("team_sections", sections);
        m.put("radio_stations", List.of(stationJson(StandInData.networkStations.get(l.id()))));
        m.put("ttl", 3600);
        return m;
    }

    /** Enrolment and updates: stores what was sent for the device and answers with what it holds. */
    private static Map<String, Object> push(Map<String, String> f) {
        Map<String, Object> state = pushState.computeIfAbsent(f.get("uuid"), k -> new ConcurrentHashMap<>());
        if (f.containsKey("enroll")) state.put("enrolled", "Y".equals(f.get("enroll")));
        if (f.containsKey("device_token")) state.put("device_token", f.get("device_token"));
        state.put("push_notifications", listOf(f, "push_notifications"));
        state.put("followed_teams", listOf(f, "followed_teams"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("push_notifications", state.get("push_notifications"));
        m.put("followed_teams", state.get("followed_teams"));
        return m;
    }

    /** A rating ("up"/"down") per device and station; no rating clears it. */
    private static Map<String, Object> rate(Map<String, String> f) {
        String station = f.get("radio_station_id");
        if (station == null || StandInData.station(Long.parseLong(station)) == null) return null;
        Map<String, String> mine = ratings.computeIfAbsent(f.get("uuid"), k -> new ConcurrentHashMap<>());
        String rating = f.get("rating");
        if (rating == null) mine.remove(station);
        else mine.put(station, rating);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("radio_station_id", station);
        m.put("rating", rating);
        return m;
    }

    // ---------------------------------------------------------------- streams

    /** /streams/{id}.wav, /streams/{id}/index.m3u8, /streams/{id}/seg{n}.mp3 */
    private static void stream(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring("/streams/".length()).split("[/.]");
        StandInData.Station s = null;
        try {
            s = StandInData.station(Long.parseLong(p[0]));
        } catch (NumberFormatException ignored) {
        }
        if (s == null) {
            send(ex, 404, "text/plain", "No such station".getBytes(StandardCharsets.UTF_8));
        } else if (!s.hls() && p.length == 2 && p[1].equals("wav")) {
            live(ex, wav(s.id()));
        } else if (s.hls() && p.length == 3 && p[1].equals("index")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:2.016,\nseg0.mp3\n#EXTINF:2.016,\nseg1.mp3\n#EXTINF:2.016,\nseg2.mp3\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (s.hls() && p.length == 3 && p[1].matches("seg[0-2]") && p[2].equals("mp3")) {
            send(ex, 200, "audio/mpeg", silentMp3(56));
        } else {
            send(ex, 404, "text/plain", "No such stream".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 5 s of 8 kHz 16-bit mono PCM: a tone whose pitch depends on the station. */
    static byte[] wav(long station) {
        int rate = 8000, samples = rate * 5;
        double hz = 220 + (station % 12) * 40;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLen = samples * 2;
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + dataLen, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2); // PCM
        le(out, 1, 2); // mono
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, dataLen, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(v >> (8 * i));
    }

    /** MPEG-1 Layer III frames, 32 kbit/s, 32 kHz mono, all-zero side info and data: silence. */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[frames * 144];
        for (int i = 0; i < frames; i++) {
            out[i * 144] = (byte) 0xFF;
            out[i * 144 + 1] = (byte) 0xFB;
            out[i * 144 + 2] = (byte) 0x18;
            out[i * 144 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /**
     * A live station: the WAV header with the largest data size, then the tone over and over until
     * the listener hangs up (a finished 5 s file would end a radio that never ends).
     */
    private static void live(HttpExchange ex, byte[] wav) throws IOException {
        byte[] header = Arrays.copyOf(wav, 44);
        header[4] = header[5] = header[6] = header[40] = header[41] = header[42] = (byte) 0xFF;
        header[7] = header[43] = 0x7F;
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(header);
            while (true) {
                os.write(wav, 44, wav.length - 44);
            }
        } catch (IOException hungUp) {
            // the player stopped or moved on
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private ApiServer() { }
}
