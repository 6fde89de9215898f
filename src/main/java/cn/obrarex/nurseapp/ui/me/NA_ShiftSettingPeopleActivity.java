/*
 * Lets a user set the nurse count limit of each nursing shift, both locally and on the server. The
 * shift list comes from the local NursingShiftsController and is shown through ShiftListAdapter,
 * which collects the entered counts. On confirm, the counts are copied into the local list and
 * into a list of beans holding only an id and a limit. The local store is updated, and the beans
 * are sent to the server with a PUT request. A successful reply shows the server's message and
 * closes the screen.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.dao.NursingShiftsController;
import cn.obrarex.nurseapp.ui.SimpleRequestCallBack;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Des：班次人数设置
 * ================================================
 */
public class NA_ShiftSettingPeopleActivity extends AppCompatActivity {

    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.top_left)
    ImageView top_left;
    @ViewInject(R.id.top_right)
    ImageView top_right;
    @ViewInject(R.id.shift_list)
    ListView shift_list;

    private ShiftListAdapter mShiftListAdapter;
    private List<NursingShiftsModel> mList;
    private int[] imageID;
    /**
     * Counts read from the adapter, indexed like mList, so mPeopleNum[i] belongs to mList.get(i).
     */
    private int[] mPeopleNum;
    public AppContext appContext;

    private NursingShiftsController mNursingShiftsController;
    /**
     * The payload sent to the server: one bean per shift, with only its id and its new limit set.
     */
    private List<NursingShiftsModel> mChangList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shift_setting_people_activity);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        top_left.setImageResource(R.mipmap.tab_no);
        top_right.setImageResource(R.mipmap.tab_yes);
        top_textview.setText("班次人数设置");

        appContext = (AppContext) getApplicationContext();

        mNursingShiftsController = new NursingShiftsController(this);
        // Shifts are read from the local controller, so opening the screen makes no request.
        mList = mNursingShiftsController.getNursingShiftsList();
        mChangList = new ArrayList<>();
        mShiftListAdapter = new ShiftListAdapter(this, mList);
        shift_list.setAdapter(mShiftListAdapter);

    }

    /**
     * 设置班次
     */
    public void setNursingShifts() {
        // Only the bean list is serialised, so each JSON entry carries an id and a limit.
        String json = GsonBuilderUtil.create().toJson(mChangList);
        String url = URLs.putNursingShiftsList(this);
        RequestParams rq = new RequestParams();
        // The token goes in the query string, and the JSON goes in the body.
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        rq.addHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(json, "UTF-8");
            rq.setContentType("application/json;charset=utf-8");
            rq.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }
        Client.getInstance().send(HttpRequest.HttpMethod.PUT, url, rq, new SimpleRequestCallBack(this) {
            @Override
            public void onOK(ResModel responseInfo) {
                if (NA_ShiftSettingPeopleActivity.this.isFinishing()) {
                    return;
                }
                // A reply without success keeps the screen open, so the counts can be confirmed
                // again.
                if (responseInfo.getSuccess()) {
                    UIHelper.ToastMessage(NA_ShiftSettingPeopleActivity.this, responseInfo.getMsg());
                    NA_ShiftSettingPeopleActivity.this.finish();
                    NA_ShiftSettingPeopleActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shift_list = null;
        mShiftListAdapter = null;
        mList = null;
        imageID = null;
        mPeopleNum = null;
        appContext = null;
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @OnClick(R.id.top_right)
    public void top_layout_right(View view) {
        // The adapter's array must have at least mList.size() entries, or the loop below throws.
        mPeopleNum = mShiftListAdapter.getPeopleNum();
        // An earlier press, whose request failed, left its entries here.
        mChangList.clear();
        for (int i = 0; i < mList.size(); i++) {
            // A new bean is built for each shift, so the payload leaves the other fields of the
            // shift unset.
            NursingShiftsModel bean = new NursingShiftsModel();
            bean.setNursesCountLimit(mPeopleNum[i]);
            bean.setNursingShiftsId(mList.get(i).getNursingShiftsId());

            mChangList.add(bean);

            // The local copy changes before the server replies, so it holds the new counts even if
            // the request fails. Each pass saves the whole list, so after the last pass every
            // entry carries its new count.
            mList.get(i).setNursesCountLimit(mPeopleNum[i]);
            mNursingShiftsController.updateNursingShifts(mList);
        }
        // Sends the collected beans. The screen closes only after the server confirms.
        setNursingShifts();
    }
}
