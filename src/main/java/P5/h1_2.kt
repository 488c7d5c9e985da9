package P5

import app.billing.BillingTranslator
import com.android.billingclient.api.BillingResult

/** in_app_purchase's purchases listener (kind 6): answers the query with [billing result, purchases]. */
class h1_2(val kind: Int, private val result: V5.l_2) {
    fun a(billingResult: BillingResult, purchases: List<Any?>?) =
        result.success(listOf(BillingTranslator.toResultMessage(billingResult), purchases ?: emptyList<Any?>()))
}
