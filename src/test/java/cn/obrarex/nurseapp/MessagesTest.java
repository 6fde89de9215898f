/*
 * Covers the messages screens: the overview with its latest system message and pending approval,
 * the approval screen's pending and approved tabs, and answering a swap request as the target
 * nurse or the head nurse. swapRequest sets up the same request each time through call(), and
 * answer drives the approval screen to the point where the answered message has moved tabs. The
 * last test binds NurseMessagesAdapter directly to check which part of an approval row is shown.
 */
package cn.obrarex.nurseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.obrarex.nurseapp.adapter.NurseMessagesAdapter;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.mymessage.NA_ApproveMessage;
import cn.obrarex.nurseapp.ui.mymessage.NA_MainMessage;
import cn.obrarex.nurseapp.ui.mymessage.NA_MyMessage;
import cn.obrarex.nurseapp.ui.mymessage.NF_Approved;
import cn.obrarex.nurseapp.ui.mymessage.NF_PendingApproval;
import cn.obrarex.nurseapp.ui.myschedule.NA_MySchedule;
import cn.obrarex.nurseapp.ui.myschedule.NA_SpecifyNurseListActivity;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import org.junit.Test;

public class MessagesTest extends Harness {

    /** 王芳 (白班) asks 张丽 (晚班) to swap tomorrow's shifts. */
    private void swapRequest() throws Exception {
        // Two nurses on different shifts for tomorrow, so a swap has a shift on each side.
        schedule(day(1), "1", "2");
        schedule(day(1), "2", "3");
        // A null body makes this a GET with the date and target in the query.
        call("wangfang", "nursingCycleSchedule/applyScheduleChange?date=" + day(1) + "&targetId=3", null);
    }

    private NA_MainMessage overview(String user) {
        UIHelper.goNA_MainMessage(signIn(user));
        NA_MainMessage messages = next(NA_MainMessage.class);
        // The approval summary stays empty until the server has answered.
        waitFor(() -> !text(messages.findViewById(R.id.approv_content)).isEmpty());
        return messages;
    }

    private RecyclerView tab(NA_ApproveMessage screen, Class<? extends Fragment> type) {
        // The tabs are looked up by fragment class, since the approval screen holds both tab
        // fragments at once.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        // Fails with the missing tab's class name when no such fragment exists.
        throw new AssertionError(type.getSimpleName());
    }

    /** Answers the pending approval; returns the approved tab once the message is there. */
    private RecyclerView answer(String user, int button) {
        overview(user).findViewById(R.id.lly_approv_message).performClick();
        NA_ApproveMessage screen = next(NA_ApproveMessage.class);
        RecyclerView pending = tab(screen, NF_PendingApproval.class);
        waitFor(() -> pending.getChildCount() == 1);
        // The button on the only pending row answers it.
        pending.getChildAt(0).findViewById(button).performClick();
        // For the head account the button is expected to open the nurse choice, which must be
        // confirmed before the answer is sent.
        if (user.equals("head")) {
            NA_SpecifyNurseListActivity choose = next(NA_SpecifyNurseListActivity.class);
            ListView nurses = choose.findViewById(R.id.list);
            // Two nurses in the choice list before confirming with the top-right button.
            waitFor(() -> nurses.getChildCount() == 2);
            choose.findViewById(R.id.top_right).performClick();
            waitFor(choose::isFinishing);
        }
        RecyclerView approved = tab(screen, NF_Approved.class);
        // Done only when the pending list is empty and the approved tab holds the answered row.
        waitFor(() -> pending.getAdapter().getItemCount() == 0 && approved.getChildCount() == 1);
        return approved;
    }

    @Test
    public void overviewShowsLatestSystemMessageAndPendingApproval() throws Exception {
        swapRequest();
        // The target refuses change "c1", which gives the requester a system message.
        call("zhangli", "nursingCycleSchedule/scheduleChangeRefuse?changeId=c1", null);
        // A second request, aimed at the first requester, becomes her latest pending approval.
        call("zhaomin", "nursingCycleSchedule/applyScheduleChange?date=" + day(1) + "&targetId=2", null);
        NA_MainMessage messages = overview("wangfang");
        assertTrue(text(messages.findViewById(R.id.system_content)).contains("被张丽拒绝"));
        assertTrue(text(messages.findViewById(R.id.approv_content)).startsWith("赵敏申请与您调换"));

        // The system message row opens the full list, which holds the one refusal.
        messages.findViewById(R.id.lly_system_message).performClick();
        RecyclerView system = next(NA_MyMessage.class).findViewById(R.id.recycler);
        waitFor(() -> system.getChildCount() == 1);
        assertTrue(text(system.getChildAt(0)).contains("系统消息"));
    }

    @Test
    public void failedReloadEndsTheSpinner() throws Exception {
        swapRequest();
        NA_MainMessage messages = overview("zhangli");
        SwipeRefreshLayout pull = messages.findViewById(R.id.swiperefreshlayout);
        // With the server gone the reload must fail.
        server.stop();
        messages.onRefresh();
        // The spinner is disabled at once, before the failure comes back.
        assertFalse(pull.isEnabled());
        // The failure re-enables it, stops the spinner and leaves the approval summary empty.
        waitFor(pull::isEnabled);
        assertFalse(pull.isRefreshing());
        assertTrue(text(messages.findViewById(R.id.approv_content)).isEmpty());
    }

    @Test
    public void nurseAgreeMovesTheMessageToApproved() throws Exception {
        swapRequest();
        assertTrue(text(answer("zhangli", R.id.btn_agree).getChildAt(0)).contains("已审批-同意"));
    }

    @Test
    public void rejectMovesTheMessageToApprovedAsRefused() throws Exception {
        swapRequest();
        assertTrue(text(answer("zhangli", R.id.btn_reject).getChildAt(0)).contains("已审批-拒绝"));
    }

    @Test
    public void headNurseAgreesThroughTheNurseChoiceAndTheShiftsSwap() throws Exception {
        swapRequest();
        // The target agrees first, so the head nurse's answer is the last step of the swap.
        call("zhangli", "nursingCycleSchedule/scheduleChangeAgree?changeId=c1", null);
        answer("head", R.id.btn_agree);
        // After the head nurse agrees the requester holds the other shift tomorrow, row 1 of her
        // week.
        UIHelper.go_MySchedule(signIn("wangfang"), Common.Week);
        RecyclerView week = next(NA_MySchedule.class).findViewById(R.id.recycler);
        waitFor(() -> week.getChildCount() > 2);
        assertTrue(text(week.getChildAt(1)).contains("晚班"));
    }

    @Test
    public void answeredApprovalShowsItsResultInsteadOfButtons() {
        NurseMessagesAdapter adapter = new NurseMessagesAdapter();
        // Gson's fromJson reads leniently, so unquoted keys and single quotes parse; only the
        // second message has changeResult.
        for (String json : new String[]{"{messageType:2,messageContent:'a'}", "{messageType:2,changeResult:'已审批-同意'}"}) {
            adapter.mDatas.add(GsonBuilderUtil.create().fromJson(json, MessageModel.class));
        }
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), NurseMessagesAdapter.ITEM);
            adapter.onBindViewHolder(holder, i);
            // Without a result the answer buttons show and the result is hidden; with one it is
            // the other way round.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.foot).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, holder.itemView.findViewById(R.id.rly_checkresult).getVisibility());
        }
    }
}
