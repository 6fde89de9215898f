/*
 * Head nurse's home page: it keeps the parent's top bar, touch forwarding, onResume reload and
 * load helper, but uses a layout with a RecyclerView. initData fetches the group's schedule for
 * the week from today and shows one card per day through SetScheduleAdapter, which also receives
 * today's date.
 */
package cn.obrarex.nurseapp.ui.mainmenu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.adapter.SetScheduleAdapter;
import cn.obrarex.nurseapp.bean.SetScheduleWeekModel;
import cn.obrarex.nurseapp.common.URLs;
import cn.obrarex.nurseapp.ui.BaseRequestCallBack;
import cn.obrarex.nurseapp.utils.GsonBuilderUtil;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;

/**
 * 护士长首页: a card for each of the seven days from today, with 调整 and 发布; the bar is the
 * nurse home's.
 */
public class NF_HomeMenuFragmentNurseHead extends NF_HomeMenuFragment {

    @ViewInject(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_head;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the injected mRecycler already exists. A RecyclerView lays out
        // nothing until it has a layout manager.
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        load(URLs.get_HeadNurseScheduleForWeekDate(getActivity()), new BaseRequestCallBack(getActivity()) {
            @Override
            public void onOK(String responseInfo) {
                // Same guard as the nurse page: a late reply after the view or fragment is gone is
                // dropped.
                if (mRecycler == null || !isAdded()) {
                    return;
                }
                // The reply is read as a JSON array, one element per day.
                SetScheduleWeekModel[] days = GsonBuilderUtil.create().fromJson(responseInfo, SetScheduleWeekModel[].class);
                // Every load builds a fresh adapter, which replaces the old cards instead of
                // adding to them.
                mRecycler.setAdapter(new SetScheduleAdapter(getActivity(), Arrays.asList(days), StringUtils.today()));
            }
        });
    }
}
