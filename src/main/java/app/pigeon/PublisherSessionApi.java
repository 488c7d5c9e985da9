package app.pigeon;

/** A camerax proxy API base: keeps the registrar it was built with. */
public class PublisherSessionApi {
    public final BridgeApi api;

    public PublisherSessionApi(BridgeApi api) {
        this.api = api;
    }
}
