/*
 * Lets a nurse send an expected shift for the date passed in, or withdraw it. The shift list comes
 * from the local store. A tap sends an application with that shift's id, and the button sends a
 * cancel for the date only. Both go through send, which builds a GET with the token and the date
 * and hands it to sendAndClose.
 */
package cn.obrarex.nurseapp.ui.myschedule;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.common.BundleCommon;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望班次: the nurse picks the shift she wishes for the day, or cancels her wish.
 */
public class NA_ExpectClass extends NA_ToolbarActivity {

    @ViewInject(R.id.list)
    ListView list;
    @ViewInject(R.id.list_button)
    Button list_button;

    private String currentClickDate;
    private List<NursingShiftsModel> shifts;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClickDate = getIntent().getStringExtra(BundleCommon.currentClickDate);
        initTopBar("期望班次 " + currentClickDate, false);
        list_button.setText("取消期望班次");
        list_button.setVisibility(View.VISIBLE);
        shifts = new NursingShiftsController(this).getNursingShiftsList();
        // A null list from the store becomes empty, so the row loop and the tap handler still
        // work.
        if (shifts == null) {
            shifts = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (NursingShiftsModel shift : shifts) {
            // A shift without a time shows its name followed by two spaces.
            names.add(shift.getShiftsName() + "  " + (shift.getShiftTime() == null ? "" : shift.getShiftTime()));
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are built in the order of shifts, so the position selects the matching
                // shift id.
                send(URLs.getNursingApplicationSchedule(NA_ExpectClass.this), shifts.get(position).getNursingShiftsId());
            }
        });
    }

    @OnClick(R.id.list_button)
    public void list_button(View view) {
        // A null shift id means no nursingShiftsId parameter, so only the date is sent.
        send(URLs.cancelNursingApplicationSchedule(this), null);
    }

    /**
     * Sends the day with the chosen shift (none for a cancel) and closes once it is kept.
     */
    private void send(String url, String shiftId) {
        RequestParams rq = tokenParams();
        rq.addQueryStringParameter("date", currentClickDate);
        if (shiftId != null) {
            rq.addQueryStringParameter("nursingShiftsId", shiftId);
        }
        // Both the application and the cancel are GETs with all parameters in the query.
        sendAndClose(HttpRequest.HttpMethod.GET, url, rq, null);
    }
}
