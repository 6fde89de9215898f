/*
 * Lets the head nurse edit one day's shift assignments. onCreate sends two independent GETs: one
 * for the shifts, taken from the schedule or from the applications depending on the
 * NURSING_SHIFTID extra, and one for the group's nurses. shifts is the working copy that every
 * edit changes, and rows holds the display text that showShifts rebuilds from it. chooseNurses
 * changes the nurse lists in memory only, and the tick posts the whole shifts list as JSON.
 */
package cn.obrarex.nurseapp.ui.myschedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingScheduleModel;
import cn.obrarex.nurseapp.bean.NursingShiftsNCSModel;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 护士长排班 of one day. 调整 starts from the day's schedule; 发布 (extra NURSING_SHIFTID, null
 * for every shift) starts from the nurses' applications. A tap on a shift adds or removes its
 * nurses; the tick saves the shifts shown as the day's schedule.
 */
public class NA_DayScheduleActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.list)
    ListView list;

    private String day;
    /**
     * Edits change these lists in place, and top_right sends them as they stand.
     */
    private final List<NursingShiftsNCSModel> shifts = new ArrayList<>();
    /**
     * This is the adapter's own backing list, one string per shift in the same order, so a tapped
     * position also indexes shifts.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Starts empty, so a shift tapped before the nurse reply arrives opens a dialog with no names.
     */
    private UserModel[] nurses = new UserModel[0];
    private final Gson gson = GsonBuilderUtil.create();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        day = getIntent().getStringExtra(BundleCommon.DATE);
        // Only the presence of the extra is tested. An extra holding null still selects release,
        // and then no nursingShiftsId is added below.
        boolean release = getIntent().hasExtra(BundleCommon.NURSING_SHIFTID);
        initTopBar((release ? "发布 " : "调整 ") + day, true);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches shifts because showShifts adds exactly one row per shift,
                // in order.
                chooseNurses(shifts.get(position));
            }
        });

        RequestParams rq = request();
        String shiftId = getIntent().getStringExtra(BundleCommon.NURSING_SHIFTID);
        if (shiftId != null) {
            rq.addQueryStringParameter("nursingShiftsId", shiftId);
        }
        String url = release ? URLs.getNursingHopePersonListViewByDay(this) : URLs.getSchedulTableViewByDay(this);
        Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                // The reply is read as a JSON array of shifts, each carrying its list of assigned
                // nurses.
                shifts.addAll(Arrays.asList(gson.fromJson(responseInfo, NursingShiftsNCSModel[].class)));
                showShifts();
            }
        });
        // This reply can arrive before or after the shifts reply; the two are not ordered.
        Client.getInstance().send(HttpRequest.HttpMethod.GET, URLs.getAllNurseByGroupId(this), request(), new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                nurses = gson.fromJson(responseInfo, UserModel[].class);
            }
        });
    }

    /**
     * Every request on this screen carries the token and the day.
     */
    private RequestParams request() {
        RequestParams rq = tokenParams();
        rq.addQueryStringParameter("date", day);
        return rq;
    }

    /**
     * A row a shift: name, time, how many of how many nurses, and their names.
     */
    private void showShifts() {
        rows.clear();
        for (NursingShiftsNCSModel shift : shifts) {
            StringBuilder names = new StringBuilder();
            for (NursingScheduleModel model : shift.getNsModelList()) {
                // Names are joined with "、": two nurses give "甲、乙", and a single nurse gives just
                // the name.
                names.append(names.length() == 0 ? "" : "、").append(model.getNurseName());
            }
            // For example, a shift with two of three places filled reads as name, time and "2/3人",
            // with the names on the second line, or "无" when nobody is assigned.
            rows.add(shift.getShiftsName() + "  " + shift.getShiftTime() + "  " + shift.getNsModelList().size()
                    + "/" + shift.getNursesCountLimit() + "人\n" + (names.length() == 0 ? "无" : names));
        }
        // The adapter holds the same rows list, so notifying it is enough to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * The nurses of the group, those of this shift checked; OK makes the checked ones the shift's
     * and takes them off the day's other shifts, since a nurse has one shift a day.
     */
    private void chooseNurses(final NursingShiftsNCSModel shift) {
        // names and checked are indexed by position in nurses, which is also the order of the
        // dialog's items.
        String[] names = new String[nurses.length];
        final boolean[] checked = new boolean[nurses.length];
        for (int i = 0; i < nurses.length; i++) {
            names[i] = nurses[i].getName();
            for (NursingScheduleModel model : shift.getNsModelList()) {
                // |= keeps a nurse checked once any assignment in this shift has her id.
                checked[i] |= nurses[i].getId().equals(model.getNurseUserId());
            }
        }
        new AlertDialog.Builder(this).setTitle(shift.getShiftsName())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The dialog writes into this shared array. Cancel discards it, because
                        // the shift is only changed on OK.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This new list replaces the shift's list, so a nurse who was unchecked is
                        // dropped from this shift.
                        List<NursingScheduleModel> models = new ArrayList<>();
                        for (int i = 0; i < nurses.length; i++) {
                            if (checked[i]) {
                                // Each checked nurse is removed from every shift, including this
                                // one, before she is added to the new list, so a nurse never ends
                                // up in two shifts of the day.
                                for (NursingShiftsNCSModel other : shifts) {
                                    Iterator<NursingScheduleModel> it = other.getNsModelList().iterator();
                                    while (it.hasNext()) {
                                        if (nurses[i].getId().equals(it.next().getNurseUserId())) {
                                            // Iterator.remove deletes while iterating without a
                                            // ConcurrentModificationException.
                                            it.remove();
                                        }
                                    }
                                }
                                // A new model holds only the nurse's id, her name and the shift
                                // id. Other fields of her earlier model are not carried over.
                                NursingScheduleModel model = new NursingScheduleModel();
                                model.setNurseUserId(nurses[i].getId());
                                model.setNurseName(nurses[i].getName());
                                model.setNursingShiftsId(shift.getNursingShiftsId());
                                models.add(model);
                            }
                        }
                        shift.setNsModelList(models);
                        showShifts();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 保存: the shifts shown, with their nurses, become the day's schedule.
     */
    @OnClick(R.id.top_right)
    public void top_right(View view) {
        RequestParams rq = request();
        try {
            // The day stays in the query string, while the body holds the shifts, each with its
            // nurse list, as JSON.
            rq.setContentType("application/json;charset=utf-8");
            rq.setBodyEntity(new StringEntity(gson.toJson(shifts), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        sendAndClose(HttpRequest.HttpMethod.POST, URLs.getSaveAllnursingSchedule(this), rq, null);
    }
}
