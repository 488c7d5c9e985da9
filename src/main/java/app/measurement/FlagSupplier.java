/*
 * Bundles small unrelated helpers: four shared suppliers that each return one value read from
 * c2_2.b, pass-through CamcorderProfile lookups, an escaper that renders bytes as a quoted-string
 * body, a file-URI converter and a UTF-8 byte test. The suppliers differ only in the kind index
 * fixed at construction.
 */
package app.measurement;

import android.media.CamcorderProfile;
import android.net.Uri;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.h_2;

import camera.ProfileProvider;

import com.google.android.gms.internal.measurement.Pa;
import com.google.android.gms.internal.measurement.c2_2;

import java.io.File;
import java.util.List;

public final class FlagSupplier implements ValueSupplier, ProfileProvider {
    public static final FlagSupplier FIRST = new FlagSupplier(0);
    public static final FlagSupplier SECOND = new FlagSupplier(1);
    public static final FlagSupplier THIRD = new FlagSupplier(2);
    public static final FlagSupplier FOURTH = new FlagSupplier(3);
    public final int kind;
    public FlagSupplier(int i) {
        this.kind = i;
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.get(cameraId, quality);
    }

    @Override
    public boolean hasCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    @Override
    public Object get() {
        // reading the list loads the flag definitions first
        List registered = ConfigKeys.REGISTERED;
        switch (this.kind) {
            case 0:
                // Each value is cast to int before boxing, so a wider value is narrowed.
                return Integer.valueOf((int) c2_2.b.get().G());
            case 1:
                return c2_2.b.get().b();
            case 2:
                return Integer.valueOf((int) c2_2.b.get().Y());
            // Kind 3, and any other index outside 0 to 2, lands here.
            default:
                return Integer.valueOf((int) c2_2.b.get().r());
        }
    }


    public static String escapeBytes(h_2 bytes) {
        StringBuilder buff = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte b = bytes.b(i);
            // Known control characters, both quote marks and the backslash get their two-character
            // escape; printable ASCII from 32 to 126 is copied unchanged.
            switch (b) {
                case 7:
                    buff.append("\\a");
                    break;
                case 8:
                    buff.append("\\b");
                    break;
                case 9:
                    buff.append("\\t");
                    break;
                case 10:
                    buff.append("\\n");
                    break;
                case 11:
                    buff.append("\\v");
                    break;
                case 12:
                    buff.append("\\f");
                    break;
                case 13:
                    buff.append("\\r");
                    break;
                case 34:
                    buff.append("\\\"");
                    break;
                case 39:
                    buff.append("\\'");
                    break;
                case 92:
                    buff.append("\\\\");
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        buff.append((char) b);
                    } else {
                        // Every other byte becomes a backslash followed by three octal digits: -1,
                        // sign-extended to int, yields the digits 3, 7, 7 and so \377, while 0
                        // yields \000.
                        buff.append('\\');
                        buff.append((char) (((b >>> 6) & 3) + 48));
                        buff.append((char) (((b >>> 3) & 7) + 48));
                        buff.append((char) ((b & 7) + 48));
                    }
            }
        }
        return buff.toString();
    }

    /**
     * Accepts only a URI whose scheme is exactly file, with no query and no authority, and returns
     * a File for its path; any other URI throws Pa with a message.
     */
    public static final File uriToFile(Uri uri) throws Pa {
        if (!uri.getScheme().equals("file")) {
            throw new Pa("Scheme must be 'file'");
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            throw new Pa("Did not expect uri to have query");
        }
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            throw new Pa("Did not expect uri to have authority");
        }
        return new File(uri.getPath());
    }

    public static boolean isNotContinuationByte(byte b) {
        // UTF-8 continuation bytes span 0x80 to 0xBF, which are -128 to -65 as signed bytes, so
        // any value above -65 is not one.
        return b > -65;
    }
}
