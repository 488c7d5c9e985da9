// Stand-in for Media3's SubtitleParser under its short name: a_2 is its Factory, a the factory
// that supports no format.
package W1;

public interface q_2 {
    interface a_2 {
        a_2 a = new a_2() {
        };
    }
}
