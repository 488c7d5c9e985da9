// Stand-in for Tink's Key under the name the code uses.
package keys;

public interface CryptoKey {
}
