/** Stand-in for the NIM IM SDK: the teams, in memory; addTeam puts one in. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamServiceImpl implements TeamService {
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final ObserverList<List<Team>> updateObservers = new ObserverList<>();

    @Override
    public synchronized InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (TeamImpl team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<Team> searchTeam(String teamId) {
        Team team = teams.get(teamId);
        return team != null ? LocalFuture.success(team) : LocalFuture.<Team>failure(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return updateTeamFields(teamId, Collections.singletonMap(field, value));
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        TeamImpl team = teams.get(teamId);
        if (team == null || !team.isMyTeam()) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        if (fields == null || fields.isEmpty()) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
            String value = field.getValue() != null ? field.getValue().toString() : null;
            switch (field.getKey()) {
                case ICON:
                    team.setIcon(value);
                    break;
                case Name:
                    team.setName(value);
                    break;
                case Introduce:
                    team.setIntroduce(value);
                    break;
            }
        }
        updateObservers.notify(Collections.<Team>singletonList(team));
        return LocalFuture.success(null);
    }

    // ---- putting teams in, and the kit's access ----

    /**
     * Adds (or replaces) a team the logged-in account belongs to.
     */
    public synchronized Team addTeam(String teamId, String name, String icon, String introduce) {
        TeamImpl team = new TeamImpl(teamId, name, icon, introduce);
        teams.put(teamId, team);
        updateObservers.notify(Collections.<Team>singletonList(team));
        return team;
    }

    /**
     * The account is no longer a member: the team stays known but isMyTeam() turns false.
     */
    public synchronized void leaveTeam(String teamId) {
        TeamImpl team = teams.get(teamId);
        if (team != null) {
            team.setMyTeam(false);
            updateObservers.notify(Collections.<Team>singletonList(team));
        }
    }

    /**
     * @return the team, or null
     */
    public synchronized Team getTeam(String teamId) {
        return teams.get(teamId);
    }

    /**
     * Told of the teams added or changed.
     */
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        updateObservers.register(observer, register);
    }
}
