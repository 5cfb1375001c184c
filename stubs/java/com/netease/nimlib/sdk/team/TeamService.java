/** Stand-in for the NIM IM SDK: the logged-in account's teams, as the IM server gives them. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {

    /**
     * The teams the account belongs to.
     */
    InvocationFuture<List<Team>> queryTeamList();

    /**
     * Fails with ResponseCode.RES_ENONEXIST when there is no such team.
     */
    InvocationFuture<Team> searchTeam(String teamId);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields);
}
