// The Flutter engine stand-in's BasicMessageChannel.Reply under the short name channel.MessageReply.
package channel

typealias MessageReply = K5.a_2
