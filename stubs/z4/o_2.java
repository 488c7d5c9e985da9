// Stand-in for a Firebase component under its short name: its one instance.
package z4;

public enum o_2 {
    INSTANCE
}
