/*
 * Reads the shifts kept on the device through NursingShiftsController when the screen opens, and
 * lists them with RemindListAdapter, one reminder row per shift.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.widget.ListView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

/**
 * 上班提醒: a daily reminder time for each shift.
 */
public class NA_RemindActivity extends NA_ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("上班提醒", false);
        ((ListView) findViewById(R.id.list)).setAdapter(new RemindListAdapter(this, new NursingShiftsController(this).getNursingShiftsList()));
    }
}
