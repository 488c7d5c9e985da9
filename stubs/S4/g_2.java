// Stand-in for Firebase platform-info's UserAgentPublisher, under its short name.
package S4;

public interface g_2 {
    String getUserAgent();
}
