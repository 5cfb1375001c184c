// Part of the stand-in for the app's backend: chat orders, IM teams, consultation history, mass messages.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.torrano.doctor.server.ClinicRoutes.arr;
import static com.torrano.doctor.server.ClinicRoutes.arrayParam;
import static com.torrano.doctor.server.ClinicRoutes.dateOf;
import static com.torrano.doctor.server.ClinicRoutes.empty;
import static com.torrano.doctor.server.ClinicRoutes.newestFirst;
import static com.torrano.doctor.server.ClinicRoutes.str;
import static com.torrano.doctor.server.ClinicRoutes.time;
import static com.torrano.doctor.server.ClinicRoutes.toLong;
import static com.torrano.doctor.server.ClinicRoutes.today;

/**
 * Routes of area C: accepting, refusing or giving an order in a chat (PatientRoutes answers its
 * state), IM teams (state, details, members, leave), the doctor's team tree, the consultation
 * history and its chat log, and mass messages to patients and to teams.
 *
 * Tables: orders (orderNo, doctorId, userId, orderFlag "0" waiting / "1" running / "2" ended /
 * "4" refused, createTime "yyyy-MM-dd HH:mm:ss"), imTeams, imTeamDetails (tid, intro, icon,
 * startTime, endTime), imTeamMembers (tid, memberId, memberType "doctor" | "user"), doctorTeams,
 * doctorTeamRoles (id, teamId, parentId, name, type, position, icon), chatLogs, groupHairs,
 * groupHairLogs, teamGroupHairs, teamGroupHairLogs; read from doctors, patients, doctorServices
 * and articles.
 */
public final class ChatRoutes {
    private ChatRoutes() {
    }

    public static void register(Router r, Store s) {
        registerOrders(r, s);
        registerTeams(r, s);
        registerHistory(r, s);
        registerGroupHair(r, s);
    }

    /** Registers unless the patient routes already answer the path (area B shares the team tree). */
    private static void onShared(Router r, String path, Handler h) {
        if (!r.has(path)) {
            r.on(path, h);
        }
    }

    // ---- orders of a chat ----

