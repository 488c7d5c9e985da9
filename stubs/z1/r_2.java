// Stand-in for Media3's ExtractorsFactory, under its short name: b creates the extractors.
package z1;

public interface r_2 {
    n_2[] b();
}
