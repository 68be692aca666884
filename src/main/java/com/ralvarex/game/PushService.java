/*
 * Shows a local notification built from start-intent extras, but only while this app is not the
 * foreground task. onStartCommand acts only when the Title, Content and Key extras are all
 * present. Key is parsed as an int and used as the notification id, so a later push with the same
 * key replaces the earlier one. Tapping the notification opens AppActivity. Binding is not
 * supported.
 */
package com.ralvarex.game;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralvarex.AppActivity;

import java.util.List;

public class PushService extends Service {

    private Context mContext = null;

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package. An empty task list or a null first entry counts as background.
     */
    private boolean isRunningForeground (Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

        if (tasksInfo.size() <= 0 )
        {
            return false; 
        }

        if( tasksInfo.get(0) == null ) 
        {
            return false; 
        }

        String topPackageName = tasksInfo.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(topPackageName) && topPackageName.equals(getPackageName())) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * mContext is the service itself. It is set before any onStartCommand call, which uses it for
     * the foreground check and the notification.
     */
    @Override
    public void onCreate () {
        mContext = this;
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("PushService", "onStart!");
        
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        Log.e("PushService", "onStartCommand");
        // The system can deliver a null intent when it restarts the service, so there are no
        // extras to read.
        if(null == intent) {
            return super.onStartCommand(intent,flags, startId);
        }        

        if (intent.hasExtra("Title") && intent.hasExtra("Content")  && intent.hasExtra("Key")) {
            // When the app is in front, nothing is posted, but the start is still passed on to the
            // superclass.
            if (isRunningForeground(mContext) != true) {
                Log.e("PushService", "i am coming!");
                String title = intent.getStringExtra("Title");
                String content = intent.getStringExtra("Content");
                String key = intent.getStringExtra("Key");
                // The launcher icon is resolved by name at runtime. getIdentifier returns 0 if no
                // mipmap named ic_launcher exists.
                int iconRsid = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());

                // For example, Key "42" gives notification id 42. A non-numeric key throws
                // NumberFormatException, which is not caught here.
                int id = Integer.parseInt(key);
                Intent tapIntent = new Intent(mContext, AppActivity.class);
                Notification notification = new Notification.Builder(mContext)  
                .setContentTitle(title)  
                .setContentText(content)  
                .setSmallIcon(iconRsid)  
                .setWhen(System.currentTimeMillis())    
                .setDefaults(Notification.DEFAULT_ALL)    //使用默认的声音和震动设置  
                .setAutoCancel(true)          //用户点击后自动消失  
                .setContentIntent(PendingIntent.getActivity(mContext, 0, tapIntent, 0))  
                .build();  

                NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                // notify with an id that is already shown replaces that notification instead of
                // adding a second one.
                manager.notify(id, notification);
            }
            return super.onStartCommand(intent,flags, startId);
        }

        return super.onStartCommand(intent,flags, startId);
    }
}
