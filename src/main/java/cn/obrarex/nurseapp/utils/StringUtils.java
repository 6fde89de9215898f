package cn.obrarex.nurseapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; any other text is returned as it is.
     */
    public static String getShortStringTime(String time) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * Today as the server's dates are written, "yyyy-MM-dd".
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
