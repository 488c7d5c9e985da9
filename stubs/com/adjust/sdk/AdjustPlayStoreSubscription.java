// Plain stand-in for the Adjust SDK's Play Store subscription event.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {
}
