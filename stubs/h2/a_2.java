// Stand-in for a Media3 extractor, under its short name (no member is called here).
package h2;

public final class a_2 implements z1.n_2 {
}
