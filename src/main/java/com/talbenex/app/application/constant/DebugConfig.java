package com.talbenex.app.application.constant;

/**
 * 调试开关：为 true 时 KDApplication 启动调试初始化（DebugInitializer）。发布包为 false。
 */
public class DebugConfig {

    public static boolean debugEnabled = false;
}
