/*
 * Keeps the app's account, login, consent and popup state, mostly as typed values in one
 * SharedPreferences file reached through the lazy getPrefs(). Public getters and setters each hand
 * off to a small set of private typed put and get helpers, and reads of absent keys fall back to
 * fixed defaults: null for strings, false, 0 and 0.0f. The site id, chat URL and dialog and brand
 * flags live only in static fields and are lost when the process ends. oaid and imei are cached in
 * fields in front of their stored copies. clear() is the logout path that blanks the stored
 * account and IM values, and putMap and getJsonMap store a string map as a JSON array string.
 */
package com.talbenex.app.application.i.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.update.UpdateUtil;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences {

  /**
   * Filled on the first getPrefs() call; the helpers go through that method rather than reading
   * this field directly.
   */
  private static SharedPreferences preferences;

  private static final String KEY_RELOGIN_VERSION = "KEY_RELOGIN_VERSION";

  private static final String ACCOUNT_KEY = "kd_account";

  private static final String ACCOUNT_ID_KEY = "kd_account_id";

  private static final String USER_ID_KEY = "kd_user_id";

  private static final String TOKEN_KEY = "kd_token";

  private static final String KEY_IS_LOGIN_FLAG = "key_is_login_flag";// 登录成功 记录

  private static final String LUCKY_COUNT_KEY = "lucky_count"; // 当前签只彩金值

  private static final String LUCKY_RESULT_KEY = "lucky_result"; // 当前签只彩金结果

  private static final String LUCKY_TIME_KEY = "lucky_time"; // 关闭当前签只彩金时间戳

  /** 启动页登录关闭时间 key */
  private static final String KEY_BOTTOM_LOGIN_CLOSE_TIME = "key_bottom_login_close_time";

  /** 签只彩金 关闭时间 key */
  private static final String LUCKY_CLOSE_TIME_KEY = "lucky_close_time";

  /** 首页注册登录 关闭时间 key */
  private static final String KEY_MAIN_ACTIVITY_CLOSE_TIME = "key_main_activity_close_time";

  /** 首页推送 关闭时间 key */
  private static final String MAIN_PUSH_CLOSE_TIME_KEY = "key_main_push_close_time";

  private static final String IM_ACCOUNT = "im_account";

  private static final String IM_TOKEN = "im_token";

  private static final String KEY_OAID = "KEY_OAID";

  private static final String KEY_RANDOM_IMEI = "random_imei";

  private static final String IS_AGREE_PRIVACY = "IS_AGREE_PRIVACY";

  private static final String IS_AGREE_CHEKOUT_PRIVACY = "IS_AGREE_CHEKOUT_PRIVACY";

  private static final String IS_MAIN_ACTIVITY = "IS_MAIN_ACTIVITY";

  private static final String IS_FIRST_SEND_MESSAGE = "IS_FIRST_SEND_MESSAGE";

  /**
   * In-memory copy of the stored OAID; getOaid refills it from storage while it is null or empty,
   * and setOaid updates both copies.
   */
  private static String oaid;

  private static String imei;

  /**
   * defaultSiteId and chatUrl are never written to storage, so after a process restart they are
   * null until set again, which isSiteInfoMissing reports.
   */
  private static String defaultSiteId;

  private static String chatUrl;

  private static boolean gwDialogShown = false;

  // 增加消息界面新闻和公告配置
  private static boolean brandMsgOpen = true;

  public static int getLuckyCount() {
    return getInt(LUCKY_COUNT_KEY);
  }

  public static int getLuckyResult() {
    return getInt(LUCKY_RESULT_KEY);
  }

  public static float getLuckyTime() {
    return getFloat(LUCKY_TIME_KEY);
  }

  /**
   * The stored float is boxed into a Float; with nothing stored this yields 0.0.
   */
  public static Float getMainActivityCloseTime() {
    return getFloat(KEY_MAIN_ACTIVITY_CLOSE_TIME);
  }

  public static Float getMainPushCloseTime() {
    return getFloat(MAIN_PUSH_CLOSE_TIME_KEY);
  }

  /**
   * Reverses putMap by parsing the stored string as a JSON array and merging every key of every
   * object into one ordered map. A missing key reads as "", which the JSONArray constructor
   * rejects, so the exception is caught and an empty map returned; a failure partway returns what
   * was merged so far. A repeated key overwrites the value but keeps its first position, e.g.
   * [{"a":"1"},{"a":"2"}] gives {a=2}.
   */
  public static LinkedHashMap<String, String> getJsonMap(String key){
    LinkedHashMap<String, String> baseMap = new LinkedHashMap<String, String>();

    //获取存放数据的JSON字符串
    String saveJson = getPrefs().getString(key, "");
    try {
      //创建JSONArray数组，将json字符串存入，并转为json数组
      JSONArray jsonArray = new JSONArray(saveJson);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject itemObject = jsonArray.getJSONObject(i);
        //使用Names方法将json中的key放在一个JSONArray中
        JSONArray names =  itemObject.names();
        //判空，不判空在key值为空的情况，下面的for循环会报错
        if (names != null) {
          for (int j = 0; j < names.length(); j++) {
            String key1 = names.getString(j);
            String value = itemObject.getString(key1);
            baseMap.put(key1, value);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return baseMap;
  }

  public static String getOaid() {
    // Empty counts as missing, so a stored empty value is read from storage again on every call.
    if (StringUtils.isEmpty(oaid)) {
      oaid = getStringValue(KEY_OAID);
    }
    return oaid;
  }

  public static String getImei() {
    if (StringUtils.isEmpty(imei)) {
      imei = getStringValue(KEY_RANDOM_IMEI);
    }
    return imei;
  }

  public static int getReloginVersion() {
    return getInt(KEY_RELOGIN_VERSION);
  }

  /**
   * Created once and reused. Every key in this class lives in the "TalbeNex" file, so renaming it
   * makes all saved values read as their defaults.
   */
  private static SharedPreferences getPrefs() {
    if (preferences == null) {
      preferences =
          KDApplication.getContext().getSharedPreferences("TalbeNex", Context.MODE_PRIVATE);
    }
    return preferences;
  }

  /** 获取字符串 */
  private static String getStringValue(String key) {
    // The null default lets callers tell a key that was never set from one blanked by clear(),
    // which stores "".
    return getPrefs().getString(key, null);
  }

  public static boolean isGwDialogShown() {
    return gwDialogShown;
  }

  /** 有没有token */
  public static boolean hasToken() {
    // False both when no token was ever saved and after clear() stored an empty string.
    return !StringUtil.isEmpty(getToken());
  }

  /** 当前的品牌动态开关是否开 */
  public static boolean isBrandMsgOpen() {
    return brandMsgOpen;
  }

  /** 保存boolean */
  private static void putBoolean(String key, boolean flag) {
    Editor edit = getPrefs().edit();
    edit.putBoolean(key, flag);
    // apply() queues the disk write and returns at once, while the other put helpers use commit(),
    // which blocks until the write finishes; later reads see the new value either way.
    edit.apply();
  }

  /** 重新为启动页登录关闭时间赋值 */
  public static void setBottomLoginCloseTime(float value) {
    putFloat(KEY_BOTTOM_LOGIN_CLOSE_TIME, value);
  }

  /**
   * Shared by every float setter; it writes one key per edit and blocks on commit().
   */
  private static void putFloat(String key, float value) {
    Editor edit = getPrefs().edit();
    edit.putFloat(key,value);
    edit.commit();
  }

  public static void setLuckyCloseTime(float value) {
    putFloat(LUCKY_CLOSE_TIME_KEY, value);
  }

  public static void setImAccount(String imAccount) {
    putString(IM_ACCOUNT, imAccount);
  }

  public static void setImToken(String token) {
    putString(IM_TOKEN, token);
  }

  public static void setImBdShowCommitDialogTime(long time) {
    putLong("SP_KEY_IM_BD_SHOW_COMMIT_MESSAGE_DIALOG_TIME", time);
  }

  private static void putInt(String key, int value) {
    Editor edit = getPrefs().edit();
    edit.putInt(key, value);
    edit.commit();
  }

  public static void setAccountId(String accountId) {
    putString(ACCOUNT_ID_KEY, accountId);
  }

  public static void setAccount(String account) {
    putString(ACCOUNT_KEY, account);
  }

  public static void setUserId(String userId) {
    putString(USER_ID_KEY, userId);
  }

  public static boolean isSiteInfoMissing() {
    // True until both setDefaultSiteId and setChatUrl have received non-empty values in the
    // current process.
    return TextUtils.isEmpty(defaultSiteId) || TextUtils.isEmpty(chatUrl);
  }

  public static void setToken(String token) {
    putString(TOKEN_KEY, token);
  }

  /** 清除数据 在退出登录的时候调用 */
  public static void clear() {
    // Each value is overwritten with an empty one rather than removed, so the string getters then
    // return "" instead of null, and 0 matches getLong's default. The login flag, privacy consent,
    // lucky values and the cached oaid and imei are left as they were.
    LogUtils.logVerbose("clearsave");
    setImAccount("");
    setImToken("");
    setAccount("");
    setToken("");
    setUserId("");
    setAccountId("");
    setImBdShowCommitDialogTime(0);
  }

  /**
   * 记录登录成功
   */
  public static void setLoginFlag(boolean isFirstLogin) {
    // isLoginFlag reads false until this has been called once.
    putBoolean(KEY_IS_LOGIN_FLAG, isFirstLogin);
  }

  private static boolean getBoolean(String key) {
    return getPrefs().getBoolean(key, false);
  }

  private static void putLong(String key, long value) {
    Editor edit = getPrefs().edit();
    edit.putLong(key, value);
    edit.commit();
  }

  /** 获取关闭登录对话框当前在时间戳 */
  public static float getBottomLoginCloseTime() {
    return getFloat(KEY_BOTTOM_LOGIN_CLOSE_TIME);
  }

  public static void setLuckyCount(int count) {
    putInt(LUCKY_COUNT_KEY, count);
  }

  public static String getDefaultSiteId() {
    return defaultSiteId;
  }

  public static void setLuckyResult(int count) {
    putInt(LUCKY_RESULT_KEY, count);
  }

  private static float getFloat(String key) {
    // Every float getter shares this 0.0f default, so a close time that was never set reads as 0.
    return getPrefs().getFloat(key,0.0f);
  }

  public static void setLuckyTime(float count) {
    putFloat(LUCKY_TIME_KEY, count);
  }

  public static Float getLuckyCloseTime() {
    return getFloat(LUCKY_CLOSE_TIME_KEY);
  }

  public static void setMainActivityCloseTime(float count) {
    putFloat(KEY_MAIN_ACTIVITY_CLOSE_TIME, count);
  }

  public static String getChatUrl() {
    return chatUrl;
  }

  public static void setMainPushCloseTime(float count) {
    putFloat(MAIN_PUSH_CLOSE_TIME_KEY, count);
  }

  public static String getImAccount() {
    return getStringValue(IM_ACCOUNT);
  }

  /**
   * The cache is updated along with storage, so getImei returns the new value without reading it
   * back.
   */
  public static void setImei(String imeiValue) {
    imei = imeiValue;
    putString(KEY_RANDOM_IMEI, imeiValue);
  }

  public static String getImToken() {
    return getStringValue(IM_TOKEN);
  }

  public static void setReloginVersion(int version) {
    putInt(KEY_RELOGIN_VERSION, version);
  }

  public static long getImBdShowCommitDialogTime() {
    return getLong("SP_KEY_IM_BD_SHOW_COMMIT_MESSAGE_DIALOG_TIME");
  }

  private static void putString(String key, String value) {
    Editor edit = getPrefs().edit();
    edit.putString(key, value);
    edit.commit();
  }

  public static boolean isPhrasePanelDismissed() {
    return getBoolean("SP_KEY_IM_IS_SHOW_COMMON_WORDS");
  }

  public static void setDefaultSiteId(String siteId) {
    defaultSiteId = siteId;
  }

  public static boolean isShowDialog() {
    return getBoolean("SP_KEY_IM_IS_SHOW_DIALOG");
  }

  public static void setChatUrl(String url) {
    chatUrl = url;
  }

  private static int getInt(String key) {

    // Counts and the relogin version read as 0 when nothing has been stored.
    return getPrefs().getInt(key, 0);
  }

  public static void setGwDialogShown(boolean shown) {
    gwDialogShown = shown;
  }

  public static boolean isAgreePrivacy() {
    return getBoolean(IS_AGREE_PRIVACY);
  }

  /**
   是否显示常用语
   */
  public static boolean setPhrasePanelDismissed(boolean dismissed) {
    putBoolean("SP_KEY_IM_IS_SHOW_COMMON_WORDS", dismissed);
    // Returns its argument so a caller can save and use the value in one expression; the other
    // boolean and string setters that return a value do the same.
    return dismissed;
  }

  /** 收银台隐私去看同意隐私政策 */
  public static boolean isAgreeCheckoutPrivacy() {
    return getBoolean(IS_AGREE_CHEKOUT_PRIVACY);
  }

  public static boolean setShowDialog(boolean isShow) {
    putBoolean("SP_KEY_IM_IS_SHOW_DIALOG", isShow);
    return isShow;
  }

  public static String getFillInCity() {
    return getStringValue("SP_KEY_IS_FILL_IN_CITY");
  }

  /** 用户同意隐私政策记录 */
  public static void setAgreePrivacy(boolean isAgreePrivacy) {
    putBoolean(IS_AGREE_PRIVACY, isAgreePrivacy);
  }

  public static boolean isFirstStart() {
    // The key carries the current version name, e.g. version 2.1 gives "SP_KEY_IS_FIRST_START2.1",
    // so each app version has its own flag and reads false after an update until setFirstStart
    // writes it.
    return getBoolean("SP_KEY_IS_FIRST_START" + UpdateUtil.getVersionName(KDApplication.getContext()));

  }

  /** 收银台 用户同意隐私政策记录 */
  public static void setAgreeCheckoutPrivacy(boolean isAgreePrivacy) {
    putBoolean(IS_AGREE_CHEKOUT_PRIVACY, isAgreePrivacy);
  }

  public static boolean isFirstSendMessage() {
    return getBoolean(IS_FIRST_SEND_MESSAGE);
  }

  public static String setFillInCity(String isShow) {
    putString("SP_KEY_IS_FILL_IN_CITY", isShow);
    return isShow;
  }

  public static boolean isMainActivity() {
    return getBoolean(IS_MAIN_ACTIVITY);
  }

  public static boolean setFirstStart(boolean isFirstStart) {
    // Must build the same versioned key as isFirstStart, or the read and write would reach
    // different entries.
    putBoolean("SP_KEY_IS_FIRST_START" + UpdateUtil.getVersionName(KDApplication.getContext()), isFirstStart);
    return isFirstStart;
  }

  public static boolean isFirstRequest() {
    return getBoolean("SP_KEY_IS_FIRST_REQUEST");
  }

  public static boolean setFirstSendMessage(boolean isFirstSendMessage) {
    putBoolean(IS_FIRST_SEND_MESSAGE, isFirstSendMessage);
    return isFirstSendMessage;
  }

  private static long getLong(String key) {
    // The IM dialog time reads 0 when unset, the same value clear() writes.
    return getPrefs().getLong(key, 0);
  }

  public static String getAccountId() {

    return getStringValue(ACCOUNT_ID_KEY);
  }

  public static void setMainActivity(boolean isCallBackAfterSaveStateAllowed) {
    putBoolean(IS_MAIN_ACTIVITY, isCallBackAfterSaveStateAllowed);
  }

  public static String getAccount() {
    return getStringValue(ACCOUNT_KEY);
  }

  public static boolean setFirstRequest(boolean isFirstRequest) {
    putBoolean("SP_KEY_IS_FIRST_REQUEST", isFirstRequest);
    return isFirstRequest;
  }

  public static String getUserId() {

    return getStringValue(USER_ID_KEY);
  }

  /**
   * 保存Map<String, String>对象到SP
   * @param key
   * @param datas
   */
  public static void putMap(String key, LinkedHashMap<String, String> datas){
    Editor editor = getPrefs().edit();
    JSONArray mJsonArray = new JSONArray();
    // All entries go into a single JSON object wrapped in a one-element array, e.g. {a=1, b=2} is
    // stored as [{"a":"1","b":"2"}], which is the shape getJsonMap reads back. An entry that
    // JSONObject rejects, such as a null key, is skipped and the rest are still saved.
    Iterator<Map.Entry<String, String>> iterator = datas.entrySet().iterator();
    JSONObject object = new JSONObject();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      try {
        object.put(entry.getKey(), entry.getValue());
      }catch (JSONException jsonException){

      }
    }
    mJsonArray.put(object);
    editor.putString(key, mJsonArray.toString());
    // Replaces any earlier array under the same key instead of adding to it.
    editor.commit();
  }

  /** 获取token */
  public static String getToken() {
    return getStringValue(TOKEN_KEY);
  }

  /**
   * 设置品牌动态开关（已废弃，始终为开）
   *
   * @param newBrandMsgSetOpen
   */
  @Deprecated
  public static void setBrandMsgOpen(boolean newBrandMsgSetOpen) {
    brandMsgOpen =true;
  }

  /** 是否登录 */
  public static boolean isLoginFlag() {
    return getBoolean(KEY_IS_LOGIN_FLAG);
  }

  /**
   * 设置匿名id
   *
   * @param oaid
   */
  public static void setOaid(String oaid) {
    // The class name is needed because the parameter shadows the static field; without it the
    // cache would not be updated.
    AppPreferences.oaid = oaid;
    putString(KEY_OAID, oaid);
  }
}
