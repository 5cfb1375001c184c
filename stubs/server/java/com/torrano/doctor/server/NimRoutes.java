// Part of the stand-in for the app's backend: the IM server's data (teams, members, user profiles), for the IM stand-in.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.torrano.doctor.server.ClinicRoutes.empty;
import static com.torrano.doctor.server.ClinicRoutes.str;

/**
 * Routes under "nim/" that only the IM stand-in calls: in the live system the IM server holds the
 * teams, their members and the user profiles that the backend creates and changes. Here they are
 * computed from the rows the team routes read: imTeams (name), imTeamDetails (intro, icon),
 * imTeamMembers (memberId), and doctors, patients and customService for the profiles.
 * A team is {tid, name, icon, intro, members: [account]}; an account is a doctor's id or a
 * patient's userId. Teams are read under the store's lock, so a team being changed is read whole.
 */
public final class NimRoutes {
    private NimRoutes() {
    }

    public static void register(Router r, Store s) {
        // {accid}: the teams the account is a member of
        r.on("nim/teams", req -> {
            String accid = req.param("accid");
            JsonArray out = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.table("imTeams")) {
                    JsonObject t = team(s, e.getAsJsonObject());
                    if (isMember(t, accid)) {
                        out.add(t);
                    }
                }
            }
            return Res.ok(out);
        });

        // {tid}
        r.on("nim/team", req -> {
            synchronized (s) {
                JsonObject team = s.find("imTeams", "tid", req.param("tid"));
                return team == null ? Res.fail("群组不存在") : Res.ok(team(s, team));
            }
        });

        // {tid, accid, name?, intro?, icon?}: a member changes the team's fields
        r.on("nim/updateTeam", req -> {
            synchronized (s) {
                JsonObject team = s.find("imTeams", "tid", req.param("tid"));
                if (team == null) {
                    return Res.fail("群组不存在");
                }
                if (!isMember(team(s, team), req.param("accid"))) {
                    return Res.fail("您已不在该群");
                }
                JsonObject details = ChatRoutes.details(s, team);
                if (req.param("name") != null) {
                    team.addProperty("name", req.param("name"));
                }
                Rows.putParams(details, req, "intro", "icon");
                return Res.ok(team(s, team));
            }
        });

        // {accid}: a doctor's, patient's or customer service's name and avatar
        r.on("nim/user", req -> {
            String accid = req.param("accid");
            JsonObject u = s.find("doctors", "id", accid);
            String icon = "icon";
            if (u == null) {
                u = s.find("patients", "userId", accid);
                icon = "photo";
            }
            if (u == null) {
                u = s.find("customService", "userId", accid);
            }
            if (u == null) {
                return Res.fail("用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("accid", accid);
            o.addProperty("name", str(u, "name"));
            o.addProperty("icon", str(u, icon));
            return Res.ok(o);
        });
    }

    private static boolean isMember(JsonObject team, String accid) {
        return !empty(accid) && team.getAsJsonArray("members").contains(new JsonPrimitive(accid));
    }

    private static JsonObject team(Store s, JsonObject team) {
        JsonObject details = ChatRoutes.details(s, team);
        JsonObject o = new JsonObject();
        o.addProperty("tid", str(team, "tid"));
        o.addProperty("name", str(team, "name"));
        o.addProperty("icon", str(details, "icon"));
        o.addProperty("intro", str(details, "intro"));
        JsonArray members = new JsonArray();
        for (JsonObject m : ChatRoutes.members(s, team)) {
            members.add(str(m, "memberId"));
        }
        o.add("members", members);
        return o;
    }
}
