package app.connection;

import android.util.Log;
import java.io.Closeable;

public final class ConnectionPlugin {
    /** An open connection; handle closes it. */
    public static final class Connection {
        public Closeable handle;

        public Connection(Closeable handle) {
            this.handle = handle;
        }
    }

    /** The session's connection, cleared once disconnected. */
    public static class SessionHolder {
        public Connection connection;

        public void sendError(String code, String message) {
            Log.e("ConnectionPlugin", code + ": " + message);
        }
    }
}
