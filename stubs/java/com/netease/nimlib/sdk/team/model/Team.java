/** Stand-in for the NIM IM SDK: a team (group chat). */
package com.netease.nimlib.sdk.team.model;

public interface Team {

    String getId();

    String getName();

    String getIcon();

    String getIntroduce();

    /**
     * True while the logged-in account is a member.
     */
    boolean isMyTeam();
}
