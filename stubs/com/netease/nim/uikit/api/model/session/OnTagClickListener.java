// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** Told the tag of the input-bar button or action that was tapped (used for click tracking). */
public interface OnTagClickListener extends Serializable {
    void onTagClick(String tag);
}
