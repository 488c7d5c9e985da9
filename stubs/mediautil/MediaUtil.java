// Stand-in for Media3's Util: INFO is its library-info marker read before player callbacks.
package mediautil;

public final class MediaUtil {
    public static final String INFO = "media3";
}
