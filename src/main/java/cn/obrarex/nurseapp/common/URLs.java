/*
 * Builds the HTTP endpoint addresses the app calls on its server. The server base address is kept
 * in the app-private SharedPreferences file "servercfginfo" under the key "server_add".
 * saveServerAdd writes it, and getServerAdd reads it back, falling back to Pre_HOST and adding a
 * trailing slash. Every endpoint method appends a relative path to that base, so each call rereads
 * the preferences, and a saved address applies to the next URL built. With a null context the base
 * is empty, and the methods return only the relative path.
 */
package cn.obrarex.nurseapp.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主要用于获取Http请求接口地址
 */
public class URLs {

    public static String HOST = "";
    /**
     * Default base address, returned by getServerAdd when no address has been saved yet.
     */
    public static String Pre_HOST = "http://app.server.example/nursedemo/";

    public static final String client_id = "YOUR_CLIENT_ID";
    public static final String client_secret = "YOUR_CLIENT_SECRET";

    /**
     * Same result as getServerAdd, kept under a second name.
     */
    public static String URL_HOST(Context context) {
        return getServerAdd(context);

    }

    /**
     * Gives the base every endpoint method builds on, always ending in "/" when a context is
     * given.
     */
    public static String getServerAdd(Context context) {
        String server_add;

        if (context == null) {
            // Without a context the preferences can't be opened, so endpoint methods fall back to
            // their bare relative path, e.g. "user/login".
            server_add = "";
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("servercfginfo", Context.MODE_PRIVATE);
            // Pre_HOST is used only when the key is absent; a saved value always wins.
            server_add = sharedPreferences.getString("server_add", Pre_HOST);

            if (!server_add.endsWith("/")) {
                server_add += "/";
            }
        }
        return server_add;
    }

