package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's API server: the small data set it answers from (leagues, conferences,
 * teams with colours and radio stations). Games and standings are computed from it by ApiServer.
 * Colours are "alpha,red,green,blue" (the second colour is the text on the first: readable on it).
 * Team ids are league*100+n, conference ids league*10+n, station ids 1000+team and 2000+team (each
 * team's two stations) and 9000+league (league network stations).
 */
final class StandInData {

    /** league|sport|name|extended name|period names */
    private static final String LEAGUES = """
            1|1|PFL|Pro Football League|Q1,Q2,Q3,Q4
            2|2|PBL|Pro Basketball League|Q1,Q2,Q3,Q4
            3|3|PBB|Pro Baseball|1,2,3,4,5,6,7,8,9
            4|4|PHL|Pro Hockey League|P1,P2,P3
            5|1|CFB|College Football|Q1,Q2,Q3,Q4
            """;

    /** leagues that publish no standings table (college football ranks by polls) */
    static final Set<Integer> noStandings = Set.of(5);

    /** league -> a day (from today) on which it plays no games: PBB has tomorrow off */
    static final Map<Integer, Integer> offDays = Map.of(3, 1);

    /** conference|league|name */
    private static final String CONFERENCES = """
            11|1|East
            12|1|West
            21|2|Atlantic
            22|2|Pacific
            31|3|North
            32|3|South
            41|4|Lakes
            42|4|Coast
            51|5|Valley
            52|5|Mountain
            """;

    /** team|conference|name|colour|second colour */
    private static final String TEAMS = """
            101|11|Harbor City Gulls|255,0,84,147|255,255,255,255
            102|11|Granite Falls Rams|255,150,20,40|255,200,200,200
            103|11|Bay Port Anchors|255,10,40,90|255,230,180,40
            104|12|Red Mesa Coyotes|255,170,60,20|255,255,255,255
            105|12|Pine Ridge Lumberjacks|255,20,90,40|255,240,240,240
            106|12|Silver Lake Comets|255,80,80,90|255,255,255,255
            201|21|Eastport Tides|255,0,110,160|255,255,255,255
            202|21|Kingsbridge Crowns|255,90,30,130|255,230,190,60
            203|21|Maple Hill Foxes|255,200,90,20|255,0,0,0
            204|22|Sunvale Flares|255,240,120,0|255,90,0,90
            205|22|Cedar Bluff Hawks|255,60,60,60|255,240,240,240
            206|22|Tidewater Orcas|255,0,40,60|255,250,250,250
            301|31|Northfield Pioneers|255,0,50,100|255,255,210,60
            302|31|Iron Bay Miners|255,80,80,80|255,255,200,40
            303|31|Lakeshore Loons|255,0,90,70|255,255,255,255
            304|32|Dune City Scorpions|255,190,150,80|255,60,20,10
            305|32|Palm Key Pelicans|255,0,100,110|255,255,255,255
            306|32|Red Rock Roadrunners|255,160,40,30|255,255,255,255
            401|41|Frost Lake Bears|255,20,30,70|255,180,190,200
            402|41|Timber Bay Wolves|255,40,70,40|255,230,230,230
            403|41|Glacier City Yetis|255,150,200,230|255,20,40,90
            404|42|Seacliff Sharks|255,0,100,120|255,255,255,255
            405|42|Harbor Light Keepers|255,200,40,40|255,250,250,250
            406|42|Coral Point Marlins|255,240,90,70|255,0,30,60
            501|51|State Tech Owls|255,100,0,30|255,220,200,150
            502|51|River College Otters|255,60,40,20|255,200,140,60
            503|51|Valley A&M Bulls|255,100,20,20|255,250,250,250
            504|52|Summit University Goats|255,20,60,40|255,200,200,200
            505|52|Highland State Elk|255,80,50,20|255,230,200,60
            506|52|Cascade Poly Falcons|255,0,60,120|255,240,160,0
            """;

    /** league networks; "hls" marks the one station served as HLS */
    private static final String NETWORK_STATIONS = """
            9001|1|PFL Network Radio|All games, all day|wav
            9002|2|PBL Hoops Radio|Live from every arena|hls
            9003|3|PBB Radio|Around the league|wav
            9004|4|PHL Radio|Every period, every game|wav
            9005|5|College Football Radio|Saturday coverage|wav
            """;

    record League(int id, int sport, String name, String extendedName, String[] periods) { }
    record Conference(int id, int league, String name) { }
    record Team(long id, int conference, int league, int sport, String name, String color, String secondColor) { }
    record Station(long id, String name, String description, boolean hls) { }

    static final Map<Integer, League> leagues = new LinkedHashMap<>();
    static final Map<Integer, Conference> conferences = new LinkedHashMap<>();
    static final Map<Long, Team> teams = new LinkedHashMap<>();
    static final Map<Integer, Station> networkStations = new LinkedHashMap<>();

    static {
        for (String l : LEAGUES.strip().split("\n")) {
            String[] p = l.split("\\|");
            leagues.put(Integer.valueOf(p[0]), new League(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p[2], p[3], p[4].split(",")));
        }
        for (String l : CONFERENCES.strip().split("\n")) {
            String[] p = l.split("\\|");
            conferences.put(Integer.valueOf(p[0]), new Conference(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p[2]));
        }
        for (String l : TEAMS.strip().split("\n")) {
            String[] p = l.split("\\|");
            Conference c = conferences.get(Integer.valueOf(p[1]));
            teams.put(Long.valueOf(p[0]), new Team(Long.parseLong(p[0]), c.id(), c.league(), leagues.get(c.league()).sport(), p[2], p[3], p[4]));
        }
        for (String l : NETWORK_STATIONS.strip().split("\n")) {
            String[] p = l.split("\\|");
            networkStations.put(Integer.valueOf(p[1]), new Station(Long.parseLong(p[0]), p[2], p[3], "hls".equals(p[4])));
        }
    }

    /** Each team has its own flagship AM station and an FM affiliate: call signs made from its name. */
    static List<Station> teamStations(Team t) {
        String[] words = t.name().split(" ");
        String nick = words[words.length - 1];
        String call = nick.substring(0, Math.min(3, nick.length())).toUpperCase();
        return List.of(new Station(1000 + t.id(), "W" + call + " " + (600 + t.id() % 100 * 20) + " AM", nick + " flagship station", false),
                new Station(2000 + t.id(), "K" + call + " " + (88 + t.id() % 100 * 2) + ".1 FM", nick + " FM affiliate", false));
    }

    static Station station(long id) {
        if (id >= 9000) {
            return networkStations.get((int) (id - 9000));
        }
        int n = (int) (id / 1000);
        Team t = n == 1 || n == 2 ? teams.get(id % 1000) : null;
        return t == null ? null : teamStations(t).get(n - 1);
    }

    static List<Team> teamsOf(int league) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.league() == league) list.add(t);
        }
        return list;
    }

    static List<Conference> conferencesOf(int league) {
        List<Conference> list = new ArrayList<>();
        for (Conference c : conferences.values()) {
            if (c.league() == league) list.add(c);
        }
        return list;
    }

    private StandInData() { }
}