    private static void registerOrders(Router r, Store s) {
        // {orderNo}
        r.on("doctorapp/studio/acceptOrder", req -> {
            JsonObject order = s.find("orders", "orderNo", req.param("orderNo"));
            if (order == null) {
                return Res.fail("订单不存在");
            }
            if (!"0".equals(str(order, "orderFlag"))) {
                return Res.fail("该订单已处理");
            }
            order.addProperty("orderFlag", "1");
            order.addProperty("acceptTime", time(System.currentTimeMillis()));
            return Res.ok(null, "接单成功");
        });

        // {orderNo, cancelRemark, orderFlag "4"}
        r.on("doctorapp/studio/refurdOrder", req -> {
            JsonObject order = s.find("orders", "orderNo", req.param("orderNo"));
            if (order == null) {
                return Res.fail("订单不存在");
            }
            if (!"0".equals(str(order, "orderFlag"))) {
                return Res.fail("该订单已处理，无法退回");
            }
            if (empty(req.param("cancelRemark"))) {
                return Res.fail("至少选择一个说明标签");
            }
            order.addProperty("orderFlag", req.param("orderFlag", "4"));
            order.addProperty("cancelRemark", req.param("cancelRemark"));
            order.addProperty("cancelTime", time(System.currentTimeMillis()));
            return Res.ok(null, "取消成功");
        });

        // {doctorId, userId, serviceId}: a free running order of one of the doctor's packages
        r.on("doctorapp/giveService/insert", req -> {
            String doctorId = req.param("doctorId");
            JsonObject doctor = s.find("doctors", "id", doctorId);
            if (doctor == null) {
                return Res.fail("医生不存在");
            }
            JsonObject patient = s.find("patients", "userId", req.param("userId"));
            if (patient == null) {
                return Res.fail("该用户不存在");
            }
            JsonObject service = s.find("doctorServices", "id", req.param("serviceId"));
            if (service == null || !doctorId.equals(str(service, "doctorId"))) {
                return Res.fail("服务套餐不存在");
            }
            for (JsonObject o : s.where("orders", "userId", str(patient, "userId"))) {
                if (doctorId.equals(str(o, "doctorId"))
                        && ("0".equals(str(o, "orderFlag")) || "1".equals(str(o, "orderFlag")))) {
                    return Res.fail("该用户已有进行中的订单");
                }
            }
            String now = time(System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", "G" + s.nextId());
            o.addProperty("doctorId", doctorId);
            o.addProperty("userId", str(patient, "userId"));
            o.addProperty("orderFlag", "1");
            o.addProperty("serviceId", str(service, "id"));
            o.addProperty("serviceName", str(service, "serviceName"));
            o.addProperty("serviceType", str(service, "serviceType"));
            o.addProperty("serviceTime", str(service, "serviceTime"));
            o.addProperty("payMoney", "0");
            o.addProperty("serviceMoney", "0");
            o.addProperty("give", "1");
            o.addProperty("msg", "");
            o.addProperty("serviceRemark", "赠送" + str(service, "serviceName"));
            o.addProperty("userRemark", "");
            o.addProperty("createTime", now);
            o.addProperty("chatTime", now);
            o.addProperty("waitHour", "0");
            o.addProperty("cancelRemark", "");
            s.insert("orders", o);
            JsonObject d = new JsonObject();
            d.addProperty("orderNo", str(o, "orderNo"));
            return Res.ok(d, "赠送成功");
        });
    }

    // ---- IM teams ----

    private static void registerTeams(Router r, Store s) {
        // {tid}: the team's order and "1" running / "2" ended by its end date
        r.on("doctorapp/serviceOrderRun/queryOrderStateByTid", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("orderNo", str(team, "orderNo"));
            d.addProperty("orderFlag", teamFlag(s, team));
            return Res.ok(d);
        });

        // {orderNo}
        r.on("doctorapp/team/queryTeamDetail", req -> {
            JsonObject team = s.find("imTeams", "orderNo", req.param("orderNo"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            JsonObject info = details(s, team);
            JsonObject d = new JsonObject();
            d.addProperty("tid", str(team, "tid"));
            d.addProperty("tname", str(team, "name"));
            d.addProperty("intro", str(info, "intro"));
            d.addProperty("icon", str(info, "icon"));
            d.addProperty("startTime", str(info, "startTime"));
            d.addProperty("endTime", str(info, "endTime"));
            JsonObject members = new JsonObject();
            members.add("doctor", memberDoctors(s, team));
            members.add("user", memberUsers(s, team));
            d.add("teamDoctors", members);
            return Res.ok(d);
        });

        // {tid}
        r.on("doctorapp/team/queryTeamMember", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            JsonObject d = new JsonObject();
            d.add("user", memberUsers(s, team));
            d.add("doctor", memberDoctors(s, team));
            return Res.ok(d);
        });

        // {tid, memberId, type "2"}: CommonBean reads result as a String
        r.on("doctorapp/team/leave", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.failStr("群组不存在");
            }
            JsonObject m = member(s, team, req.param("memberId"));
            if (m == null) {
                return Res.failStr("您已不在该群");
            }
            s.table("imTeamMembers").remove(m);
            return Res.okStr(null, "退出群聊成功");
        });

