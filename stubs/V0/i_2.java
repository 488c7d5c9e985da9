// Stand-in for Media3's AudioProcessor, under the short names the code uses: a_2 is its
// AudioFormat (a sample rate, b channels, c encoding; e is NOT_SET), c_2 its
// UnhandledAudioFormatException.
package V0;

import java.nio.ByteBuffer;

public interface i_2 {
    final class a_2 {
        public static final a_2 e = new a_2(-1, -1, -1);
        public final int a;
        public final int b;
        public final int c;

        public a_2(int a, int b, int c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    final class c_2 extends Exception {
        public c_2(a_2 format) {
            super("Unhandled input format: " + format.a + " Hz, " + format.b + " channels, encoding " + format.c);
        }
    }
}
