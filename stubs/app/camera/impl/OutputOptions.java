// Stand-in for CameraX's ImageOutputConfig options.
package app.camera.impl;

import app.camera.core.CaptureUseCase;
import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class OutputOptions {
    public static final CaptureUseCase.Option<Integer> OPTION_TARGET_ROTATION = new CaptureUseCase.Option<>("camerax.core.imageOutput.targetRotation");
    /**
     * Carries no value class, unlike CameraX's Option.
     */
    public static final CaptureUseCase.Option<ResolutionSelector> OPTION_LENS_OPTIONS = new CaptureUseCase.Option<>("camerax.core.imageOutput.resolutionSelector");
}