        // {param, tid}: doctors by phone or name, exist "1" when already in the team
        r.on("doctorapp/findDoctor/queryDoctorByPhone", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            String p = req.param("param");
            JsonArray out = new JsonArray();
            if (empty(p)) {
                return Res.ok(out);
            }
            for (JsonElement e : s.table("doctors")) {
                JsonObject doc = e.getAsJsonObject();
                if (str(doc, "phone") != null && str(doc, "phone").contains(p.trim())
                        || str(doc, "name") != null && str(doc, "name").contains(p.trim())) {
                    JsonObject o = doctorRow(doc);
                    o.addProperty("exist", member(s, team, str(doc, "id")) == null ? "0" : "1");
                    out.add(o);
                }
            }
            return Res.ok(out);
        });

        // {tid, owner, userId: doctorId}
        r.on("doctorapp/team/add", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            if (member(s, team, req.param("owner")) == null) {
                return Res.fail("您不在该群，无法添加成员");
            }
            JsonObject doc = s.find("doctors", "id", req.param("userId"));
            if (doc == null) {
                return Res.fail("医生不存在");
            }
            if (member(s, team, str(doc, "id")) != null) {
                return Res.fail("该医生已在群中");
            }
            addMember(s, team, str(doc, "id"), "doctor");
            return Res.ok(null, "添加成功");
        });

        // {param, tid}: patients by name or phone, exist "1" when already in the team
        r.on("doctorapp/findConsumer/findConsumerByPhoneOrName", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.failStr("群组不存在");
            }
            String p = req.param("param");
            JsonArray out = new JsonArray();
            if (empty(p)) {
                return Res.okStr(out);
            }
            for (JsonElement e : s.table("patients")) {
                JsonObject u = e.getAsJsonObject();
                if (str(u, "name") != null && str(u, "name").contains(p.trim())
                        || str(u, "phone") != null && str(u, "phone").contains(p.trim())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(u, "userId"));
                    o.addProperty("name", str(u, "name"));
                    o.addProperty("photo", str(u, "photo"));
                    o.addProperty("exist", member(s, team, str(u, "userId")) == null ? "0" : "1");
                    out.add(o);
                }
            }
            return Res.okStr(out);
        });

        // {tid, owner, userId: [ids], type "1"}
        r.on("doctorapp/team/multiAdd", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.failStr("群组不存在");
            }
            if (member(s, team, req.param("owner")) == null) {
                return Res.failStr("您不在该群，无法添加成员");
            }
            JsonArray ids = arrayParam(req, "userId");
            if (ids == null || ids.size() == 0) {
                return Res.failStr("请选择患者");
            }
            List<String> add = new ArrayList<>();
            for (JsonElement e : ids) {
                String id = Req.asString(e);
                if (s.find("patients", "userId", id) == null) {
                    return Res.failStr("该用户不存在");
                }
                if (member(s, team, id) == null && !add.contains(id)) {
                    add.add(id);
                }
            }
            for (String id : add) {
                addMember(s, team, id, "user");
            }
            return Res.okStr(null, "添加成功");
        });

        // {tid, owner, memberId}
        r.on("doctorapp/team/deleteMember", req -> {
            JsonObject team = s.find("imTeams", "tid", req.param("tid"));
            if (team == null) {
                return Res.fail("群组不存在");
            }
            String owner = req.param("owner");
            if (member(s, team, owner) == null) {
                return Res.fail("您不在该群，无法删除成员");
            }
            String memberId = req.param("memberId");
            if (owner.equals(memberId)) {
                return Res.fail("不能删除自己");
            }
            JsonObject m = member(s, team, memberId);
            if (m == null) {
                return Res.fail("该成员不在群中");
            }
            s.table("imTeamMembers").remove(m);
            return Res.ok(null, "删除成功");
        });

        // GET {teamId}: the doctor's team as a tree of roles
        onShared(r, "doctorapp/doctorTeam/selectTeamTree", req -> {
            String teamId = req.param("teamId");
            if (empty(teamId) || "0".equals(teamId)) {
                return Res.fail("数据异常");
            }
            JsonObject team = s.find("doctorTeams", "teamId", teamId);
            if (team == null) {
                return Res.fail("团队不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("teamId", teamId);
            d.addProperty("name", str(team, "name"));
            d.add("doctorTeamRoleVOS", roles(s, teamId, "0"));
            return Res.ok(d);
        });
    }

    private static JsonArray roles(Store s, String teamId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject role : s.where("doctorTeamRoles", "teamId", teamId)) {
            if (!parentId.equals(str(role, "parentId"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "type", "position"}) {
                o.addProperty(k, str(role, k));
            }
            o.addProperty("icon", str(role, "icon"));
            JsonArray children = roles(s, teamId, str(role, "id"));
            if (children.size() > 0) {
                o.add("doctorTeamRoleVOS", children);
            }
            out.add(o);
        }
        return out;
    }

    /** "2" once the team's end date has passed, else "1". */
    private static String teamFlag(Store s, JsonObject team) {
        String end = str(details(s, team), "endTime");
        if (!empty(end) && dateOf(toLong(new JsonPrimitive(end))).isBefore(today())) {
            return "2";
        }
        return "1";
    }

    /** The team's intro, icon and dates (an empty row when the seed has none). */
    static JsonObject details(Store s, JsonObject team) {
        JsonObject d = s.find("imTeamDetails", "tid", str(team, "tid"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("tid", str(team, "tid"));
            s.insert("imTeamDetails", d);
        }
        return d;
    }

    /** The member rows of a team; the creator and its patient join when the team has none yet. */
    static List<JsonObject> members(Store s, JsonObject team) {
        String tid = str(team, "tid");
        List<JsonObject> rows = s.where("imTeamMembers", "tid", tid);
        if (rows.isEmpty() && !team.has("membersLoaded")) {
            if (!empty(str(team, "doctorId"))) {
                addMember(s, team, str(team, "doctorId"), "doctor");
            }
            if (!empty(str(team, "userId"))) {
                addMember(s, team, str(team, "userId"), "user");
            }
            rows = s.where("imTeamMembers", "tid", tid);
        }
        team.addProperty("membersLoaded", true);
        return rows;
    }

    private static JsonObject member(Store s, JsonObject team, String memberId) {
        if (empty(memberId)) {
            return null;
        }
        for (JsonObject m : members(s, team)) {
            if (memberId.equals(str(m, "memberId"))) {
                return m;
            }
        }
        return null;
    }

    private static void addMember(Store s, JsonObject team, String memberId, String memberType) {
        team.addProperty("membersLoaded", true);
        JsonObject m = new JsonObject();
        m.addProperty("tid", str(team, "tid"));
        m.addProperty("memberId", memberId);
        m.addProperty("memberType", memberType);
        s.insert("imTeamMembers", m);
    }

    private static JsonArray memberDoctors(Store s, JsonObject team) {
        JsonArray out = new JsonArray();
        for (JsonObject m : members(s, team)) {
            if ("doctor".equals(str(m, "memberType"))) {
                JsonObject doc = s.find("doctors", "id", str(m, "memberId"));
                if (doc != null) {
                    out.add(doctorRow(doc));
                }
            }
        }
        return out;
    }

    private static JsonArray memberUsers(Store s, JsonObject team) {
        JsonArray out = new JsonArray();
        for (JsonObject m : members(s, team)) {
            if ("user".equals(str(m, "memberType"))) {
                JsonObject u = s.find("patients", "userId", str(m, "memberId"));
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(u, "userId"));
                    o.addProperty("userId", str(u, "userId"));
                    o.addProperty("name", str(u, "name"));
                    o.addProperty("sex", str(u, "sex"));
                    o.addProperty("age", str(u, "age"));
                    o.addProperty("icon", str(u, "photo"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static JsonObject doctorRow(JsonObject doc) {
        JsonObject o = new JsonObject();
        o.addProperty("doctorId", str(doc, "id"));
        o.addProperty("doctorName", str(doc, "name"));
        o.addProperty("position", str(doc, "position"));
        o.addProperty("hospitalName", str(doc, "hosptialNm"));
        o.addProperty("remark", str(doc, "remark"));
        o.addProperty("doctorIcon", str(doc, "icon"));
        return o;
    }

    // ---- consultation history ----

    private static void registerHistory(Router r, Store s) {
        // {doctorId, userId, pageNum, pageSize}: the orders between them, latest first
        r.on("doctorapp/studio/queryDoctorAndUserOrder", req -> {
            String doctorId = req.param("doctorId");
            String userId = req.param("userId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            if (s.find("patients", "userId", userId) == null) {
                return Res.fail("该用户不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : newestFirst(s.table("orders"))) {
                if (doctorId.equals(str(o, "doctorId")) && userId.equals(str(o, "userId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("orderNo", str(o, "orderNo"));
                    row.addProperty("createTime", time(toLong(o.get("createTime"))));
                    row.addProperty("orderFlag", str(o, "orderFlag"));
                    row.addProperty("serviceName", str(o, "serviceName"));
                    out.add(row);
                }
            }
            return Res.page(out, req);
        });

        // {orderNo, pageNum, pageSize}: the messages of an order, oldest first
        r.on("doctorapp/chatLog/queryChatLogByOrderNo", req -> {
            String orderNo = req.param("orderNo");
            if (s.find("orders", "orderNo", orderNo) == null && s.find("imTeams", "orderNo", orderNo) == null) {
                return Res.fail("订单不存在");
            }
            List<JsonObject> logs = s.where("chatLogs", "orderNo", orderNo);
            logs.sort((a, b) -> Long.compare(toLong(a.get("createTime")), toLong(b.get("createTime"))));
            JsonArray out = new JsonArray();
            for (JsonObject l : logs) {
                JsonObject o = new JsonObject();
                String type = str(l, "type");
                String froms = str(l, "froms");
                o.addProperty("type", type);
                o.addProperty("froms", froms);
                o.addProperty("data", chatData(l.get("data")));
                JsonObject doc = s.find("doctors", "id", froms);
                JsonObject u = s.find("patients", "userId", froms);
                o.addProperty("photo", doc != null ? str(doc, "icon") : u != null ? str(u, "photo") : "");
                if (l.has("dur")) {
                    o.addProperty("dur", str(l, "dur"));
                }
                o.addProperty("createTime", time(toLong(l.get("createTime"))));
                out.add(o);
            }
            return Res.page(out, req);
        });
    }

    /** A CUSTOM message's attachment travels as JSON text; the seed may hold it as an object. */
    private static String chatData(JsonElement data) {
        if (data != null && data.isJsonObject()) {
            return data.toString();
        }
        return Req.asString(data);
    }

    // ---- mass messages ----

    private static void registerGroupHair(Router r, Store s) {
        // {doctorId, pageNum, pageSize}: patient batches, latest activity first
        r.on("doctorapp/grouphair/queryGrouphairByDoctorId", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : byActivity(s, "groupHairs", "groupHairLogs", doctorId)) {
                JsonObject o = new JsonObject();
                o.addProperty("grouphairId", str(g, "grouphairId"));
                o.addProperty("grouphairName", str(g, "grouphairName"));
                JsonArray users = new JsonArray();
                for (JsonElement id : arr(g, "userIds")) {
                    JsonObject u = s.find("patients", "userId", Req.asString(id));
                    if (u != null) {
                        JsonObject v = new JsonObject();
                        v.addProperty("id", str(u, "userId"));
                        v.addProperty("userName", str(u, "name"));
                        v.addProperty("photo", str(u, "photo"));
                        users.add(v);
                    }
                }
                o.add("userInfomationVOS", users);
                JsonObject last = lastLog(s, "groupHairLogs", str(g, "grouphairId"));
                if (last != null) {
                    JsonObject l = new JsonObject();
                    l.addProperty("type", str(last, "type"));
                    l.addProperty("content", str(last, "content"));
                    o.add("grouphairLogVO", l);
                }
                out.add(o);
            }
            return Res.page(out, req);
        });

        // {doctorId}: team batches (result as a String)
        r.on("doctorapp/teamGrouphair/queryTeamGrouphair", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.failStr("医生不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : byActivity(s, "teamGroupHairs", "teamGroupHairLogs", doctorId)) {
                JsonObject o = new JsonObject();
                o.addProperty("grouphairId", str(g, "grouphairId"));
                o.addProperty("grouphairName", str(g, "grouphairName"));
                JsonArray teams = new JsonArray();
                for (JsonElement id : arr(g, "tids")) {
                    String tid = Req.asString(id);
                    JsonObject t = s.find("imTeams", "tid", tid);
                    JsonObject v = new JsonObject();
                    v.addProperty("tid", tid);
                    v.addProperty("tname", t == null ? tid : str(t, "name"));
                    v.addProperty("icon", t == null ? "" : str(details(s, t), "icon"));
                    teams.add(v);
                }
                o.add("teamInfomationVOS", teams);
                out.add(o);
            }
            return Res.okStr(out);
        });

        // {doctorId, grouphairName, userIds:[..]}
        r.on("doctorapp/grouphair/addGrouphair", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonArray ids = arrayParam(req, "userIds");
            if (ids == null || ids.size() < 2) {
                return Res.fail("最少选择两名患者");
            }
            JsonArray userIds = new JsonArray();
            for (JsonElement e : ids) {
                String id = Req.asString(e);
                if (s.find("patients", "userId", id) == null) {
                    return Res.fail("该用户不存在");
                }
                userIds.add(id);
            }
            JsonObject g = new JsonObject();
            g.addProperty("grouphairId", s.nextId());
            g.addProperty("doctorId", doctorId);
            g.addProperty("grouphairName", req.param("grouphairName", userIds.size() + "名患者"));
            g.add("userIds", userIds);
            g.addProperty("createTime", System.currentTimeMillis());
            s.insert("groupHairs", g);
            JsonObject d = new JsonObject();
            d.addProperty("grouphairId", str(g, "grouphairId"));
            return Res.ok(d);
        });

        // {doctorId, tids:[..]}
        r.on("doctorapp/teamGrouphair/addTeamGrouphair", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonArray ids = arrayParam(req, "tids");
            if (ids == null || ids.size() < 2) {
                return Res.fail("最少选择两名群组");
            }
            JsonArray tids = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonElement e : ids) {
                String tid = Req.asString(e);
                JsonObject t = s.find("imTeams", "tid", tid);
                tids.add(tid);
                names.add(t == null ? tid : str(t, "name"));
            }
            JsonObject g = new JsonObject();
            g.addProperty("grouphairId", s.nextId());
            g.addProperty("doctorId", doctorId);
            g.addProperty("grouphairName", String.join("、", names));
            g.add("tids", tids);
            g.addProperty("createTime", System.currentTimeMillis());
            s.insert("teamGroupHairs", g);
            JsonObject d = new JsonObject();
            d.addProperty("grouphairId", str(g, "grouphairId"));
            return Res.ok(d);
        });

        // {grouphairId, pageNum, pageSize}: page 1 holds the latest messages, each page oldest first
        r.on("doctorapp/grouphair/queryGroupHairLogs", req -> {
            String id = req.param("grouphairId");
            if (s.find("groupHairs", "grouphairId", id) == null) {
                return Res.fail("群发不存在");
            }
            List<JsonObject> logs = logsOf(s, "groupHairLogs", id);
            int num = Math.max(1, req.intParam("pageNum", 1));
            int size = req.intParam("pageSize", 20);
            if (size <= 0) {
                size = 20;
            }
            int to = logs.size() - (num - 1) * size;
            int from = Math.max(0, to - size);
            JsonArray out = new JsonArray();
            for (int i = from; i < to; i++) {
                out.add(logRow(logs.get(i)));
            }
            return Res.ok(out);
        });

        // {grouphairId}: every message, oldest first
        r.on("doctorapp/teamGrouphair/queryTeamGroupHairLogs", req -> {
            String id = req.param("grouphairId");
            if (s.find("teamGroupHairs", "grouphairId", id) == null) {
                return Res.fail("群发不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject l : logsOf(s, "teamGroupHairLogs", id)) {
                out.add(logRow(l));
            }
            return Res.ok(out);
        });

        r.on("doctorapp/grouphair/saveGrouphairContent", req -> saveLog(s, req, "groupHairs", "groupHairLogs"));
        r.on("doctorapp/teamGrouphair/saveTeamGrouphairContent",
                req -> saveLog(s, req, "teamGroupHairs", "teamGroupHairLogs"));

        // {id}: CommonBean reads result as a String
        r.on("doctorapp/teamGrouphair/deleteTeamGroupHair", req -> {
            String id = req.param("id");
            if (s.find("teamGroupHairs", "grouphairId", id) == null) {
                return Res.failStr("群发不存在");
            }
            s.delete("teamGroupHairs", "grouphairId", id);
            s.delete("teamGroupHairLogs", "grouphairId", id);
            return Res.okStr(null, "删除成功");
        });
    }

    /**
     * multipart {type 1 text / 2 article / 3 image / 4 voice / 5 video, sourceType, grouphairId,
     * content, sourceId?, sourceUrl?, sourceChannel?, img / voice / video / videoImg files, size?}
     */
    private static Object saveLog(Store s, Req req, String batches, String logs) {
        String id = req.param("grouphairId");
        if (s.find(batches, "grouphairId", id) == null) {
            return Res.fail("群发不存在");
        }
        String type = req.param("type");
        Map<String, byte[]> files = req.files();
        JsonObject l = new JsonObject();
        l.addProperty("grouphairId", id);
        l.addProperty("type", type);
        l.addProperty("sourceType", req.param("sourceType"));
        String content = req.param("content");
        if ("1".equals(type)) {
            if (empty(content)) {
                return Res.fail("内容不能为空");
            }
        } else if ("2".equals(type)) {
            JsonObject a = s.find("articles", "sourceId", req.param("sourceId"));
            if (a == null) {
                return Res.fail("文章不存在");
            }
            l.addProperty("sourceId", str(a, "sourceId"));
            l.addProperty("sourceChannel", req.param("sourceChannel", str(a, "sourceChannel")));
            l.addProperty("sourceUrl", req.param("sourceUrl", str(a, "resourceUrl")));
            if (empty(req.param("sourceType"))) {
                l.addProperty("sourceType", str(a, "sourceType"));
            }
            if (empty(content)) {
                content = str(a, "title");
            }
        } else if ("3".equals(type)) {
            if (!files.containsKey("img")) {
                return Res.fail("请选择图片");
            }
            l.addProperty("sourceUrl", save(s, req, "img", "image.jpg"));
        } else if ("4".equals(type)) {
            if (!files.containsKey("voice")) {
                return Res.fail("请录制语音");
            }
            l.addProperty("sourceUrl", save(s, req, "voice", "voice.aac"));
            l.addProperty("size", req.param("size", "0"));
        } else if ("5".equals(type)) {
            if (!files.containsKey("video")) {
                return Res.fail("请选择视频");
            }
            l.addProperty("sourceUrl", save(s, req, "video", "video.mp4"));
            // a video's content is its cover picture
            content = files.containsKey("videoImg") ? save(s, req, "videoImg", "cover.jpg") : "";
        } else {
            return Res.fail("消息类型不正确");
        }
        l.addProperty("content", content == null ? "" : content);
        l.addProperty("createTime", System.currentTimeMillis());
        s.insert(logs, l);
        return Res.ok(logRow(l));
    }

    private static String save(Store s, Req req, String field, String def) {
        String name = req.fileNames().get(field);
        return s.saveFile(req.files().get(field), empty(name) ? def : name);
    }

    private static JsonObject logRow(JsonObject l) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"type", "content", "sourceUrl", "sourceId", "sourceType", "sourceChannel",
                "size"}) {
            if (l.has(k) && !l.get(k).isJsonNull()) {
                o.addProperty(k, str(l, k));
            }
        }
        return o;
    }

    private static List<JsonObject> logsOf(Store s, String logs, String grouphairId) {
        List<JsonObject> out = s.where(logs, "grouphairId", grouphairId);
        out.sort((a, b) -> Long.compare(toLong(a.get("createTime")), toLong(b.get("createTime"))));
        return out;
    }

    private static JsonObject lastLog(Store s, String logs, String grouphairId) {
        List<JsonObject> all = logsOf(s, logs, grouphairId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The doctor's batches, the one with the latest message (or creation) first. */
    private static List<JsonObject> byActivity(Store s, String batches, String logs, String doctorId) {
        List<JsonObject> out = s.where(batches, "doctorId", doctorId);
        out.sort((a, b) -> Long.compare(activity(s, logs, b), activity(s, logs, a)));
        return out;
    }

    private static long activity(Store s, String logs, JsonObject batch) {
        JsonObject last = lastLog(s, logs, str(batch, "grouphairId"));
        long created = toLong(batch.get("createTime"));
        return last == null ? created : Math.max(created, toLong(last.get("createTime")));
    }
}
