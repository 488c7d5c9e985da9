package P5

import com.android.billingclient.api.a_2

/** in_app_purchase's purchases listener (kind 6): answers the query with [[code, message], purchases]. */
class h1_2(val kind: Int, private val result: V5.l_2) {
    fun a(billingResult: a_2, purchases: List<Any?>?) =
        result.success(listOf(listOf(billingResult.a.toLong(), billingResult.b), purchases ?: emptyList<Any?>()))
}
