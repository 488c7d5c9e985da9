package app.measurement;

import java.util.ArrayList;
import java.util.BitSet;

/** Proto helpers of the filter results. */
public final class ProtoUtils {
    /** The bits as 64-bit words, lowest first. */
    public static ArrayList bitSetToLongs(BitSet bits) {
        ArrayList<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}
