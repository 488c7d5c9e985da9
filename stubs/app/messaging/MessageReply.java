// The Flutter engine stand-in's BasicMessageChannel.Reply under the short name
// app.messaging.MessageReply (the same as K5.a_2).
package app.messaging;

public interface MessageReply extends K5.a_2 {
}
