/*
 * Wraps one named SharedPreferences file in typed getters and setters, with fixed defaults and an
 * immediate write after each change. One editor is shared by all puts and removes. Each operation
 * calls apply, so memory updates at once and the disk write is asynchronous. Lists of strings are
 * stored as a count key plus one key per index. Two helpers save a city's four fields, either
 * under plain keys or under keys with the "auto_" prefix.
 */
package com.talbenex.app.application.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.bean.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 快捷api,封装偏好 */
public final class PreferenceStore {

    /**
     * Read side for all getters; created once in the constructor.
     */
    private SharedPreferences prefs;
    /**
     * Reused by every write. Each call applies its own change, so no batching happens across
     * calls.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStore(final String spName) {
        // Uses the application context from AppUtils, so the store does not keep a caller's
        // Context; the file is private to the app.
        prefs = AppUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // This apply has no pending changes at construction.
        editor.apply();
    }

    /**
     * Writes four separate keys, each applied on its own. Getters can briefly see a mix of old and
     * new values.
     */
    public void saveCity(CityBean mCityBean) {
        PreferenceStore ps = this;
        ps.putString("cityName", mCityBean.getName());
        ps.putString("cityPinyin", mCityBean.getPinyin());
        ps.putString("typeCode", mCityBean.getTypeCode());
        // The type is stored as its int form from getTypeToint.
        ps.putInt("cityType", mCityBean.getType().getTypeToint());
    }

    /** 重置偏好 */
    public void clear() {
        // Removes every key in this preferences file, including saved cities and lists.
        editor.clear().apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** 获取默认城市 */
    public CityBean defaultCity() {
        // Built fresh on each call as a nationwide-type city; it is not read from or saved to
        // storage.
        return new CityBean("全国", "QUANGUO", CityBean.CodeType.TYPE_NATION, "");
    }

    public float getFloat(String key) {
        // Missing numeric keys read as -1 here, and as 0 nowhere. getBoolean gives false, and
        // getString and getStringSet give null.
        return getFloatWithDefault(key, -1.0f);
    }

    public float getFloatWithDefault(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public int getInt(String key) {
        return getIntWithDefault(key, -1);
    }

    public int getIntWithDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLongWithDefault(key, -1L);
    }

    /** 获取列表 */
    public List<String> getStringList(String key) {
        List<String> strList = new ArrayList<>();
        // The count key is key plus "size". With no count stored, -1 makes the loop skip and the
        // result is an empty list.
        int size = getIntWithDefault(key + "size", -1);
        for (int i = 0; i < size; i++) {
            // Index keys are key plus the index, for example "tags0" and "tags1"; a missing entry
            // becomes null in the list.
            strList.add(getStringWithDefault(key + i, null));
        }
        return strList;
    }

    public long getLongWithDefault(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    public String getStringWithDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        return getStringSetWithDefault(key, null);
    }

    public Set<String> getStringSetWithDefault(String key, @Nullable Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void putString(String key, @Nullable String value) {
        editor.putString(key, value).apply();
    }

    public void putStringSet(String key, @Nullable Set<String> values) {
        editor.putStringSet(key, values).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /** 存储列表 */
    public void putStringList(String key, List<String> strList) {
        // A null list changes nothing, and an earlier stored list stays readable.
        if (strList == null) return;
        int size = strList.size();
        // Storing ["x","y"] under "tags" writes tagssize=2, tags0="x" and tags1="y". Writing a
        // shorter list later leaves the higher index keys in place, but getStringList stops at the
        // new count.
        putInt(key + "size", size);
        for (int i = 0; i < size; i++) {
            putString(key + i, strList.get(i));
        }
    }

    /** 删除键值 */
    public void remove(String key) {
        editor.remove(key).apply();
    }

    public void saveAutoCity(CityBean mCityBean) {
        PreferenceStore ps = this;
        // Same fields as saveCity, under "auto_"-prefixed keys, so both cities can be stored side
        // by side.
        ps.putString("auto_cityName", mCityBean.getName());
        ps.putString("auto_cityPinyin", mCityBean.getPinyin());
        ps.putString("auto_typeCode", mCityBean.getTypeCode());
        ps.putInt("auto_cityType", mCityBean.getType().getTypeToint());
    }
}
