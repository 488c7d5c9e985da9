// Stand-in for androidx.activity's PickVisualMedia contract (short name f.e_2): a builds the
// photo-picker intent of a request (e.i_2); c_2.a is the image-and-video media type, b_2.a_2.a the
// photos default tab.
package f;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class e_2 {
    public static final class c_2 {
        public static final c_2 a = new c_2();
    }

    public static final class b_2 {
        public static final class a_2 {
            public static final a_2 a = new a_2();
        }
    }

    public Intent a(Context context, e.i_2 request) {
        if (Build.VERSION.SDK_INT >= 33 || d_2.a() >= 2) {
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.setType("*/*");
            return intent;
        }
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[] {"image/*", "video/*"});
        return intent;
    }
}
