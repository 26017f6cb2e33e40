package defaults;

/**
 * The app defaults as far as the preferences keep them: their version string.
 */
public class AppDefaults {

    private final String versionString;

    public AppDefaults(String versionString) {
        this.versionString = versionString;
    }

    public String getVersionString() {
        return versionString;
    }
}
