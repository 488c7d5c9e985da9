// Plain stand-in for what an f5 factory makes (short name f5.g_2).
package f5;

public interface g_2 {
}
