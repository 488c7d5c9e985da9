// Stand-in for Media3's Extractor (no member is called here).
package androidx.media3.extractor;

public interface Extractor {
}
