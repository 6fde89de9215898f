/*
 * Static helpers without state. Each helper either shows a toast, opens the hour/minute popup, or
 * starts one screen with an explicit Intent from the caller's context, passing any argument as an
 * extra under a BundleCommon key. Two pairs share a target. goNA_ScheduleApply and
 * goNA_SpecifyNurseListActivity both open NA_SpecifyNurseListActivity, told apart by whether
 * NurseDayModel or CHANGEID is set. go_DayScheduleActivity and goNA_NurseScheduleCheckListActivity
 * both open NA_DayScheduleActivity; only the second adds NURSING_SHIFTID.
 */
package cn.obrarex.nurseapp.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.expview.widget.OnWheeSettingBtnListener;
import cn.obrarex.nurseapp.ui.mainmenu.NA_AllNurseListActivity;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MainMenuActivity;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MenuActivity;
import cn.obrarex.nurseapp.ui.me.NA_MeActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoItemActivity;
import cn.obrarex.nurseapp.ui.mymessage.NA_ApproveMessage;
import cn.obrarex.nurseapp.ui.mymessage.NA_MainMessage;
import cn.obrarex.nurseapp.ui.mymessage.NA_MyMessage;
import cn.obrarex.nurseapp.ui.myschedule.NA_DayScheduleActivity;
import cn.obrarex.nurseapp.ui.myschedule.NA_MySchedule;
import cn.obrarex.nurseapp.ui.myschedule.NA_SpecifyNurseListActivity;

/**
 * 页面跳转与提示
 */
public class UIHelper {

    /**
     * Uses the short toast duration, and msg is shown as given.
     */
    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void goNA_MainMenuActivity(Context context) {
        context.startActivity(new Intent(context, NA_MainMenuActivity.class));
    }

    public static void goNA_MainMessage(Context context) {
        context.startActivity(new Intent(context, NA_MainMessage.class));
    }

    public static void goNA_MenuActivity(Context context) {
        context.startActivity(new Intent(context, NA_MenuActivity.class));
    }

    public static void goNA_PersonalInfo(Context context) {
        context.startActivity(new Intent(context, NA_PersonalInfoActivity.class));
    }

    /**
     * key: "2" 名字, "3" 手机号, "4" 邮箱, "5" QQ
     */
    public static void goNA_PersonalInfoItemActivity(Context context, String key) {
        // The receiving screen reads the field to edit from the "key" extra.
        context.startActivity(new Intent(context, NA_PersonalInfoItemActivity.class).putExtra("key", key));
    }

    public static void goNA_AllNurseListActivity(Context context) {
        context.startActivity(new Intent(context, NA_AllNurseListActivity.class));
    }

    public static void goNA_MeActivity(Context context) {
        context.startActivity(new Intent(context, NA_MeActivity.class));
    }

    public static void goNA_MyMessage(Context context) {
        context.startActivity(new Intent(context, NA_MyMessage.class));
    }

    public static void goNA_ApproveMessage(Context context) {
        context.startActivity(new Intent(context, NA_ApproveMessage.class));
    }

    /**
     * type: Common.Month or Common.Week
     */
    public static void go_MySchedule(Context context, Integer type) {
        // The type goes in under SCHEDULE_TYPE, and the schedule screen reads it from there to
        // choose the month or week view.
        context.startActivity(new Intent(context, NA_MySchedule.class).putExtra(BundleCommon.SCHEDULE_TYPE, type));
    }

    /**
     * 申请调班: the nurses of that day, one of whom the swap is asked of
     */
    public static void goNA_ScheduleApply(Context context, NurseDayScheduleDetailModel model) {
        // The day's detail model travels as an extra, so it must be a type that an Intent can
        // carry.
        context.startActivity(new Intent(context, NA_SpecifyNurseListActivity.class).putExtra(BundleCommon.NurseDayModel, model));
    }

    /**
     * 护士长同意调班: the nurse that takes the applicant's shift
     */
    public static void goNA_SpecifyNurseListActivity(Context context, String changeId) {
        // Only the change id is passed, so the screen loads the rest from it.
        context.startActivity(new Intent(context, NA_SpecifyNurseListActivity.class).putExtra(BundleCommon.CHANGEID, changeId));
    }

    /**
     * 调整: the day's schedule
     */
    public static void go_DayScheduleActivity(Context context, String day) {
        context.startActivity(new Intent(context, NA_DayScheduleActivity.class).putExtra(BundleCommon.DATE, day));
    }

    /**
     * 发布: the day's applications, of one shift when shiftId is not null
     */
    public static void goNA_NurseScheduleCheckListActivity(Context context, String day, String shiftId) {
        // A null shiftId is still put under NURSING_SHIFTID, so the receiver reads null.
        context.startActivity(new Intent(context, NA_DayScheduleActivity.class).putExtra(BundleCommon.DATE, day)
                .putExtra(BundleCommon.NURSING_SHIFTID, shiftId));
    }

    /**
     * A window under the view with hour and minute pickers; confirm and clear hand the chosen time
     * to their listeners.
     */
    public static void timePopupwindow(Context context, View view, final OnWheeSettingBtnListener confirm,
                                       final OnWheeSettingBtnListener clear) {
        // Inflated with a null root, so the layout's own root size is ignored; the window below
        // sets the width and height.
        View content = LayoutInflater.from(context).inflate(R.layout.time_popupwindow, null);
        final NumberPicker hour = content.findViewById(R.id.popup_hour);
        final NumberPicker minute = content.findViewById(R.id.popup_minute);
        // The minimum value is left at its default of 0, which gives hours 0–23 and minutes 0–59.
        hour.setMaxValue(23);
        minute.setMaxValue(59);
        // Full width and as tall as its content; the final true makes the window focusable.
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // One listener serves both buttons. The confirm id calls confirm, and any other id calls
        // clear. "%02d" pads each value, so 7:05 is passed as "07" and "05". The window is not
        // dismissed here; the listener receives it so it can dismiss it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (v.getId() == R.id.popup_confirm ? confirm : clear).onclick(window,
                        String.format("%02d", hour.getValue()), String.format("%02d", minute.getValue()));
            }
        };
        content.findViewById(R.id.popup_confirm).setOnClickListener(listener);
        content.findViewById(R.id.popup_clear).setOnClickListener(listener);
        // The popup is anchored below the given view.
        window.showAsDropDown(view);
    }
}
