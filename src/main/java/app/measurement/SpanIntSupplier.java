/*
 * Three shared suppliers each return one value read from c2_2.b, chosen by kind and cast to int. A
 * helper sets a span on a SpannableStringBuilder without stacking duplicates.
 */
package app.measurement;

import android.text.SpannableStringBuilder;

import com.google.android.gms.internal.measurement.c2_2;

import java.util.List;

public class SpanIntSupplier implements ValueSupplier {
    public static ConfigProvider sharedConfig;
    public static final SpanIntSupplier ZERO = new SpanIntSupplier(0);
    public static final SpanIntSupplier ONE = new SpanIntSupplier(1);
    public static final SpanIntSupplier TWO = new SpanIntSupplier(2);
    public final int kind;

    public SpanIntSupplier(int i) {
        this.kind = i;
    }

    @Override
    public Object get() {
        // reading the list loads the flag definitions first
        List registered = ConfigKeys.REGISTERED;
        switch (this.kind) {
            case 0:
                return Integer.valueOf((int) c2_2.b.get().c0());
            case 1:
                return Integer.valueOf((int) c2_2.b.get().h0());
            default:
                // Kind 2, and any other index outside 0 and 1, ends here.
                return Integer.valueOf((int) c2_2.b.get().p0());
        }
    }

    public static void setUniqueSpan(SpannableStringBuilder spannableStringBuilder, Object obj, int i, int i8) {
        // Only spans of the new span's exact class that cover exactly i to i8 with flags 33 are
        // removed, so one over 0 to 5 stays when the new span covers 0 to 4; the new span is then
        // set with flags 33.
        Object[] spans = spannableStringBuilder.getSpans(i, i8, obj.getClass());
        for (Object obj2 : spans) {
            if (spannableStringBuilder.getSpanStart(obj2) == i && spannableStringBuilder.getSpanEnd(obj2) == i8 && spannableStringBuilder.getSpanFlags(obj2) == 33) {
                spannableStringBuilder.removeSpan(obj2);
            }
        }
        spannableStringBuilder.setSpan(obj, i, i8, 33);
    }
}
