// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token.
package app.billing.params;

public final class PurchaseTokenParams {
    public String purchaseToken;
}
