package app.pigeon

import com.android.billingclient.api.BillingResult

/** The in_app_purchase side's listener of the billing config: the result and the country code. */
fun interface ConfigResultCallback {
    fun onConfig(result: BillingResult, countryCode: String?)
}
