// Stand-in for Media3's ExtractorsFactory: createExtractors creates the extractors.
package androidx.media3.extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
