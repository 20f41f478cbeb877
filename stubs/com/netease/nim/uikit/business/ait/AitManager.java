// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the "@name " segments inserted into the input text and the accounts they stand for. */
public class AitManager implements TextWatcher {
    private final Context context;
    private final String tid;
    private final boolean robotEnable;
    private final Map<String, String> members = new LinkedHashMap<>();
    private String robotAccount;
    private String robotName;
    private AitTextChangeListener listener;
    private String text = "";

    public AitManager(Context context, String tid, boolean robotEnable) {
        this.context = context;
        this.tid = tid;
        this.robotEnable = robotEnable;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public List<String> getAitTeamMember() {
        return new ArrayList<>(members.keySet());
    }

    public String getAitRobot() {
        return robotAccount;
    }

    public String removeRobotAitString(String text, String robotAccount) {
        if (text == null) {
            return "";
        }
        if (robotName == null || robotAccount == null || !robotAccount.equals(this.robotAccount)) {
            return text;
        }
        return text.replace("@" + robotName + " ", "").replace("@" + robotName, "");
    }

    public void insertAitRobot(String account, String name, int start) {
        if (!robotEnable) {
            return;
        }
        robotAccount = account;
        robotName = name;
        insert("@" + name + " ", start);
    }

    public void insertAitMember(String account, String name, int start) {
        members.put(account, name);
        insert("@" + name + " ", start);
    }

    private void insert(String content, int start) {
        if (listener != null) {
            listener.onTextAdd(content, Math.max(start, 0), content.length());
        }
    }

    public void reset() {
        members.clear();
        robotAccount = null;
        robotName = null;
        text = "";
    }

    /**
     * The member-picker result is ignored in this stub, unlike the UIKit's AitManager, which reads
     * the picked member from this result and inserts their @ name into the input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s == null ? "" : s.toString();
        Iterator<Map.Entry<String, String>> it = members.entrySet().iterator();
        while (it.hasNext()) {
            if (!text.contains("@" + it.next().getValue())) {
                it.remove();
            }
        }
        if (robotName != null && !text.contains("@" + robotName)) {
            robotAccount = null;
            robotName = null;
        }
    }
}
