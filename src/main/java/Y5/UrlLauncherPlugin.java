/*
 * Registers url_launcher's launchUrl channel on the standard codec, with a pigeon handler of kind
 * 12 that holds this plugin. The static a turns a header map into a Bundle.
 */
package Y5;

import android.app.Activity;
import android.os.Bundle;
import app.camera.bridge2.PigeonMessageHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.Map;

/** url_launcher_android: its host calls; d is the activity that launches, null without one. */
public final class UrlLauncherPlugin implements FlutterPlugin {
    public Activity d;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new BasicMessageChannel<>(binding.getBinaryMessenger(), "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl",
                StandardMessageCodec.INSTANCE).setMessageHandler(new PigeonMessageHandler(12, this));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    /** The headers as the browser's extra. */
    public static Bundle a(Map<String, String> headers) {
        Bundle bundle = new Bundle();
        // Each header becomes one string entry under its own name, so an empty map gives an empty
        // Bundle.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        return bundle;
    }
}
