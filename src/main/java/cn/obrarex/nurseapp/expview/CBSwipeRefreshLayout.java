/*
 * Adds no behavior; its one constructor passes the context and XML attributes on, so layouts can
 * inflate it.
 */
package cn.obrarex.nurseapp.expview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the home screen.
 */
public class CBSwipeRefreshLayout extends SwipeRefreshLayout {

    public CBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
