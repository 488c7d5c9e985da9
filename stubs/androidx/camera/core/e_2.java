// Plain stand-in for a CameraX core type under its short name; the code only casts to it.
package androidx.camera.core;

public final class e_2 {
}
