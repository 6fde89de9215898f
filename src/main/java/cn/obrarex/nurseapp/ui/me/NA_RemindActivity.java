package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 上班提醒: a daily reminder time for each shift.
 */
public class NA_RemindActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.top_layout_right)
    View top_layout_right;
    @ViewInject(R.id.list)
    ListView list;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_textview.setText("上班提醒");
        top_layout_right.setVisibility(View.GONE);
        list.setAdapter(new RemindListAdapter(this, new NursingShiftsController(this).getNursingShiftsList()));
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
