/** Stand-in for the NIM UIKit: looks teams up in the TeamService. */
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.local.TeamServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamProvider {

    /**
     * @return the team, or null when it is not known
     */
    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamServiceImpl.class).getTeam(teamId);
    }

    /**
     * Asks the TeamService; the callback runs on the main thread.
     */
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                callback.onResult(true, team, ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                callback.onResult(false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
            }
        });
    }
}
