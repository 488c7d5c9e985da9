/*
 * Thin session type that passes its bridge API straight to DefaultPublisherSessionApi.
 */
package app.pigeon;

public final class DefaultPublisherSession extends DefaultPublisherSessionApi {
    public DefaultPublisherSession(BridgeApi bridgeApi) {
        super(bridgeApi);
    }
}
