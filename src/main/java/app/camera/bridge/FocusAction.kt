package app.camera.bridge

/** A focus and metering action: its builder starts from a metering point and the metering flags (AF 1, AE 2, AWB 4) it serves. */
class FocusAction {
    class Builder(@JvmField val point: B.r0_2, @JvmField val flags: Int)
}
