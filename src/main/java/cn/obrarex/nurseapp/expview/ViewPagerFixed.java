/*
 * Behaves as ViewPager; the two-argument constructor is what layout inflation uses.
 */
package cn.obrarex.nurseapp.expview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the approval tabs.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
