// Stand-in for Media3's Extractor, under its short name (no member is called here).
package z1;

public interface n_2 {
}
