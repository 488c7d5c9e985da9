/*
 * Runs on the connector and reports the current screen to the service by its timestamp, name and
 * origin, tagged with the app's package name.
 */
package app.measurement;

import android.os.RemoteException;

/** Tells the service which screen is current (none for null). */
public final class ConnectorTask implements Runnable {
    private final ServiceConnector connector;
    private final EventRecord record;

    public ConnectorTask(ServiceConnector connector, EventRecord record) {
        this.connector = connector;
        this.record = record;
    }

    @Override
    public void run() {
        String packageName = connector.runtime.context.getPackageName();
        try {
            // A null record means there is no screen; it is sent as id 0 with a null name and
            // class.
            if (record == null) {
                connector.service.logTimeEvent(0, null, null, packageName);
            } else {
                connector.service.logTimeEvent(record.timestamp, record.name, record.origin, packageName);
            }
            // Reached only when the service call returned normally.
            connector.onServiceCalled();
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; the task then logs and ends without calling
            // onServiceCalled.
            connector.runtime.logger.error.logValue(e, "Failed to send current screen to the service");
        }
    }
}
