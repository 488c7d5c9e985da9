/*
 * A delayed task that starts an upload through its UploadManager when triggered: it calls
 * ensureReady on the manager, logs a verbose note, then calls upload on the manager's uploader.
 */
package app.measurement;

import java.util.Objects;

public final class DelayedUploadTask extends DelayedTask {
    public final UploadManager owner;

    public DelayedUploadTask(UploadManager uploadManager, AppServices services) {
        super(services);
        Objects.requireNonNull(uploadManager);
        this.owner = uploadManager;
    }

    @Override
    public final void startUpload() {
        UploadManager uploadManager = this.owner;
        uploadManager.ensureReady();
        AppLogger appLogger = uploadManager.runtime.logger;
        MeasurementRuntime.checkInitialized(appLogger);
        appLogger.verbose.log("Starting upload from DelayedRunnable");
        uploadManager.uploader.upload();
    }
}
