/*
 * Shows the signed-in nurse's shift for today on the home page, and its top bar opens the side
 * menu or the messages. Each onResume calls initData. initData sends a GET through load, which
 * adds the access token and today's date. On success it parses the reply into a
 * NurseDayScheduleDetailModel and sets the shift name, time and picture. The root view hands its
 * touches to the host activity's onTouchEvent. The head-nurse subclass keeps load and this touch
 * forwarding but overrides getLayoutResource and initData.
 */
package cn.obrarex.nurseapp.ui.mainmenu;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseFragment;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 护士首页: today's shift; the bar leads to the side menu and the messages.
 */
public class NF_HomeMenuFragment extends BaseFragment {

    /**
     * Filled from the layout by view injection, so these stay null until the view exists; onOK
     * checks home_shift_name for that reason.
     */
    @ViewInject(R.id.home_shift_img)
    ImageView home_shift_img;
    @ViewInject(R.id.home_shift_name)
    TextView home_shift_name;
    @ViewInject(R.id.home_shift_time)
    TextView home_shift_time;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    /**
     * The touches that the page's views leave go on to NA_MainMenuActivity.onTouchEvent, whose
     * flings open the schedules; the refresh frame still sees the pulls.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event that reaches the root view goes to the activity unchanged, including
                // the down event, so the activity sees whole gestures.
                getActivity().onTouchEvent(event);
                // Returning true claims the gesture for the root view, so the following move and
                // up events also arrive here and go to the activity.
                return true;
            }
        });
    }

    /**
     * Loads again each time the home shows, so changes made on other screens appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * GETs the url for today as the signed-in user.
     */
    protected void load(String url, BaseRequestCallBack callBack) {
        RequestParams rq = new RequestParams();
        // Both parameters go in the query string, so the same builder serves both subclasses' GET
        // endpoints.
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        rq.addQueryStringParameter("date", StringUtils.today());
        Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, callBack);
    }

    protected void initData() {
        load(URLs.get_UserSchedule(getActivity()), new BaseRequestCallBack(getActivity()) {
            @Override
            public void onOK(String responseInfo) {
                // The reply can arrive after the fragment is detached or its view is torn down;
                // returning here avoids touching null views or a null activity.
                if (home_shift_name == null || !isAdded()) {
                    return;
                }
                NurseDayScheduleDetailModel model = GsonBuilderUtil.create().fromJson(responseInfo, NurseDayScheduleDetailModel.class);
                // A null model and a model without a shift name both end in the 暂未排班 branch.
                String name = model == null ? null : model.getCurrentShiftName();
                // The time is cleared first so that the rest and unscheduled cases do not keep a
                // time left from an earlier load.
                home_shift_time.setText("");
                if (name == null) {
                    home_shift_name.setText("暂未排班");
                    home_shift_img.setImageResource(R.mipmap.img_cry);
                } else if (name.equals("休息")) {
                    home_shift_name.setText("休息");
                    home_shift_img.setImageResource(R.mipmap.img_rest);
                } else {
                    home_shift_name.setText(name);
                    home_shift_time.setText(model.getCurrentShiftTime());
                    home_shift_img.setImageResource(R.mipmap.pic_other);
                }
            }
        });
    }

    @OnClick(R.id.home_menu)
    public void home_menu(View view) {
        UIHelper.goNA_MenuActivity(getActivity());
        // The menu slides in from the right, while the message button below uses the left-hand
        // pair.
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick(R.id.home_message)
    public void home_message(View view) {
        UIHelper.goNA_MainMessage(getActivity());
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
