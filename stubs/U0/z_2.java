// Plain stand-in for a Media3 listener under its short name: o(value) is its one event.
package U0;

public interface z_2 {
    void o(W0.c_2 value);
}
