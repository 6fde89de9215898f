/*
 * Shows the current user's approval-type messages that already carry a change result, as a
 * vertical RecyclerView list backed by NurseMessagesAdapter. EventBus registration lasts from
 * onCreate to onDestroy, and onViewCreated builds the list and loads it once through
 * MessageController. A pull-to-refresh locks the swipe control and calls the controller's
 * getMessageData. The list is rebuilt only when an Integer event equal to Common.EVENTBUS_OK
 * arrives on the main thread. The empty-state layout switches between HIDE_LAYOUT and NODATA
 * depending on how many messages pass the filter.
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
import cn.obrarex.nurseapp.common.Common;
import cn.obrarex.nurseapp.common.MessageConstance;
import cn.obrarex.nurseapp.dao.MessageController;
import cn.obrarex.nurseapp.expview.EmptyLayout;
import cn.obrarex.nurseapp.ui.BaseFragment;

import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知List
 */
public class NF_Approved extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewInject(R.id.recycler)
    RecyclerView  mRecycler;
    NurseMessagesAdapter mMessageAdapter;
    @ViewInject(R.id.emptyLayout)
    protected EmptyLayout		 mErrorLayout;

    MessageController messageController;



    /**
     * One shared instance is created when the class loads, and getInstance hands out that same
     * fragment on every call.
     */
    private static NF_Approved ourInstance = new NF_Approved();

    public static NF_Approved getInstance() {
        return ourInstance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_approvedmessage;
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
        // This pairs with the registration in onCreate, so the bus stops delivering Integer events
        // to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    private void initData() {
        // Starts in the NODATA state; getData replaces it with HIDE_LAYOUT only if at least one
        // message passes the filter.
        mErrorLayout.setErrorType(EmptyLayout.NODATA);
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
        // appContext.getUserModel() must be non-null here, because its id is dereferenced
        // directly.
        List<MessageModel> list = messageController.getMessageListByUserId(appContext.getUserModel().getId(), MessageConstance.MESSAGE_TYPE_APPROVAL);
        // The adapter is cleared before filtering so stale rows disappear even when the new result
        // is empty.
        mMessageAdapter.mDatas.clear();
        mMessageAdapter.notifyDataSetChanged();
        if(list!=null && list.size()>0)
        {


            // Set before filtering. It is replaced by NODATA if no message survives the filter.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            List<MessageModel> newlist = new ArrayList<>();
            for(MessageModel msg : list)
            {
                // Only messages whose change result is set are kept; for example, of three
                // approval messages with one null result, two are shown.
                if(msg.getChangeResult()!=null)
                {
                    newlist.add(msg);
                }
            }

            // newlist is never null, so only the size check decides between showing rows and
            // showing NODATA.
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




    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();

        // The spinner stays on until an Integer event reaches onEventMainThread; the list is
        // reloaded only if that value is EVENTBUS_OK.
        messageController.getMessageData();
    }


    /**
     * The refresh control is reset first for any Integer posted on the bus, so values other than
     * OK and FAIL only end the loading state.
     */
    public void onEventMainThread(Integer id) {

        setSwipeRefreshLoadedState();
        if (id!=null&&id == Common.EVENTBUS_OK) {

            getData();
        }

        if (id!=null&&id == Common.EVENTBUS_FAIL) {

            // On FAIL the rows already in the adapter are left in place; only the empty-state
            // layout changes.
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }
}
