package cn.obrarex.nurseapp.ui.mainmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.Client;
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
 * 护士列表: every user with name and phone.
 */
public class NA_AllNurseListActivity extends NA_ToolbarActivity {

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
        top_textview.setText("护士列表");
        top_layout_right.setVisibility(View.GONE);
        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        Client.getInstance().send(HttpRequest.HttpMethod.GET, URLs.get_NurseListAll(this), rq, new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                List<String> rows = new ArrayList<>();
                for (UserModel user : GsonBuilderUtil.create().fromJson(responseInfo, UserModel[].class)) {
                    rows.add(user.getName() + "    " + (user.getTelephone() == null ? "" : user.getTelephone()));
                }
                list.setAdapter(new ArrayAdapter<>(NA_AllNurseListActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
