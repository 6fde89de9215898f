package cn.obrarex.nurseapp.ui.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于我们: the app's name and version.
 */
public class NA_AboutUsActivity extends NA_ToolbarActivity {

    @ViewInject(R.id.top_textview)
    TextView top_textview;
    @ViewInject(R.id.top_layout_right)
    View top_layout_right;
    @ViewInject(R.id.about_text)
    TextView about_text;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_textview.setText("关于我们");
        top_layout_right.setVisibility(View.GONE);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about_text.setText(getString(R.string.app_name) + "\n版本 " + version);
    }

    @OnClick(R.id.top_layout_left)
    public void top_layout_left(View view) {
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
