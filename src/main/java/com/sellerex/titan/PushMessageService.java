/*
 * Receives Firebase Cloud Messaging tokens and messages for the game. requestToken fetches the
 * instance id asynchronously, and onNewToken queues the token for the game through GameApp.
 * Messages whose data has origin "helpshift" initialise and start Helpshift from the app's string
 * resources, pass the data to a runnable on the UI thread and refresh the unread count. All other
 * messages gather channel, group, image and color values from the payload and notification and
 * pass them, with the launch activity class, to TimeAlarm.a.
 */
package com.sellerex.titan;

import android.content.Intent;
import android.graphics.Color;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sellerex.id.R;

import java.util.Map;

public class PushMessageService extends FirebaseMessagingService {
	public static void register() 
	{
		requestToken();
	}
	
	public static void requestToken() 
	{
		// The listener is bound to the game activity, so it only runs while that activity is
		// alive; with no instance, no request is made.
		if (GameApp.getInstance() != null) {
			FirebaseInstanceId fid = FirebaseInstanceId.getInstance();
			fid.getInstanceId().addOnSuccessListener(GameApp.getInstance(), new FcmTokenListener());
		}
	}

	@Override
	public final void onNewToken(String s)
	{
		super.onNewToken(s);
		String tag = "FCM onNewToken: ";
		String msg = tag + s;
		GameApp.queuePushNotificationValueUpdate(0, s, "");
	}
  
	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage)
	{
		String tag = "FCM Message from: ";
		String msg = tag + remoteMessage.getFrom();
		Map<String,String> data = remoteMessage.getData();
		 if (data.containsKey("origin") && "helpshift".equals(data.get("origin"))) {
			GameApp app = GameApp.getInstance();
			// Without an app instance the Helpshift message is dropped.
			if (app == null) return;
				
			String apiKey = getResources().getString(R.string.helpshift_apiKey);
			String domain = getResources().getString(R.string.helpshift_domain);
			String appId = getResources().getString(R.string.helpshift_appId);

			// callInit comes before start, and because start has just set sdkStarted while the app
			// exists, the later requestNotificationCount is not skipped.
			HelpshiftTitan.callInit();
			HelpshiftTitan.start(apiKey, domain, appId);
			app.runOnUiThread(new PushMessageRunnable(this, this, data));
				
			HelpshiftTitan.requestNotificationCount();
		 } else
		 {
			if (data.size() > 0) {
				String tagData = "Message data payload: ";
				String msgData = tagData + data;
			}
			String tagNotif = "Notification Message Body: ";
			String msgNotif = tagNotif + remoteMessage.getNotification().getBody();

			String groupId = (String)data.get("userId");
			String channelId = (String)data.get("channelId");
			String channelName = (String)data.get("channelName");
			String channelDesc = (String)data.get("channelDesc");
			String picUrl = (String)data.get("imageURL");

			// A "color" data value wins and is parsed as a decimal integer, so "255" gives 255;
			// unparsable text leaves 0. Only when that key is absent is the notification's own
			// color string tried.
			int sColor = 0;
			String color = (String)data.get("color");
			if (color != null) {
				try {
					sColor = Integer.parseInt(color);
				}
				catch (NumberFormatException e) {
					// Ignore, default to 0
				}
			}
			else {
				// Convert "#rrggbb" to a color integer
				String rgbColor = remoteMessage.getNotification().getColor();
				if (rgbColor != null) {
					try {
						sColor = Color.parseColor(rgbColor);
					}
					catch (Exception e) {
						// Ignore, default to 0
					}
				}
			}
			
			TimeAlarm.a(
				this.getApplicationContext(), 
				remoteMessage.getNotification().getBody(), 
				remoteMessage.getNotification().getTitle(), 
				remoteMessage.getNotification().getTag(), 
				groupId, 
				picUrl,
				channelId,
				channelName,
				channelDesc,
				sColor, 
				getLaunchActivityClass()
			);
		}
	}
	
	/**
	 * Resolves the class named by the package's launch intent; any failure, such as a missing
	 * launch intent, yields null, which is passed on as is.
	 */
	private Class getLaunchActivityClass() {
        try {
            String packageName = getApplicationContext().getPackageName();
            Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            return Class.forName(launchIntent.getComponent().getClassName());
        } catch (Exception e) {
            return null;
        }
    }
	
	public static void onDestroy(GameApp app) {}
}
