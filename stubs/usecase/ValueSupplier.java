// Stand-in for CameraX's use-case configs with their constraints.
package usecase;

import constraint.UseCaseConstraint;
import java.util.LinkedHashSet;

public class ValueSupplier {
    public final LinkedHashSet<UseCaseConstraint> constraints = new LinkedHashSet<>();
}
