// Stand-in for Media3's MediaCodecUtil under the name the code uses: ScoreProvider ranks codecs.
package mediacodec;

public final class CodecSelector {
    public interface ScoreProvider<T> {
        int getScore(T codec);
    }
}
