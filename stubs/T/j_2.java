// Stand-in for a short-named library state: i is its flag, a() acts on it (counted here).
package T;

public class j_2 {
    public boolean i;
    public int updates;

    public void a() {
        updates++;
    }
}
