package radio;

import android.net.Uri;

import java.util.Locale;

/**
 * Tells the kind of a stream from its URL alone (it runs on the main thread, so no network).
 */
public class StreamTypeDetector {

    /**
     * The extension of the URL's last path segment in lower case ("m3u8" for HLS, "mp3", ...), or
     * null when it has none.
     */
    public static String detect(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (segment == null || segment.lastIndexOf('.') < 0) {
            return null;
        }
        return segment.substring(segment.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
