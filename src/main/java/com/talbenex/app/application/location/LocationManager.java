/*
 * Wraps one Baidu LocationClient created in the constructor with a default option set: high
 * accuracy, bd09ll coordinates, a 3000 ms request interval, address, description and POI data, and
 * GPS on. Callers register listeners and then call start and stop. setOption stops a running
 * client and installs new options but leaves restarting to the caller.
 */
package com.talbenex.app.application.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

    private LocationClient client = null;
    private LocationClientOption defaultOption;
    private LocationClientOption option;
    /**
     * Per-instance lock shared by the constructor, start and stop, so calls on one manager cannot
     * start and stop the client at the same time.
     */
    private Object lock = new Object();

    public LocationManager(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 默认的定位参数
     */
    public LocationClientOption getDefaultOption() {
        // Built once on first call and reused, so the client holds this same object.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            defaultOption.setCoorType("bd09ll");//设置返回经纬度坐标类型
            defaultOption.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
            defaultOption.setIsNeedAddress(true);//设置是否需要地址信息
            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述
            defaultOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            defaultOption.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
            defaultOption.setIgnoreKillProcess(true);//设置stop时不杀死定位进程
            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            defaultOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setOpenGps(true);//设置是否打开gps
            defaultOption.setIsNeedAltitude(false);//设置定位时是否需要海拔信息
        }
        return defaultOption;
    }

    public LocationClientOption getOption() {
        // Before any setOption this returns a new empty option that the client does not use until
        // it is passed to setOption, not the default option.
        if (option == null) {
            option = new LocationClientOption();
        }
        return option;
    }

    public boolean isStarted() {
        return client.isStarted();
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false only for a null listener, in which case nothing is registered.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean requestHotSpot() {
        return client.requestHotSpotState();
    }

    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped and not started again, so the caller must call start; a
            // null option returns false and changes nothing.
            if (client.isStarted())
                client.stop();
            this.option = option;
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void start() {
        synchronized (lock) {
            // Already-started clients are left alone, so repeated calls are harmless.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }


    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }
}
