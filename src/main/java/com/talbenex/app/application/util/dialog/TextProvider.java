package com.talbenex.app.application.util.dialog;

import java.io.Serializable;

/**
 * 单选列表的一项：显示文字。列表经 Bundle.putSerializable 传给 DialogSingSelect，所以是 Serializable。
 */
public interface TextProvider extends Serializable {
    String getLabel();
}
