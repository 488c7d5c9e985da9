/*
 * Wraps an AudioRecord and reports whether the platform silences it. When the platform calls
 * RecordingCallback with configuration changes, it finds the entry for this record and hands the
 * silenced flag to recordingHandler on executor. The started and released flags are atomic, so
 * checkNotReleased sees updates made on other threads.
 */
package app.tasks;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import executor.TaskExecutor;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** An audio stream over an AudioRecord: its recording handler is told, on its executor, when the recording is silenced. */
public class AudioStream {
    public final AudioRecord audioRecord;
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean released = new AtomicBoolean();
    public AudioInput.RecordingHandler recordingHandler;
    public TaskExecutor executor;
    public AudioManager.AudioRecordingCallback recordingCallback;

    public AudioStream(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void checkNotReleased() {
        if (released.get()) {
            throw new IllegalStateException("AudioStream has been released.");
        }
    }

    public class RecordingCallback extends AudioManager.AudioRecordingCallback {
        @Override
        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
            for (AudioRecordingConfiguration config : configs) {
                // Configurations of other recordings are skipped by matching audio session ids.
                if (config.getClientAudioSessionId() == audioRecord.getAudioSessionId()) {
                    // The flag is read here, on the callback's thread, so the task posted to
                    // executor carries a fixed value.
                    boolean silenced = config.isClientSilenced();
                    executor.execute(() -> recordingHandler.onSilenced(silenced));
                }
            }
        }
    }
}
