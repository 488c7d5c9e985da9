// Stand-in for Media3's Extractor under a readable name; the same type as z1.n_2.
package extractor;

public interface ContainerExtractor extends z1.n_2 {
}
