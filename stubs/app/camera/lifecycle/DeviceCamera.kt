// Plain stand-in for the device's one camera as CameraX holds it inside (its camera2 camera
// info): id "0", facing back, sensor at 90 degrees, zoom from 1x to 4x, no exposure compensation,
// open. It makes the camera the app is given: its CameraInfo and its CameraControl, which sets the
// zoom kept here.
package app.camera.lifecycle

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.impl.CameraMetadataNative
import android.util.Range
import android.util.Size
import androidx.camera.core.CameraControl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.camera.bridge.CameraInfoHolder
import app.camera.bridge.CameraStatus
import app.camera.bridge.OutputProfile
import app.camera.bridge2.CameraInfoSource
import app.camera.bridge2.CameraQuirks
import app.camera.bridge2.CameraZoomControl
import app.camera.bridge2.ClockSource
import app.camera.bridge2.ProfilesProvider
import androidx.camera.core.ZoomState
import androidx.camera.core.ExposureState
import androidx.camera.core.internal.ImmutableZoomState

class DeviceCamera : CameraInfoSource {
    override val cameraId = "0"
    private val zoom = MutableLiveData<ZoomState>(ImmutableZoomState(1f, 4f, 1f, 0f))
    private val status = MutableLiveData<CameraStatus>(object : CameraStatus {})

    /** Its characteristics: the values go into the characteristics' own properties, as their constructor moves what it is given. */
    private val characteristics = CameraCharacteristics(CameraMetadataNative()).also {
        val properties = CameraCharacteristics::class.java.getDeclaredField("mProperties").apply { isAccessible = true }.get(it) as CameraMetadataNative
        properties.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        properties.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
    }

    @JvmField
    val camera = B.m_2(CameraInfoHolder(cameraId, characteristics, this), CameraControl(zoom))

    override fun isVideoStabilizationSupported() = false
    override fun getExposureState(): ExposureState = CameraZoomControl.ZeroExposureCompensation()
    override fun getZoomState(): LiveData<ZoomState> = zoom
    override fun getStatusData(): LiveData<CameraStatus> = status
    override fun getSupportedProfiles() = emptySet<OutputProfile>()
    override fun isAvailable() = true
    override fun getSizesForFrameRate(frameRate: Range<Int>) = emptyList<Size>()
    override fun getSensorRect() = Rect(0, 0, 4000, 3000)
    override fun isExternal() = false
    override fun getQuirks() = object : CameraQuirks {}
    override fun getImplementation(): Any = this
    override fun getProfilesProvider() = object : ProfilesProvider {}
    override fun getHighResolutionSizes() = emptyList<Size>()
    override fun getClockSource() = object : ClockSource {}
    override fun getSizesForFormat(format: Int) = emptyList<Size>()
    override fun getFormats() = emptySet<Int>()
}
