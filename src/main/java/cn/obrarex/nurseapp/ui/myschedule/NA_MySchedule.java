/*
 * Shows the nurse's schedule for the current month or for the seven days from today. onResume asks
 * NursingCycleScheduleController to load. The controller's completion arrives as an Integer event
 * on EventBus, and onEventMainThread then reads appContext.getMap(), keyed by date, and builds one
 * WeekScheduleModel per day. The subscription opens in onCreate and closes in onDestroy.
 */
package cn.obrarex.nurseapp.ui.myschedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.ScheduleForWeekAdapter;
import cn.obrarex.nurseapp.bean.WeekScheduleModel;
import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.dao.NursingCycleScheduleController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的排班: this month's days (Common.Month) or the seven days from today (Common.Week), each
 * with the nurse's shift, expected shift or swap request.
 */
public class NA_MySchedule extends NA_ToolbarActivity {

    @ViewInject(R.id.recycler)
    RecyclerView mRecycler;

    private boolean month;
    private NursingCycleScheduleController controller;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an extra equal to Common.Month selects the month view; a missing or other value
        // gives the week.
        month = Common.Month.equals(getIntent().getSerializableExtra(BundleCommon.SCHEDULE_TYPE));
        initTopBar(month ? "月排班" : "周排班", false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        controller = new NursingCycleScheduleController(this);
        // Registered before onResume starts the first load, so that load's event can reach this
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads again on each return, so an expected shift or a swap request just made shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (month) {
            controller.getScheduleListInMonthView();
        } else {
            controller.getScheduleListInWeekView();
        }
    }

    public void onEventMainThread(Integer value) {
        // Other event values, or no map yet, leave the list as it is.
        if (value == null || !value.equals(Common.EVENTBUS_OK) || appContext.getMap() == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        int count = 7;
        if (month) {
            // The month view starts on the 1st and covers the month's real length, for example 30
            // rows for a 30-day month. The week view starts today and covers 7 days.
            day.set(Calendar.DAY_OF_MONTH, 1);
            count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Read before the loop moves the day forward, so a week that runs into the next month
        // still reports the starting month. Calendar.MONTH counts from 0, hence the +1.
        int year = day.get(Calendar.YEAR);
        int monthOfYear = day.get(Calendar.MONTH) + 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With Locale.CHINA, "EEEE" gives the full weekday name, such as 星期一.
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
        List<WeekScheduleModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String date = dateFormat.format(day.getTime());
            // The map is looked up by the yyyy-MM-dd string, and a date with no entry passes null.
            list.add(new WeekScheduleModel(date, weekFormat.format(day.getTime()), appContext.getMap().get(date)));
            // Calendar.add rolls over the month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        mRecycler.setAdapter(new ScheduleForWeekAdapter(this, list, year, monthOfYear));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed screen receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
