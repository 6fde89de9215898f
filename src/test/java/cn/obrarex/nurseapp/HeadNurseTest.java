/*
 * Drives the head account's scheduling: the home screen's week of day cards, the day screen opened
 * from a card's release or adjustment button, the nurse choice dialog on a shift row, and saving
 * with the top-right button. Data is written to the server with schedule() before signing in, so
 * screens read it on first load; saved results are checked by reopening screens. The last two
 * tests bind SetScheduleAdapter and its grid height helper directly, without a server round trip.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import cn.obrarex.nurseapp.adapter.SetScheduleAdapter;
import cn.obrarex.nurseapp.bean.NursingShiftsNCSModel;
import cn.obrarex.nurseapp.bean.SetScheduleWeekModel;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.mainmenu.NA_MainMenuActivity;
import cn.obrarex.nurseapp.ui.myschedule.NA_DayScheduleActivity;
import cn.obrarex.nurseapp.ui.myschedule.NA_ExpectClass;
import cn.obrarex.nurseapp.ui.myschedule.NA_MySchedule;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class HeadNurseTest extends Harness {

    private RecyclerView cards(NA_MainMenuActivity home) {
        RecyclerView cards = home.findViewById(R.id.recycler);
        // The tests read the card at index 1, so at least two cards must be laid out, not just the
        // adapter set.
        waitFor(() -> cards.getAdapter() != null && cards.getChildCount() > 1);
        return cards;
    }

    private ListView dayScreen(int button) {
        // Card 1 is the card the tests schedule as day(1).
        cards(signIn("head")).getChildAt(1).findViewById(button).performClick();
        ListView shifts = next(NA_DayScheduleActivity.class).findViewById(R.id.list);
        // One row per shift the server lists; later steps index rows 0 and 1.
        waitFor(() -> shifts.getChildCount() == 5);
        return shifts;
    }

    /** Opens the nurse choice of the row's shift, taps the items and confirms. */
    private void tick(ListView shifts, int row, int... items) {
        // The nurse list arrives after the click, so the row is clicked again each round until the
        // newest dialog has three choices; only that newest dialog is used.
        waitFor(() -> {
            shifts.performItemClick(null, row, row);
            return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 3;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items must be laid out before they can be clicked by position.
        waitFor(() -> dialog.getListView().getChildCount() == 3);
        // Positions are choice indexes in the dialog, clicked once each in the order given.
        for (int item : items) {
            dialog.getListView().performItemClick(null, item, item);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void save(ListView shifts) {
        // The list's context is the day screen itself.
        NA_DayScheduleActivity screen = (NA_DayScheduleActivity) shifts.getContext();
        screen.findViewById(R.id.top_right).performClick();
        // The screen finishes once the save has gone through, so later reads see the saved roster.
        waitFor(screen::isFinishing);
    }

    @Test
    public void homeListsTheWeeksCardsWithCounts() throws Exception {
        // One nurse on shift 1 for tomorrow, so its card shows 1 of a limit of 2 and the other
        // shift 0 of 1.
        schedule(day(1), "1", "2");
        RecyclerView cards = cards(signIn("head"));
        // Seven cards, one per day of the week shown.
        assertEquals(7, cards.getAdapter().getItemCount());
        // Counts arrive after the cards, so the first count is waited for.
        waitFor(() -> text(cards.getChildAt(1)).contains("白班  1/2人"));
        assertTrue(text(cards.getChildAt(1)).contains("晚班  0/1人"));
    }

    @Test
    public void releasingADayMakesTheApplicationTheNursesShift() {
        // Signing in makes this nurse the app's user, so the expectation below is filed in her
        // name.
        signIn("wangfang");
        NA_ExpectClass expect = start(NA_ExpectClass.class,
                new Intent(app(), NA_ExpectClass.class).putExtra("currentClickDate", day(1)));
        ((ListView) expect.findViewById(R.id.list)).performItemClick(null, 0, 0);
        waitFor(expect::isFinishing);

        // Releasing shows the nurse's application already placed on shift row 0.
        ListView shifts = dayScreen(R.id.setschedule_release);
        assertTrue(text(shifts.getChildAt(0)).contains("王芳"));
        save(shifts);

        // Signing in again switches the app's user back to the nurse, whose week list then shows
        // the released shift.
        UIHelper.go_MySchedule(signIn("wangfang"), Common.Week);
        RecyclerView week = next(NA_MySchedule.class).findViewById(R.id.recycler);
        waitFor(() -> week.getChildCount() > 2);
        assertTrue(text(week.getChildAt(1)).contains("白班"));
    }

    @Test
    public void adjustingRemovesAndAddsANurse() throws Exception {
        schedule(day(1), "1", "2");
        ListView shifts = dayScreen(R.id.setschedule_adjustment);
        assertTrue(text(shifts.getChildAt(0)).contains("王芳"));
        // Ticking positions 0 and 1 on a shift that holds the nurse at position 0 leaves one
        // nurse, the one at position 1, still 1 of 2.
        tick(shifts, 0, 0, 1);
        waitFor(() -> text(shifts.getChildAt(0)).endsWith("1/2人\n张丽"));
        save(shifts);

        // The finished day screen still serves as a context for the intent.
        UIHelper.go_DayScheduleActivity(shifts.getContext(), day(1));
        ListView saved = next(NA_DayScheduleActivity.class).findViewById(R.id.list);
        // Reopened from the server, so the match proves the change was saved.
        waitFor(() -> saved.getChildCount() == 5);
        assertTrue(text(saved.getChildAt(0)).endsWith("1/2人\n张丽"));
    }

    @Test
    public void nurseTickedForASecondShiftLeavesTheFirst() throws Exception {
        schedule(day(1), "1", "2");
        ListView shifts = dayScreen(R.id.setschedule_adjustment);
        // Ticking positions 0 and 2 on shift row 1 pulls the nurse off row 0 without saving,
        // leaving row 0 at 0 of 2 with no names.
        tick(shifts, 1, 0, 2);
        waitFor(() -> text(shifts.getChildAt(1)).endsWith("王芳、赵敏"));
        assertTrue(text(shifts.getChildAt(0)).endsWith("0/2人\n无"));
    }

    @Test
    public void pastCardLosesAdjustAndCycleDayShowsOnlyScheduling() {
        // A card for yesterday holding one empty shift.
        SetScheduleWeekModel past = new SetScheduleWeekModel();
        past.setDay(day(-1));
        past.setmNursingShiftsNCSModelList(new ArrayList<>(Arrays.asList(new NursingShiftsNCSModel())));
        // A card for tomorrow marked "2" in isSchedule and carrying no shift list.
        SetScheduleWeekModel cycle = new SetScheduleWeekModel();
        cycle.setDay(day(1));
        cycle.setIsSchedule("2");
        // day(0) is passed as today, which decides which card is in the past.
        SetScheduleAdapter adapter = new SetScheduleAdapter(app(), Arrays.asList(past, cycle), day(0));
        View[] cards = new View[2];
        SetScheduleAdapter.SetScheduleViewHolder[] holders = new SetScheduleAdapter.SetScheduleViewHolder[2];
        for (int i = 0; i < 2; i++) {
            // A FrameLayout only serves as the parent the card is inflated against.
            holders[i] = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
            adapter.onBindViewHolder(holders[i], i);
            cards[i] = holders[i].itemView;
        }
        assertEquals(View.GONE, cards[0].findViewById(R.id.setschedule_adjustment).getVisibility());
        assertEquals(View.VISIBLE, cards[0].findViewById(R.id.setschedule_release).getVisibility());
        // The tomorrow card relabels the adjustment button and hides the applications grid.
        assertEquals("排班", ((Button) cards[1].findViewById(R.id.setschedule_adjustment)).getText().toString());
        assertEquals(View.GONE, cards[1].findViewById(R.id.setschedule_apply_grid).getVisibility());
        assertFalse(cards[1].findViewById(R.id.setschedule_release).isShown());

        // the past card, recycled for the day without a shift list, drops the past day's shift
        adapter.onBindViewHolder(holders[0], 1);
        assertEquals(0, ((GridView) cards[0].findViewById(R.id.setschedule_apply_grid)).getAdapter().getCount());
    }

    @Test
    public void gridWhoseColumnsCannotBeReadIsSizedAsOneColumn() {
        // An anonymous subclass, so the helper is handed a view whose class is not GridView
        // itself.
        GridView grid = new GridView(app()) {
        };
        grid.setNumColumns(2);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        grid.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        grid.setAdapter(new ArrayAdapter<>(app(), android.R.layout.simple_list_item_1, new String[]{"白班", "晚班"}));
        SetScheduleAdapter.setGridViewHeightBasedOnChildren(grid);
        // Two items must still give a positive height.
        assertTrue(grid.getLayoutParams().height > 0);
    }
}
