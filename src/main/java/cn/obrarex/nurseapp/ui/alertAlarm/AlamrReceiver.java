/*
 * The receiver ignores any other action. It looks up the shift's name by the id in the intent,
 * makes sure the notification channel exists, and posts one auto-cancelling notification per
 * shift.
 */
package cn.obrarex.nurseapp.ui.alertAlarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.dao.NursingShiftsController;

/**
 * 上班提醒: the daily alarm that RemindListAdapter sets ends here and shows a notification naming
 * the shift.
 */
public class AlamrReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "remind";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Common.ACTION_ALRAM.equals(intent.getAction())) {
            return;
        }
        String shiftId = intent.getStringExtra("nursingShiftsId");
        // May return null, and the text below then falls back to a generic "班次".
        String name = new NursingShiftsController(context).getNursingShiftsName(shiftId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one that already exists adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "上班提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification id is the shift id's hash, so a repeated alarm for the same shift
        // replaces its earlier notification. A missing id uses 0.
        manager.notify(shiftId == null ? 0 : shiftId.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("上班提醒")
                .setContentText("您的" + (name == null ? "班次" : name) + "快到时间了")
                .setAutoCancel(true)
                .build());
    }
}
