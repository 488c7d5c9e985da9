// Stand-in for an outside library's short-named holder whose field a a bag callback reads.
package A4;

public class e_2 {
    public Object a;
}
