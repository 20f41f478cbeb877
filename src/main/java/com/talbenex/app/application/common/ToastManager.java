/*
 * Shows short, centered toasts whose view is the toast_no_install layout with its textToast label
 * set to either a string resource or plain text, through one lazily created shared instance. Each
 * show call builds a new Toast and keeps it in the toast field, so cancelToast affects only the
 * most recently shown one.
 */
package com.talbenex.app.application.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.R;

public class ToastManager {
    public static ToastManager instance;
    /**
     * Last toast created by either show method; it is null until the first show, which is why
     * cancelToast checks it.
     */
    private Toast toast;

    private ToastManager() {
    }

    //懒汉式加载，需要注意线程安全
    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
            return instance;
        } else {
            return instance;
        }
    }

    public void cancelToast(){
        if (toast!=null){toast.cancel();}
    }


    /**
     * 显示通用toast
     * @param context
     * @param content
     */
    public void showToastRes(Context context, ViewGroup container, @StringRes int content){
        // With a non-null container the layout takes its layout params from it, but is not
        // attached to it; the inflated layout itself becomes the toast view.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_no_install,container,false);
        TextView textToast = layout.findViewById(R.id.textToast);
        // The resource is resolved through the context from AppUtils, not the context passed in,
        // so the text comes from that context's resources.
        String text= AppUtils.getContext().getResources().getText(content).toString();
        textToast.setText(text);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showToastText(Context context, ViewGroup container, String content){
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_no_install,container,false);
        TextView textToast = layout.findViewById(R.id.textToast);
        textToast.setText(content);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
