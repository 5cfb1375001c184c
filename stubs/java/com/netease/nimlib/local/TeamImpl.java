/** Stand-in for the NIM IM SDK: a team kept in memory. */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamImpl implements Team {
    private final String id;
    private String name;
    private String icon;
    private String introduce;
    private boolean myTeam = true;

    public TeamImpl(String id, String name, String icon, String introduce) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.introduce = introduce;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public boolean isMyTeam() {
        return myTeam;
    }

    void setMyTeam(boolean myTeam) {
        this.myTeam = myTeam;
    }
}
