/*
 * Decides whether the installed Play Store package is new enough for the Install Referrer by
 * reading its versionCode through a PackageLookup built from the app context.
 */
package app.measurement;

import wrappers.PackageLookup;
import wrappers.PackageLookups;

public final class PlayStoreVersionChecker {
    public final AppMeasurement app;
    public PlayStoreVersionChecker(AppComponent appComponent) {
        app = appComponent.measurement;
    }

    public final boolean isPlayStoreCompatible() {
        AppMeasurement appMeasurement = this.app;
        int i;
        try {
            PackageLookup lookup = PackageLookups.of(appMeasurement.context);
            // A missing lookup and any exception while reading package info are both logged
            // verbosely and give false instead of propagating.
            if (lookup == null) {
                AppLogger logger = appMeasurement.logger;
                AppMeasurement.checkInitializedComponent(logger);
                logger.verbose.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            i = lookup.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception ex) {
            AppLogger logger = appMeasurement.logger;
            AppMeasurement.checkInitializedComponent(logger);
            logger.verbose.logValue(ex, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Only a versionCode of at least 80837300 counts as compatible.
        return i >= 80837300;
    }
}
