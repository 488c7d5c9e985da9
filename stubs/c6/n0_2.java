// Stand-in for a short-named library constant that a webview reply handler reads and discards.
package c6;

public final class n0_2 {
    public static final class b_2 {
        public static final Object h = new Object();
    }
}
