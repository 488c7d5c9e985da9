// Plain stand-in for a Media3 event detail (short name U0.F_2).
package U0;

public class F_2 {
}
