/*
 * Thin session type that passes its bridge registrar straight to the inherited CallbackSessionApi
 * constructor.
 */
package app.pigeon;

public final class CallbackSession extends CallbackSessionApi {
    public CallbackSession(BridgeRegistrar bridgeApi) {
        super(bridgeApi);
    }
}
