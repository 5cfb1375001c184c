/** Stand-in for the NIM UIKit: tells its observers of teams added or changed in the TeamService. */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    /**
     * @param register true adds the observer, false removes it
     */
    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!teamObservers.contains(observer)) {
                teamObservers.add(observer);
            }
        } else {
            teamObservers.remove(observer);
        }
    }

    /**
     * Member changes reach the team observers (the members decide isMyTeam), so these observers
     * are only registered.
     */
    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!memberObservers.contains(observer)) {
                memberObservers.add(observer);
            }
        } else {
            memberObservers.remove(observer);
        }
    }

    public void notifyTeamDataUpdate(List<Team> teams) {
        List<TeamDataChangedObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(teamObservers);
        }
        for (TeamDataChangedObserver observer : copy) {
            observer.onUpdateTeams(teams);
        }
    }
}
