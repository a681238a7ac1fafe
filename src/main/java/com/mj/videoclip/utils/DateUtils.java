package com.mj.videoclip.utils;

import java.util.Date;

public class DateUtils {
    /**
     * The whole minutes from start to end.
     */
    public static String gapMin(Date start, Date end) {
        // Division truncates toward zero: 119999 ms gives "1" and -90000 ms gives "-1".
        return String.valueOf((end.getTime() - start.getTime()) / 60000);
    }
}
