/*
 * Describes a camera's capabilities on top of CameraInfo: output profiles, sizes per format or
 * frame rate, sensor area, quirks and clock source. It also decides whether a group of use cases
 * can run on the camera. isConstraintSatisfied first asks each constraint of the supplied use-case
 * configs, then runs CameraConfigStore.checkSupported. setConfig writes to that same store.
 */
package app.camera.bridge2

import android.graphics.Rect
import android.util.Range
import android.util.Size
import app.camera.bridge.CameraConfig
import app.camera.bridge.CameraInfo
import app.camera.bridge.CameraLog
import app.camera.bridge.CameraUseCaseGroup
import app.camera.bridge.OutputProfile
import combination.ConfigChecks
import constraint.UseCaseConstraint
import usecase.ValueSupplier
import java.util.Collections

interface CameraInfoSource : CameraInfo {
    val self: CameraInfoSource get() = this

    val extraIds: Set<Int> get() = Collections.emptySet()

    val cameraId: String

    /**
     * The config goes into the shared CameraConfigStore rather than into this instance, so the
     * value is not held per camera.
     */
    fun setConfig(v: CameraConfig) { CameraConfigStore.config = v }

    /**
     * Returns false when one of the constraints rejects the use cases or the configuration
     * check throws.
     */
    fun isConstraintSatisfied(useCaseConfigs: ValueSupplier, useCasesCapacity: CameraUseCaseGroup): Boolean {
        // Constraints are checked in the set's insertion order, and the first one that rejects the
        // group ends the check with false.
        for (iterator in useCaseConfigs.constraints as LinkedHashSet<UseCaseConstraint>) if (!iterator.isSatisfied(useCasesCapacity, this)) {
            iterator.toString()
            CameraLog.isLoggable(3, "CameraInfoInternal")
            return false
        }
        // Only IllegalArgumentException and ConfigChecks.CheckException become false; any other
        // exception from checkSupported propagates to the caller.
        return try { CameraConfigStore.checkSupported(this, useCasesCapacity, useCaseConfigs); true }
        catch (e: IllegalArgumentException) { CameraLog.isLoggable(3, "CameraInfoInternal"); false }
        catch (e: ConfigChecks.CheckException) { CameraLog.isLoggable(3, "CameraInfoInternal"); false }
    }

    fun getSupportedProfiles(): Set<OutputProfile>

    fun isAvailable(): Boolean

    fun getSizesForFrameRate(frameRate: Range<Int>): List<Size>

    fun getSensorRect(): Rect

    fun isExternal(): Boolean

    fun getQuirks(): CameraQuirks

    fun getImplementation(): Any

    fun getProfilesProvider(): ProfilesProvider

    fun getHighResolutionSizes(): List<Size>

    fun getClockSource(): ClockSource

    fun getSizesForFormat(format: Int): List<Size>

    fun getFormats(): Set<Int>
}
