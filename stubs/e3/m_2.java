// Plain stand-in for a shrunk library's owner whose part i is told to go on with h().
package e3;

public class m_2 {
    public final Part i = new Part();

    public static class Part {
        public int steps;

        public void h() {
            steps++;
        }
    }
}
