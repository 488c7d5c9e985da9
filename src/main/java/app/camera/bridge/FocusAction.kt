package app.camera.bridge

import androidx.camera.core.MeteringPoint

/** A focus and metering action: its builder starts from a metering point and the metering flags (AF 1, AE 2, AWB 4) it serves. */
class FocusAction {
    class Builder(@JvmField val point: MeteringPoint, @JvmField val flags: Int)
}
