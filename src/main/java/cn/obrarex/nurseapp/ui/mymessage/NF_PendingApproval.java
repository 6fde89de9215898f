/*
 * Lists the current user's approval-type messages whose change result is still null, and lets the
 * user approve or reject them. Agree and reject requests arrive as EventBus Map events keyed by
 * Common.AGREE or Common.REJECT. A nurse head who agrees is sent to another activity with the
 * change id. Anyone else who agrees, and every reject, sends a GET request to the matching
 * schedule-change URL. When the server reports success, the message gets a change-result text, is
 * saved to appContext.db, and onRefresh runs. Like the approved list, the rows are rebuilt only
 * when an Integer EVENTBUS_OK event arrives; a Common.referdata event starts a new refresh
 * instead.
 */
package cn.obrarex.nurseapp.ui.mymessage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.NurseMessagesAdapter;
import cn.obrarex.nurseapp.bean.MessageModel;
import cn.obrarex.nurseapp.bean.ResModel;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.common.Client;
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.expview.EmptyLayout;
import cn.obrarex.nurseapp.ui.BaseFragment;
import cn.obrarex.nurseapp.ui.SimpleRequestCallBack;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息通知List
 */
public class NF_PendingApproval extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewInject(R.id.recycler)
    RecyclerView  mRecycler;
    NurseMessagesAdapter mMessageAdapter;
    @ViewInject(R.id.emptyLayout)
    protected EmptyLayout		 mErrorLayout;

    MessageController messageController;


    /**
     * One shared instance is created when the class loads, and getInstance returns that same
     * fragment on every call.
     */
    private static NF_PendingApproval ourInstance = new NF_PendingApproval();

    public static NF_PendingApproval getInstance() {
        return ourInstance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pendingapprovemessage;
    }

    @Override
    protected void onBack() {

    }

    @Override
    public void onClick(View v) {

    }
    private FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = this.getChildFragmentManager();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMessageAdapter =null;
        EventBus.getDefault().unregister(this);
    }
    /**
     * Unlike getData, this never sets the empty layout itself, so the layout keeps its inflated
     * state until getData runs.
     */
    private void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                    R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mMessageAdapter =new NurseMessagesAdapter();

        mRecycler.setAdapter(mMessageAdapter);

        messageController = new MessageController(getActivity());
        getData();
    }

    public void getData()
    {
        // This is the same user and type query used for approved messages; only the change-result
        // filter below differs.
        List<MessageModel> list = messageController.getMessageListByUserId(appContext.getUserModel().getId(), MessageConstance.MESSAGE_TYPE_APPROVAL);
        mMessageAdapter.mDatas.clear();
        mMessageAdapter.notifyDataSetChanged();
        if(list!=null && list.size()>0)
        {


            // Set before filtering, then overwritten with NODATA if every message turns out to be
            // already decided.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            List<MessageModel> newlist = new ArrayList<>();
            for(MessageModel msg : list)
            {
                // A null change result marks an undecided message; for example, of four messages
                // where one holds the agreed text, three are listed.
                if(msg.getChangeResult()==null)
                {
                    newlist.add(msg);
                }
            }

            if(newlist!=null && newlist.size()>0)
            {
                mMessageAdapter.mDatas.addAll(newlist);
                mMessageAdapter.notifyDataSetChanged();

            }else{
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }

        }
        else{
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }
    /**
     * 设置刷新控件为加载中状态
     */
    public void setSwipeRefreshLoadingState()
    {
        if(mSwipeRefreshLayout!=null)
        {

            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);

        }

    }


    /**
     * 设置刷新控件为加载完成状态
     * <p/>
     * 可能是刷新有数据
     * 也可能是刷新失败
     */
    public void setSwipeRefreshLoadedState()
    {
        if(mSwipeRefreshLayout!=null)
        {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);

        }
    }
    public void initView(View view) {
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * Called on the main thread for Map events. AGREE is checked first, so a map holding both keys
     * only triggers the agree path, and a null map or one with neither key is ignored.
     */
    public void onEventMainThread(Map<String,MessageModel> map) {

            if(map!=null)
            {
                if( map.get(Common.AGREE)!=null)
                {
                    MessageModel mesg = map.get(Common.AGREE);

                    UserModel userModel = appContext.getUserModel();
                    // A nurse head only opens the nurse-list screen with the change id, and no
                    // request or local update happens here. A null user model falls through to a
                    // direct agree.
                    if (userModel != null &&  userModel.getUserType() == Common.NURSE_HEAD) {
                        UIHelper.goNA_SpecifyNurseListActivity(getActivity(),mesg.getChangeId());
                    } else {
                        agreeMessage(mesg);
                    }

                }else
                if( map.get(Common.REJECT)!=null)
                {
                    MessageModel mesg = map.get(Common.REJECT);
                    rejectMessage(mesg);

                }
            }
    }
    /**
     * Sends changeId and the access token as query parameters. The message's own id goes in as
     * userId only when it is non-null.
     */
    private void agreeMessage(final MessageModel mesg)
    {
        String url = URLs.scheduleChangeAgree(getActivity());

        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        if(mesg.getId()!=null)
        {
            rq.addQueryStringParameter("userId", mesg.getId());
        }
        rq.addQueryStringParameter("changeId", mesg.getChangeId());

        // onStart locks the swipe control and onSuccess/onFailure unlock it. onOK only changes
        // local data when getSuccess() is true; otherwise the message stays pending.
        Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new SimpleRequestCallBack(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                setSwipeRefreshLoadingState();
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                super.onSuccess(responseInfo);
                setSwipeRefreshLoadedState();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                setSwipeRefreshLoadedState();
            }

            @Override
            public void onOK(ResModel resModel) {
                if (resModel.getSuccess()) {
                    UIHelper.ToastMessage(getActivity(),resModel.getMsg());
                    // A non-null change result is what this list's filter uses to exclude a
                    // message, so after the reload it no longer shows here.
                    mesg.setChangeResult("已审批-同意");
                    try {
                        // A DbException is only printed. onRefresh still runs, so the reload can
                        // come back without the saved result.
                        appContext.db.saveOrUpdate(mesg);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // onRefresh locks the control again and asks the controller for fresh data;
                    // the rows are rebuilt only when the EVENTBUS_OK event arrives.
                    onRefresh();

                }
            }


        });
    }
    /**
     * The reject request carries only the access token and changeId; no userId is sent, unlike in
     * agreeMessage.
     */
    private void rejectMessage(final MessageModel mesg)
    {
        String url = URLs.scheduleChangeRefuse(getActivity());

        RequestParams rq = new RequestParams();
        rq.addQueryStringParameter("access_token", appContext.getAccess_token());
        rq.addQueryStringParameter("changeId", mesg.getChangeId());


        Client.getInstance().send(HttpRequest.HttpMethod.GET, url, rq, new SimpleRequestCallBack(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
                setSwipeRefreshLoadingState();
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                super.onSuccess(responseInfo);
                setSwipeRefreshLoadedState();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                setSwipeRefreshLoadedState();
            }

            @Override
            public void onOK(ResModel resModel) {
                if (resModel.getSuccess()) {
                    UIHelper.ToastMessage(getActivity(),resModel.getMsg());
                    // This marks the message as decided locally with the reject text, so the
                    // null-result filter drops it on the next reload.
                    mesg.setChangeResult("已审批-拒绝");
                    try {
                        appContext.db.saveOrUpdate(mesg);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The save failure above does not stop this refresh, matching the agree path.
                    onRefresh();
                }
            }


        });
    }

    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();

        messageController.getMessageData();
    }


    /**
     * Any Integer posted on the bus first resets the refresh control; OK reloads the rows from the
     * controller, and FAIL only shows NODATA over whatever rows remain.
     */
    public void onEventMainThread(Integer id) {

        setSwipeRefreshLoadedState();
        if (id!=null&&id == Common.EVENTBUS_OK) {

            getData();
        }

        if (id!=null&&id == Common.EVENTBUS_FAIL) {

            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }

        // For referdata, the control is unlocked and then at once locked again by onRefresh, which
        // requests fresh data instead of reading the current list.
        if (id!=null&&id == Common.referdata) {
            onRefresh();
        }
    }
}
