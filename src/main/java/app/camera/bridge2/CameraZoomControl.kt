/*
 * Adapts a camera's reported info to what a separately supplied capability provider says the
 * device can do. Each override consults sensorInfo first and otherwise falls back to the camera's
 * own answer. Zoom can be a fixed 1x state, the camera's own LiveData, or a cached LiveData that
 * maps the camera's state onto the provider's zoom range through a kind-0 PigeonHandler. That
 * mapping uses inverseLerp for its linear value.
 */
package app.camera.bridge2

import android.hardware.camera2.CameraCharacteristics
import android.util.Pair
import android.util.Range
import android.util.Rational
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.camera.support.CapabilityChecks
import app.camera.support.MappedLiveData
import java.util.Collections
import androidx.camera.core.ZoomState
import androidx.camera.core.ExposureState
import androidx.camera.core.internal.ImmutableZoomState

class CameraZoomControl(
    @JvmField val cameraControl: CameraInfoSource,
    @JvmField val cameraCharacteristics: CameraSettings
) :
    DelegatingCameraInfo(
        cameraControl
    ) {
    /**
     * Read once in init. When it is null, stabilization goes to the delegate and zoom returns the
     * camera's LiveData.
     */
    @JvmField
    val sensorInfo: CapabilityProvider?

    @JvmField
    var zoomLiveData: MappedLiveData<ZoomState>? = null

    init {
        this.sensorInfo = cameraCharacteristics.getCapabilityProvider()
        cameraCharacteristics.retrieveOption(
            CameraSettings.PRIMARY_FLAG_OPTION,
            false
        ) as Boolean
        cameraCharacteristics.retrieveOption(
            CameraSettings.SECONDARY_FLAG_OPTION,
            false
        ) as Boolean
    }

    fun getCameraControl(): CameraInfoSource {
        return this.cameraControl
    }

    /**
     * Returns true only when the provider lists stabilization modes that include mode 1, and false
     * when the list exists without it. It asks the delegate when there is no provider or the key
     * is absent.
     */
    override fun isVideoStabilizationSupported(): Boolean {
        if (this.sensorInfo != null) {
            // Use the stabilization modes listed among the available characteristics, if any.
            var modes: IntArray? = null
            // The first matching pair wins, and its value must be an IntArray or the cast throws.
            for (pair in sensorInfo.getAvailableCharacteristicsKeyValues()) {
                if (pair.first == CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) {
                    modes = pair.second as IntArray
                    break
                }
            }
            if (modes != null) {
                for (mode: Int in modes) {
                    if (mode == 1) { // CONTROL_VIDEO_STABILIZATION_MODE_ON
                        return true
                    }
                }
                return false
            }
        }
        return delegate.isVideoStabilizationSupported()
    }

    /**
     * If the check fails, callers get step 0 and range [0, 0]. Otherwise the camera's exposure
     * state passes through.
     */
    override fun getExposureState(): ExposureState {
        if (!CapabilityChecks.isCapabilitySupported(sensorInfo, intArrayOf(7))) {
            return ZeroExposureCompensation()
        }
        return this.cameraControl.exposureState
    }

    override fun getZoomState(): LiveData<ZoomState>? {
        val sensorInfo = this.sensorInfo
        if (!CapabilityChecks.isCapabilitySupported(
                sensorInfo,
                intArrayOf(0)
            )
        ) {
            // Zoom unsupported: report zoom ratio, max and min ratio of 1 and linear zoom of 0.
            return MutableLiveData<ZoomState>(ImmutableZoomState(1f, 1f, 1f, 0f))
        }

        val cameraInfo = this.cameraControl
        if (sensorInfo != null) {
            val impl: ZoomState? = cameraInfo.zoomState.value
            // Example: a provider range [1, 4] against a camera reporting min 1 and max 2 differs,
            // so the mapped LiveData is returned. Equal bounds fall through to the camera's own
            // LiveData.
            val zoomRatioRange = sensorInfo.getZoomRatioRange()

            // When the provided range differs from the camera's own, map the camera's zoom
            // state onto the provided range.
            if (zoomRatioRange != null && (zoomRatioRange.lower != impl!!.minZoomRatio
                        || zoomRatioRange.upper != impl.maxZoomRatio)
            ) {
                // Built once and cached. Later calls reuse it with the range captured on the first
                // call.
                if (this.zoomLiveData == null) {
                    val zoomLiveDataInternal = cameraInfo.zoomState
                    val mapFunction = PigeonHandler(0, zoomRatioRange)
                    // Seeded with the camera's current zoom state already mapped onto the provider
                    // range, then attached to the camera's zoom LiveData by redirectTo.
                    val mappedLiveData = MappedLiveData<ZoomState>(
                        mapFunction.apply(zoomLiveDataInternal.value) as ZoomState,
                        mapFunction
                    )
                    mappedLiveData.redirectTo(zoomLiveDataInternal)
                    this.zoomLiveData = mappedLiveData
                }
                return this.zoomLiveData
            }
        }

        return cameraInfo.zoomState
    }

    class ZeroExposureCompensation : ExposureState {
        override fun getExposureCompensationStep(): Rational {
            return Rational.ZERO
        }

        override fun getExposureCompensationRange(): Range<Int> {
            return Range<Int>(
                0,
                0
            )
        } // Enforce preventing EV compensation
    }

    companion object {
        /**
         * Measures position on reciprocals: (1/value - 1/lower) / (1/upper - 1/lower). Exact
         * endpoints give 0 and 1, and equal bounds give 0. Example: value 2 in [1, 4] gives (0.5 -
         * 1) / (0.25 - 1) ≈ 0.667, not the linear 0.333.
         */
        @JvmStatic
        fun inverseLerp(value: Float, lower: Float, upper: Float): Float {
            if (upper == lower) {
                // Avoid division by 0
                return 0f
            } else if (value == upper) {
                return 1f
            } else if (value == lower) {
                return 0f
            } else {
                val lowerInverse = 1f / lower
                val upperInverse = 1f / upper
                return (1f / value - lowerInverse) / (upperInverse - lowerInverse)
            }
        }
    }
}
