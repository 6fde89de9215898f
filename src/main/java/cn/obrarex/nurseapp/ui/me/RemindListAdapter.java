/*
 * Lists the user's nursing shifts, each with an icon, its name and a daily reminder time, and lets
 * the user set or clear that reminder. getView binds each row and shows the time stored in the app
 * cache; tapping the row or its time opens a time picker through addListener. Confirming stores
 * the time in the cache and schedules a repeating daily alarm broadcast for that shift; clearing
 * removes the cache entry and cancels the alarm. Both sides depend on the same cache key (shift id
 * followed by user id) and the same request code (10000 plus the row position).
 */
package cn.obrarex.nurseapp.ui.me;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.expview.calendarview.CalendarAdapter;
import cn.obrarex.nurseapp.expview.widget.OnWheeSettingBtnListener;
import cn.obrarex.nurseapp.ui.alertAlarm.AlamrReceiver;

import java.util.Calendar;
import java.util.List;

public class RemindListAdapter extends BaseAdapter {

    static class ViewHolder{
        TextView tv_time;
        LinearLayout remind_item_layout;
        TextView text;
        ImageView img;
    }

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<NursingShiftsModel> mList;
    /**
     * Holds whichever row getView bound most recently; the click listeners use their captured
     * position, not this field.
     */
    private NursingShiftsModel model;
    /**
     * getView only picks indexes 0 to 5 from this table, so every name with no keyword match shows
     * pic_other.
     */
    private int[] imageID;
    private NursingShiftsController mNursingShiftsController;
    private CalendarAdapter calV;
    public AppContext appContext;

