// Stand-in for androidx.webkit's WebViewProviderFactoryBoundaryInterface.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * This lacks createWebView and the controller getters that androidx.webkit's interface declares.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    String[] getSupportedFeatures();

    InvocationHandler getStatics();

    InvocationHandler getWebkitToCompatConverter();
}
