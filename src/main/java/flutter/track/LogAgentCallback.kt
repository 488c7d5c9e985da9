/*
 * Gives the log agent the client app name and nothing else. Socket errors and actions are ignored,
 * and no extra parameters are supplied.
 */
package flutter.track

import android.os.Bundle
import android.util.Pair
import com.pelrofen.logagent.LogAgentHelper
import org.json.JSONObject

class LogAgentCallback(private val clientApp: String) :
    LogAgentHelper.ILogAgentDataCallback {
    override fun traceSocketError(traceId: String?, tags: Bundle?) {
    }

    /**
     * Returns null, not an empty list.
     */
    override fun getExtraParams(): MutableList<Pair<String?, String?>>? {
        return null
    }

    override fun recordAction(pageId: String?, id: String?, properties: JSONObject?) {
    }

    override fun getClientApp(): String {
        return clientApp
    }
}
