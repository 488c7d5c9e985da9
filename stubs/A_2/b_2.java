// Stand-in for a Media3 listener interface under its short name; it declares no members.
package A_2;

public interface b_2 {
}
