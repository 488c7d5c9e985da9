package app.purchases

import billing.BillingConnection

/** in_app_purchase's host side: the billing client, once connected. */
class Purchase {
    @JvmField
    var client: BillingConnection? = null

    companion object {
        @JvmStatic
        fun missingClientError() = V5.e_2.a_2("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null)
    }
}
