/*
 * Eagerly created singleton holding one on/off flag that starts false and is changed only through
 * getInstance().setEnabled.
 */
package com.talbenex.app.application.nim;

/**
 * 应用内消息提醒总开关（进程内），主进程初始化云信后打开。
 */
public class MessageNotifier {

    private static final MessageNotifier INSTANCE = new MessageNotifier();

    private boolean enabled;

    private MessageNotifier() {
    }

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
