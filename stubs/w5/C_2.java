// Stands in for the Flutter engine's KeyEventChannel under its short name: b_2.a_2 is the handler
// told whether the framework handled a key event.
package w5;

public final class C_2 {
    public static final class b_2 {
        public interface a_2 {
            void a(boolean handled);
        }
    }
}
