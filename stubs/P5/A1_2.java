// Stands in for the Flutter engine's pending key event under its short name: b is its response handler.
package P5;

public class A1_2 {
    public final Object b;

    public A1_2(Object b) {
        this.b = b;
    }
}
