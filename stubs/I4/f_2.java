// Stand-in for Firebase's HeartBeatConsumer, under its short name: a library that wants heart beats.
package I4;

public interface f_2 {
}
