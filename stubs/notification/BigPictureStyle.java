// Stand-in for androidx.core's big-picture notification style, under the name the push service
// uses.
package notification;

import android.app.Notification;
import androidx.core.graphics.drawable.IconCompat;

public class BigPictureStyle {
    public IconCompat bigLargeIcon;

    Notification.Style toStyle() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        if (bigLargeIcon != null) {
            style.bigLargeIcon(bigLargeIcon.toIcon());
        }
        return style;
    }
}
