// Short name under which the code uses the Preconditions stand-in's checkNotEmpty (checks.Checks).
package validation;

public class StringChecks extends checks.Checks {
}
