// Stand-in for androidx.core's IconCompat, with the members the push service uses: type 1 is a
// bitmap icon whose bitmap is b.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    public static final int TYPE_BITMAP = 1;

    public final int type;
    public Object b;

    public IconCompat(int type) {
        this.type = type;
    }

    public Icon toIcon() {
        if (type != TYPE_BITMAP) {
            throw new IllegalStateException("Unknown icon type " + type);
        }
        return Icon.createWithBitmap((Bitmap) b);
    }
}
