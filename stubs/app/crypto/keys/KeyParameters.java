// Stand-in for Tink's Key under the name the code uses.
package app.crypto.keys;

public interface KeyParameters {}
