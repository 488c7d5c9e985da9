package app.measurement;

/** Schedules the service's uploads; the uploader sends what is stored. */
public final class UploadManager extends InitializableComponent {
    public final Uploader uploader;

    public UploadManager(MeasurementRuntime runtime, Uploader uploader) {
        super(runtime);
        this.uploader = uploader;
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void ensureReady() {
        ensureInitialized();
    }

    public interface Uploader {
        void upload();
    }
}
