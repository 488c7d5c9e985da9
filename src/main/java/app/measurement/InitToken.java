package app.measurement;

/** Marks a construction done at the runtime's start. */
public final class InitToken {
}
