package app.measurement;

/** A client's calls as the service receives them. */
public final class ClientConnection {
    public final AppComponent service;
    public final AppComponent component;

    public ClientConnection(AppComponent component) {
        this.service = component;
        this.component = component;
    }
}