    public RemindListAdapter(Context c, List<NursingShiftsModel> list) {
        mList = list;
        layoutInflater = LayoutInflater.from(c);
        mContext = c;
        imageID = new int[] { R.mipmap.pic_morning, R.mipmap.pic_evening,
                R.mipmap.pic_medicine, R.mipmap.pic_computer,
                R.mipmap.pic_rest, R.mipmap.pic_other, R.mipmap.pic_other,
                R.mipmap.pic_other, R.mipmap.pic_other, R.mipmap.pic_other,
                R.mipmap.pic_other };
        // The application object must be an AppContext, because its cache and current user supply
        // the reminder keys.
        appContext = (AppContext) mContext.getApplicationContext();
    }

    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder item;
        // A recycled row already has its ViewHolder as its tag, so the child views are looked up
        // only once per inflated row.
        if (convertView == null) {
            item = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.remind_item, null);
            item.text = convertView.findViewById(R.id.tv_shift);
            item.img = convertView.findViewById(R.id.img_icon);
            item.tv_time=convertView.findViewById(R.id.tv_time);
            item.remind_item_layout = convertView.findViewById(R.id.remind_item_layout);
            convertView.setTag(item);
        } else {
            item = (ViewHolder)convertView.getTag();
        }
        model = mList.get(position);
        item.text.setText(model.getShiftsName());
        int id = 0;
        String name = model.getShiftsName();
        // Keywords are checked in this order and the first one found wins, so a name containing
        // both the first and second keyword gets icon 0.
        if (name.indexOf("白") >= 0)
            id = 0;

        else if (name.indexOf("晚") >= 0)
            id = 1;
        else if (name.indexOf("药") >= 0)
            id = 2;
        else if (name.indexOf("电") >= 0)
            id = 3;
        else if (name.indexOf("休") >= 0)
            id = 4;
        else
            id = 5;

        item.img.setImageDrawable(mContext.getResources().getDrawable(imageID[id]));
        // The key joins the shift id and the user id as text, so each user keeps separate reminder
        // times for the same shift on one device.
        String time = appContext.mCache.getAsString(model.getNursingShiftsId()+appContext.getUserModel().getId());
        item.tv_time.setText(time);
        item.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListener(v, position);
            }
                                        });
        // Tapping anywhere on the row passes the time label instead of the row, because
        // addListener casts its view to a TextView and writes the chosen time into it.
        final TextView textView=item.tv_time;
        item.remind_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addListener(textView, position);
            }
        });
        return convertView;
    }

    /***
     * 弹出时间选择框，设置或取消该班次的每日提醒闹钟
     */
    private void addListener(View v, final int position) {


        final TextView tv=(TextView)v;
            // The first listener handles choosing a time and the second handles clearing it; each
            // dismisses the popup before doing its work.
            UIHelper.timePopupwindow(mContext, v, new OnWheeSettingBtnListener() {
                @Override
                public void onclick(PopupWindow v, String hour, String minute) {
                    v.dismiss();
                    tv.setText(hour + ":" + minute);
                    // 设置闹钟提醒
                    Calendar c = Calendar.getInstance();
                    mNursingShiftsController = new NursingShiftsController(mContext);
                    // 取出当前护士排班表的id
                    String shiftId = mList.get(position).getNursingShiftsId();
                    // Writes under the same key getView reads, so the time is still shown after
                    // the list is rebuilt.
                    appContext.mCache.put(shiftId+appContext.getUserModel().getId(), hour + ":" + minute);
                    Intent intent = new Intent(mContext, AlamrReceiver.class);
                    intent.setAction(Common.ACTION_ALRAM);
                    intent.putExtra("nursingShiftsId", shiftId);
                    intent.putExtra("userId",appContext.getUserModel().getId());
                    // The request code ties the alarm to the row position; FLAG_CANCEL_CURRENT
                    // replaces any earlier alarm with that code, and the extras tell the receiver
                    // which shift and user fired.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                            10000 + position, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);// 每次设置闹钟前先覆盖cancel掉前一个闹钟
                    // 设置当前闹钟的时间
                    int hourInt = Integer.parseInt(hour);
                    int minuteInt = Integer.parseInt(minute);
                    int nowHour = c.get(Calendar.HOUR_OF_DAY);
                    int nowMinute = c.get(Calendar.MINUTE);
                    // Example: at 14:30, choosing 16:05 keeps today's date, while choosing 08:00
                    // falls to the else branch and fires tomorrow at 08:00:00. Choosing the
                    // current minute still counts as today.
                    if (nowHour < hourInt || (nowHour == hourInt && nowMinute <= minuteInt)) {
                        // 当前时间比设置时间小
                        c.setTimeInMillis(System.currentTimeMillis());
                        c.set(Calendar.HOUR_OF_DAY, hourInt);
                        c.set(Calendar.MINUTE, minuteInt);
                        c.set(Calendar.SECOND, 0);
                    } else {
                        c.setTimeInMillis(System.currentTimeMillis());
                        // Calendar is lenient by default, so adding one to the last day of a month
                        // rolls into the first day of the next month.
                        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
                        c.set(Calendar.HOUR_OF_DAY, hourInt);
                        c.set(Calendar.MINUTE, minuteInt);
                        c.set(Calendar.SECOND, 0);
                    }
                    AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    // 定时每天提醒
                    am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pendingIntent);
                }
            }, new OnWheeSettingBtnListener() {
                @Override
                public void onclick(PopupWindow v, String hour, String minute) {
                    v.dismiss();
                    // 不使用闹钟
                    tv.setText("");
                    // 移除本地数据
                    appContext.mCache.remove(mList.get(
                            position).getNursingShiftsId()+appContext.getUserModel().getId());
                    AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(mContext, AlamrReceiver.class);
                    intent.setAction(Common.ACTION_ALRAM);
                    // The intent has the same component and action and the same request code as
                    // the one used when scheduling, which is what PendingIntent matching compares;
                    // extras are not compared, so leaving them out still finds the scheduled
                    // alarm.
                    PendingIntent sender = PendingIntent.getBroadcast(
                            mContext, 10000 + position, intent, 0);
                    if (sender != null) {
                        alarmManager.cancel(sender);
                    }
                }
            });
    }
}
