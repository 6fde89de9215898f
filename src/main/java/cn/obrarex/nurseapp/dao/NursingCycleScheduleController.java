package cn.obrarex.nurseapp.dao;

import android.content.Context;

public class NursingCycleScheduleController extends BaseController {
	public NursingCycleScheduleController(Context context) {
		super(context);
	}

	public void getScheduleListInMonthView() {
	}
}
