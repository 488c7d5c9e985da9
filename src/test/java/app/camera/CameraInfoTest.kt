/*
 * Checks camera-info code against FakeCamera, a CameraInfoSource that keeps its status in LiveData
 * and answers size and format queries with empty results. The tests cover ObserverTask attaching a
 * status observer by camera id, isConstraintSatisfied running use-case constraints before a
 * combination check, and a media-source load event forwarded to its list.
 */
package app.camera

import android.graphics.Rect
import android.util.Pair
import android.util.Range
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.camera.bridge.CameraStatus
import app.camera.bridge.CameraUseCaseGroup
import app.camera.bridge.OutputProfile
import app.camera.bridge2.CameraInfoSource
import app.camera.bridge2.ObserverTask
import constraint.UseCaseConstraint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.SourceList
import usecase.ValueSupplier
import androidx.camera.core.ZoomState
import androidx.camera.core.ExposureState
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource

/** A camera of the stand-in stack: an id and its state; the rest is never asked for here. */
class FakeCamera(override val cameraId: String) : CameraInfoSource {
    /**
     * Status starts with a value, so an observer gets it as soon as it is attached.
     */
    val status = MutableLiveData<CameraStatus>(object : CameraStatus {})
    var zoom: LiveData<ZoomState> = MutableLiveData()
    var exposure: ExposureState? = null
    override fun getStatusData(): LiveData<CameraStatus> = status
    var stabilization = false
    override fun isVideoStabilizationSupported() = stabilization
    override fun getExposureState(): ExposureState = exposure!!
    override fun getZoomState(): LiveData<ZoomState> = zoom
    override fun getSupportedProfiles(): Set<OutputProfile> = emptySet()
    override fun isAvailable() = true
    override fun getSizesForFrameRate(frameRate: Range<Int>): List<Size> = emptyList()
    override fun getSensorRect() = Rect()
    override fun isExternal() = false
    override fun getQuirks() = TODO()
    override fun getImplementation(): Any = this
    override fun getProfilesProvider() = TODO()
    override fun getHighResolutionSizes(): List<Size> = emptyList()
    override fun getClockSource() = TODO()
    override fun getSizesForFormat(format: Int): List<Size> = emptyList()
    override fun getFormats(): Set<Int> = emptySet()
}

@RunWith(RobolectricTestRunner::class)
class CameraInfoTest {
    @Test
    fun stateObserverIsAttachedToTheCameraWithTheGivenId() {
        val cameras = arrayListOf(FakeCamera("0"), FakeCamera("1"))
        val seen = ArrayList<CameraStatus>()
        // Id "1" picks the second camera; observing its status delivers the value it already
        // holds.
        ObserverTask(cameras, androidx.lifecycle.u_2<CameraStatus> { seen += it }, "1", 0).run()
        // No camera has id "9", so this run attaches nothing and seen keeps one entry.
        ObserverTask(cameras, androidx.lifecycle.u_2<CameraStatus> { seen += it }, "9", 0).run()
        assertEquals(listOf(cameras[1].status.value), seen)
    }

    @Test
    fun constraintsRejectFirstThenTheCombinationCheck() {
        val camera = FakeCamera("0")
        val configs = ValueSupplier()
        val asked = ArrayList<String>()
        configs.constraints += UseCaseConstraint { _, _ -> asked += "a"; true }
        // With only the always-true constraint "a", two use cases pass.
        assertTrue(camera.isConstraintSatisfied(configs, CameraUseCaseGroup(arrayListOf(1, 2))))
        // Four use cases fail although "a" still ran and passed, so the rejection comes from the
        // check made after the constraints.
        assertFalse(camera.isConstraintSatisfied(configs, CameraUseCaseGroup(arrayListOf(1, 2, 3, 4))))
        configs.constraints += UseCaseConstraint { _, _ -> asked += "b"; false }
        configs.constraints += UseCaseConstraint { _, _ -> asked += "c"; true }
        // Constraints are asked in order and stop at the first false: "b" rejects and "c" is never
        // asked, giving a, a, a, b.
        assertFalse(camera.isConstraintSatisfied(configs, CameraUseCaseGroup(arrayListOf(1))))
        assertEquals(listOf("a", "a", "a", "b"), asked)
    }

    @Test
    fun mediaSourceLoadEventIsForwarded() {
        val got = ArrayList<Any?>()
        val list = SourceList { index, id, data -> got.addAll(listOf(index, id, data)) }
        val id = MediaSource.MediaPeriodId("p")
        val data = MediaLoadData()
        // Kind 1 unpacks the pair into index 2 and the period id, and passes both with the load
        // data to the list's listener.
        ObserverTask(SourceList.EventForwarder(list), Pair(2, id), data, 1).run()
        assertEquals(listOf(2, id, data), got)
    }
}
