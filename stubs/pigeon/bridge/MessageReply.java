// The Flutter engine stand-in's BasicMessageChannel.Reply under the short name
// pigeon.bridge.MessageReply (the same as K5.a_2).
package pigeon.bridge;

public interface MessageReply extends K5.a_2 {
}
