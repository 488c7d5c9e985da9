// Stand-in for a short-named library holder: c_2.b is a pending runnable.
package c;

public final class n_2 {
    public static final class c_2 {
        public Runnable b;
    }
}
