package cn.obrarex.nurseapp.dao;

import android.content.Context;

import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NursingCycleScheduleController extends BaseController {
	public NursingCycleScheduleController(Context context) {
		super(context);
	}

	/**
	 * The signed-in nurse's days of this month, into AppContext's map.
	 */
	public void getScheduleListInMonthView() {
		getScheduleList(URLs.getScheduleListInMonthView(context));
	}

	/**
	 * The signed-in nurse's seven days from today, into AppContext's map.
	 */
	public void getScheduleListInWeekView() {
		getScheduleList(URLs.get_UseScheduleForWeekDate(context));
	}

	/**
	 * Keeps the days by date (yyyy-MM-dd) with AppContext.setMap, then posts EVENTBUS_OK; a
	 * failed request posts EVENTBUS_FAIL.
	 */
	private void getScheduleList(String url) {
		RequestParams rq = new RequestParams();
		rq.addQueryStringParameter("access_token", appContext.getAccess_token());
		rq.addQueryStringParameter("date", StringUtils.today());
		Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new BaseRequestCallBack(context) {
			@Override
			public void onOK(String responseInfo) {
				NurseDayScheduleDetailModel[] days = gson.fromJson(responseInfo, NurseDayScheduleDetailModel[].class);
				Map<String, NurseDayScheduleDetailModel> map = new HashMap<>();
				for (NurseDayScheduleDetailModel day : days) {
					map.put(day.getDate(), day);
				}
				appContext.setMap(map);
				EventBus.getDefault().post(Common.EVENTBUS_OK);
			}
		});
	}
}
