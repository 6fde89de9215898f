package cn.obrarex.nurseapp.expview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stands over an empty list: NODATA shows its text, HIDE_LAYOUT hides it.
 */
public class EmptyLayout extends TextView {
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorType(int type) {
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
    }
}
