// Stand-in for Media3's Player interface (short name).
package U0;

public interface f_2 {
}
