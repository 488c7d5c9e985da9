/*
 * Declares a final class that implements A_2.b_2 and adds no members.
 */
package audio.pcm;

public final class EmptyListener implements A_2.b_2 {}
