/*
 * Subclasses give a layout id. onAttach takes the application object as AppContext, and
 * onCreateView then inflates the layout without attaching it to the container. It lets xUtils fill
 * the annotated fields from that view and finally looks up an optional toolbar.
 */
package cn.obrarex.nurseapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.common.AppContext;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the app's fragments: inflates the layout and injects its views.
 */
public abstract class BaseFragment extends Fragment {
    public AppContext appContext;
    protected Toolbar mToolbar;

    protected abstract int getLayoutResource();

    protected void onBack() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the application class is an AppContext.
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ViewUtils.inject(this, view);
        // Null when the layout has no R.id.toolbar.
        mToolbar = view.findViewById(R.id.toolbar);
        return view;
    }
}
