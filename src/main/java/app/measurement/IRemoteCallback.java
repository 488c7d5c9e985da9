package app.measurement;

import android.os.RemoteException;

/** The measurement service as the consent sender sees it. */
public interface IRemoteCallback {
    void sendConsentSettings(AppMetadata appMetadata) throws RemoteException;
}
