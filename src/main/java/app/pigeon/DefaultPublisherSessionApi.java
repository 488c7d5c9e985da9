package app.pigeon;

/** A camerax proxy API base: keeps the registrar it was built with. */
public class DefaultPublisherSessionApi {
    public final BridgeApi api;

    public DefaultPublisherSessionApi(BridgeApi api) {
        this.api = api;
    }
}
