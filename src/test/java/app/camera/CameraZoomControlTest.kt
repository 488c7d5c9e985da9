/*
 * Tests CameraZoomControl, which wraps a FakeCamera together with a CameraSettings built from a
 * CapabilityProvider and decides what zoom, exposure and stabilization state to report. When
 * capability 0 is present, the zoom LiveData is remapped onto the provider's ratio range and keeps
 * tracking the camera's own LiveData. Exposure is collapsed to a zero range unless capability 7 is
 * present. Stabilization support comes from the listed video stabilization modes, and only falls
 * back to the camera when no such key is listed.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.util.Pair
import android.util.Range
import android.util.Rational
import androidx.lifecycle.MutableLiveData
import app.camera.bridge2.CameraSettings
import app.camera.bridge2.CameraZoomControl
import app.camera.bridge2.CapabilityProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.camera.core.ZoomState
import androidx.camera.core.ExposureState
import androidx.camera.core.internal.ImmutableZoomState

@RunWith(RobolectricTestRunner::class)
class CameraZoomControlTest {
    /**
     * Stub provider that returns fixed capabilities, an optional zoom range and a list of
     * characteristic key/value pairs, so each test controls exactly what the control sees.
     */
    private class Provider(
        val capabilities: Set<Int>,
        val zoom: Range<Float>? = null,
        val characteristics: List<Pair<CameraCharacteristics.Key<*>, Any>> = emptyList(),
    ) : CapabilityProvider {
        override fun getSupportedCapabilities() = capabilities
        override fun getAvailableCharacteristicsKeyValues() = characteristics
        override fun getZoomRatioRange() = zoom
    }

    /**
     * Shared fake camera. ImmutableZoomState takes (ratio, max, min, linear), so the camera sits
     * at 2x inside 1x..8x, and exposure compensation runs from -4 to 4 in half steps.
     */
    private val camera = FakeCamera("0").apply {
        zoom = MutableLiveData<ZoomState>(ImmutableZoomState(2f, 8f, 1f, 0.14f))
        exposure = object : ExposureState {
            override fun getExposureCompensationRange() = Range(-4, 4)
            override fun getExposureCompensationStep() = Rational(1, 2)
        }
    }

    /**
     * Flattens the control's current zoom state to [ratio, max, min], matching the argument order
     * of ImmutableZoomState.
     */
    private fun states(c: CameraZoomControl) = c.zoomState!!.value!!.let { listOf(it.zoomRatio, it.maxZoomRatio, it.minZoomRatio) }

    @Test
    fun zoomIsMappedOntoTheProvidersRangeAndFollowsTheCamera() {
        // With a provider range of 1..4, the camera's 2x stays 2x, the max is capped at 4 and the
        // min is 1. The linear value is recomputed as (2-1)/(4-1) = 2/3, and after the camera
        // moves to 4x it becomes (4-1)/(4-1) = 1.
        val control = CameraZoomControl(camera, CameraSettings(Provider(setOf(0), Range(1f, 4f))))
        assertEquals(listOf(2f, 4f, 1f), states(control))
        assertEquals(2f / 3, control.zoomState!!.value!!.let { (it as ImmutableZoomState).linear }, 1e-4f)
        (camera.zoom as MutableLiveData).setValue(ImmutableZoomState(4f, 8f, 1f, 0.43f))
        assertEquals(1f, (control.zoomState!!.value as ImmutableZoomState).linear)
        // When the provider range matches the camera's 1..8, the control hands back the camera's
        // own LiveData object rather than a mapped copy.
        assertSame(camera.zoom, CameraZoomControl(camera, CameraSettings(Provider(setOf(0), Range(1f, 8f)))).zoomState)
        // Without capability 0, zoom is reported as a fixed 1x with max and min also 1. A null
        // provider falls back to the camera's LiveData.
        assertEquals(listOf(1f, 1f, 1f), states(CameraZoomControl(camera, CameraSettings(Provider(setOf(7))))))
        assertSame(camera.zoom, CameraZoomControl(camera, CameraSettings(null)).zoomState)
    }

    @Test
    fun exposureIsPinnedToZeroWithoutTheCapability() {
        // Capability 0 alone pins exposure to the range 0..0 with a zero step, while capability 7
        // passes the camera's ExposureState through unchanged.
        val pinned = CameraZoomControl(camera, CameraSettings(Provider(setOf(0)))).exposureState
        assertEquals(Range(0, 0) to Rational.ZERO, pinned.exposureCompensationRange to pinned.exposureCompensationStep)
        assertSame(camera.exposure, CameraZoomControl(camera, CameraSettings(Provider(setOf(7)))).exposureState)
    }

    @Test
    fun stabilizationComesFromTheListedModesElseTheCamera() {
        // The listed modes win over the camera in both directions. [0] gives false even though the
        // camera says true, and [0, 1] gives true even though the camera says false. Only when no
        // modes key is listed does the camera's false come through.
        camera.stabilization = true
        val key = CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES
        assertFalse(CameraZoomControl(camera, CameraSettings(Provider(setOf(), characteristics = listOf(Pair(key, intArrayOf(0)))))).isVideoStabilizationSupported)
        camera.stabilization = false
        assertTrue(CameraZoomControl(camera, CameraSettings(Provider(setOf(), characteristics = listOf(Pair(key, intArrayOf(0, 1)))))).isVideoStabilizationSupported)
        assertFalse(CameraZoomControl(camera, CameraSettings(Provider(setOf()))).isVideoStabilizationSupported)
    }
}
