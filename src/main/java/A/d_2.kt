package A

import app.billing.BillingTranslator
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.BillingResult

/** in_app_purchase's billing listeners; kind 6 answers the alternative billing dialog with its result. */
class d_2(val kind: Int, private val callback: V5.l_2) : AlternativeBillingOnlyInformationDialogListener {
    override fun onAlternativeBillingOnlyInformationDialogResponse(billingResult: BillingResult) {
        callback.success(BillingTranslator.toResultMessage(billingResult))
    }
}
