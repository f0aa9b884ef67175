/*
 * Starts one-to-one video and voice calls through a RePlugin plugin named callPlugin, and fetches
 * that plugin when it is missing. Outgoing invites ask the server to create a channel and then
 * open the plugin's call screen; incoming invites wake the screen and open it directly. Before
 * either, checkCallPluginAvailable confirms the plugin is present and otherwise starts
 * updateCallPlugin, which asks the server for the latest version, downloads it, installs it with
 * RePlugin and preloads it. The volatile flag isCallPluginDownloading stops
 * checkCallPluginAvailable from starting a second chain while one is under way.
 * retryDownloadCallPlugin clears that flag and schedules another check after a growing delay.
 */
package icu.llo.pqpx.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.velriren.CallHelper;
import com.velriren.constant.InviteType;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextHolder;
import com.online.library.util.Logger;
import com.ellarex.library.util.ToastUtil;
import com.online.okhttp.OkHttpHelper;
import com.ixdadex.payment.util.GsonUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.CreateChannelResult;
import icu.llo.pqpx.data.model.UpdatePackageResult;
import app.ui.dialog.PurchaseDialogActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallPluginHelper {
    /**
     * JSON请求体使用的contentType
     */
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set when updateCallPlugin starts and cleared at the chain's end points; it is written from
     * OkHttp and IO threads, hence volatile.
     */
    private static volatile boolean isCallPluginDownloading;
    /**
     * Counts retries for the whole process; only retryDownloadCallPlugin changes it, and only
     * upward.
     */
    private static volatile int retryCount = 0;

    private CallPluginHelper() {
    }

    /**
     * roomType 0 becomes type 8 and any other value becomes 9, e.g. roomType 1 gives a voice
     * invite; the incoming-call screen is then shown.
     */
    public static void acceptCall(String remoteUid, String remoteNickname, String remoteIcon, int roomType)
    {
        // 8: 视频通话, 9: 语音通话
        int type = 8;
        if (roomType != 0) {
            type = 9;
        }
        showCallInvite(type, remoteUid, remoteNickname, remoteIcon);
    }

    public static void sendVideoCallInvite(String remoteUid, String remoteNickname, String remoteIcon)
    {
        sendCallInvite(remoteUid, 8, remoteNickname, remoteIcon);
    }

    public static void sendVoiceCallInvite(String remoteUid, String remoteNickname, String remoteIcon)
    {
        sendCallInvite(remoteUid, 9, remoteNickname, remoteIcon);
    }

    /**
     * Returns early with a toast when the plugin is missing. Otherwise it posts type, remoteUserId
     * and platform as JSON to the create-channel endpoint with the user token; a network failure
     * only shows the exception message.
     */
    private static void sendCallInvite(String remoteUid, int roomType, String remoteNickname, String remoteIcon) {

        if (!checkCallPluginAvailable(true))
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("type", roomType + "");
        params.put("remoteUserId", remoteUid + "");
        params.put("platform", PlatformCache.getPlatformInfo());

        final RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(params));
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_CREATE_CHANNEL_URL)
                .post(body)
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.show(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a worker thread, so the body is parsed here and all UI work
                // is posted to the main looper; a null body does nothing.
                if (response.body() != null) {
                    CreateChannelResult createChannelResult = GsonUtils.fromJson(response.body().string(),CreateChannelResult.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (createChannelResult != null) {
                            int errorCode = createChannelResult.getCode();
                            String msg = createChannelResult.getMsg() ;
                            switch (errorCode) {
                                // Code 1 carries the new channel id in data, parsed to a long
                                // together with remoteUid (0 when empty) to build the outgoing
                                // call intent; an empty data field ends silently.
                                case 1:
                                    if (!TextUtils.isEmpty(createChannelResult.getData())) {
                                        Intent intent = CallHelper.createCallIntentForPlugin(Long.parseLong(createChannelResult.getData()), roomType, TextUtils.isEmpty(remoteUid) ? 0 : Long.parseLong(remoteUid), remoteNickname, remoteIcon, InviteType.SEND, null);
                                        RePlugin.startActivity(BaseApplication.getAppContext(), intent);
                                    }
                                    break;
                                case 1100:// 货币不足
                                    ToastUtil.show("" + msg);
                                    Intent intent = new Intent(ContextHolder.getContext(), PurchaseDialogActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextHolder.getContext().startActivity(intent);
                                    break;
                                case 1304://未开通vip
                                    ToastUtil.show("" + msg);
                                    if (UserPrefs.isShowNewVip()) {
                                        ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipNewTwoActivity.class);
                                    } else {
                                        ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipActivity.class);
                                    }
                                    break;
                                // Any other code just shows the server message.
                                default:
                                    ToastUtil.show("" + msg);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 通话邀请入口
     **/
    public static void showCallInvite(int roomType, String remoteUid, String remoteNickname, String remoteIcon) {

        // When Util.isTopActivity reports the "Video" screen on top, Util.stopMp3 is called and no
        // invite screen opens.
        if (Util.isTopActivity("Video"))
        {
            Util.stopMp3();
            return;
        }

        // The uid is parsed as a long below, so without one no intent can be built.
        if (TextUtils.isEmpty(remoteUid))
            return;

        // A missing plugin starts a background download without a toast, and this invite is
        // dropped.
        if (!checkCallPluginAvailable(false))
        {
            Util.stopMp3();
            return;
        }

        // Channel id is 0 here, unlike the outgoing path which passes the server's id; the screen
        // is woken before the plugin activity starts.
        Intent intent = CallHelper.createCallIntentForPlugin(0, roomType, Long.parseLong(remoteUid), remoteNickname, remoteIcon, 2, null);
        wakeUpAndLock();
        RePlugin.startActivity(BaseApplication.getAppContext(), intent);
    }

    /**
     * Disables the keyguard through the KeyguardLock API and turns the screen on by acquiring a
     * wake lock with ACQUIRE_CAUSES_WAKEUP; the screen-on effect comes from the acquire, after
     * which the lock is released at once.
     */
    private static void wakeUpAndLock() {
        KeyguardManager km = (KeyguardManager) BaseApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock klk = km.newKeyguardLock("unLock");
        //解锁
        klk.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) BaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    /**
     * Synchronized so failures from several OkHttp threads are counted one at a time. Clearing the
     * flag lets the delayed check start a new request. Because the cap is tested before the
     * increment, up to six retries run, with delays from (1 << retryCount) * 1000 of 2, 4, 8, 16,
     * 32 and 64 seconds; e.g. the third retry waits 1 << 3 = 8 seconds.
     */
    private static synchronized void retryDownloadCallPlugin() { //递归重新下载插件
        isCallPluginDownloading = false;
        if (retryCount <= 5) {
            retryCount += 1;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The lambda reads retryCount when it runs, so it logs the count at that moment.
                Logger.d("[第"+retryCount+"次] 检查1V1音视频通话插件状态...");
                checkCallPluginAvailable(false);
            }, (1 << retryCount) * 1000);
        } else {
            Logger.d("1v1音视频通话插件，重试下载次数达到最大值，下载失败...");
        }
    }

    /**
     * Returns true only when RePlugin knows callPlugin with a version other than -1. Otherwise it
     * starts updateCallPlugin unless a chain is already running, optionally toasts, and returns
     * false so the caller aborts; the download is asynchronous, so a later call is needed to see
     * it.
     */
    public static boolean checkCallPluginAvailable(boolean isShowToast) {
        PluginInfo pluginInfo = RePlugin.getPluginInfo("callPlugin");
        if (pluginInfo != null && pluginInfo.getVersion() != -1)//插件存在
            return true;
        if (!isCallPluginDownloading)//若未在下载插件才请求
            updateCallPlugin();
        if (isShowToast)//弹提示
            ToastUtil.show(R.string.call_plugin_uninstall);
        return false;
    }

    /**
     * Sets the flag before the request so checks arriving while it is in flight start no second
     * one.
     */
    public static void updateCallPlugin()
    {
        isCallPluginDownloading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("platform", PlatformCache.getPlatformInfo());

        final RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(params));
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_UPDATE_PACKAGE_URL)
                .post(body)
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure goes through the retry path, which clears the flag.
                retryDownloadCallPlugin();
                Logger.d("接口[ " + ApiUrls.ROCKET_UPDATE_PACKAGE_URL + " ] 请求失败 >>> " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Records whether a download was handed off; unless it was, the finally block
                // clears the flag, covering a null body, unparsable JSON, missing data and a
                // server version that is not newer.
                boolean hasUpdate = false;
                try {
                    if (response.body() != null) {
                        String resultStr = response.body().string();
                        try {
                            UpdatePackageResult updatePackageResult = GsonUtils.fromJson(resultStr,UpdatePackageResult.class);
                            if (updatePackageResult != null && updatePackageResult.getData() != null) {
                                Logger.d("updateCallPlugin：" + updatePackageResult.toString());
                                int version = RePlugin.getPluginVersion("callPlugin");
                                Logger.d("server callPlugin version: " + updatePackageResult.getData().getOneToOneVer() + ", current callPlugin version: " + version);

                                // Only a strictly higher server version downloads, e.g. server 12
                                // against installed 11; equal versions do nothing.
                                if (updatePackageResult.getData().getOneToOneVer() > version) {//有更新
                                    hasUpdate = true;
                                    download(updatePackageResult.getData().getOneToOneUrl());
                                }
                            }
                        } catch (Exception e) {
                            Logger.d("数据解析失败 >>> " + resultStr);
                        }
                    }
                } finally {
                    if (!hasUpdate)
                        isCallPluginDownloading = false;
                }
            }
        });
    }

    /**
     * Fetches the package with a plain GET and no token. A non-2xx response is closed and retried;
     * a success streams the body into writeFile on the OkHttp thread.
     */
    private static void download(String url) {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                retryDownloadCallPlugin();
                Logger.d("下载失败：" + url + " ,错误原因：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Integer division gives whole mebibytes, e.g. 5,500,000 bytes logs 5M, and an
                    // unknown length of -1 logs 0M.
                    Logger.d("有更新，插件大小：" + (response.body().contentLength())/(1024L * 1024L) + "M");
                    writeFile(url, response.body().byteStream());
                } else {
                    response.close();
                    retryDownloadCallPlugin();
                }
            }
        });
    }

    /**
     * Saves the stream into the disk cache directory under the name FileUtils derives from the
     * URL, then installs that file with RePlugin; a null install result clears the flag and goes
     * to the retry path.
     */
    private static void writeFile(String url, InputStream stream) {
        isCallPluginDownloading = true;
        String dirPath = FileUtils.getDiskCacheDir(BaseApplication.getAppContext()).getAbsolutePath();
        String fileName = FileUtils.getFileName(url);
        String path = FileUtils.writeFile(new File(dirPath, fileName).getPath(), stream).getAbsolutePath();
        PluginInfo pluginInfo = RePlugin.install(path);
        if (pluginInfo != null) {
            int version = RePlugin.getPluginVersion("callPlugin");
            Logger.d("1v1音视频通话插件下载完成！当前版本：" + version + "\n" + " 新版本：" + pluginInfo.getVersion());

            ServerApi.trackEvent("CALL_PLUGIN_DOWNLOAD_SUCCESS", null);//增加监控点
            // Preload runs on an IO thread only when the version read after install is not -1 and
            // the new info carries a higher one; its success, cancel and failure callbacks each
            // clear the flag.
            if (version != -1 && pluginInfo.getVersion() > version) //合理校验：插件已经存在
                ThreadUtils.executeByIo(new ThreadUtils.Task<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {
                        Logger.d("正在释放1v1音视频通话插件");
                        return RePlugin.preload(pluginInfo);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        isCallPluginDownloading = false;
                        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.show(R.string.call_plugin_installed));

                        ServerApi.trackEvent("CALL_PLUGIN_DOWNLOAD_SUCCESS_AND_LOAD_UPDATE_SUCCESS", null);//增加监控点
                        Logger.d("1v1音视频通话插件释放："  +  (result ? "Success" : "Failure"));
                    }

                    @Override
                    public void onCancel() {
                        isCallPluginDownloading = false;
                    }

                    @Override
                    public void onFail(Throwable t) {
                        t.printStackTrace();
                        isCallPluginDownloading = false;
                        Logger.d("1v1音视频通话插件释放失败：" + t.getMessage());
                    }
                });
        } else {
            isCallPluginDownloading = false;
            retryDownloadCallPlugin();
        }
    }
}
