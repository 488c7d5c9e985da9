// Stand-in for a Media3 video output: its holder keeps the sink.
package videoout;

public class SurfaceProducer {
    public final Holder holder = new Holder();

    public static final class Holder {
        public Object value;
    }
}
