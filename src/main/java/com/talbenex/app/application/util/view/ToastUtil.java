package com.talbenex.app.application.util.view;

/**
 * 旧名称：与 {@link ToastUtils} 是同一个提示工具，方法全部继承自它。
 */
public class ToastUtil extends ToastUtils {
}
