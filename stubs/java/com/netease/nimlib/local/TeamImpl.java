/** Stand-in for the NIM IM SDK: a team as the IM server last gave it (its fields and member accounts). */
package com.netease.nimlib.local;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamImpl implements Team {
    private final String id;
    private String name;
    private String icon;
    private String introduce;
    private final List<String> members = new ArrayList<>();

    TeamImpl(String id) {
        this.id = id;
    }

    /**
     * Takes the server's team: {tid, name, icon, intro, members: [account]}.
     */
    synchronized void update(JsonObject team) {
        name = text(team, "name");
        icon = text(team, "icon");
        introduce = text(team, "intro");
        members.clear();
        for (JsonElement member : team.getAsJsonArray("members")) {
            members.add(member.getAsString());
        }
    }

    /**
     * The account is no longer a member.
     */
    synchronized void removeMember(String account) {
        members.remove(account);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public synchronized String getName() {
        return name;
    }

    @Override
    public synchronized String getIcon() {
        return icon;
    }

    @Override
    public synchronized String getIntroduce() {
        return introduce;
    }

    /**
     * True while the logged-in account is among the members.
     */
    @Override
    public synchronized boolean isMyTeam() {
        return members.contains(NimCore.account());
    }
}
