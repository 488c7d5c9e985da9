/*
 * Pairs a three-way Supplier, whose type picks which provider accessor get() returns, with a
 * static escaper that renders a byte sequence as a C-style literal body. The static instances use
 * types 0, 1 and 2; every other type falls to the third branch.
 */
package app.measurement;

import java.util.List;

public final class ServiceSupplier implements Supplier {
    public static final ServiceSupplier FIRST_SUPPLIER = new ServiceSupplier(0);
    public static final ServiceSupplier SECOND_SUPPLIER = new ServiceSupplier(1);
    public static final ServiceSupplier THIRD_SUPPLIER = new ServiceSupplier(2);
    public final int type;

    public ServiceSupplier(int i) {
        super();
        this.type = i;
    }

    /**
     * Walks the indices below bytes.g(), reading each byte with b(i); the builder starts with g()
     * as its capacity.
     */
    public static String escapeBytes(com.google.android.gms.internal.auth.c0_2 bytes) {
        StringBuilder sb = new StringBuilder(bytes.g());
        for (int i = 0; i < bytes.g(); i++) {
            byte b = bytes.b(i);
            // 34, 39 and 92 are the ASCII double quote, single quote and backslash; each is
            // written with a leading backslash.
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        // Bytes 7 to 13 map to the named escapes \a, \b, \t, \n, \v, \f and \r.
                        switch (b) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Printable ASCII 32 to 126 is copied as is; everything else,
                                // including 0, 127 and negative bytes, becomes a backslash and
                                // three octal digits.
                                if (b >= 32 && b <= 126) {
                                    sb.append((char) b);
                                    break;
                                } else {
                                    sb.append('\\');
                                    // The masks take the low 8 bits in 2-3-3 bit groups, so sign
                                    // extension of a negative byte drops out. Byte -56 (0xC8)
                                    // gives digits 3, 1, 0, written as \310, and byte 0 gives
                                    // \000; adding 48 turns each digit into its ASCII character.
                                    sb.append((char) (((b >>> 6) & 3) + 48));
                                    sb.append((char) (((b >>> 3) & 7) + 48));
                                    sb.append((char) ((b & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                List keys = ConfigKeys.KEYS;
                return com.google.android.gms.internal.measurement.c2_2.b.get().b0();
            case 1:
                List keys2 = ConfigKeys.KEYS;
                return com.google.android.gms.internal.measurement.c2_2.b.get().T();
            default:
                List keys3 = ConfigKeys.KEYS;
                return ((com.google.android.gms.internal.measurement.w2_2) com.google.android.gms.internal.measurement.v2_2.b.a.a).c();
        }
    }
}
