// Stand-in for CameraX's supplier of a focus-and-metering action.
package camera;

public interface ValueSupplier {
    Object get();
}
