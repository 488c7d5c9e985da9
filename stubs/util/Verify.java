// Short name under which the code uses the Preconditions stand-in's checkNotNull (common.Checks).
package util;

public class Verify extends common.Checks {
}
