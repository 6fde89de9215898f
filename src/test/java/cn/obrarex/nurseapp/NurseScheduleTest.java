/*
 * Exercises the nurse's own schedule: the home screen's today card, swipe and back handling, the
 * week and month lists opened through UIHelper.go_MySchedule, choosing and cancelling an expected
 * shift, and sending a swap request that reaches the target nurse. Data is written with schedule()
 * before the nurse signs in. The last two tests bind NurseSpecifyListAdapter and
 * ScheduleForWeekAdapter directly to check selection and visibility rules.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.obrarex.nurseapp.adapter.NurseSpecifyListAdapter;
import cn.obrarex.nurseapp.adapter.ScheduleForWeekAdapter;
import cn.obrarex.nurseapp.bean.NurseShiftModel;
import cn.obrarex.nurseapp.bean.NurseShiftModelBySort;
import cn.obrarex.nurseapp.bean.WeekScheduleModel;

import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MainMenuActivity;
import cn.obrarex.nurseapp.ui.mymessage.NA_MainMessage;
import cn.obrarex.nurseapp.ui.myschedule.NA_ExpectClass;
import cn.obrarex.nurseapp.ui.myschedule.NA_MySchedule;
import cn.obrarex.nurseapp.ui.myschedule.NA_SpecifyNurseListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NurseScheduleTest extends Harness {

    private RecyclerView open(NA_MainMenuActivity home, Integer type, int rows) {
        // Fires the schedule screen intent for the given type from the home screen, then builds it
        // with next.
        UIHelper.go_MySchedule(home, type);
        RecyclerView list = next(NA_MySchedule.class).findViewById(R.id.recycler);
        // Waits for the exact row count and more than two laid-out rows, e.g. 7 for the week,
        // since tests read rows up to index 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 2);
        return list;
    }

    @Test
    public void homeShowsTodaysShiftFlingsToTheMonthAndExitsOnSecondBack() throws Exception {
        // Shift 1 today, shown on the home screen with its time range.
        schedule(day(0), "1", "2");
        NA_MainMenuActivity home = signIn("wangfang");
        waitFor(() -> text(home.getWindow().getDecorView()).contains("白班"));
        assertTrue(text(home.getWindow().getDecorView()).contains("08:00-16:00"));
        // Today moved to shift 5, which shows as rest without a time range.
        schedule(day(0), "5", "2");
        // Calling the fragment's onResume directly makes it fetch today's shift again without
        // recreating the screen.
        home.getSupportFragmentManager().findFragmentByTag("homepage").onResume();
        waitFor(() -> text(home.getWindow().getDecorView()).contains("休息"));
        assertFalse(text(home.getWindow().getDecorView()).contains("08:00-16:00"));

        long t = SystemClock.uptimeMillis();
        // A right-to-left swipe at height 300, from x 300 down to 50 in steps 10 ms apart.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 50}};
        for (int i = 0; i < moves.length; i++) {
            // All events share down time t, so they form one gesture.
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, moves[i][0], moves[i][1], 300, 0));
        }
        // The swipe only queues the month screen; it is checked, not started.
        Intent month = shadowOf(app()).getNextStartedActivity();
        assertEquals(Common.Month, month.getSerializableExtra(BundleCommon.SCHEDULE_TYPE));

        // The first back press only shows the toast; the second, with no clock advance in between,
        // closes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void weekListsSevenDaysWithShiftRestAndUnscheduled() throws Exception {
        // Today shift 1, tomorrow shift 5, the day after nothing, so rows 0, 1 and 2 cover each
        // case.
        schedule(day(0), "1", "2");
        schedule(day(1), "5", "2");
        RecyclerView list = open(signIn("wangfang"), Common.Week, 7);
        assertTrue(text(list.getChildAt(0)).contains("白班"));
        assertTrue(text(list.getChildAt(1)).contains("休息"));
        assertTrue(text(list.getChildAt(2)).contains("暂未排班"));
    }

    @Test
    public void monthListsTheMonthsDaysThroughTheController() throws Exception {
        schedule(day(0), "2", "2");
        // Month rows equal the month's length, e.g. 30 in a 30-day month.
        int days = LocalDate.now().lengthOfMonth();
        open(signIn("wangfang"), Common.Month, days);
        // The month load also fills the app's map keyed by ISO date, one entry per day.
        assertEquals(days, app().getMap().size());
        assertEquals("晚班", app().getMap().get(day(0)).getCurrentShiftName());
    }

    @Test
    public void expectedShiftIsChosenThenCancelled() {
        NA_MainMenuActivity home = signIn("wangfang");
        // With nothing scheduled tomorrow, the change button on row 1 opens the expected shift
        // screen.
        open(home, Common.Week, 7).getChildAt(1).findViewById(R.id.myschedule_change).performClick();
        NA_ExpectClass expect = next(NA_ExpectClass.class);
        ListView shifts = expect.findViewById(R.id.list);
        // Choice 1 is the shift the row then shows as expected.
        shifts.performItemClick(null, 1, 1);
        waitFor(expect::isFinishing);
        RecyclerView list = open(home, Common.Week, 7);
        assertTrue(text(list.getChildAt(1)).contains("期望排班：晚班"));

        list.getChildAt(1).findViewById(R.id.myschedule_change).performClick();
        NA_ExpectClass cancel = next(NA_ExpectClass.class);
        // The list button cancels the expectation, returning the row to unscheduled.
        cancel.findViewById(R.id.list_button).performClick();
        waitFor(cancel::isFinishing);
        assertTrue(text(open(home, Common.Week, 7).getChildAt(1)).contains("暂未排班"));
    }

    @Test
    public void swapRequestWaitsForApprovalAndReachesTheTarget() throws Exception {
        schedule(day(1), "1", "2");
        schedule(day(1), "2", "3");
        NA_MainMenuActivity home = signIn("wangfang");
        // With a shift scheduled tomorrow, the same button opens the nurse choice instead.
        open(home, Common.Week, 7).getChildAt(1).findViewById(R.id.myschedule_change).performClick();
        NA_SpecifyNurseListActivity choose = next(NA_SpecifyNurseListActivity.class);
        ListView nurses = choose.findViewById(R.id.list);
        // Two other nurses can be chosen; the first row shows the target's shift and its hours.
        waitFor(() -> nurses.getChildCount() == 2);
        assertTrue(text(nurses.getChildAt(0)).contains("张丽 晚班:16:00-24:00"));
        nurses.getChildAt(0).findViewById(R.id.lly_item).performClick();
        // Saving sends the request; the week row then shows it awaiting approval.
        choose.findViewById(R.id.top_right).performClick();
        waitFor(choose::isFinishing);
        assertTrue(text(open(home, Common.Week, 7).getChildAt(1)).contains("您的调班申请正在审批"));

        UIHelper.goNA_MainMessage(signIn("zhangli"));
        NA_MainMessage messages = next(NA_MainMessage.class);
        // The target's overview shows the request once she signs in.
        waitFor(() -> text(messages.findViewById(R.id.approv_content)).contains("王芳申请与您调换"));
    }

    @Test
    public void nurseChoiceKeepsOneSelectionAndARowWithoutNurseShowsNone() {
        List<NurseShiftModelBySort> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NurseShiftModelBySort row = new NurseShiftModelBySort();
            // Every row gets the same section letter and an empty nurse.
            row.setSortLetters("#");
            row.setNurseShiftModel(new NurseShiftModel());
            rows.add(row);
        }
        NurseSpecifyListAdapter adapter = new NurseSpecifyListAdapter(app(), rows);
        // the server's preselected nurse, not yet scrolled into view
        rows.get(2).getNurseShiftModel().setChecked(true);
        View first = adapter.getView(0, null, null);
        first.findViewById(R.id.lly_item).performClick();
        // Clicking row 0 must clear the preselection on row 2 both in a freshly built view and in
        // the data.
        assertFalse(((RadioButton) adapter.getView(2, null, null).findViewById(R.id.checkbox)).isChecked());
        assertTrue(rows.get(0).isRadioChecked() && !rows.get(2).isRadioChecked());

        // A row with no nurse at all.
        rows.get(1).setNurseShiftModel(null);
        // Reusing row 0's view proves a recycled view is hidden, not left showing the old nurse.
        assertEquals(View.GONE, adapter.getView(1, first, null).findViewById(R.id.lly_item).getVisibility());
    }

    @Test
    public void pastDaysHideTheChangeButton() {
        ScheduleForWeekAdapter adapter = new ScheduleForWeekAdapter(app(), Arrays.asList(
                new WeekScheduleModel(day(-1), "", null), new WeekScheduleModel(day(0), "", null)), 2026, 1);
        for (int i = 0; i < 2; i++) {
            ScheduleForWeekAdapter.ScheduleWeekViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
            adapter.onBindViewHolder(holder, i);
            // A past day keeps the button's space but hides it; today shows it.
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, holder.itemView.findViewById(R.id.myschedule_change).getVisibility());
        }
    }
}
