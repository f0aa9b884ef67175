/*
 * Formats timestamps for display: the current date and time, server times shown either in a fixed
 * pattern or as relative text such as minutes, hours or days ago, epoch milliseconds as text, and
 * second counts as clock strings. The relative formatters parse the server string, compare it with
 * the device clock, and use a month-day plus clock form when the gap is too large but the year is
 * the same. Plural texts come from string resources through the context captured when the class
 * loads. Two-digit fields are built with pad. timeIsPast checks a time cached in InitDataCache
 * against a 50-second window.
 */
package icu.llo.pqpx.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.data.user.InitDataCache;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Shared by getCurrentDate and getCurrentTime; Locale.ENGLISH keeps the digits ASCII whatever
     * the device locale is.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	/**
	 * Captured once when the class loads and used by showCreatedTime and showTimeAgo to look up
	 * strings and plurals.
	 */
	public static Context mContext = BaseApplication.getAppContext();
    
    public static String getCurrentDate() {
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
    
    public static String getCurrentTime() {
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }
    
    
    /**
     * An empty or null format falls back to "yyyy-MM-dd HH:mm". The input is parsed as "yyyy-MM-dd
     * HH:mm:ss" in the device time zone. A parse failure is caught and null is returned, because
     * showTime is still null at that point.
     */
    public static String showCreatedTime(String createdTime_server, String format)
    {
    	
        if(TextUtils.isEmpty(format))
        	format = "yyyy-MM-dd HH:mm";
        
        String showTime = null;
        try
        {
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createdTime = sdf.parse(createdTime_server);//转为Date,本地
            SimpleDateFormat sdf11 = new SimpleDateFormat(format);
            showTime=sdf11.format(createdTime);
            
            Date date = new Date();//获取当前时间
            // Relative text is only produced within the same calendar year; other years keep the
            // plainly formatted string.
            if(createdTime.getYear() ==date.getYear()) {
            //计算时间差,毫秒为单位
	            long mss = date.getTime() - createdTime.getTime() ;
	            // A created time in the future gives a negative mss and also lands here, showing
	            // the "moment ago" text.
	            if (mss < 60 * 1000) {
	            	showTime = mContext.getString(R.string.moment_ago);
	            } else if (mss >= 60 * 1000 && mss < 60 * 60 * 1000) {
	                long minute = (mss / (60 * 1000));
	                showTime = minute + String.format(mContext.getResources().getQuantityString(
	                            R.plurals.minutes_ago, Integer.parseInt(String.valueOf(minute))));
	            } else if (mss >= 60 * 60 * 1000 && mss <= 24 * 60 * 60 * 1000) {
	                // The bound on this branch includes exactly 24 hours, so a gap of 86,400,000
	                // ms gives hour 24 here, whereas showTimeAgo moves that case to days.
	                long hour = (mss / (60 * 60 * 1000));
	                showTime = hour + String.format(mContext.getResources().getQuantityString(
	                        R.plurals.hours_ago, Integer.parseInt(String.valueOf(hour))));
	            } else{
	            	// substring(11) keeps the clock part of the formatted string; with the default
	            	// pattern that is "HH:mm", after the padded month and day. If a custom format
	            	// is shorter than 12 characters, the exception is caught and the plainly
	            	// formatted value is returned.
	            	showTime=pad(createdTime.getMonth()+1)+"-"+pad(createdTime.getDate())+" "+showTime.substring(11);
	            }
            }
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
       
        return showTime;
    }
    /**
     * Works like showCreatedTime with the fixed pattern "yyyy-MM-dd HH:mm", but adds a days
     * branch, so only gaps of seven days or more fall back to month-day form.
     */
    public static String showTimeAgo(String createdTime_server)
    {
        String showTime = null;
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date createdTime = sdf.parse(createdTime_server);//转为Date,本地
            SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            showTime=sdf11.format(createdTime);
            
            Date date = new Date();//获取当前时间
            if(createdTime.getYear() ==date.getYear()) {
            //计算时间差,毫秒为单位
	            long mss = date.getTime() - createdTime.getTime() ;
	            if (mss < 60 * 1000) {
	            	showTime = mContext.getString(R.string.moment_ago);
	            } else if (mss >= 60 * 1000 && mss < 60 * 60 * 1000) {
	                long minute = (mss / (60 * 1000));
	                showTime = String.format(mContext.getResources().getQuantityString(
	                            R.plurals.minutes_ago, Integer.parseInt(String.valueOf(minute))));
	            } else if (mss >= 60 * 60 * 1000 && mss < 24 * 60 * 60 * 1000) {
	                long hour = (mss / (60 * 60 * 1000));
	                showTime = String.format(mContext.getResources().getQuantityString(
	                        R.plurals.hours_ago, Integer.parseInt(String.valueOf(hour))));
	            } else if (mss >= 24 * 60 * 60 * 1000 && mss < 7 * 24 * 60 * 60 * 1000) {
	                // Integer division rounds down: a gap of 3 days and 20 hours counts as 3 days.
	                long days = (mss / (24 * 60 * 60 * 1000));
	                showTime = String.format(mContext.getResources().getQuantityString(
	                        R.plurals.days_ago, Integer.parseInt(String.valueOf(days))));
	            }  else{
	            	showTime=pad(createdTime.getMonth()+1)+"-"+pad(createdTime.getDate())+" "+showTime.substring(11);
	            }
            }
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
       
        return showTime;
    }
    
      
  /**
   * Left-pads single digits to two characters: 7 becomes "07", 12 stays "12".
   */
  public static String pad(int c) {
    if (c >= 10)
   	  return String.valueOf(c);
    else
   	  return "0" + String.valueOf(c);
  }

    /**
     * paramLong1 is the reference "now" and paramLong2 the event time, both in epoch milliseconds.
     * The count is passed to getQuantityString twice: once to choose the plural form and once as
     * its format argument.
     */
    public static String getLocalTime(Context paramContext, long paramLong1, long paramLong2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date localDate1 = new Date(paramLong2);
        String showTime = sdf.format(localDate1);

        // Only the event's year is compared with the device clock's current year, not with
        // paramLong1.
        if(localDate1.getYear() == (new Date()).getYear()) {
            long mss = paramLong1 - paramLong2;
            if (mss < 60 * 1000) {
                showTime = paramContext.getString(R.string.moment_ago);
            } else if (mss >= 60 * 1000 && mss < 60 * 60 * 1000) {
                int minute = (int) (mss / (60 * 1000));
                showTime = paramContext.getResources().getQuantityString(
                        R.plurals.minutes_ago, minute, minute);
            } else if (mss >= 60 * 60 * 1000 && mss < 24 * 60 * 60 * 1000) {
                int hour = (int) (mss / (60 * 60 * 1000));
                showTime = paramContext.getResources().getQuantityString(
                        R.plurals.hours_ago, hour, hour);
            } else if (mss >= 24 * 60 * 60 * 1000 && mss < 7 * 24 * 60 * 60 * 1000) {
                int days = (int) (mss / (24 * 60 * 60 * 1000));
                showTime = paramContext.getResources().getQuantityString(
                        R.plurals.days_ago, days, days);
            } else {
                // The event moment is rebuilt as the device clock minus the gap, so it matches
                // paramLong2 only when paramLong1 is the current device time.
                Date date = new Date(System.currentTimeMillis() - mss);
                showTime = pad(date.getMonth() + 1) + '-' + pad(date.getDate()) +
                        ' ' + pad(date.getHours()) + ':' + pad(date.getMinutes());
            }
        }

        return showTime;
    }

   
    
	//Get the timestamp data of the string type 
	@SuppressLint("SimpleDateFormat")
	public static String getStringTime(String time){
		// time must be decimal epoch milliseconds; a non-numeric value throws
		// NumberFormatException to the caller, since nothing catches it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeString = formatter.format(new Date(Long.valueOf(time)));
		return timeString;
	}

	/**
	 * Second conversion formatting time
	 * 
	 * type = 1: hh:mm:ss type = 2: mm:ss
	 */
    public static String fromSecondToTime(long seconds, int type) {
        long minute = 0;
        long second = 0;
        long hh = 0;
        StringBuffer sb = new StringBuffer();
        // one hour
        if (seconds >= 3600) {
            // Example: 3725 seconds gives hh 1 and a remainder of 125, so minute 2 and second 5.
            hh = seconds / 3600;
            if (seconds % 3600 != 0) {
                // Not an integer, calculated minute
                if (seconds % 3600 >= 60) {
                    minute = (seconds % 3600) / 60;
                    second = (seconds % 3600) % 60;
                    if (second == 0)
                        second = 0;
                } else {
                    minute = 0;
                    second = (seconds % 3600);
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            hh = 0;
            minute = seconds / 60;
            // Not an integer
            if (seconds % 60 != 0) {
                // Seconds not an integer
                second = (seconds % 60);
            } else {
                // An integer
                second = 0;
            }
        }
        
		// Each field is written as its tens and units digits, so values below 10 get a leading
		// zero; 3725 gives "01:02:05" for type 1 and "02:05" for type 2. Any other type returns an
		// empty string.
		if (type == 1) {
			sb.append(hh / 10);
			sb.append(hh % 10);
			sb.append(":");
			sb.append(minute / 10);
			sb.append(minute % 10);
			sb.append(":");
			sb.append(second / 10);
			sb.append(second % 10);
		} else if (type == 2) {
			sb.append(minute / 10);
			sb.append(minute % 10);
			sb.append(":");
			sb.append(second / 10);
			sb.append(second % 10);
		}

        return sb.toString();
	}
	
	/**
	 * Returns true if the cached time lies in the past by no more than 50 seconds,
	 * false if no time is cached, it lies in the future or more than 50 seconds ago.
	 */
	public static boolean timeIsPast(){
		// Zero means no time has been cached.
		long time = InitDataCache.getYejiaoTime();
		long now = System.currentTimeMillis();
		if (time == 0){
			return false;
		}
		// Example: a cached time 30,000 ms ago gives s = 30000, which returns true; 60,000 ms ago,
		// or any future time (s <= 0), returns false.
		long s = now - time;
		if (s>50000){
			return false;
		}else if (s<=50000&&s>0) {
			return true;
		}
		return false;
	}



}
