// Stand-in for Google Play services' RemoteCall: runs a call on a client, completing a source.
package remote;

public interface Preconditions {
    void accept(Object client, Object completer);
}
