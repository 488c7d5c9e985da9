// Stand-in for Google datatransport's PriorityMapping under the name the code uses: a stored code
// back to its priority.
package priority;

public final class PriorityCodes {
    public enum Priority {
        DEFAULT,
        VERY_LOW,
        HIGHEST
    }

    public static Priority fromCode(int code) {
        if (code < 0 || code >= Priority.values().length) {
            throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
        return Priority.values()[code];
    }
}
