/*
 * Empty interface that extends the NIM Team model, adding no members.
 */
package com.torrano.doctor.bean;

import com.netease.nimlib.sdk.team.model.Team;

public interface GroupHairTeamBean extends Team {
}
