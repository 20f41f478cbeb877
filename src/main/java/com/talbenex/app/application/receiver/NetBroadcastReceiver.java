/*
 * Watches connectivity broadcasts and reports to a listener when the device moves into a state
 * where exactly one of wifi or mobile is connected. The last reported pair of states is kept in
 * fields and compared on each broadcast, so repeated broadcasts with the same state produce a
 * single callback. The listener is always called with isConnected true, and isWifi tells which
 * network is the connected one.
 */
package com.talbenex.app.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetBroadcastReceiver extends BroadcastReceiver {

  private NetContentListener listener;

  /**
   * These hold the states from the last callback and stay null until the first report.
   */
  private NetworkInfo.State mobileState;
  private NetworkInfo.State wifiState;

  public void setNetContentListener(NetContentListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    //获取连接管理
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return;
    }
    NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo.State mobileState;
    NetworkInfo.State wifiState;
    // Any missing network info or state ends the check without a callback and without touching the
    // cached states.
    if (mobileInfo == null || wifiInfo == null) {
      return;
    } else {
      mobileState = mobileInfo.getState();
      wifiState = wifiInfo.getState();
      if (mobileState == null || wifiState == null) {
        return;
      }
    }

    if (wifiState == NetworkInfo.State.CONNECTED && mobileState != NetworkInfo.State.CONNECTED) {
      // The cached states are saved only after a listener has been notified. A change seen while
      // no listener is set is therefore still reported on the next matching broadcast once one is
      // set.
      if (this.mobileState != mobileState || this.wifiState != wifiState) {
        if (listener != null) {
          listener.onNetStateChanged(true, true);

          this.mobileState = mobileState;
          this.wifiState = wifiState;
        }
      }
    } else if (mobileState == NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTED) {
      if (this.mobileState != mobileState || this.wifiState != wifiState) {
        if (listener != null) {
          listener.onNetStateChanged(true, false);

          this.mobileState = mobileState;
          this.wifiState = wifiState;
        }
      }
    }
  }

  public interface NetContentListener {
    void onNetStateChanged(boolean isConnected, boolean isWifi);
  }

}
