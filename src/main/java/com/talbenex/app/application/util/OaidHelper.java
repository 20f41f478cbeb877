/*
 * Asks the Mdid SDK for the device's OAID and hands it to an OaidCallback. initOaid starts the SDK
 * with this object as its listener. The SDK then calls OnSupport, which forwards getOAID() to the
 * callback when a supplier is given.
 */
package com.talbenex.app.application.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    private OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier the callback is not called at all.
        if (_supplier == null) {
            return;
        }
        LogUtils.logVerbose("oaid support: " + isSupport);
        if (callback != null) {
            callback.onOaidObtained(_supplier.getOAID());
        }
    }

    public void initOaid(Context context) {
        try {
            // The result is only logged: each recognised code writes its own message, and the raw
            // value is logged afterwards. As the log text notes, the callback may run on a worker
            // thread. Exceptions are caught and logged.
            int result = MdidSdkHelper.InitSdk(context, true, this);
            if (result == 1008612) {
                LogUtils.logVerboseTagged("OaidHelper", "不支持的设备");
            } else if (result == 1008613) {
                LogUtils.logVerboseTagged("OaidHelper", "加载配置文件出错");
            } else if (result == 1008611) {
                LogUtils.logVerboseTagged("OaidHelper", "不支持的设备厂商");
            } else if (result ==1008614) {
                LogUtils.logVerboseTagged("OaidHelper", "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            } else if (result == 1008615) {
                LogUtils.logVerboseTagged("OaidHelper", "反射调用出错");
            }
            LogUtils.logVerbose("OaidSdk init: " + String.valueOf(result));
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
            e.printStackTrace();
        }
    }

    public interface OaidCallback {
        void onOaidObtained(String oaid);
    }
}
