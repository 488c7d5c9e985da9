// Plain stand-in for the zoom-changed event value.
package app.control;

public final class ZoomRatio {
    public final int ratio;

    public ZoomRatio(int ratio) {
        this.ratio = ratio;
    }
}
