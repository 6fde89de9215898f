/*
 * Application subclass that holds app-wide state and services. On start it records itself as a
 * static context, opens a disk cache and a local database, and turns on debug and info logging.
 * The access token is kept as a single TokenBean row, together with the session cookie taken from
 * the shared HTTP client. The user model is kept in the disk cache as a serialized object. A
 * properties file in a private directory records whether the database tables were initialized, and
 * exit() finishes every tracked activity and then ends the process.
 */
package cn.obrarex.nurseapp.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.obrarex.nurseapp.bean.NurseDayScheduleDetailModel;
import cn.obrarex.nurseapp.bean.TokenBean;
import cn.obrarex.nurseapp.bean.UserModel;
import cn.obrarex.nurseapp.utils.ACache;
import cn.obrarex.nurseapp.utils.StringUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <b>Function：</b>APP封装　全局变量  api
 */

public class AppContext extends Application {
    /**
     * Used both as the directory name and as the file name inside it; Android's getDir adds an
     * app_ prefix, so the properties file is app_config/config.
     */
    private static final String APP_CONFIG = "config";
    // 初始化数据库是否成功的标记
    public final static String CONF_INIT_DBSUCCESS = "initdbsuccess";
    public DbUtils db;
    private String userModel_key = "userModel";
    public String access_token;
    public  ACache mCache;
    /**
     * exit() walks this static list to finish activities, so an activity is finished there only if
     * some code has added it here.
     */
    public static  List<Activity> sAllActivity = new LinkedList<Activity>();
    /**
     * Assigned in onCreate; getApplication() returns null until then.
     */
    private static Context instance;
    private String currentShiftId;
    public AppContext() {
    }
    public static Context getApplication() {
        return instance;
    }

    public String getCurrentShiftId() {
        return currentShiftId;
    }

    public void setCurrentShiftId(String currentShiftId) {
        this.currentShiftId = currentShiftId;
    }

    /**
     * Package-private with no initializer, so it is null until setMap is called, and the getter
     * hands out the same map, not a copy.
     */
    Map<String, NurseDayScheduleDetailModel> map;

    public Map<String, NurseDayScheduleDetailModel> getMap() {
        return map;
    }

    public void setMap(Map<String, NurseDayScheduleDetailModel> map) {
        this.map = map;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before get() or setProps run, because both find the config directory
        // through getApplication().
        instance = this;
        mCache = ACache.get(this);
        // Called for its side effect of filling db; setAccess_token and getAccess_token use the
        // field directly and depend on this having run.
        getDbUtils();
        initlogOut();
    }

    public DbUtils getDbUtils() {
        if (db == null) {
            // Built only on the first call; later calls return the same DbUtils, and the name
            // nurseapp decides which database file is opened.
            DbUtils.DaoConfig config = new DbUtils.DaoConfig(this);
            config.setDbName("nurseapp");
            config.setDbVersion(3);
            db = DbUtils.create(config);
            db.configAllowTransaction(true);
        }
        return db;
    }

    private void initlogOut() {
        LogUtils.customTagPrefix = "NurseApp";
        LogUtils.allowD = true;
        LogUtils.allowI = true;
        LogUtils.d("initlogOut");
    }


    /**
     * 设置 Access_token
     */
    public void setAccess_token(String access_token) {
        TokenBean tb = new TokenBean();
        tb.setId(1);
        tb.setToken(access_token);
        tb.setCookie(getCookie());
        try {
            // Dropping the table before saving leaves at most one token row, always with id 1,
            // which getAccess_token reads back by that id; if either step throws, the error is
            // only printed.
            db.dropTable(TokenBean.class);
            db.save(tb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getCookie() {
        // Scans the shared client's cookie store and returns the value of the first JSESSIONID
        // cookie, or null if there is none; the cast relies on the shared HttpUtils wrapping a
        // DefaultHttpClient.
        String cookie = null;
        DefaultHttpClient dh = (DefaultHttpClient) Client.getInstance().getHttpClient();
        CookieStore cs = dh.getCookieStore();
        List<Cookie> cookies = cs.getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            if ("JSESSIONID".equals(cookies.get(i).getName())) {
                cookie = cookies.get(i).getValue();
                //将cookie保存到Client
                Client.getInstance().configCookieStore(cs);
                break;
            }
        }
        return cookie;
    }



    /**
     * 获取access_token
     */
    public String getAccess_token() {
        String s = null;
        TokenBean entity = null;
        try {
            // Looks up the single row written by setAccess_token; the result is null when there is
            // no row, its token is null, or the lookup throws.
            entity = db.findById(TokenBean.class, 1);
            if (entity != null && entity.getToken() != null) {
                s = entity.getToken();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return s;
    }


    public UserModel getUserModel() {
        return (UserModel) getACacheSeriValue(userModel_key);
    }

    public void setUserModel(UserModel UserModel) {
        setACacheSeriValue(userModel_key, UserModel);
    }

    /**
     * Obtains the cache again whenever mCache is still null, so reads and writes work even if the
     * field was never set.
     */
    private Object getACacheSeriValue(String key) {
        if (null == mCache) {
            mCache = ACache.get(this);
        }
        return null == mCache ? null : mCache.getAsObject(key);
    }

    private void setACacheSeriValue(String key, Serializable value) {
        if (null == mCache) {
            mCache = ACache.get(this);
        }
        mCache.put(key, value);
    }


    /**
     * 是否初始化数据表
     */
    public boolean isInitDBSuccess() {
        // Any non-empty value counts as initialized, and setResetDB writes an empty string, which
        // then reads as not initialized.
        String initDbSuccess = getProperty(CONF_INIT_DBSUCCESS);
        return !StringUtils.isEmpty(initDbSuccess);
    }

    /**
     * 初始化完表
     */
    public void setInitDBSuccess() {
        // Each write loads the whole file, changes one key and writes all of it back, so the other
        // keys in the file are kept.
        Properties props = get();
        props.setProperty(CONF_INIT_DBSUCCESS, "true");
        setProps(props);
    }

    /**
     * 打开重新初始化数据库
     */
    public void setResetDB() {
        Properties props = get();
        props.setProperty(CONF_INIT_DBSUCCESS, "");
        setProps(props);
    }


    public String getProperty(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * Because every exception is swallowed, a missing or unreadable file gives an empty Properties
     * rather than null, and getProperty then returns null.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取app_config目录下的config
            File dirConf = getApplication().getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在(自定义)app_config的目录下
            File dirConf = getApplication().getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            // Opening the stream truncates the file, and store then writes every property back
            // into it.
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }
    /**
     * 退出客户端
     */
    public void exit() {
        // Finishes each registered activity, clears the list, lets the analytics agent save its
        // session, then stops the process with System.exit(0).
        for (Activity activity : sAllActivity) {
            activity.finish();
        }
        sAllActivity.clear();
        MobclickAgent.onKillProcess(this);
        System.exit(0);
    }
}
