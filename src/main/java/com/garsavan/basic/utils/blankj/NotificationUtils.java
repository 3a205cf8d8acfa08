/*
 * Builds ChannelConfig.DEFAULT once, when that class is initialized, with the app's package name
 * as both the group id and the channel id. Utils.getApp() must already return the application by
 * then, and below Android O the channel field stays null.
 */
package com.garsavan.basic.utils.blankj;

import android.app.NotificationChannel;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : utils about notification
 * </pre>
 */
public class NotificationUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Importance {
    }

    public static class ChannelConfig {

		public NotificationChannel channel;

        public static final ChannelConfig DEFAULT;
        static {
			String groupId = Utils.getApp().getPackageName();
			String channelId = Utils.getApp().getPackageName();
			ChannelConfig channelConfig = new ChannelConfig();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channelConfig.channel = NotificationChannelFactory.createChannel(groupId, channelId);
			}
			DEFAULT = channelConfig;
		}
    }
}