    /**
     * Stores a new server base for later getServerAdd calls; server_add must not be null, since
     * equals is called on it.
     */
    public static void saveServerAdd(Context context, String server_add) {

        // An empty input is ignored, so the previously saved address (or Pre_HOST) stays in
        // effect.
        if (!server_add.equals("")) {
            if (!server_add.startsWith("http://") && !server_add.startsWith("https://")) {
                server_add = "http://" + server_add;
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("servercfginfo", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("server_add", server_add);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getServerAdd already sees the new value.
            editor.apply();
        }
    }


    public static String redirect_uri(Context context) {
        // Login redirect target, built on the same saved base as every other endpoint.
        return getServerAdd(context) + "clientLogin";
    }

    /**
     * getUser
     */
    public static String HTTP_getUser(Context context) {
        return getServerAdd(context) + "user/getByToken";
    }

    /**
     * 用户登录聚合接口
     */
    public static String HTTP_authorize(Context context) {
        return getServerAdd(context) + "authorize";
    }

    /**
     * 登录
     */
    public static String HOST_LOGIN(Context context) {
        return getServerAdd(context) + "user/login";
    }

    /**
     * 根据字典code获得字典
     */
    public static String HOST_dictionaryByCode(Context context) {
        return getServerAdd(context) + "dictionaryByCode";
    }

    /**
     * 读取字典
     */
    public static String HTTP_getDictionary(Context context) {
        return getServerAdd(context) + "dictionary";
    }

    /**
     * 获取患者信息列表
     */
    public static String HOST_patients(Context context) {
        return getServerAdd(context) + "admission/admissionPatients";
    }

    /**
     * 获取患者基本信息
     */
    public static String HOST_getPatient(Context context) {
        return getServerAdd(context) + "patient/getPatient";

    }

    /**
     * 获取患者基本信息
     */
    public static String HOST_getPatientByPrintId(Context context) {
        return getServerAdd(context) + "patient/getPatientByPrintId";

    }


    /**
     * 获取患者护理记录信息
     */
    public static String HOST_PATIENTWORK(Context context) {
        return getServerAdd(context) + "patient/admissionPatients";

    }

    /**
     * 获取用户详细信息
     */
    public static String get_UserInfo(Context context) {
        return getServerAdd(context) + "user/getInfo";

    }

    /**
     * 获取用户详细信息
     */
    public static String get_PersonalInfo(Context context) {
        // Unlike the other paths, this one ends in "/", so any text appended to the result becomes
        // one more path segment.
        return getServerAdd(context) + "user/findUserById/";

    }

    /**
     * 更新用户详细信息
     */
    public static String put_PersonalInfo(Context context) {
        return getServerAdd(context) + "user/completeInfo";

    }

    /**
     * 获取获取护理班次
     */
    public static String getNursingShiftsList(Context context) {
        // NursingShiftsController.setNursingShifts sends a POST here with access_token to fetch
        // the whole shift list; the singular "nursingShifts" path below is the update endpoint.
        return getServerAdd(context) + "nursingShiftses";
    }

    /**
     * 更新护理班次
     */
    public static String putNursingShiftsList(Context context) {
        return getServerAdd(context) + "nursingShifts";
    }

    /**
     * 获取用户排班信息
     */
    public static String getScheduleListInMonthView(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/monthView";
    }

    /**
     * 获取用户排班信息
     */
    public static String get_UseScheduleForWeekDate(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/weekView";
    }

    /**
     * 获取用户排班信息
     */
    public static String get_HeadNurseScheduleForWeekDate(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getSchedulTableView";
    }

    /**
     * 获取护士列表
     */
    public static String get_NurseList(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/nurseListInScheduleChange";
    }

    /**
     * 获取护士列表
     */
    public static String getAllNurseByGroupId(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getAllNurseByGroupId";
    }

    /**
     * 获取护士列表
     */
    public static String get_NurseListAll(Context context) {
        return getServerAdd(context) + "user/users";
    }

    /**
     * 排班变换
     */
    public static String get_applyScheduleChange(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/applyScheduleChange";
    }

    /**
     * 获取用户排班信息
     */
    public static String get_UserSchedule(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/dayView";
    }

    /**
     * 获取用户某天排班岗位安排
     */
    public static String getSchedulTableViewByDay(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getSchedulTableViewByDay";
    }

    /**
     * 获取用户某天发布班制
     */
    public static String getNursingCycleSchedulTableViewByDay(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getNursingCycleScheduleByDate";
    }

    /**
     * 获取用户某天申请班制
     */
    public static String getNursingHopePersonListViewByDay(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getApplicationNurse";
    }

    /**
     * 班长排班保存
     */
    public static String getSaveAllnursingSchedule(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/saveAllnursingSchedule";
    }

    /**
     * 获取周期排班
     */
    public static String getNursingCycleSchedule(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/getAllApplicationNurse";
    }

    /**
     * 获取护士申请班制
     */
    public static String getNursingApplicationSchedule(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/applicationSchedule";
    }

    /**
     * 获取消息列表
     */
    public static String getMessageList(Context context) {
        // MessageController.getMessageData sends a GET here with access_token and nurseId.
        return getServerAdd(context) + "messages";
    }

    /**
     * 护士同意消息
     */
    public static String scheduleChangeAgree(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/scheduleChangeAgree";
    }

    /**
     * 护士拒绝消息
     */
    public static String scheduleChangeRefuse(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/scheduleChangeRefuse";
    }

    /**
     * 获取指定护士
     */
    public static String nurseListInScheduleChange(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/specifyNurseList";
    }

    /**
     * 取消护士申请班制
     */
    public static String cancelNursingApplicationSchedule(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/cancelApplicationSchedule";
    }

    /**
     * 明天排班
     */
    public static String tomorrowDayView(Context context) {
        return getServerAdd(context) + "nursingCycleSchedule/tomorrowDayView";
    }

    public static String getReportFile(Context context) {
    	 // Report file under the "user/" path; getReportFile1 below points at the same name at the
    	 // root of the base.
    	 return getServerAdd(context) + "user/getReportFile";
    }
    
    public static String getReportFile1(Context context) {
   	 return getServerAdd(context) + "getReportFile";
   }

    /**
     * 提交修改的密码
     */
    public static String getChangePassword(Context context) {
        // Password changes go through the user update path, not a dedicated password path.
        return getServerAdd(context) + "user/updateUser";
    }
}
