// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.module;

/** ModuleProxy that is also told about every text the input panel sends (for tracking). */
public interface BuriedPointModuleProxy extends ModuleProxy {
    boolean buriedPointMessage(String text);
}
