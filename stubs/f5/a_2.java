// Plain stand-in for the options a factory of f5 takes (short name f5.a_2).
package f5;

public class a_2 {
}
