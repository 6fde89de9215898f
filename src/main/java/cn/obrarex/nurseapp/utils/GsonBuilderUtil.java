package cn.obrarex.nurseapp.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonBuilderUtil {

    /**
     * The Gson that reads and writes the server's JSON; dates as "yyyy-MM-dd HH:mm:ss".
     */
    public static Gson create() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }
}
