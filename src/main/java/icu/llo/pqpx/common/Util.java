/*
 * Collects unrelated static helpers used across the app: Gson wrapping and parsing of model
 * objects and asset JSON files, second-count and unicode string conversions, MD5 hex digests,
 * keyboard and dp helpers, frame animations, manufacturer checks, and dialing. playMp3 and stopMp3
 * share the VideoInviteCache flag and the RecordUtil player, so a stop after a play clears the
 * flag, halts playback and cancels notification 100. isQuickClick keeps the last accepted click in
 * the static timeMillis field, so all callers share one two-second window. getCurrentTime blocks
 * its caller until a background request for a web Date header finishes.
 */
package icu.llo.pqpx.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ellarex.library.util.FileUtil;
import com.ellarex.library.util.NotificationHelper;

import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import app.data.user.VideoInviteCache;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.Country;
import icu.llo.pqpx.data.model.LocationInfo;
import icu.llo.pqpx.data.model.State;
import icu.llo.pqpx.data.model.UploadInfoParams;
import icu.llo.pqpx.data.model.UserPhoto;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

/**
 * 获取图片，xml资源的工具类
 *
 */
public class Util {
    /**
     * Time of the last accepted click for isQuickClick. It starts at 0, so the first call after
     * launch is always accepted.
     */
    static long timeMillis;

    private Util() {

    }


    /**
     * Null entries are skipped, and a null or empty input gives an empty list, so the result is
     * never null.
     */
    public static List<String> convertPhotoUrl(List<UserPhoto> userPhotoList) {
        List<String> urlList = new ArrayList<>();
        if (userPhotoList != null && !userPhotoList.isEmpty()) {
            for (UserPhoto userPhoto : userPhotoList) {
                if (userPhoto != null) {
                    urlList.add(userPhoto.getFileUrl());
                }
            }
        }

        return urlList;
    }

    /**
     * Wraps the object under one key, so the JSON has the form {"uploadInfoParams":{...}};
     * getUploadLocation does the same with "locationInfo".
     */
    public static String getUploadInfoParamsJsonString(UploadInfoParams uploadInfoParams) {
        Map<String, UploadInfoParams> params = new HashMap<>();
        params.put("uploadInfoParams", uploadInfoParams);
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    public static String getUploadLocation(LocationInfo locationInfo) {
        Map<String, LocationInfo> params = new HashMap<>();
        params.put("locationInfo", locationInfo);
        Gson gson = new Gson();
        return gson.toJson(params);
    }


    /**
     * All five entries are the same drawable, so the random pick always yields my_photo_icon;
     * getDefaultImageCircle likewise always yields my_circle_icon.
     */
    public static int getDefaultImage() {
        int[] resId = {
                R.drawable.my_photo_icon
                , R.drawable.my_photo_icon
                , R.drawable.my_photo_icon

                , R.drawable.my_photo_icon
                , R.drawable.my_photo_icon
        };
        Random random = new Random();
        return resId[random.nextInt(resId.length)];
    }

    public static int getDefaultImageCircle() {
        int[] resId = {
                R.drawable.my_circle_icon
                , R.drawable.my_circle_icon
                , R.drawable.my_circle_icon

                , R.drawable.my_circle_icon
                , R.drawable.my_circle_icon
        };
        Random random = new Random();
        return resId[random.nextInt(resId.length)];
    }


    /**
     * 把秒转换成xx:xx 的格式
     * @param second
     * @return
     */
    public static String convertSecondsToString(int second) {
        // Examples: 59 gives "00:59", 125 gives "02:05", and 3725 gives "01:02:05". Values of
        // 86400 or more match no branch and give an empty string.
        StringBuilder timeString = new StringBuilder();
        if (second<60){
        	timeString.append("00:").append(pad(second));
        }else if (second>=60&&second<3600){
        	timeString.append(pad((second/60))).append(":").append(pad((second%60)));
        }else if (second>=3600&&second<(24*3600)){
        	timeString.append(pad((second/3600))).append(":").append(pad((second%3600/60))).append(":").append(pad((second%60)));
        }
        return timeString.toString();
    }

    /**
     * Pads values below 10 with one zero: 5 becomes "05".
     */
    public static String pad(int c) {
        if (c < 10)
            return "0" + c;
        else
            return String.valueOf(c);
    }

    /**
     * get file Json from assets
     *
     * @param context
     * @param fileName
     */
    public static String getJsonStringFromAssets(Context context, String fileName) {
        // Stays null when fileName is empty or when opening or reading the asset fails, because it
        // is only assigned after the whole file has been read.
        String resultString = null;
        BufferedReader bufferedReader = null;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(
                        context.getAssets().open(fileName)));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined without separators; reading stops at end of file.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                resultString = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reader is closed whether or not reading succeeded; a failed close is only
                // logged.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultString;
    }

