package app.measurement;

/** The request the service is answering. */
public final class ServiceRequest {
    public void verify() {
    }
}
