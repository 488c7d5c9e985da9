// Stand-in for Media3's MediaCodecInfo under the name the code uses: the codec's name.
package mediacodec;

public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
