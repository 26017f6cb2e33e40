package radio;

import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

/**
 * The radio's shared state: RadioService writes it, the screens read it.
 */
public class PlaybackState {
    public static boolean playing;
    public static boolean error;
    /** A source for currentStation is prepared in the player. */
    public static boolean active;
    public static RadioStation currentStation;
    public static Team currentTeam;
}
