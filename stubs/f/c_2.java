// Stand-in for androidx.activity's PickMultipleVisualMedia contract (short name f.c_2): the
// photo-picker intent for up to maxItems items.
package f;

import android.content.Context;
import android.content.Intent;

/**
 * Photo-picker intents take min(maxItems, request.b) as their limit; others simply allow multiple
 * picks.
 */
public class c_2 extends e_2 {
    private final int maxItems;

    public c_2(int maxItems) {
        if (maxItems <= 1) {
            throw new IllegalArgumentException("Max items must be higher than 1");
        }
        this.maxItems = maxItems;
    }

    @Override
    public Intent a(Context context, e.i_2 request) {
        Intent intent = super.a(context, request);
        if ("android.provider.action.PICK_IMAGES".equals(intent.getAction())) {
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", Math.min(maxItems, request.b));
        } else {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        return intent;
    }
}
