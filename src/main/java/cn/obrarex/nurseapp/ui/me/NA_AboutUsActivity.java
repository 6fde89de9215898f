/*
 * Shows the app name and the installed version name under a toolbar titled 关于我们.
 */
package cn.obrarex.nurseapp.ui.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

/**
 * 关于我们: the app's name and version.
 */
public class NA_AboutUsActivity extends NA_ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("关于我们", false);
        // If the package lookup fails, version stays empty and the text ends with "版本 ".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }
}
