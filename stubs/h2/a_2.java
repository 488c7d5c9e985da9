// Stand-in for a Media3 extractor, under its short name (no member is called here).
package h2;

import androidx.media3.extractor.Extractor;

public final class a_2 implements Extractor {
}
