// Plain stand-in for a Media3 value under its short name; the code only passes it on.
package W0;

public final class c_2 {
}
