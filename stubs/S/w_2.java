// Stand-in for a Media3 settable future (short name): a_2 keeps the completer p it is resolved by.
package S;

public class w_2 {
    public static class a_2 {
        public l0.b_2.a_2 p;
    }
}
