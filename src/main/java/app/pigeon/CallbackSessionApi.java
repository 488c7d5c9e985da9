package app.pigeon;

/** A camerax proxy API base: keeps the registrar it was built with. */
public class CallbackSessionApi {
    public final BridgeRegistrar registrar;

    public CallbackSessionApi(BridgeRegistrar registrar) {
        this.registrar = registrar;
    }
}
