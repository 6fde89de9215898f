/*
 * Fetches the signed-in nurse's messages from the server, replaces the local MessageModel table
 * with them, then tells listeners via EventBus whether any arrived. The read methods query that
 * local table, so they show whatever the last successful fetch stored. getMessageData needs an
 * access token and a user model already set on AppContext.
 */
package cn.obrarex.nurseapp.dao;

import android.content.Context;

import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class MessageController extends BaseController {

	public MessageController(Context context) {
		super(context);
	}

	/**
	 * Runs asynchronously; callers learn the outcome only through the EVENTBUS_OK or EVENTBUS_FAIL
	 * post.
	 */
	public void getMessageData() {
		String url = URLs.getMessageList(context);
		RequestParams rq = new RequestParams();
		rq.addQueryStringParameter("access_token", appContext.getAccess_token());
		rq.addQueryStringParameter("nurseId", appContext.getUserModel().getId());
		Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new BaseRequestCallBack(context) {

			@Override
			public void onStart() {
			}

			@Override
			public void onOK(String responseInfo) {
				List<MessageModel> list = gson.fromJson(responseInfo, new TypeToken<List<MessageModel>>() {
				}.getType());

				try {
					// The cached table is dropped before the size check, so an empty or unparsable
					// reply also leaves no local messages; a drop error is printed and ignored.
					appContext.db.dropTable(MessageModel.class);
				} catch (DbException e) {
					e.printStackTrace();
				}

				if (list != null && list.size() > 0) {
					// Items are saved in reverse of the server's order.
					Collections.reverse(list);
					for (MessageModel item : list) {
						try {
							// 没有id时使用会话id
							if (item.getId() == null) {
								item.setId(item.getChangeId());
							}
							// saveOrUpdate matches on id, so two items with the same id (or the
							// same change id used as a fallback) end up as one row, holding the
							// one saved last.
							appContext.db.saveOrUpdate(item);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					// Posted only after every item has been attempted; a single failed save is
					// printed and does not turn this into a failure.
					EventBus.getDefault().post(Common.EVENTBUS_OK);
				} else {
					EventBus.getDefault().post(Common.EVENTBUS_FAIL);
				}
			}
		});
	}

	/**
	 * Returns every cached message, or null when the query fails.
	 */
	public List<MessageModel> getMessageList() {
		List<MessageModel> list = null;
		try {
			list = db.findAll(MessageModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<MessageModel> getMessageListByUserId(String userid, Integer type) {
		List<MessageModel> list = null;
		try {
			// Filters on the target column; a null type returns all of that user's message types,
			// otherwise only rows whose messageType equals it.
			Selector ws = Selector.from(MessageModel.class).where("target", "=", userid);
			if (type != null) {
				ws = ws.and("messageType", "=", type);
			}
			list = db.findAll(ws);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;

	}
}
