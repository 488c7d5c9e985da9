// Stand-in for androidx.activity's photo-picker version check (short name f.d_2): a is the R SDK
// extension version.
package f;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class d_2 {
    public static int a() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(30) : 0;
    }
}
