/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived logs the
 * payload and passes its tag, title and body entries to sendNotification. sendNotification picks
 * the activity to open from the tag, wraps it in a one-shot PendingIntent, and posts a
 * notification that plays the default notification sound and closes itself when tapped.
 * Notification id 0 is reused, so a new message replaces the one still showing rather than adding
 * another.
 */
package core.com.udyogbodh.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import core.com.udyogbodh.AppointmentHistory;
import core.com.udyogbodh.ConfirmationListDelegate;
import core.com.udyogbodh.Home;
import core.com.udyogbodh.R;
import core.com.udyogbodh.common.ServiceUrl;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public String cl;
    String tag1, title1, message1;

    ServiceUrl u = new ServiceUrl();


    String url ="http://192.168.1.121:8080";


    @Override
    public void onCreate() {
        Log.i("=========MyFirebaseMessagingService===============", "=========MyFirebaseMessagingService==========");
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("-----remoteMessage====", "====remoteMessage.getData===" + remoteMessage.getData());
        Log.e(TAG, "=tag==" + remoteMessage.getData().get("tag"));
        Log.e(TAG, "=message==" + remoteMessage.getData().get("message"));
        Log.e(TAG, "=title==" + remoteMessage.getData().get("title"));
        Log.e(TAG, "=body==" + remoteMessage.getData().get("body"));
        Log.e(TAG, "==subtitle==" + remoteMessage.getData().get("subtitle"));
        // The shown text comes from the "body" key, not from "message", which is only logged; a
        // key missing from the data map yields null for that argument.
        sendNotification(remoteMessage.getData().get("tag"),remoteMessage.getData().get("title"),remoteMessage.getData().get("body"));

    }

    private void sendNotification(String tag, String title, String message) {

        Log.i("APP LAYOUT", "CL========message=====" + message);
        Log.i("APP LAYOUT", "CL======title=======" + title);
        Log.i("APP LAYOUT", "CL======tag=======" + tag);

        Intent intent = null;
        // Matching ignores case and is null-safe because the literal is the receiver.
        // "Appointment" and "Reject" both open AppointmentHistory and "Confirm" opens
        // ConfirmationListDelegate, while a null or unknown tag such as "News" falls through to
        // Home.
        if ("Appointment".equalsIgnoreCase(tag)) {
            intent = new Intent(this, AppointmentHistory.class);

        } else if ("Confirm".equalsIgnoreCase(tag)) {
            intent = new Intent(this, ConfirmationListDelegate.class);

        } else if ("Reject".equalsIgnoreCase(tag)) {
            intent = new Intent(this, AppointmentHistory.class);
        } else {
            intent = new Intent(this, Home.class);
        }


        // CLEAR_TOP brings an existing instance of the target activity to the top and finishes the
        // activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets this
        // PendingIntent fire only once, so the first tap consumes it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = null;
        try {

            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        } catch (Exception e) {
            Log.i("APPLICATION", "========================================" + e);
            e.printStackTrace();
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }
}
