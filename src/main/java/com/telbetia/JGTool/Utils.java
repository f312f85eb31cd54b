/*
 * Static helpers with no fields, so nothing carries over between calls: logging of numeric error
 * codes, checks on running services and the top activity, emoji screening, number-to-text
 * formatting, dp-to-pixel conversion, device identification, date display, and intents for SMS and
 * dialing. The display helpers for dates read one input pattern, yyyy.MM.dd HH:mm:ss, through
 * Util.str2Date and write it out again through Util.DateToStr. isFutureDate and isGoneDate instead
 * read yyyy-MM-dd through Util.StrToDate. getAskTime turns a time into relative-age text using the
 * truncating unit converters and the ONE_MINUTE and ONE_HOUR lengths.
 */
package com.telbetia.JGTool;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.telbetia.modulebase.common.util.LogUtil;
import com.telbetia.modulebase.common.util.Util;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 存放工具类
 * 
 * @ClassName: Utils
 *
 */
public class Utils {

    /**
     * Millisecond lengths that getAskTime uses to pick its minute and hour bands; the L suffix
     * keeps the products in long.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 3600 * 1000L;

    /**
     * Logs a Chinese description for each recognized code and then logs the raw number in every
     * case, so a code with no case, such as 0, produces only the raw line.
     */
    public static void onHxError(int emError) {
        switch (emError) {
            case 201:
                LogUtil.LogI("emError：用户未登录");
                break;
            case 2:
                LogUtil.LogI("emError：网络异常");
                break;
            case 101:
                LogUtil.LogI("emError：用户id不正确");
                break;
            case 500:
                LogUtil.LogI("emError：消息不合法");
                break;
            case 501:
                LogUtil.LogI("emError：消息内容包含非法或敏感词");
                break;
            case 502:
                LogUtil.LogI("emError：消息发送过快，触发限流");
                break;
            case 503:
                LogUtil.LogI("emError：消息加解密错误");
                break;
            case 206:
                LogUtil.LogI("emError：账户在另外一台设备登录");
                break;
            case 211:
                LogUtil.LogI("emError：绑定设备token失败");
                break;
            case 300:
                LogUtil.LogI("emError：无法访问到服务器");
                break;
            case 302:
                LogUtil.LogI("emError：服务器繁忙");
                break;
        }
        LogUtil.LogI("emError:" + emError);
    }

