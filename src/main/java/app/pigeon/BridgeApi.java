package app.pigeon;

/** The base of the camerax pigeon registrar that proxy APIs are built with. */
public class BridgeApi {
}
