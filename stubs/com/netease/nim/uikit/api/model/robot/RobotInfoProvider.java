// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.List;

public interface RobotInfoProvider {
    NimRobotInfo getRobotByAccount(String account);

    List<NimRobotInfo> getAllRobotAccounts();

    void fetchRobotList();
}
