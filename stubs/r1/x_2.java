// Stand-in for Media3's media load data (short name r1.x_2).
package r1;

public class x_2 {
}
