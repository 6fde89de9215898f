/*
 * Side-menu screen that swaps the toolbar's left icon, hides the toolbar's right area and three
 * menu entries, and sends taps on the remaining entries to other screens through UIHelper. The
 * toolbar's left area closes the menu with a slide-out animation.
 */
package cn.obrarex.nurseapp.ui.mainmenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.common.AppContext;
import cn.obrarex.nurseapp.common.UIHelper;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NA_MenuActivity extends NA_ToolbarActivity implements
        View.OnClickListener {


    public Context mContext;
    @ViewInject(R.id.top_layout_right)
    LinearLayout top_layout_right;
    @ViewInject(R.id.top_left)
    ImageView top_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in AppContext's static activity list, the same list the main
        // screen joins.
        AppContext.sAllActivity.add(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menufragment;
    }

    public void initView() {
        top_left.setImageResource(R.mipmap.tab_no);
        top_layout_right.setVisibility(View.GONE);
        // Only these four entries get this activity as their click listener; the three hidden
        // below get none.
        findViewById(R.id.menu_exit).setOnClickListener(this);
        findViewById(R.id.menu_mine).setOnClickListener(this);
        findViewById(R.id.menu_nurselist).setOnClickListener(this);
        findViewById(R.id.menu_setting).setOnClickListener(this);
        findViewById(R.id.menu_education).setVisibility(View.GONE);
        findViewById(R.id.menu_talk).setVisibility(View.GONE);
        findViewById(R.id.menu_encyclopedias).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_mine:
                UIHelper.goNA_PersonalInfo(this);
                // overridePendingTransition applies to the next window transition, so it has to
                // follow the UIHelper call; each navigation entry uses the push-right pair.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.menu_nurselist:
                UIHelper.goNA_AllNurseListActivity(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.menu_setting:
                UIHelper.goNA_MeActivity(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.menu_education:
                UIHelper.ToastMessage(this, "功能正在研发中……");
                break;
            case R.id.menu_talk:
                UIHelper.ToastMessage(this, "功能正在研发中……");
                break;
            case R.id.menu_encyclopedias:
                UIHelper.ToastMessage(this, "功能正在研发中……");
                break;
            case R.id.menu_exit:
                // Exit calls exit on the inherited appContext instead of finish.
                appContext.exit();
                break;
            default:
                break;
        }
    }

    /**
     * xUtils binds this method to the top_layout_left view through the annotation, so initView
     * sets no listener for it.
     */
    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        // Called right after finish so the push-left pair animates this screen's closing, the
        // reverse of the push-right pair used when opening others.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
