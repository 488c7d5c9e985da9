/*
 * Passes each response straight to the owning component's upload handler, together with the tag
 * and item list captured at construction. The url argument is ignored in favour of the stored tag,
 * and true is always passed as the first argument.
 */
package app.measurement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class ResultForwarder implements ResponseListener {
    public final ArrayList items;
    public final AppComponent owner;
    public final String tag;

    public ResultForwarder(AppComponent owner, String url, ArrayList arrayList) {
        this.tag = url;
        this.items = arrayList;
        // A null owner fails at construction instead of when a response arrives.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void handleResponse(String url, int code, IOException exception, byte[] body, Map map) {
        this.owner.handleUploadResponse(true, code, exception, body, this.tag, this.items, map);
    }
}
