/*
 * Supplies the me_activity layout to the shared toolbar base activity and adds nothing to creation
 * beyond what the base class does.
 */
package cn.obrarex.nurseapp.ui.me;

import android.os.Bundle;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.ui.NA_ToolbarActivity;

public class NA_MeActivity extends NA_ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.me_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
