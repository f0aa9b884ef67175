/*
 * Gets the device OAID through MdidSdkHelper and delivers it, or null, to an AppIdsUpdater.
 * getDeviceIds starts the SDK with this object as its listener, and the SDK reports back through
 * OnSupport, which reads the OAID from the supplier. Listed failure codes, a null supplier and any
 * exception all lead to a null result.
 */
package icu.llo.pqpx.common;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.online.library.util.Logger;

import icu.llo.pqpx.config.AppConfig;

public class MiitHelper implements IIdentifierListener {

    private static MiitHelper miitHelper;
    private AppIdsUpdater _listener;

    /**
     * Lazily creates one shared instance. The updater is used only on the first call; later calls
     * return the instance holding the first updater.
     */
    public static MiitHelper getInstance(AppIdsUpdater updater) {
        if (miitHelper == null) {
            miitHelper = new MiitHelper(updater);
        }
        return miitHelper;
    }

    public MiitHelper(AppIdsUpdater updater) {
        _listener = updater;
    }

    // 获取设备标识
    public void getDeviceIds(Context cxt) {
        try {
            long timecost;
            int errCode;
            long beginTime = System.currentTimeMillis();
            // InitSdk's return code is timed and logged; the id itself arrives later through
            // OnSupport.
            errCode = CallFromReflect(cxt);

            long endTime = System.currentTimeMillis();
            timecost = endTime - beginTime;

            // SDK 初始化失败的返回码
            switch (errCode) {
                // These codes are treated as a failure to start the SDK, so the listener gets null
                // at once. Any other code leaves the result to OnSupport.
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008615:
                    if (_listener != null)
                        _listener.OnIdsAvalid(null);
                    break;
            }
            Logger.log("targetSdkVersion MiitHelper return value: " + errCode + ", times: " + timecost);
        } catch (Exception e) {
            e.printStackTrace();
            if (_listener != null)
                _listener.OnIdsAvalid(null);
        }
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        Logger.log("targetSdkVersion MiitHelper isSupport: " + isSupport + ", _supplier " + _supplier);
        // With no supplier, no id can be read, so null is reported.
        if (_supplier == null) {
            if (_listener != null)
                _listener.OnIdsAvalid(null);
            return;
        }
        try {
            // The OAID is passed on exactly as returned, and it is logged only when
            // AppConfig.DEBUG is set.
            String oaid = _supplier.getOAID();
            if (AppConfig.DEBUG) {
                String idstext = "support: " + (isSupport ? "true" : "false") + "---";
                idstext += ("OAID: " + oaid + "---");
                Logger.log("targetSdkVersion MiitHelper idstext: " + idstext);
            }
            if (_listener != null)
                _listener.OnIdsAvalid(oaid);
        } catch (Exception e) {
            e.printStackTrace();
            if (_listener != null)
                _listener.OnIdsAvalid(null);
        }
    }

    /**
     * Receives the OAID, or null on every failure path above.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
