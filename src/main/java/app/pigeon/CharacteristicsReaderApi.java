package app.pigeon;

/** A camerax proxy API base: keeps the registrar it was built with. */
public class CharacteristicsReaderApi {
    public final BridgeRegistrar registrar;

    public CharacteristicsReaderApi(BridgeRegistrar registrar) {
        this.registrar = registrar;
    }
}
