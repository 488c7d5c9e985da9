// Stand-in for a CameraX camera2 task (short name H.a0_2): kind 12 tells the completer whether the
// capture session has a repeating request.
package H;

public final class a0_2 implements Runnable {
    private final int kind;
    private final u.o_2 session;
    private final l0.b_2.a_2 completer;

    public a0_2(int kind, u.o_2 session, l0.b_2.a_2 completer) {
        this.kind = kind;
        this.session = session;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.resolve(session.b != null);
    }
}
