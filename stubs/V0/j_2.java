// Stand-in for Media3's BaseAudioProcessor, under the short names the code uses: g configures
// (a is the subclass's onConfigure), h makes the configured format current (flush), e queues input,
// m replaces the output buffer with one of the size asked for, k takes the output.
package V0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class j_2 implements i_2 {
    protected i_2.a_2 b = i_2.a_2.e;
    private i_2.a_2 pending = i_2.a_2.e;
    private ByteBuffer output = ByteBuffer.allocate(0);

    public abstract i_2.a_2 a(i_2.a_2 inputAudioFormat) throws i_2.c_2;

    public abstract void e(ByteBuffer input);

    public final i_2.a_2 g(i_2.a_2 inputAudioFormat) throws i_2.c_2 {
        pending = inputAudioFormat;
        i_2.a_2 out = a(inputAudioFormat);
        if (out == i_2.a_2.e) {
            pending = i_2.a_2.e;
        }
        return out;
    }

    /** Whether the last configuration left the processor active. */
    public final boolean isActive() {
        return pending != i_2.a_2.e;
    }

    public final void h() {
        b = pending;
        output = ByteBuffer.allocate(0);
    }

    protected final ByteBuffer m(int size) {
        if (output.capacity() < size) {
            output = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            output.clear();
        }
        return output;
    }

    public final ByteBuffer k() {
        ByteBuffer out = output;
        output = ByteBuffer.allocate(0);
        return out;
    }
}
