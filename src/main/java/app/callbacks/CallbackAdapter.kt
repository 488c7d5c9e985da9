package app.callbacks

import R5.i_2
import app.billing.BillingTranslator
import com.android.billingclient.api.BillingResult
import listener.BillingCallback

/** in_app_purchase's billing listener: the billing result goes to the pending host call as its message. */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val handler: i_2) : BillingCallback {
    override fun onResult(result: BillingResult) = handler.success(BillingTranslator.toResultMessage(result))
}
