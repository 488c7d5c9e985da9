// Short name under which the code uses the Flutter engine stand-in's BinaryMessenger.
package K5;

public interface c_2 extends io.flutter.plugin.common.BinaryMessenger {
}
