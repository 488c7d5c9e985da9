// Stand-in for Play Billing's AlternativeBillingOnlyInformationDialogListener: the dialog's result.
package com.android.billingclient.api;

public interface AlternativeBillingOnlyInformationDialogListener {
    void onAlternativeBillingOnlyInformationDialogResponse(BillingResult billingResult);
}
