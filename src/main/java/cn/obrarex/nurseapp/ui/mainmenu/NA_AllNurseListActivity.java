/*
 * Sends one GET with the token parameters when the screen opens. When the answer comes back, it
 * fills the injected ListView with one text line per user through a plain ArrayAdapter. There is
 * no refresh or tap handling.
 */
package cn.obrarex.nurseapp.ui.mainmenu;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 护士列表: every user with name and phone.
 */
public class NA_AllNurseListActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.list)
    ListView list;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false hides the top bar's right button, because this screen gives it no job.
        initTopBar("护士列表", false);
        Client.getInstance().send(HttpRequest.HttpMethod.GET, URLs.get_NurseListAll(this), tokenParams(), new BaseRequestCallBack(this) {
            @Override
            public void onOK(String responseInfo) {
                List<String> rows = new ArrayList<>();
                // The answer is parsed as a JSON array of users. Each row is the name, four spaces
                // and the phone, with a null phone shown as empty.
                for (UserModel user : GsonBuilderUtil.create().fromJson(responseInfo, UserModel[].class)) {
                    rows.add(user.getName() + "    " + (user.getTelephone() == null ? "" : user.getTelephone()));
                }
                // The adapter is set only in the callback, so the list stays empty until the
                // answer arrives or when the request fails.
                list.setAdapter(new ArrayAdapter<>(NA_AllNurseListActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
