package in.nic.kerala.election.libs.natives;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's native library, which cannot be had here. It answers linkTo(n) from the
 * settings file stubs/backend.properties: 0 = the backend's base URL (the system property
 * backend.url overrides it), 1 = the cipher key, 3 = the auth_key the backend accepts.
 */
public class LinkToNative {

    public static final Properties settings = new Properties();

    static {
        try (InputStream in = LinkToNative.class.getResourceAsStream("/backend.properties")) {
            settings.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("backend.properties is missing", e);
        }
    }

    public static String linkTo(int index) {
        if (index == 0 && System.getProperty("backend.url") != null) {
            return System.getProperty("backend.url");
        }
        return settings.getProperty(String.valueOf(index), "");
    }
}
