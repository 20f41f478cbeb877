/*
 * Holds one update descriptor filled by setters (version, prompt text, upgrade type, APK URL,
 * checksum, size, install flags) and decides whether the server version is newer than the
 * installed one. The static checkNewVision does the comparison, and isHasUpdate runs it on
 * versionNum each time it is called.
 */
package com.talbenex.app.application.update;

import com.talbenex.app.application.KDApplication;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateInfo {

    /**
     * 升级版本号
     */
    private String versionNum;

    /**
     * 升级提示信息
     */
    private String promptContent;

    /**
     * 升级类型
     */
    private int upgradeType = 2;

    /**
     * 应用apk安装包URL地址
     */
    private String url;

    /**
     * 是否自动安装 默认自动安装
     */
    private boolean isAutoInstall = true;

    /**
     * Cached by isHasUpdate; a value set through setHasUpdate is overwritten on the next
     * isHasUpdate call.
     */
    private boolean hasUpdate = false;

    private boolean isIgnorable = true;

    private boolean isSilent = false;

    private String md5;

    private long size;

    public int maxTimes = 0;

    public UpdateInfo() {
    }

    /**
     * Accepts two or three dot-separated numbers: the first is 1–99 with no leading zero, the rest
     * are one digit or a two-digit number not starting with 0, e.g. "1.2" or "10.2.33" but not
     * "1.02".
     */
    static final String REGEX = "^[1-9]\\d{0,1}(\\.([1-9]\\d|\\d)){1,2}$";

    /**
     * Returns true only when the server version is strictly greater, comparing numeric parts left
     * to right until one differs; equal versions give false.
     */
    public static boolean checkNewVision(String serverVersionName) {
        String temp = UpdateUtil.getVersionName(KDApplication.getContext());
        // Removes every "V", so "V1.2.3" becomes "1.2.3"; what remains must be numeric parts, or
        // parseInt below throws NumberFormatException.
        temp = temp.replace("V", "");

        if (StringUtil.isEmpty(serverVersionName)) {
            AbsNimLog.e("UpdateInfo", "versionNum is null");
            return false;
        }

        Pattern patern = Pattern.compile(REGEX);
        Matcher matcher = patern.matcher(serverVersionName);
        if (!matcher.matches()) {
            AbsNimLog.e("UpdateInfo", "正则验证失败");
            return false;
        }

        boolean result = false;

        String versionNames[] = temp.split("\\.");
        String _netVisionNames[] = serverVersionName.split("\\.");

        if (_netVisionNames == null) {
            AbsNimLog.e("UpdateInfo", "versionNames is null");
            return false;
        }

        if (versionNames == null) {
            AbsNimLog.e("UpdateInfo", "versionNames is null");
            return false;
        }

        if (_netVisionNames.length > 3) {
            return false;
        }

        // Both are padded to three parts so that a two-part version compares as if its third part
        // were "0".
        String versionNameStrings[] = new String[3];
        String netVisionNameStrings[] = new String[3];

        for (int i = 0; i < versionNames.length; i++) {
            versionNameStrings[i] = versionNames[i];
        }
        for (int i = 0; i < _netVisionNames.length; i++) {
            netVisionNameStrings[i] = _netVisionNames[i];
        }
        if (versionNames.length < 3) {
            versionNameStrings[2] = "0";
        }
        if (_netVisionNames.length < 3) {
            netVisionNameStrings[2] = "0";
        }

        // Only as many parts as the server version has are compared: server "1.3" against local
        // "1.2.5" checks 1=1, then 3>2, giving true; server "1.2" against local "1.2.5" ends after
        // two equal parts, giving false.
        for (int i = 0; i < _netVisionNames.length; i++) {
            int vn = Integer.parseInt(versionNameStrings[i]);
            int _nvn = Integer.parseInt(netVisionNameStrings[i]);

            // A larger local part means the installed build is newer, so result stays false.
            if (vn > _nvn) {
                break;
            }

            if (_nvn > vn) {
                result = true;
                break;
            }
        }

        return result;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoInstall() {
        return isAutoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        isAutoInstall = autoInstall;
    }

    /**
     * Recomputes from versionNum on every call, so an unset or malformed versionNum yields false.
     */
    public boolean isHasUpdate() {
        hasUpdate = checkNewVision(versionNum);
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    public void setIgnorable(boolean ignorable) {
        isIgnorable = ignorable;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
