/*
 * Picks one nurse for a shift swap, in two modes chosen by whether the NurseDayModel extra is
 * present. onCreate loads the candidate nurses, by date for a nurse's request or by changeId for
 * the head nurse. Each one is wrapped in a NurseShiftModelBySort that carries the sort letter from
 * getAlpha. The tick finds the checked row and sends either the swap request (date and targetId)
 * or the agreement (changeId and userId) through sendAndClose.
 */
package cn.obrarex.nurseapp.ui.myschedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.NurseSpecifyListAdapter;
import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.bean.NurseShiftModel;
import cn.obrarex.nurseapp.bean.NurseShiftModelBySort;
import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择护士, in two uses: a nurse asks one of the day's nurses for a swap (extra NurseDayModel),
 * or the head nurse agrees to a swap request with the nurse chosen here (extra CHANGEID).
 */
public class NA_SpecifyNurseListActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.list)
    ListView list;

    private NurseDayScheduleDetailModel dayModel;
    private String changeId;
    private NurseSpecifyListAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null dayModel means the head-nurse mode, and changeId is then used instead of the
        // date.
        dayModel = (NurseDayScheduleDetailModel) getIntent().getSerializableExtra(BundleCommon.NurseDayModel);
        changeId = getIntent().getStringExtra(BundleCommon.CHANGEID);
        // The nurse's request titles the screen with the day; the head-nurse mode uses a fixed
        // title.
        initTopBar(dayModel != null ? "申请调班 " + dayModel.getDate() : "指定护士", true);
        RequestParams rq = tokenParams();
        String url;
        if (dayModel != null) {
            url = URLs.get_NurseList(this);
            rq.addQueryStringParameter("date", dayModel.getDate());
        } else {
            url = URLs.nurseListInScheduleChange(this);
            rq.addQueryStringParameter("changeId", changeId);
        }
        Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                List<NurseShiftModelBySort> nurses = new ArrayList<>();
                // The reply is read as a JSON array of NurseShiftModel.
                for (NurseShiftModel nurse : GsonBuilderUtil.create().fromJson(responseInfo, NurseShiftModel[].class)) {
                    NurseShiftModelBySort model = new NurseShiftModelBySort();
                    model.setNurseShiftModel(nurse);
                    model.setSortLetters(NurseSpecifyListAdapter.getAlpha(nurse.getNurseName()));
                    nurses.add(model);
                }
                // The adapter exists only after this reply; before that, top_right finds no choice
                // and shows its toast.
                adapter = new NurseSpecifyListAdapter(NA_SpecifyNurseListActivity.this, nurses);
                list.setAdapter(adapter);
            }
        });
    }

    /**
     * Sends the checked nurse: the swap request, or the head nurse's agreement.
     */
    @OnClick(R.id.top_right)
    public void top_right(View view) {
        NurseShiftModel chosen = null;
        // Every row is checked, and a later checked row replaces an earlier one, so the last
        // checked nurse is sent.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.list.get(i).isRadioChecked()) {
                chosen = adapter.list.get(i).getNurseShiftModel();
            }
        }
        if (chosen == null) {
            UIHelper.ToastMessage(this, "请选择护士");
            return;
        }
        RequestParams rq = tokenParams();
        String url;
        if (dayModel != null) {
            url = URLs.get_applyScheduleChange(this);
            rq.addQueryStringParameter("date", dayModel.getDate());
            // The target of the swap is the nurse's id from the chosen row.
            rq.addQueryStringParameter("targetId", chosen.getNurseId());
        } else {
            url = URLs.scheduleChangeAgree(this);
            rq.addQueryStringParameter("changeId", changeId);
            // In the head-nurse mode the same chosen id is sent as userId, together with the
            // change being answered.
            rq.addQueryStringParameter("userId", chosen.getNurseId());
        }
        // the head nurse's agreement reloads the pending approvals
        sendAndClose(HttpRequest.HttpMethod.GET, url, rq, dayModel == null ? Common.referdata : null);
    }
}
