// Stand-in for Tink's OutputPrefixType proto enum under the name the code uses.
package app.proto;

public enum PrefixType {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY;

    public int number() {
        return ordinal();
    }
}
