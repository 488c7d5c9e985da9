// Stand-in for CameraX's ImageCaptureConfig options.
package app.camera.impl;

import app.camera.core.CaptureUseCase;

public final class CaptureOptions {
    /**
     * Compared by identity, not id.
     */
    public static final CaptureUseCase.Option<Integer> OPTION_SESSION_MODE = new CaptureUseCase.Option<>("camerax.core.imageCapture.flashMode");
}
