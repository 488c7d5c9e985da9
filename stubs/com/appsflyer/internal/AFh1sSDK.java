// Plain stand-in for an AppsFlyer SDK internal (short name AFh1sSDK): an event the SDK queues.
package com.appsflyer.internal;

public class AFh1sSDK {
}
