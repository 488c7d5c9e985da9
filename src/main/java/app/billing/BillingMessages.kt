package app.billing

import com.android.billingclient.api.BillingResult
import io.flutter.plugin.common.BasicMessageChannel

/** in_app_purchase's pigeon messages for a billing result and its reporting details. */
class BillingMessages {
    class ResultMessage(@JvmField val responseCode: Long, @JvmField val debugMessage: String?)

    class ReportingResponse {
        var billingResult: ResultMessage? = null
        var token: String? = null
    }
}

object BillingTranslator {
    @JvmStatic
    fun toResultMessage(result: BillingResult) = BillingMessages.ResultMessage(result.responseCode.toLong(), result.debugMessage)
}

/** Answers the pending reporting-details call with its response. */
class ReportingResultCallback(private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(response: BillingMessages.ReportingResponse) = reply.reply(listOf(response))
}
