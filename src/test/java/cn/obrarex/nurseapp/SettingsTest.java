/*
 * Covers the menu and settings screens: the menu's entries and nurse list, editing personal
 * details, the head-count row shown only to the head nurse, saving shift head counts, changing the
 * password, setting and clearing a daily reminder, and the notification the alarm receiver posts.
 * Most tests sign in through the real login screen and read results either from toasts, from the
 * server after signing in again, or from Robolectric's shadows of the alarm and notification
 * services.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.NA_LoginActivity;
import cn.obrarex.nurseapp.ui.alertAlarm.AlamrReceiver;
import cn.obrarex.nurseapp.ui.mainmenu.NA_AllNurseListActivity;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MenuActivity;
import cn.obrarex.nurseapp.ui.me.NA_AboutUsActivity;
import cn.obrarex.nurseapp.ui.me.NA_ChangePasswordActivity;
import cn.obrarex.nurseapp.ui.me.NA_MeActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoActivity;
import cn.obrarex.nurseapp.ui.me.NA_PersonalInfoItemActivity;
import cn.obrarex.nurseapp.ui.me.NA_RemindActivity;
import cn.obrarex.nurseapp.ui.me.NA_ShiftSettingPeopleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class SettingsTest extends Harness {

    /**
     * Signs in as the nurse, taps the given row on the personal info screen and returns the editor
     * it opens.
     */
    private NA_PersonalInfoItemActivity edit(int row) {
        signIn("wangfang");
        start(NA_PersonalInfoActivity.class).findViewById(row).performClick();
        return next(NA_PersonalInfoItemActivity.class);
    }

    @Test
    public void menuEntriesOpenTheirScreensAndTheNurseList() {
        // Each menu entry opens a screen, consumed by next in the order the clicks were made.
        signIn("wangfang").findViewById(R.id.home_menu).performClick();
        NA_MenuActivity menu = next(NA_MenuActivity.class);
        menu.findViewById(R.id.menu_mine).performClick();
        next(NA_PersonalInfoActivity.class);
        menu.findViewById(R.id.menu_setting).performClick();
        next(NA_MeActivity.class);
        menu.findViewById(R.id.menu_nurselist).performClick();
        ListView nurses = next(NA_AllNurseListActivity.class).findViewById(R.id.list);
        // Four rows in the full nurse list.
        waitFor(() -> nurses.getChildCount() == 4);
        // An exact match with no trailing space, so that row has to be a single TextView, since
        // text() puts a space after each child of a group.
        assertEquals("王芳    13800000002", text(nurses.getChildAt(1)));
    }

    @Test
    public void editedPhoneIsKeptByTheServerAndShown() {
        NA_PersonalInfoItemActivity item = edit(R.id.layout_info_phone);
        ((EditText) item.findViewById(R.id.info_item_tv)).setText("13911112222");
        item.findViewById(R.id.top_right).performClick();
        waitFor(item::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in again reloads the user from the server, so the shown number proves it was
        // stored there.
        signIn("wangfang");
        assertEquals("13911112222", text(start(NA_PersonalInfoActivity.class).findViewById(R.id.tv_info_phone)));
    }

    @Test
    public void emptyEditIsRefused() {
        NA_PersonalInfoItemActivity item = edit(R.id.layout_info_name);
        // This button clears the field.
        item.findViewById(R.id.img_info_eliminate).performClick();
        item.findViewById(R.id.top_right).performClick();
        // Saving an empty value is refused with a toast; the screen stays open and the stored name
        // is unchanged.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(item.isFinishing());
        assertEquals("王芳", app().getUserModel().getName());
    }

    @Test
    public void settingsShowHeadCountRowForHeadNurseOnly() {
        signIn("head");
        // The head account sees the head-count row; the nurse account does not.
        assertEquals(View.VISIBLE, start(NA_MeActivity.class).findViewById(R.id.layout_people_set).getVisibility());
        signIn("wangfang");
        NA_MeActivity me = start(NA_MeActivity.class);
        assertEquals(View.GONE, me.findViewById(R.id.layout_people_set).getVisibility());
        me.findViewById(R.id.layout_systemset).performClick();
        // System settings only shows a toast.
        assertEquals("功能正在研发中……", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.layout_about).performClick();
        // The about screen's text, name and version on two lines.
        assertEquals("护士排班\n版本 1.0", text(next(NA_AboutUsActivity.class).findViewById(R.id.about_text)));
    }

    @Test
    public void headCountsAreSavedAndFetchedAgain() {
        signIn("head");
        NA_ShiftSettingPeopleActivity screen = start(NA_ShiftSettingPeopleActivity.class);
        ListView shifts = screen.findViewById(R.id.shift_list);
        // Row 0 gets one added and row 1 two removed; from the limits 2 and 1 the home cards show,
        // that gives 3 and 0, so a remove at 0 stays at 0 rather than going to -1.
        shifts.getChildAt(0).findViewById(R.id.image_add).performClick();
        shifts.getChildAt(1).findViewById(R.id.image_reduce).performClick();
        shifts.getChildAt(1).findViewById(R.id.image_reduce).performClick();
        screen.findViewById(R.id.top_right).performClick();
        waitFor(screen::isFinishing);
        // A fresh sign-in before reading the limits back from the server.
        signIn("head");
        List<NursingShiftsModel> fetched = new NursingShiftsController(app()).getNursingShiftsList();
        assertEquals(3, (int) fetched.get(0).getNursesCountLimit());
        assertEquals(0, (int) fetched.get(1).getNursesCountLimit());
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneFails() {
        signIn("wangfang");
        start(NA_MeActivity.class).findViewById(R.id.layout_password).performClick();
        NA_ChangePasswordActivity change = next(NA_ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.password_new)).setText("654321");
        change.findViewById(R.id.top_right).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.password_confirm)).setText("654320");
        change.findViewById(R.id.top_right).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.password_confirm)).setText("654321");
        change.findViewById(R.id.top_right).performClick();
        // Matching passwords are saved and the screen closes.
        waitFor(change::isFinishing);

        // signIn only returns if the login with the new password reaches the home screen.
        signIn("wangfang", "654321");
        // Driven by hand because signIn would wait for a home screen that the old password never
        // reaches.
        NA_LoginActivity login = start(NA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user)).setText("wangfang");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> "请求失败：用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reminderSchedulesTheNextAlarmAndClearCancelsIt() {
        signIn("wangfang");
        // The time field on the first reminder row.
        TextView time = start(NA_RemindActivity.class).<ListView>findViewById(R.id.list).getChildAt(0).findViewById(R.id.tv_time);
        time.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.popup_hour)).setValue(7);
        ((NumberPicker) popup.getContentView().findViewById(R.id.popup_minute)).setValue(5);
        popup.getContentView().findViewById(R.id.popup_confirm).performClick();
        assertEquals("07:05", time.getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // 7 * 60 + 5 = 425 minutes after midnight, read back from the trigger time.
        assertEquals(7 * 60 + 5, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The first trigger is the next 07:05, within the coming 24 hours.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis()
                && alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        time.performClick();
        // Clearing empties the field and cancels the alarm.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_clear).performClick();
        assertEquals("", time.getText().toString());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void alarmShowsANotificationNamingTheShift() {
        signIn("wangfang");
        // The receiver is called directly with the alarm action and shift id "2".
        new AlamrReceiver().onReceive(app(), new Intent(Common.ACTION_ALRAM).putExtra("nursingShiftsId", "2"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification text names shift 2's name.
        assertEquals("您的晚班快到时间了",
                shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
    }
}
