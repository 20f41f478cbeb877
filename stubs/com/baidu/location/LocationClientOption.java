// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): plain settings holder.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors,
        Fuzzy_Locating
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean isNeedLocationPoiList;
    private boolean ignoreCacheException = true;
    private boolean openGps;
    private boolean isNeedAltitude;
    private boolean needNewVersionRgc;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    /**
     * This and the other setters without a getter only store their value, and nothing in this
     * class reads it; in Baidu's SDK these options change how the client locates and what it
     * reports.
     */
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }
}
