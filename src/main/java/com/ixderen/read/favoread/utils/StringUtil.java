/*
 * Static string, number and time helpers with no shared state: emptiness tests that count the
 * literal text "null" as empty, conversions between lists and separated strings, clock and
 * duration formatting, masking text with asterisks, compact number formatting with 万 and 亿 units,
 * and a few Android helpers for the clipboard and window sizes. Several methods build on each
 * other. formatNum runs isNumeric as a first filter before parsing with BigDecimal.
 * empytDefaultValue, midleReplaceStar and toArrList all go through isEmpty or isNotEmpty, so
 * changing what isEmpty accepts changes all of them.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtil {
    /**
     * 获取当前时间戳
     * @return
     */
    public static long getTimeStame() {
        // Integer division truncates the milliseconds to whole seconds since the epoch.
        return System.currentTimeMillis() / 1000;
    }

    /*************************** 判断字符串是否为空 ***************************/
    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty, so a value built by concatenating a null
        // reference is treated as missing.
        return str == null || "".equals(str) || "null".equals(str)
                || str.length() == 0;
    }

    public static boolean isJumpEmpty(String str) {
        // Like isEmpty, except that trim() also makes whitespace-only strings empty: "  " gives
        // true here and false from isEmpty.
        return str == null || "".equals(str) || "null".equals(str)
                || str.trim().length() == 0;
    }

    /**
     * desc:判断str是否为空值，为空返回defaultValue,反之，返回str
     */
    public static String empytDefaultValue(String str,String defaultValue){
        // Goes through isEmpty, so the text "null" also falls back to defaultValue.
        if (isEmpty(str)){
            return defaultValue;
        }
        return str;
    }

    public static boolean isNumeric(String str) {
        // Returns true as soon as any single character is a digit or '.', so "a1" gives true while
        // "abc" and "" give false.
        for (int i = 0; i < str.length(); i++) {
            String num = String.valueOf(str.charAt(i));
            if (num.equals("1") || num.equals("2") || num.equals("3") || num.equals("4") || num.equals("5") || num.equals("6") || num.equals("7") || num.equals("8") || num.equals("9") || num.equals("0") || num.equals(".")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 保留三位小数
     *
     * @param val
     * @return
     */
    public static String isNumeric2(BigDecimal val) {
        // The pattern "#.###" keeps at most three decimals and drops trailing zeros: 1.23456 gives
        // "1.235" and 2.500 gives "2.5". DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        return decimalFormat.format(val);//format 返回的是字符串
    }


    /**
     * 将list集合转为字符串，用“，“隔开
     *
     * @param list
     * @return
     */
    public static String arrListtoString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        // A comma goes only between items: [a, b, c] gives "a,b,c", and an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    /**
     * 从字符串集合List<String>中获取字符串 将其形成XX,XX,XXX的形式
     *
     * @param fileList
     *            字符串集合
     * @param conn
     *            分隔符
     * @return String XX,XX,XXX形式的字符串
     */
    public static String listToString(List fileList, String conn) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < fileList.size(); i++) {
            stringBuilder.append(fileList.get(i)).append(conn);
        }

        // Drops the trailing separator; an empty list gives an empty string.
        String result = stringBuilder.toString().substring(0,
                stringBuilder.toString().length() - (fileList.isEmpty() ? 0 : conn.length()));
        return result;
    }

    public static String listToString2(List fileList,String conn){
        StringBuilder  stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < fileList.size(); i++) {
            stringBuilder.append("\"").append(fileList.get(i)).append("\"").append(conn);
        }
        // Same separator trim as listToString before closing the bracket; ["a","b"] with ","
        // gives ["a","b"], an empty list gives [].
        String result = stringBuilder.toString().substring(0, stringBuilder.toString().length() - (fileList.isEmpty() ? 0 : conn.length()))+"]";
        return result;
    }
    /**
     * 将String转集合
     */
    public static List<String> stringToList(String strs) {
        // String.split drops trailing empty pieces, so "a,b,," gives [a, b]. An empty string gives
        // one empty element.
        String str[] = strs.split(",");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        return list;
    }

    public static String getHarvestTime(long second){
        // Input that is zero or negative skips formatting and returns "00:00:00".
        if (second>0){
            long secondsPerMinute = 60;
            long secondsPerHour = secondsPerMinute*60;
            //小时
            Long hours = second/secondsPerHour;
            //分钟
            Long minutes = (second%secondsPerHour)/secondsPerMinute;
            //秒
            Long seconds = second%secondsPerMinute;
            // Each part is zero-padded to two digits, but hours above 99 are printed in full: 3725
            // gives "01:02:05" and 360000 gives "100:00:00".
            StringBuffer stringBuffer = new StringBuffer();
            if (hours>9){
                stringBuffer.append(hours);
            }else {
                stringBuffer.append("0"+hours);
            }
            stringBuffer.append(":");
            if (minutes>9){
                stringBuffer.append(minutes);
            }else {
                stringBuffer.append("0"+minutes);
            }
            stringBuffer.append(":");

            if (seconds>9){
                stringBuffer.append(seconds);
            }else {
                stringBuffer.append("0"+seconds);
            }

            return stringBuffer.toString();
        }

        return "00:00:00";
    }


    /**
     * 混淆加密
     *
     * @param str
     * @return
     */
    public static String encryption(String str) {
        // Exactly three characters are always replaced, so strings shorter than three give null.
        if (str == null || str.length() < 3) {
            return null;
        } else {
            int start = 0;
            // Sets where the three-character window starts. Length 3 gives 0. An even length n
            // gives n/2-2, so 4 gives 0 and 6 gives 1. An odd length gives n/2 by integer division
            // before Math.round, so 5 gives 2 and 7 gives 3.
            if (str.length() == 3) {
                start = 0;
            } else if (str.length() % 2 == 0) {
                start = str.length() / 2 - 2;
            } else {
                start = Math.round(str.length() / 2);
            }

            StringBuilder sb = new StringBuilder(str);
            try {
                // StringBuilder.replace clamps the end to the length, so "abcde" becomes "ab***".
                // If the range is rejected, the catch returns the input unchanged.
                sb.replace(start, start + 3, "***");
            } catch (Exception e) {
                return str;
            }
            str = sb.toString();
        }
        return str;
    }

    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        // "HH" yields the local hour from 0 to 23. The mapping is 0–6 凌晨, 7–12 上午, 13 中午, 14–18
        // 下午, and 19 or later 晚上.
        int hour = Integer.parseInt(simpleDateFormat.format(date));
        String text = "";
        if (hour >= 0 && hour <= 6) {
            text = "凌晨";
        } else if (hour > 6 && hour <= 12) {
            text = "上午";
        } else if (hour > 12 && hour <= 13) {
            text = "中午";
        } else if (hour > 13 && hour <= 18) {
            text = "下午";
        } else if (hour > 18 && hour <= 24) {
            text = "晚上";
        } else {
            text = "下午";
        }
        return text;
    }
    /**
     * 复制文字到剪切板
     *
     * @param activity
     * @param text
     */
    public static void copy(Context activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip has a null label and holds the text as plain text; it replaces the current
        // primary clip.
        ClipData clipData = ClipData.newPlainText(null, text);
        manager.setPrimaryClip(clipData);
    }


    public static int getCustomPopWindowWidth(Context context, int realW) {
        // realW is scaled by its ratio to 702 and applied to the window width; e.g.
        // realW 351 on a 1080 px wide display gives 540.
        float newRate = (Float.valueOf(realW) / 702);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int newW = (int) (wm.getDefaultDisplay().getWidth() * newRate);
        return newW;
    }


    /**
     * 从activity获取window的最大高度
     *
     * @return
     */
    public static int getMaxWindowHeight(Context context) {
        // The cast needs an Activity; any other Context throws ClassCastException. The result is
        // the default display height in pixels.
        WindowManager wm = (WindowManager) ((Activity) context)
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static String getDurationText(long _duration) {
        // Input is in milliseconds. The hour part appears only when non-zero, while minutes and
        // seconds are always two digits: 3,725,000 gives "01:02:05", 65,000 gives "01:05" and 0
        // gives "00:00".
        int hour_int = (int)(_duration / (3600*1000));
        int minute_int = (int)((_duration%(3600*1000)) / (60*1000));
        int second_int = (int)((_duration%(60*1000)) / 1000);

        String durationText = "";
        if (hour_int > 0) {
            if (hour_int < 10) {
                durationText = "0" + hour_int + ":";
            } else {
                durationText = hour_int + ":";
            }
        }

        if (minute_int > 0) {
            if (minute_int < 10) {
                durationText += "0" + minute_int + ":";
            }else {
                durationText += minute_int + ":";

            }
        } else {
            durationText += "00:";
        }

        if (second_int > 0) {
            if (second_int < 10) {
                durationText += "0" + second_int;
            }else{
                durationText += second_int;
            }
        }else{
            durationText += "00";
        }

        return durationText;
    }

    /**
     * 打马赛克
     * @param str
     * @return
     */
    public static String midleReplaceStar(String str) {
        if(isNotEmpty(str)){
            // Keeps the first three and last four characters around four stars: "abcdefghijk"
            // gives "abc****hijk". At exactly seven characters nothing is hidden, so "abcdefg"
            // gives "abc****defg".
            if(str.length() >= 7) //只有长度不小于7时才做马赛克
            return str.substring(0,3) + "****" + str.substring(str.length() - 4,str.length());
        }else{
            // Empty input and the text "null" give null.
            return null;
        }


        // Non-empty strings shorter than seven characters are returned unchanged.
        return str;
    }


    public static List<String> toArrList(String tagsStr){
        List<String> tags = new ArrayList<>();
        // Unlike stringToList, empty or "null" input gives an empty list rather than one empty
        // element.
        if (isNotEmpty(tagsStr)) {
            String[] split = tagsStr.split(",");
            for (String tagStr : split) {
                tags.add(tagStr);
            }
        }
        return tags;
    }

    /**
     * 格式化数字
     * @param number 要格式化的数字
     * @param isDefault 是否按产品设计返回999+
     * @return
     * 23333-->2.3万
     * 233-->233
     *  233333-->23.3万
     * ................以此类推
     */
    public static String formatNum( String number , Boolean isDefault ) {
            StringBuffer stringBuffer = new StringBuffer();

            // isNumeric accepts any string containing a digit, so input like "1a" that BigDecimal
            // cannot parse also gives "0" below.
            if( !isNumeric( number ) ) {
                return "0";
            }
            // A null flag is treated as false.
            if( isDefault == null ) {
                isDefault = false;
            }
            BigDecimal threeBigDecimal = new BigDecimal( "1000" );
            BigDecimal bigDecimal = new BigDecimal( "10000" );//bigDecimal = 10000
            BigDecimal yiBigDecimal = new BigDecimal( "100000000" );//yiBigDecimal = 100000000
            BigDecimal etoBigDecimal;
            try {
                etoBigDecimal = new BigDecimal( number );//etoBigDecimal = 传入的参数
            } catch( NumberFormatException e ) {
                return "0";
            }
            String num = "";
            String num_bit = "";
            // In this mode only the cap applies: values of 1000 or more give "999+", and smaller
            // ones return the input string as given.
            if( isDefault ) {
                if( ( etoBigDecimal.compareTo( threeBigDecimal ) == 0 ) || ( etoBigDecimal.compareTo( threeBigDecimal ) == 1 ) ) {
                    return "999+";
                }else {
                    return number;
                }
            }
            // Below 10000 the parsed value is printed with BigDecimal.toString, so "0233" gives
            // "233".
            if( etoBigDecimal.compareTo( bigDecimal ) == -1 ) {//传入的数字较小 直接输出数字本身
                stringBuffer.append( etoBigDecimal.toString() );
                num_bit += "";
            }else if( ( ( etoBigDecimal.compareTo( bigDecimal ) == 0 ) && ( etoBigDecimal.compareTo( bigDecimal ) == 1 ) ) || etoBigDecimal.compareTo( yiBigDecimal )==-1){//万
                // Dividing by a power of ten always terminates, so divide without a scale gives an
                // exact quotient: 23333 gives 2.3333, and 20000 gives 2 with no dot.
                BigDecimal etoBigDecimalTem = etoBigDecimal.divide( bigDecimal );
                num += etoBigDecimalTem.toString();
                num_bit += "万";
            }else if(
                    ( etoBigDecimal.compareTo( yiBigDecimal ) == 0 ) || ( etoBigDecimal.compareTo( yiBigDecimal ) == 1 )
            ){//亿
                // For example, 250000000 gives 2.5.
                BigDecimal etoBigDecimalTem = etoBigDecimal.divide( yiBigDecimal );
                num += etoBigDecimalTem.toString();
                num_bit += "亿";
            }
            if( !"".equals( num ) ) {
                int nums = num.indexOf( "." );//判断num里面有没有.
                if( nums == -1 ) {//没有.
                    stringBuffer.append( num );
                    stringBuffer.append( num_bit );
                }else {//有点,分为几种情况
                    // Keeps one decimal by truncation, not rounding: 2.3333 and 2.39 both give
                    // "2.3万". A first decimal of 0 drops the fraction, so 2.05 gives "2万".
                    String numString = num.substring( nums+1, nums+2 );//numString:6,7,8,9,0分别计算
                    if( !numString.equals( "0" ) ) {//numString非0
                        String numStrings = num.substring( 0, nums+2 );
                        stringBuffer.append( numStrings );
                        stringBuffer.append( num_bit );
                    }else {
                        String numStrings = num.substring( 0, nums );
                        stringBuffer.append( numStrings );
                        stringBuffer.append( num_bit );
                    }
                }
            }
            if( stringBuffer.length() == 0 ) {
                return "0";
            }
            String numString = stringBuffer.toString();
            return numString;
        }

    /**
     * This overload is picked only when the argument's static type is not String. Null is empty
     * and a List is empty when its size is 0. A String is checked with String.isEmpty, so the text
     * "null" is not empty here. Any other object is not empty.
     */
    public static boolean isEmpty(Object object){
        if( object!=null ) {
            if( object instanceof List ) {
                if( ( ( List ) object).size()!=0 ){
                    return false;
                }else {
                    return true;
                }
            }else if( object instanceof String ) {
                return ( ( String ) object ).isEmpty();
            }
            return false;
        }
        return true;
    }

}