    public static List<Country> getCountryFromJson(String jsonString) {
        List<Country> countryList;
        // jsonString is an asset file name, not JSON text. The file's top-level array is mapped
        // element by element to Country.
        countryList = stringToList(
                getJsonStringFromAssets(getContext(), jsonString),
                Country.class);
        if (countryList != null) {
            return countryList;
        }
        return null;
    }

    public static List<State> getStateFromJson(String jsonString) {
        List<State> stateList;
        stateList = stringToList(
                getJsonStringFromAssets(getContext(), jsonString),
                State.class);
        if (stateList != null) {
            return stateList;
        }
        return null;
    }


    public static List<Map<String, String>> getSignString() {
        // Only when the platform country is exactly "China" is SignChinese.json loaded; otherwise
        // the list is returned empty.
        String country = PlatformCache.getPlatformInfo().getCountry();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (!TextUtils.isEmpty(country) && "China".equals(country)) {
            List<Country> mlist = getCountryFromJson("SignChinese.json");
            for (Country it : mlist) {
                // Each entry becomes its own single-pair map from guid to name, so the list keeps
                // the file's order.
                Map<String, String> map = new HashMap<>();
                map.put(it.getGuid(), it.getName());
                list.add(map);
            }
        }
        return list;
    }


    /**
     * get context
     *
     * @return
     */

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }


    /**
     * 将json串转化成List<T>
     *
     * @param json
     * @return
     */
    public static <T> List<T> stringToList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // The text must be a top-level JSON array; Gson's getAsJsonArray throws
        // IllegalStateException for any other JSON value. Each element is deserialized on its own
        // with clazz, since the element type of List<T> is not available at runtime.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, clazz));
        }
        return list;
    }

    public static List<String> getCountryList() {
        List<String> list = new ArrayList<>();
        list.add("United States");
        list.add("Australia");
        list.add("India");
        list.add("Indonesia");
        list.add("United Kingdom");
        list.add("Canada");
        list.add("New Zealand");
        list.add("Ireland");
        list.add("South Africa");
        list.add("Singapore");

        list.add("Pakistan");
        list.add("Philippines");
        list.add("Hong Kong");
        return list;
    }
    
    public static  String getMD5(String ts,String sk){
    	byte[] digest = null;
	    try {
	      MessageDigest md = MessageDigest.getInstance("MD5");
	      // Hashes the concatenation ts + sk, encoded with the platform default charset.
	      String source = ts + sk;
	      md.update(source.getBytes());
	      digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String result =  getHexString(digest);
	    return  result;
    }

	private static  String getHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < b.length; i++) {
	        // Each byte is masked to 0..255 and written in base 16 with no leading zero, so 0x0a
	        // adds "a" and 0xff adds "ff".
	        String hex = Long.toString(b[i] & 0xff, 16);
	        sb.append(hex);
	    }
	    return sb.toString();
	}
	
	/**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, View viewBT) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token; the flag 0 asks for no special behavior.
        inputMethodManager.hideSoftInputFromWindow(viewBT.getWindowToken(), 0);
    }


    /**
     * 	获取aes加密的字符串
     * @param userId
     * @return
     */
    public static String getAes(String userId){
    	  StringBuffer stringBuffer = new StringBuffer();
          String md5Value = AESUtils.getMd5Value(userId);
          String currentTime = DataUtil.getTime();
          // Builds "<md5Value>-<currentTime>" before encoding; the method returns null if encoding
          // throws InvalidAlgorithmParameterException.
          String result = stringBuffer.append(md5Value).append("-").append(currentTime).toString();
          try {
			return AESUtils.encode(result);
          } catch (InvalidAlgorithmParameterException e) {
          
        	e.printStackTrace();
          }
          return null;
          
    }


    /**
	 * 对中文字符编码成unicode
	 * encodeHeadInfo
	 * @param headInfo
	 * @return String
	 */
	public static String encodeHeadInfo(String headInfo) {
	    StringBuffer gbkBytes = new StringBuffer();
	    for (int i = 0, len = headInfo.length(); i < len; i++) {
	        char c = headInfo.charAt(i);
	        /**如果字符为 graph char 的话*/
	        if (c > 0x1f && c < 0x7f) {
	            gbkBytes.append(c);
	        } else {
	            gbkBytes.append(String.format("\\u%04x", (int) c));
	        }
	    }
	    return gbkBytes.toString();
	}
	
	/**
	 * 解码unicode
	 * decode
	 * @param headInfo
	 * @return
	 * String
	 */
	public static String decode(String headInfo) {
		// Reverses encodeHeadInfo; a null input returns null instead of throwing.
		if(headInfo==null){
			return null;
		}
	    StringBuffer asciiBytes = new StringBuffer();
	    for (int i = 0, len = headInfo.length(); i < len; i++) {
	        if (headInfo.charAt(i) == '\\') {   // 处理每个字符串
	            // 如果检测到\字符 && 后面至少有5个字符可处理
	            if (i < len - 5 && (headInfo.charAt(i + 1) == 'u' || headInfo.charAt(i + 1) == 'U')) {
	                try {
	                    asciiBytes.append((char) Integer.parseInt(headInfo.substring(i + 2, i + 6), 16));
	                    // Together with the loop's own increment this skips all six characters of
	                    // the escape.
	                    i += 5;         // 跳过unicode字符
	                } catch (NumberFormatException nfe) {
	                    // On invalid hex digits only the backslash is kept, and the following 'u'
	                    // and digits are copied as plain characters in later passes.
	                    asciiBytes.append(headInfo.charAt(i));
	                }
	            } else {         // 其它转义字符处理，如\', \"等
	                asciiBytes.append(headInfo.charAt(i));
	            }
	        } else {        // 普通字符处理
	            asciiBytes.append(headInfo.charAt(i));
	        }
	    }
	    return asciiBytes.toString();
	}
    
    
    public static long getCurrentTime() {
    	long currentTime = 0;
		try {
			// The request runs on an AsyncTask thread, and get() blocks the calling thread until
			// it finishes.
			currentTime = new AsyncTask<Void, Void, Long>() {

			    @Override
			    protected Long doInBackground(Void... params) {
			    	long ld = 0; 
					try {
						String urling = "http://www.baidu.com";  
				        URL url = new URL(urling);  
				        URLConnection uc = url.openConnection();// 生成连接对象
				        uc.connect(); // 发出连接
				        // getDate reads the response's Date header and returns 0 when that header
				        // is missing, so 0 can be returned without any exception.
				        ld = uc.getDate(); // 取得网站日期时间
				        if (uc instanceof HttpURLConnection) ((HttpURLConnection) uc).disconnect();
					} catch (Exception e) {
						// The fallback is the device's current time.
						ld = System.currentTimeMillis();
						e.printStackTrace();
					}
					return ld;
				}
			}.execute().get();
		} catch (InterruptedException e) {
			// An interrupted or failed wait falls back to the device clock, as the background
			// failure path does.
			currentTime = System.currentTimeMillis();
			e.printStackTrace();
		} catch (ExecutionException e) {
			currentTime = System.currentTimeMillis();
			e.printStackTrace();
		}
    	return currentTime;
    }
    
    /**
     * dp转为px
     * @param dp
     * @param context
     * @return
     */
    public static int dp2px(Context context, float dp){
       // The result is truncated toward zero: 10 dp at density 2.625 is 26.25 px and becomes 26.
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
               dp, context.getResources().getDisplayMetrics());
    }
    
    
    
    /**
	 * 
	 * Function:获取播放的动画
	 * @param list
	 * @param pauseOnLastFrame true为循环播放，false为播放一次
	 * @param time
	 * @return
	 */
	public static AnimationDrawable getFrameAnim(List<Drawable> list,boolean pauseOnLastFrame,int time){
		AnimationDrawable animationDrawable = new AnimationDrawable();
		// One-shot is the inverse of the flag, so passing true makes the animation repeat. Every
		// frame gets the same duration in milliseconds, and an empty or null list gives an
		// animation with no frames.
		animationDrawable.setOneShot(!pauseOnLastFrame);
		if (!Util.isListEmpty(list)){
			for (int i = 0; i < list.size(); i++) {
				animationDrawable.addFrame(list.get(i), time);
			}
		}
		return animationDrawable;
	}
	
	private static Drawable getDrawable(Context context, int resId){
		return context.getResources().getDrawable(resId);
	}
	
	public static List<Drawable> getLoadingDrawableList(Context context){
		List<Drawable> list = new ArrayList<Drawable>();
		// The frame order 1,2,3,4,3,2 plays forward and back, so a looping animation does not show
		// frame 1 or 4 twice in a row; the two lists below follow the same pattern.
		list.add(getDrawable(context, R.drawable.online_1));
		list.add(getDrawable(context, R.drawable.online_2));
		list.add(getDrawable(context, R.drawable.online_3));
		list.add(getDrawable(context, R.drawable.online_4));
		list.add(getDrawable(context, R.drawable.online_3));
		list.add(getDrawable(context, R.drawable.online_2));
		return list;
	}
	public static List<Drawable> getLoadingDrawableList2(Context context){
		List<Drawable> list = new ArrayList<Drawable>();
		list.add(getDrawable(context, R.drawable.online_ye_1));
		list.add(getDrawable(context, R.drawable.online_ye_2));
		list.add(getDrawable(context, R.drawable.online_ye_3));
		list.add(getDrawable(context, R.drawable.online_ye_4));
		list.add(getDrawable(context, R.drawable.online_ye_3));
		list.add(getDrawable(context, R.drawable.online_ye_2));
		return list;
	}
	

	public static List<Drawable> getLoadingDrawableList3(Context context){
		List<Drawable> list = new ArrayList<Drawable>();
		list.add(getDrawable(context, R.drawable.online_gr_1));
		list.add(getDrawable(context, R.drawable.online_gr_2));
		list.add(getDrawable(context, R.drawable.online_gr_3));
		list.add(getDrawable(context, R.drawable.online_gr_4));
		list.add(getDrawable(context, R.drawable.online_gr_3));
		list.add(getDrawable(context, R.drawable.online_gr_2));
		return list;
	}
	
	/**
	 * Read once when the class loads. The checks below compare it case-sensitively with exact
	 * manufacturer strings.
	 */
	static String phonename = Build.MANUFACTURER;

	public static boolean isHuaWei (){
		if (phonename == null){
			phonename = Build.MANUFACTURER;
		}
		if (phonename.equals("HUAWEI")){
			return true ;
		}else{
			return false ;
		}
	}

	public static boolean isXiaomi(){
		if (phonename == null){
			phonename = Build.MANUFACTURER;
		}
		if (phonename.equals("Xiaomi")){
			return true ;
		}else{
			return false ;
		}
	}

	public static boolean isOPPO(){
		if (phonename == null){
			phonename = Build.MANUFACTURER;
		}
		if (phonename.equals("OPPO")){
			return true ;
		}else{
			return false ;
		}
	}

	public static boolean isVivo (){
		if (phonename == null){
			phonename = Build.MANUFACTURER;
		}
		if (phonename.equals("vivo")){
			return true ;
		}else{
			return false ;
		}
	}


	private static MediaPlayer mMediaPlayer;
    /**
     * 初始化音乐播放器 并准备播放
     */
    public static void playMp3() {
		// The flag is set even when invite video is turned off, so stopMp3 is still needed to
		// clear it.
		VideoInviteCache.setPlayMp3(true);
		if (UserPrefs.isOpenInviteVideo()){
			// Any recording or clip that is playing is released first, so the invite sound does
			// not overlap it.
			if (RecordUtil.getInstance().isPlaying()){
				RecordUtil.getInstance().release();
			}
			AudioManager audioManager = (AudioManager)BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // The music stream is set to half its maximum by integer division, so a maximum of 15
	        // gives 7.
	        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2, AudioManager.FLAG_PLAY_SOUND);

	        String dir = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC)+File.separator;
	        String path = dir+"start.mp3";
	        // Playback starts only after the download callback succeeds; download errors are
	        // ignored and no sound plays.
	        ServerApi.downloadFile("http://media.example/video/base/start.mp3",
	                dir, "start.mp3", new ResultCallback<File>() {
	                    @Override
	                    public void onResult(File result, boolean fromCache) {
	                        RecordUtil.getInstance().play(result.getAbsolutePath(),true,null);
	                    }

	                    @Override
	                    public void onError(String reason, boolean fromCache) {

	                    }
	                });

		}
		
        
    }

    public static void stopMp3() {
		VideoInviteCache.setPlayMp3(false);
		RecordUtil.getInstance().stop();
		// Cancels notification id 100 together with stopping playback.
		NotificationHelper.getInstance(BaseApplication.getAppContext()).cancel(100);
    }


    public static boolean isTopActivity(String cmdName){
        boolean isTop = false;
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is read, and the match is a substring test on its top
        // activity's component string.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if(!list.isEmpty()){
            ComponentName cn = list.get(0).topActivity;
            Log.i("Main===",cn.toString());
            if(cn.toString().contains(cmdName)){
                isTop = true;
            }
        }
        return  isTop;
    }

    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
	 * 防止快速点击
	 * @return
	 */
	public static boolean isQuickClick(){
		long time = System.currentTimeMillis();
		// Example: after a click is accepted at t, a click at t+1500 returns true and leaves the
		// stored time unchanged, and a click at t+2001 is accepted and becomes the new start of
		// the window.
		if (time - timeMillis>2000){  //两秒内不相应两次点击
			timeMillis = time;
			return false;
		}
		return true;
	}
	
	
	/**
	 * 通过反射直接拨打电话
	 * @param ctx
	 * @param phoneNum
	 */
	
	public void call(Context ctx,String phoneNum){
		Method getITelephonyMethod = null;
		try {
			// 获取TelephonyManager对象中所有方法对象,返回一个实现了ITelephony接口的代理类的对象
			// 得到ITelephony的字节码文件对象
			getITelephonyMethod = TelephonyManager.class.getDeclaredMethod(
					"getITelephony", (Class[]) null);
			// getITelephony is a hidden TelephonyManager method, so it is looked up through
			// reflection and made accessible before it is invoked.
			getITelephonyMethod.setAccessible(true);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e2) {
			e2.printStackTrace();
		}
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// 利用反射调用getITelephonyMethod方法
			Object iTelephony = getITelephonyMethod.invoke(tm,
					(Object[]) null);
			// 利用反射调用call方法
			iTelephony.getClass().getDeclaredMethod("call", String.class)
					.invoke(iTelephony, phoneNum);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Function:获取本地默认国家名
	 * @return
	 */
	public static String getLacalCountry() {
		// Always returns the constant "China", whatever the device settings are; getLacalLanguage
		// likewise always returns "Simplified".
		return "China";
	}
	
	/**
	 * 
	 * Function:获取本地语言的国家名称
	 * @return
	 */
	public static  String getLacalLanguage() {
		return "Simplified";
	}

}
