package app.pigeon

import com.android.billingclient.api.a_2

/** The in_app_purchase side's listener of the billing config: the result and the country code. */
fun interface ConfigResultCallback {
    fun onConfig(result: a_2, countryCode: String?)
}
