// Stand-in for androidx.core's notification builder, under the name and fields the push service
// uses, built over android.app.Notification.Builder.
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.graphics.drawable.IconCompat;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    private BigPictureStyle style;

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public IconCompat largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setFlag(int flag, boolean value) {
        notification.flags = value ? notification.flags | flag : notification.flags & ~flag;
    }

    public NotificationBuilder setStyle(BigPictureStyle style) {
        this.style = style;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Of the fields on notification, build carries over only the small icon and the flags,
        // while androidx's builder also applies others, such as when, sound and defaults.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon.toIcon());
        }
        if (style != null) {
            builder.setStyle(style.toStyle());
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
