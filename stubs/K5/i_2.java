// Short name under which the code uses the Flutter engine stand-in's MessageCodec.
package K5;

public interface i_2 extends io.flutter.plugin.common.MessageCodec<Object> {
}
