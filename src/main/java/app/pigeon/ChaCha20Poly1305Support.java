/*
 * Bundles several unrelated callbacks behind one class: a Tink ChaCha20-Poly1305 key parser, a
 * listener event whose behavior depends on a variant number, an executor component factory, a
 * constant-false function, and two static helpers for filling a map and failing a reply. The
 * variant field is read only by invoke; the other methods ignore it. parseKey checks the type URL,
 * decodes the protobuf key, requires version 0, maps the output prefix type, and wraps a copy of
 * the key bytes in a ChaChaKey.
 */
package app.pigeon;

import androidx.arch.core.util.Function;
import androidx.media3.common.util.ListenerSet;
import app.aead.ChaChaKey;
import app.aead.ChaChaParameters;
import app.camera.capture.CaptureSettings;
import app.keys.KeyHandle;
import app.playback.PlayerListener;
import app.proto.ChaChaKeyMessage;
import app.proto.PrefixType;
import app.result.ErrorLog;
import app.secret.SecretKeyBytes;
import app.serialization.KeyParsing;
import app.serialization.KeySerialization;
import app.session.SessionEventDispatcher;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.Bytes;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class ChaCha20Poly1305Support implements ListenerSet.Event<Object>, KeyParsing.Parser, Function<Object, Object>, ComponentFactory {
    /**
     * Selects the behavior of invoke: 2 makes it a no-op, and any other value dispatches to the
     * listener.
     */
    public final int variant;

    public ChaCha20Poly1305Support(int variant) {
        this.variant = variant;
    }

    /**
     * Two puts run in order, so if key equals otherKey the map ends up holding otherValue under
     * it; both ints are autoboxed to Integer.
     */
    public static void putEntries(int value, HashMap map, String key, int otherValue, String otherKey) {
        map.put(key, value);
        map.put(otherKey, otherValue);
    }

    /**
     * Converts the failed result to its exception via ErrorLog.exceptionOf and hands it to
     * Replies.fail for the given callback.
     */
    public static void deliverFailure(ErrorLog.Failed failed, ResultCallback onError) {
        Replies.fail(onError, ErrorLog.exceptionOf(failed));
    }

    /**
     * Returns Boolean.FALSE for every input; the argument is never read.
     */
    @Override
    public Object apply(Object o) {
        int mode = CaptureSettings.Defaults.mode;
        return Boolean.FALSE;
    }

    /**
     * Ignores the container and returns the value held by ExecutorsRegistrar.c; the cast throws
     * ClassCastException if that value is not a ScheduledExecutorService.
     */
    @Override
    public Object create(ComponentContainer container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    @Override
    public KeyHandle parseKey(KeySerialization serialization) throws GeneralSecurityException {
        ChaChaKeyMessage keyMessage;
        String typeUrl = serialization.typeUrl;
        // Any other type URL is rejected with IllegalArgumentException before decoding, so bytes
        // meant for another key type are never parsed.
        if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            keyMessage = ChaChaKeyMessage.parse(serialization.value, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            // A non-zero version is refused even when the protobuf parsed cleanly.
            if (keyMessage.version() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            PrefixType prefixType = serialization.outputPrefixType;
            int ordinal = prefixType.ordinal();
            ChaChaParameters.Variant outputPrefix;
            // Maps the prefix type by ordinal: 1 gives TINK, 2 and 4 both give CRUNCHY, 3 gives
            // NO_PREFIX, and anything else, such as ordinal 0, throws with the enum's number() in
            // the message.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        outputPrefix = ChaChaParameters.Variant.NO_PREFIX;
                    } else if (ordinal != 4) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.number());
                    } else {
                        outputPrefix = ChaChaParameters.Variant.CRUNCHY;
                    }
                } else {
                    outputPrefix = ChaChaParameters.Variant.CRUNCHY;
                }
            } else {
                outputPrefix = ChaChaParameters.Variant.TINK;
            }
            // Bytes.copyFrom copies the array, so the key does not share storage with keyBytes;
            // the id requirement passes through unchanged from the serialization.
            byte[] keyBytes = keyMessage.keyValue().toByteArray();
            return ChaChaKey.create(outputPrefix, new SecretKeyBytes(Bytes.copyFrom(keyBytes)), serialization.idRequirement);
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
        }
    }

    @Override
    public void invoke(Object o) {
        switch (variant) {
            case 2:                 {
                    // listeners of this variant are left untouched
                    return;
                }
            // Any variant other than 2 assumes o is a SessionEventDispatcher.Listener; another
            // type throws ClassCastException.
            default:                 {
                    ((SessionEventDispatcher.Listener) o).onEvent();
                    return;
                }
        }
    }

    /**
     * Both arguments are ignored; the instance always gets variant 2, so its invoke does nothing.
     */
    public ChaCha20Poly1305Support(PlayerListener.Events events, int i) {
        this(2);
    }
}
