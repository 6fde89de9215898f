/*
 * Shared base for the data controllers: keeps the caller's Context, a Gson from GsonBuilderUtil,
 * and the database handle from the application's AppContext, so the application object must be an
 * AppContext.
 */
package cn.obrarex.nurseapp.dao;

import android.content.Context;

import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;

public class BaseController {
	public Context context;
	public DbUtils db;
	public Gson gson;
	public AppContext appContext;

	public BaseController(Context context) {
		this.context = context;
		gson = GsonBuilderUtil.create();
		appContext = (AppContext) context.getApplicationContext();
		db = appContext.getDbUtils();
	}
}
