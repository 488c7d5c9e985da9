/*
 * Four consent kinds: consent or legitimate interest, each plain or flexible.
 */
package app.measurement;

public enum ConsentType {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;

    private ConsentType() {
    }
}
