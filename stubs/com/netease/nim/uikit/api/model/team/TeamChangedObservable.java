// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.api.model.team;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/** There are no teams in the stand-in; observers are kept and can be notified explicitly. */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!teamObservers.contains(o)) {
                teamObservers.add(o);
            }
        } else {
            teamObservers.remove(o);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!memberObservers.contains(o)) {
                memberObservers.add(o);
            }
        } else {
            memberObservers.remove(o);
        }
    }

    public void notifyTeamDataUpdate(final List<Team> teams) {
        final List<TeamDataChangedObserver> list;
        synchronized (this) {
            list = new ArrayList<>(teamObservers);
        }
        handler.post(() -> {
            for (TeamDataChangedObserver o : list) {
                o.onUpdateTeams(teams);
            }
        });
    }

    public void notifyTeamMemberDataUpdate(final List<TeamMember> members) {
        final List<TeamMemberDataChangedObserver> list;
        synchronized (this) {
            list = new ArrayList<>(memberObservers);
        }
        handler.post(() -> {
            for (TeamMemberDataChangedObserver o : list) {
                o.onUpdateTeamMember(members);
            }
        });
    }
}
