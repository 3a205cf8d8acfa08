package com.garsavan.basic.utils.blankj;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds the notification channels of {@link NotificationUtils}.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    /**
     * Create a channel of default importance, named after the channel id, in a group of that
     * id; the group is registered with the system.
     */
    static NotificationChannel createChannel(String groupId, String channelId) {
        NotificationManager manager =
                (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupId));
        }
        NotificationChannel channel =
                new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setGroup(groupId);
        return channel;
    }
}
