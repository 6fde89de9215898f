/*
 * Shared constant codes for event bus messages, selection keys, month and week schedule types,
 * request and result codes, user roles and approval actions. Several numbers repeat across groups;
 * for example, 1 is Month, YES and NURSE_HEAD. A value therefore only has meaning together with
 * the group of constants it is compared against.
 */
package cn.obrarex.nurseapp.common;

/**
 * <b>Function: 常用参数 </b>
 */
public class Common {
    public static final Integer EVENTBUS_SELECT_NURSE = 1;
    public static final String SELECTION_DATE = "select_date";
    public static final String SELECTION_POSITION = "select_pos";
    public static final String ISFIRST_ENTER = "first_enter";
    public static final String SELECTION_TRUE = "yes_select";
    public static final String SELECTION_FALSE = "no_select";
    /**
     * Month and Week exist both as Integer values and as the strings "1" and "2" below, so use the
     * form that matches the field being compared.
     */
    public static final Integer Month = 1;
    public static final Integer Week = 2;
    public static final String COMMON_Month = "1";
    public static final String COMMON_week = "2";
    public static final Integer referdata = 10001;//是否刷新了上一页面  ->改变MainActivity筛选的结果
    public static final Integer REQUEST_CODE_referdata = 10002;//请求码
    public static final Integer REQUEST_RESULTCODE_referdata = 10003;//请求返回码

    public static final Integer EVENTBUS_OK = 10004;
    public static final Integer EVENTBUS_FAIL = 10005;

    /**
     * YES (1) and NO (2) match the 1-means-yes, 2-means-no flag fields used in the bean classes.
     */
    public static final int YES = 1;

    public static final int IS_OPENFIRST = 0;
    public static final int IS_NOTOPENFIRST = 1;

    public static final int NURSE_HEAD = 1;
    public static final int NURSE = 2;
    public static final int NO = 2;
    public static final int NURSE_ADMINISTRATOR = 3;


    public static final String ACTION_ALRAM = "nurse.com.alarm";
    public static final String AGREEBYSPECIFY = "agreeByspecify";//  同意指定护士
    public static final String AGREE = "agree";//  同意
    public static final String REJECT = "reject";//拒绝



    public static final String EVENTBUS_ADD_NURSE = "EVENTBUS_ADD_NURSE";


    /**
     * 库表的缓存键
     */
    public static class CacheKey {
    }
}
