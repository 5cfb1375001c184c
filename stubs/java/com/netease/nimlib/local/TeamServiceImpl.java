/** Stand-in for the NIM IM SDK: the teams, as the IM server (the backend stand-in's "nim/" routes) gives them, kept after each query. */
package com.netease.nimlib.local;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Without a server (no doctor.server setting) there are no teams.
 */
public class TeamServiceImpl implements TeamService {
    /**
     * Caches teams by tid, in insertion order, from the server's answers, and tells observers
     * after each query or update. When queryTeamList runs, teams the server no longer lists stay
     * cached but lose the account as a member.
     */
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final ObserverList<List<Team>> updateObservers = new ObserverList<>();

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        if (!NimServer.enabled()) {
            return LocalFuture.success((List<Team>) new ArrayList<Team>());
        }
        final PendingFuture<List<Team>> future = new PendingFuture<>();
        final String account = NimCore.account();
        NimServer.call("teams", Collections.singletonMap("accid", account), new NimServer.Answer() {
            @Override
            public void onAnswer(JsonElement data) {
                if (data == null) {
                    future.failure(ResponseCode.RES_EXCEPTION);
                    return;
                }
                List<Team> mine = new ArrayList<>();
                List<Team> changed = new ArrayList<>();
                synchronized (TeamServiceImpl.this) {
                    List<TeamImpl> left = new ArrayList<>(teams.values());
                    for (JsonElement e : data.getAsJsonArray()) {
                        TeamImpl team = put(e.getAsJsonObject());
                        left.remove(team);
                        mine.add(team);
                    }
                    for (TeamImpl team : left) {
                        team.removeMember(account);
                    }
                    changed.addAll(mine);
                    changed.addAll(left);
                }
                updateObservers.notify(changed);
                future.success(mine);
            }
        });
        return future;
    }

    @Override
    public InvocationFuture<Team> searchTeam(final String teamId) {
        if (!NimServer.enabled()) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        final PendingFuture<Team> future = new PendingFuture<>();
        NimServer.call("team", Collections.singletonMap("tid", teamId), new NimServer.Answer() {
            @Override
            public void onAnswer(JsonElement data) {
                Team team = take(data);
                if (team != null) {
                    future.success(team);
                } else {
                    future.failure(ResponseCode.RES_ENONEXIST);
                }
            }
        });
        return future;
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return updateTeamFields(teamId, Collections.singletonMap(field, value));
    }

    /**
     * The server keeps the new name, introduction or icon; only a member may change them.
     */
    @Override
    public InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        if (!NimServer.enabled()) {
            return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        if (fields == null || fields.isEmpty()) {
            return LocalFuture.failure(ResponseCode.RES_EPARAM);
        }
        Map<String, String> sent = new HashMap<>();
        sent.put("tid", teamId);
        sent.put("accid", NimCore.account());
        for (Map.Entry<TeamFieldEnum, Serializable> field : fields.entrySet()) {
            String value = field.getValue() != null ? field.getValue().toString() : null;
            // Only icon, name and introduction are sent; any other field is dropped without error,
            // unlike the NIM SDK, which applies the other team fields too.
            switch (field.getKey()) {
                case ICON:
                    sent.put("icon", value);
                    break;
                case Name:
                    sent.put("name", value);
                    break;
                case Introduce:
                    sent.put("intro", value);
                    break;
            }
        }
        final PendingFuture<Void> future = new PendingFuture<>();
        NimServer.call("updateTeam", sent, new NimServer.Answer() {
            @Override
            public void onAnswer(JsonElement data) {
                if (take(data) != null) {
                    future.success(null);
                } else {
                    future.failure(ResponseCode.RES_ENONEXIST);
                }
            }
        });
        return future;
    }

    // ---- the kit's access ----

    /**
     * @return the team as last queried, or null
     */
    public synchronized Team getTeam(String teamId) {
        return teams.get(teamId);
    }

    /**
     * Told of the teams queried or changed.
     */
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        updateObservers.register(observer, register);
    }

    /**
     * Keeps the server's team and tells the observers; null when the call failed.
     */
    private Team take(JsonElement data) {
        if (data == null) {
            return null;
        }
        Team team;
        synchronized (this) {
            team = put(data.getAsJsonObject());
        }
        updateObservers.notify(Collections.singletonList(team));
        return team;
    }

    private TeamImpl put(JsonObject data) {
        String tid = data.get("tid").getAsString();
        TeamImpl team = teams.get(tid);
        if (team == null) {
            team = new TeamImpl(tid);
            teams.put(tid, team);
        }
        team.update(data);
        return team;
    }
}
