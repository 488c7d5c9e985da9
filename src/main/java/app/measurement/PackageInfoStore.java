/*
 * Looks up an installed package's version name and long version code through the PackageManager.
 */
package app.measurement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Package info of the apps the service serves. */
public final class PackageInfoStore {
    private final Context context;

    public PackageInfoStore(Context context) {
        this.context = context;
    }

    public AppInfo getAppInfo(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode needs API level 28 or higher.
            return new AppInfo(info.versionName, info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed yields null rather than an exception.
            return null;
        }
    }
}
