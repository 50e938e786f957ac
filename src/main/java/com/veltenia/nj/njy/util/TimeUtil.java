/*
 * Turns a future Date into a coarse countdown string and gives the current epoch time in
 * milliseconds, which UserInfo.getVip compares against the stored VIP end time.
 */
package com.veltenia.nj.njy.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    //计算距给定时间的剩余时间，不足24小时按小时计，否则按天计；已过期返回null
    public static String calculateTime(Date time) {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        long c = time.getTime() - now.getTime();
        if (c <= 0)
            return null;

        // Integer division truncates, so 90 minutes left gives 1 hour, and 47 hours left passes
        // this test as 47 and yields 1 day rather than 2.
        if (c / (3600 * 1000) < 24) {
            return c / (3600 * 1000) + "小时";
        } else if (c / (3600 * 1000) >= 24) {
            return c / (24 * 3600 * 1000) + "天";
        }
        return null;
    }

    public static long getCurrentTime() {
        Date date = new Date();
        return date.getTime();
    }
}
