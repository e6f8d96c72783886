/*
 * An Android service that records message text, a location code, a user name and an unread-message
 * marker from the extras of each start intent and logs them. Clients cannot bind to it. onCreate
 * runs once per instance, before the first onStartCommand, and only logs unless the marker already
 * holds "ForUnreadMessage".
 */
package core.com.udyogbodh.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

public class BackgroundDataService extends Service {

    private Context _cont = this;

    private ServiceUrl objUrl = new ServiceUrl();
    private String resultString = "";
    SQLiteDatabase sqldb;

    private String CONTENT_TYPE = "";
    private String chrMsgText = "";
    private String chrLocnCD = "";
    private String userName = "";

    private String SENT_TO = "";
    private String SEND_OPTION = "";

    private int taskFlg = 0;

    private static String url_msg_info = "/getMsgFromIdGSON";
    private static String url_getGroup_byId_Gson = "/getGroupById";
    private static String url_user_status_Gson = "/getUserActivationGSON";

    // onCreate runs before onStartCommand, so this must not start out null
    private String unreadmessage = "";
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {

        Log.i("========onStartCommand==============O","======BackgroundDataService=====");

        initRetrofitClient();
        // On a newly created instance this runs before any intent has been read, so the field
        // still holds its initial empty string here and this branch is not taken.
        if (unreadmessage.equalsIgnoreCase("ForUnreadMessage")){
            getUnreadMessages();
        }


        final String PACKAGE_NAME = getPackageName();
        getResources().getIdentifier("ping", "raw", PACKAGE_NAME);


        super.onCreate();
    }

    private void getUnreadMessages(){

        Log.i("BackgroundDataService=======","========getUnreadMessages===");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            chrMsgText = intent.getStringExtra("chrMsgText");
            chrLocnCD = intent.getStringExtra("chrLocnCD");
            userName = intent.getStringExtra("userName");

            // getStringExtra returns null when the extra is absent, so this field can become null.
            unreadmessage = intent.getStringExtra("ForUnreadMessage");



            Log.i("========onStartCommand==============O","======BackgroundDataService======"+chrMsgText+chrLocnCD+userName);

        } catch (Exception e) {
            // Any exception here, such as one from a null intent, is only printed, and the service
            // keeps running.
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRetrofitClient() {


    }






}
