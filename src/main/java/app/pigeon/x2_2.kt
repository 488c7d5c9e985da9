package app.pigeon

import androidx.camera.core.Preview
import io.flutter.view.TextureRegistry

/** A preview's surface provider: the camera draws into the producer's surface, sized to its resolution. */
class x2_2(
    val api: PreviewProxyApi,
    val producer: TextureRegistry.SurfaceProducer,
    val systemServicesManager: SystemServicesManager,
) : Preview.SurfaceProvider {
    override fun onSurfaceRequested(request: Preview.SurfaceRequest) {
        producer.setSize(request.resolution.width, request.resolution.height)
        request.provideSurface(producer.surface)
    }
}
