/*
 * Keeps the ward's nursing shift definitions in the local NursingShiftsModel table and answers
 * lookups from it. setNursingShifts fetches the list from the server and replaces the table, and
 * updateNursingShifts replaces it from a list already in memory. The read methods query the table
 * and return null when the DB call fails, so they reflect the most recent replace.
 */
package cn.obrarex.nurseapp.dao;

import android.content.Context;

import cn.obrarex.nurseapp.bean.NursingShiftsModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NursingShiftsController extends BaseController {
	public NursingShiftsController(Context context) {
		super(context);
	}

	public void setNursingShifts() {
		String url = URLs.getNursingShiftsList(context);
		RequestParams rq = new RequestParams();
		rq.addQueryStringParameter("access_token", appContext.getAccess_token());
		// POST with the token as a query parameter; the reply is read as a JSON array of shifts.
		Client.getInstance().send(HttpRequest.HttpMethod.POST, url, rq, new BaseRequestCallBack(context) {
			@Override
			public void onOK(String responseInfo) {
				NursingShiftsModel[] models = gson.fromJson(responseInfo, NursingShiftsModel[].class);
				try {
					// The old table is dropped before the reply is checked, so an empty reply
					// leaves no shifts stored at all.
					appContext.db.dropTable(NursingShiftsModel.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (models != null && models.length > 0) {
					for (NursingShiftsModel item : models) {
						try {
							appContext.db.saveOrUpdate(item);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					EventBus.getDefault().post(Common.EVENTBUS_OK);
				} else {
					// An empty shift list is treated as a setup error: the user is told to have
					// the head nurse set shifts on the web and sign in again, and EVENTBUS_FAIL is
					// posted.
					UIHelper.ToastMessage(NursingShiftsController.this.context, "没有设置班次，请护士长在web端设置班次后重新登陆!");
					EventBus.getDefault().post(Common.EVENTBUS_FAIL);
				}
			}
		});
	}

	/**
	 * Local-only replacement with no request; list must be non-null, since the loop iterates it
	 * after the table is already dropped.
	 */
	public void updateNursingShifts(final List<NursingShiftsModel> list) {
		try {
			appContext.db.dropTable(NursingShiftsModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		for (NursingShiftsModel item : list) {
			try {
				appContext.db.saveOrUpdate(item);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public String getNursingShiftsName(String Id) {
		String name = null;
		NursingShiftsModel model;
		try {
			// Id is looked up as the primary key; the result stays null when no row matches, the
			// row has no name, or the query fails.
			model = db.findById(NursingShiftsModel.class, Id);
			if (model != null && model.getShiftsName() != null) {
				name = model.getShiftsName();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return name;
	}

	public List<NursingShiftsModel> getNursingShiftsList() {
		List<NursingShiftsModel> list = null;
		try {
			// Null on a DB error; otherwise whatever the last replace stored.
			list = db.findAll(NursingShiftsModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

}