    /**
     * 判断service是否开启
     *
     * @param mContext
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext,
                                           String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are fetched, so a service beyond that count is never
        // examined.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        // An empty list returns false before anything is logged.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        Log.e("OnlineService：", className);
        for (int i = 0; i < serviceList.size(); i++) {
            Log.e("serviceName：", serviceList.get(i).service.getClassName());
            // Matching is by substring, so a short name such as a simple class name matches any
            // service whose fully qualified name contains it; the loop stops at the first hit.
            if (serviceList.get(i).service.getClassName().contains(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 检测文本是否含有表情符号
     *
     * @param strs
     * @return true 不含有 false 含有
     */
    public static boolean noContainsEmoji(String... strs) {
        // Strings are scanned in order and the first flagged char ends the whole check with false.
        // No arguments, or only empty strings, give true, and a null element throws
        // NullPointerException at length().
        for (int j = 0; j < strs.length; j++) {
            String str = strs[j];
            int len = str.length();
            for (int i = 0; i < len; i++) {
                char codePoint = str.charAt(i);
                if (isEmojiCharacter(codePoint)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检测文本是否含有表情符号
     */
    private boolean check(String str) {
        // Works like noContainsEmoji on a single string with the result inverted: it returns true
        // as soon as one char is flagged.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char codePoint = str.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否有emoji字符
     *
     * @param codePoint
     * @return true 含有 false不含有
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // A char holds at most 0xFFFF, so the last range never applies. Characters above that
        // arrive as surrogate halves in 0xD800–0xDFFF, fall outside the other ranges and return
        // true. Control chars 0x1–0x8, 0xB, 0xC and 0xE–0x1F, and 0xFFFE and 0xFFFF, are flagged
        // too.
        return !((codePoint == 0x0) || // 空值
                (codePoint == 0x9) || // 制表符
                (codePoint == 0xA) || // 换行符
                (codePoint == 0xD) || // 回车
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || // Unicode字符范围
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || // Unicode字符集
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));// 增补字符范围
    }


    /**
     * double 强转 Int
     *
     * @param d
     * @return
     */
    public static int D2I(double d) {
        // intValue narrows like an (int) cast: the fraction drops toward zero, so 2.9 gives 2 and
        // -2.9 gives -2. NaN gives 0, and values past the int range clamp to Integer.MAX_VALUE or
        // MIN_VALUE.
        Double dou = new Double(d);
        return dou.intValue();
    }

	/**
	 * double 转 String
	 * 
	 * @param b
	 * @return
	 */
	public static String DtS(double b) {
		// At most two decimals are kept and trailing zeros are dropped, so 3.14159 gives "3.14",
		// 3.10 gives "3.1" and 5.0 gives "5". The pattern has no grouping, and the decimal
		// separator follows the default locale.
		DecimalFormat df = new DecimalFormat("##########.##");
		return df.format(b);
	}


    /**
     * 判断应用是否在前台 判断当前界面是否在前台。<br>
     * <p>
     * 例如，有一个通话界面是MainActivity，那么就应该这样调用
     * <code>isForeground(this,"com.prolificinteractive.MainActivity")</code>。
     * <br>
     * </p>
     *
     * @param context
     * @param className
     * @return true: 在前台<br>
     * false：不在前台
     */
    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name answers false without touching ActivityManager.
        if (context == null || Util.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, and the name of its top activity must equal className
        // exactly, unlike the substring test in isServiceRunning.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Log.i("top", "top:" + cpn);
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断数字是否带有小数，如果无小数，则去掉.0
     *
     * @param arg
     * @return
     */
    public static String D2S(double arg) {
        // x % 1 is zero only for whole values, so 5.0 becomes "5" through the int cast while 5.5
        // keeps Double's own text "5.5".
        if (arg % 1 == 0) {
            return (int) arg + "";
        } else {
            return arg + "";
        }

    }

    public static int dp2px(Context context, int dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23.0 and so 23.
        return (int) (dp * dm.density + 0.5);
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to Settings.Secure.ANDROID_ID when the telephony identifier is null.
        // getDeviceId is called a second time for the return value.
        if (tm.getDeviceId() != null) {
            return tm.getDeviceId();
        } else {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * 获取时间处理
     *
     * @param date
     * @return
     */
    public static String getDate(String date) {
        // Empty input yields a single space, not an empty string, as it does in the other date
        // display helpers.
        if (Util.isEmpty(date)) {
            return " ";
        } else {
            Calendar now = Calendar.getInstance();
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            Date arg = Util.str2Date(date, "yyyy.MM.dd HH:mm:ss");
            Calendar target = Calendar.getInstance();
            target.setTime(arg);
            // Only the day-of-month number is taken, so the same-day test below compares day
            // numbers alone.
            int Day = target.get(Calendar.DAY_OF_MONTH);
            // 172800000 ms is 48 h. Within that window, a matching day-of-month shows HH:mm and
            // the calendar day before today shows "昨天"; anything else shows its date.
            if (now.getTimeInMillis() - target.getTimeInMillis() <= 172800000) {
                if ((nowDay - Day) == 0) {
                    return Util.DateToStr(arg, "HH:mm");
                }
                // Comparing YEAR together with DAY_OF_YEAR handles year boundaries: on the first
                // day of a year, a date on the last day of the previous year still reads "昨天".
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                if (yesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                        && yesterday.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                    return "昨天";
                }
            }
            // Reached for dates outside the window, and for dates inside it that are neither today
            // nor yesterday; these show month and day.
            return Util.DateToStr(arg, "MM月dd号");
        }
    }

    /**
     * 获取时间处理
     *
     * @param date
     * @return
     */
    public static String getDateAll(String date) {
        // Rewrites the same input as a full dash-separated date with the time kept.
        if (Util.isEmpty(date)) {
            return " ";
        } else {
            Date arg = Util.str2Date(date, "yyyy.MM.dd HH:mm:ss");
            return Util.DateToStr(arg, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 获取时间处理
     *
     * @param date
     * @return
     */
    public static String getDateHm(String date) {
        // Keeps only hours and minutes of the parsed time.
        if (Util.isEmpty(date)) {
            return " ";
        } else {
            Date arg = Util.str2Date(date, "yyyy.MM.dd HH:mm:ss");
            return Util.DateToStr(arg, "HH:mm");
        }
    }


    /**
     * 获取时间处理
     *
     * @param date
     * @return
     */
    public static String getDateYMD(String date) {
        // Keeps only the dash-separated date and drops the time.
        if (Util.isEmpty(date)) {
            return " ";
        } else {
            Date arg = Util.str2Date(date, "yyyy.MM.dd HH:mm:ss");
            return Util.DateToStr(arg, "yyyy-MM-dd");
        }
    }

    /**
     * 获取时间处理: 获取年份
     *
     * @param date
     * @return
     */
    public static String getDateYear(String date) {
        // Keeps only the four-digit year.
        if (Util.isEmpty(date)) {
            return " ";
        } else {
            Date arg = Util.str2Date(date, "yyyy.MM.dd HH:mm:ss");
            return Util.DateToStr(arg, "yyyy");
        }
    }

    /**
     * 判断是不是未来的时间
     *
     * @param string
     * @return
     */
    public static boolean isFutureDate(String string) {
        boolean bo = false;
        if (!Util.isEmpty(string)) {
            // Unlike the display helpers, this input is read as yyyy-MM-dd through Util.StrToDate.
            Date date = Util.StrToDate(string, "yyyy-MM-dd");
            Calendar temp = Calendar.getInstance();
            temp.setTime(date);
            Calendar toDay = Calendar.getInstance();
            // Compares year, then month, then day. A day equal to today's counts as future, while
            // an earlier year, month or day ends with false.
            if (temp.get(Calendar.YEAR) > toDay.get(Calendar.YEAR)) {
                return true;
            } else if (temp.get(Calendar.YEAR) >= toDay.get(Calendar.YEAR)) {
                if (temp.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
                    if (temp.get(Calendar.MONTH) > toDay.get(Calendar.MONTH)) {
                        return true;
                    } else if (temp.get(Calendar.MONTH) >= toDay.get(Calendar.MONTH)) {
                        if (temp.get(Calendar.MONTH) == toDay.get(Calendar.MONTH)) {
                            if (temp.get(Calendar.DAY_OF_MONTH) >= toDay.get(Calendar.DAY_OF_MONTH)) {
                                return true;
                            } else if (temp.get(Calendar.DAY_OF_MONTH) < toDay.get(Calendar.DAY_OF_MONTH)) {
                                return false;
                            }
                        }
                    }
                }

            }
        }
        return bo;
    }

    /**
     * 判断是否是 过去的时间
     *
     * @param string
     * @return
     */
    public static boolean isGoneDate(String string) {
        boolean bo = false;
        if (!Util.isEmpty(string)) {
            Date date = Util.StrToDate(string, "yyyy-MM-dd");
            Calendar temp = Calendar.getInstance();
            temp.setTime(date);
            Calendar toDay = Calendar.getInstance();
            // Uses the same cascade of fields with the comparisons reversed. Today itself also
            // returns true, so a date equal to today satisfies both isFutureDate and isGoneDate.
            if (temp.get(Calendar.YEAR) <= toDay.get(Calendar.YEAR)) {
                if (temp.get(Calendar.YEAR) < toDay.get(Calendar.YEAR)) {
                    return true;
                } else if (temp.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
                    if (temp.get(Calendar.MONTH) <= toDay.get(Calendar.MONTH)) {
                        if (temp.get(Calendar.MONTH) < toDay.get(Calendar.MONTH)) {
                            return true;
                        } else if (temp.get(Calendar.MONTH) == toDay.get(Calendar.MONTH)) {
                            if (temp.get(Calendar.DAY_OF_MONTH) <= toDay.get(Calendar.DAY_OF_MONTH)) {
                                if (temp.get(Calendar.DAY_OF_MONTH) <= toDay.get(Calendar.DAY_OF_MONTH)) {
                                    return true;
                                }
                            }
                        }
                    }
                }

            }
        }
        return bo;
    }

    /**
     * 返回日期字符串：年-月-日
     *
     * @param year
     * @param month
     * @param dayOfMonth
     * @return
     */
    public static String getDateString(int year, int month, int dayOfMonth) {
        // month arrives zero-based, as Calendar gives it, and both fields are padded to two
        // digits: getDateString(year, 0, 5) gives year + "-01-05".
        month++;
        String thismonth;
        String thisday;
        if (month < 10)
            thismonth = "0" + month;

        else
            thismonth = "" + month;
        if (dayOfMonth < 10)
            thisday = "0" + dayOfMonth;
        else
            thisday = "" + dayOfMonth;
        return year + "-" + thismonth + "-" + thisday;
    }

    // 直接跳到短信发送界面
    public static void sendMessage(Context context, String phone) {
        // ACTION_SENDTO with an smsto: URI opens a message composer addressed to the number; it
        // sets no task flags, so the screen opens in the caller's task.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        context.startActivity(intent);
    }

    // 用intent启动拨打电话
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills the dialer with the number and does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Each converter divides the result of the one below it and truncates at every step: 5,400,000
     * ms gives 5,400 s, then 90 min, then 1 h.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * A month is counted as 30 days.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

    public static String getAskTime(Date date) {
        if (date == null) {
            return "";
        }

        Date now = new Date();
        // A time in the future makes delta negative, which is below one minute and so reads "刚刚".
        long delta = now.getTime() - date.getTime();
        if (delta < 1L * ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < 60L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            // From one minute up to under an hour, whole minutes are shown: 150,000 ms gives
            // "2分钟前".
            return (minutes <= 0 ? 1 : minutes) + "分钟前";
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            // Whole hours up to under a day: 5,400,000 ms, which is 90 minutes, gives "1小时前".
            return (hours <= 0 ? 1 : hours) + "小时前";
        }

        // Reached only at 24 h or more, so days is at least 1; 216,000,000 ms, which is 2.5 days,
        // truncates to "2天前".
        long days = toDays(delta);
        if (days <= 3) {
            return days + "天前";
        }

        // From four whole days on, the absolute date is shown instead of a relative one.
        return Util.DateToStr(date, "yyyy-MM-dd");
    }

}
