// Part of the stand-in for the app's backend: patients, groups and health data.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.torrano.doctor.server.Rows.empty;
import static com.torrano.doctor.server.Rows.s;

/**
 * Routes of area B: the patient tab, the doctor's groups and patients, patient notes and photos,
 * hospital records and the health archive (shape, pressure, sugar, fat, temperature, heart rate,
 * ECG, inspection reports).
 */
public final class PatientRoutes {
    /** Blood sugar slots (valueOne 1..8) and whether each is after a meal. */
    static final String[] SUGAR_SLOTS = {"", "凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    static final List<Integer> AFTER_MEAL = Arrays.asList(3, 5, 7);

    private PatientRoutes() {
    }

    public static void register(Router router, Store store) {
        // ---- patient tab ----
        router.on("doctorapp/advertAPI/queryAdvertInfo", req -> {
            String standId = req.param("standId");
            if (empty(standId)) {
                return Res.fail("广告位不能为空");
            }
            List<JsonObject> ads = store.where("adverts", "standId", standId);
            ads.sort((a, b) -> Integer.compare(Rows.integer(s(a, "ordering"), 0), Rows.integer(s(b, "ordering"), 0)));
            return Res.ok(Rows.array(ads));
        });
        router.on("doctorapp/inquiryDoctor/queryDoctorState", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", s(d, "state", "2"));
            out.addProperty("stateRemark", s(d, "stateRemark", ""));
            if (!empty(s(d, "token"))) {
                out.addProperty("imToken", s(d, "token"));
            }
            return Res.ok(out);
        });
        router.on("doctorapp/doctor/qrcode/get", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("qrCode", store.baseUrl() + "qrcode/doctor?doctorId=" + s(d, "id")
                    + "&channel=" + req.param("channel", "phone"));
            return Res.ok(out);
        });
        router.on("doctorapp/communityUtil/queryDownPage", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("downPage", store.baseUrl() + "static/download.html");
            out.addProperty("time", String.valueOf(System.currentTimeMillis()));
            return Res.ok(out);
        });

        // ---- free service coupon ----
        router.on("doctorapp/freeserver/queryFreecoupon", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(empty(req.param("doctorId")) ? "医生ID不能为空" : "医生不存在");
            }
            JsonObject c = store.find("coupons", "doctorId", s(d, "id"));
            if (c == null) {
                return Res.okStr(null);
            }
            JsonObject out = Rows.pick(c, "month", "uptimeDayweek", "uptimeStart", "uptimeEnd", "serviceType");
            out.addProperty("amount", s(c, "serviceMoney", ""));
            out.addProperty("duration", s(c, "serviceTime", ""));
            out.addProperty("title", s(c, "serviceType", ""));
            return Res.okStr(out);
        });
        router.on("doctorapp/freeserver/createFreecoupon", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(empty(req.param("doctorId")) ? "医生ID不能为空" : "医生不存在");
            }
            if (empty(req.param("serviceType")) || empty(req.param("serviceTime"))) {
                return Res.failStr("请选择一种赠送的服务！");
            }
            String month = req.param("month");
            int m = Rows.integer(month, 0);
            if (empty(month) || (m != -1 && (m < 1 || m > 12))) {
                return Res.failStr("请选择赠送时长");
            }
            JsonObject c = store.find("coupons", "doctorId", s(d, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", store.nextId());
                c.addProperty("doctorId", s(d, "id"));
                store.insert("coupons", c);
            }
            Rows.putParams(c, req, "serviceTime", "serviceMoney", "serviceType", "month", "uptimeDayweek",
                    "uptimeStart", "uptimeEnd");
            c.addProperty("createTime", Rows.now());
            return Res.okStr(null, "设置成功");
        });
        router.on("doctorapp/freeserver/deleteFreecoupon", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(empty(req.param("doctorId")) ? "医生ID不能为空" : "医生不存在");
            }
            return store.delete("coupons", "doctorId", s(d, "id")) > 0
                    ? Res.okStr(null, "删除成功") : Res.failStr("尚未设置赠送服务");
        });

        // ---- groups ----
        router.on("doctorapp/grouping/queryDoctorGroupAndUser", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            return d == null ? AccountRoutes.noDoctor(req.param("doctorId")) : Res.ok(groupsWithPatients(store, d));
        });
        router.on("doctorapp/grouping/queryDoctorGroup", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : groups(store, d)) {
                out.add(Rows.pick(g, "id", "type", "name"));
            }
            return Res.ok(out);
        });
        router.on("doctorapp/grouping/insert", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            String name = req.param("name");
            if (empty(name)) {
                return Res.fail("分组名称不能为空");
            }
            if (groupNamed(store, d, name.trim(), null) != null) {
                return Res.fail("该分组已存在");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", store.nextId());
            g.addProperty("doctorId", s(d, "id"));
            g.addProperty("type", "3");
            g.addProperty("name", name.trim());
            store.insert("groups", g);
            return Res.ok(Rows.pick(g, "id", "type", "name"), "添加成功");
        });
        router.on("doctorapp/grouping/updateDoctorGroupAndUser", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonObject g = ownGroup(store, d, req.param("id"));
            if (g == null) {
                return Res.fail("分组不存在");
            }
            if (!"3".equals(s(g, "type"))) {
                return Res.fail("默认分组不能修改");
            }
            String name = req.param("name");
            if (empty(name)) {
                return Res.fail("分组名称不能为空");
            }
            if (groupNamed(store, d, name.trim(), g) != null) {
                return Res.fail("该分组已存在");
            }
            g.addProperty("name", name.trim());
            return Res.ok(null, "修改成功");
        });
        router.on("doctorapp/grouping/deleteDoctorGroupAndUser", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonObject g = ownGroup(store, d, req.param("id"));
            if (g == null) {
                return Res.fail("分组不存在");
            }
            if (!"3".equals(s(g, "type"))) {
                return Res.fail("默认分组不能删除");
            }
            JsonObject def = defaultGroup(store, d);
            for (JsonObject f : store.where("friends", "doctorId", s(d, "id"))) {
                if (s(g, "id").equals(s(f, "groupId"))) {
                    f.addProperty("groupId", s(def, "id"));
                }
            }
            store.delete("groups", "id", s(g, "id"));
            return Res.ok(null, "删除成功");
        });
        router.on("doctorapp/friends/updateRemark", req -> {
            String id = req.param("id");
            JsonObject f = empty(id) ? null : store.find("friends", "id", id);
            if (f == null) {
                return Res.fail("患者不存在");
            }
            String groupId = req.param("groupId");
            String remark = req.param("remark");
            if (groupId == null && remark == null) {
                return Res.fail("没有要修改的内容");
            }
            if (groupId != null) {
                JsonObject d = store.find("doctors", "id", s(f, "doctorId"));
                if (ownGroup(store, d, groupId) == null) {
                    return Res.fail("请选择分组");
                }
                f.addProperty("groupId", groupId);
            }
            if (remark != null) {
                if (empty(remark)) {
                    return Res.fail("备注不能为空");
                }
                f.addProperty("remark", remark.trim());
            }
            return Res.ok(null, "修改成功");
        });
        router.on("doctorapp/serviceOrderRun/queryOrderStateByUser", req -> orderState(store, req));

        // ---- hospital records to complete ----
        router.on("doctorapp/hospitalRecords/doctor/queryList", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : incompleteRecords(store, d)) {
                JsonObject row = Rows.copy(r);
                JsonObject p = patientOfRecord(store, r);
                row.addProperty("name", s(p, "name", ""));
                row.addProperty("idCard", s(p, "idCard", ""));
                rows.add(row);
            }
            Rows.newestFirst(rows, "createTime");
            return Res.page(Rows.array(rows), req);
        });
        router.on("doctorapp/hospitalRecords/doctor/queryListCount", req -> {
            JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
            if (d == null) {
                return AccountRoutes.noDoctor(req.param("doctorId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", incompleteRecords(store, d).size());
            return Res.ok(out);
        });
        router.on("doctorapp/hospitalRecords/doctor/updateInfo", req -> {
            String id = req.param("id");
            JsonObject r = empty(id) ? null : store.find("hospitalRecords", "id", id);
            if (r == null) {
                return Res.fail("记录不存在");
            }
            if (empty(req.param("disease"))) {
                return Res.fail("疾病不能为空");
            }
            Rows.putParams(r, req, "disease", "remark", "operationName", "doctorNm");
            r.addProperty("updateTime", Rows.now());
            return Res.ok(null, "提交成功");
        });
        router.on("inquisition/hospitalRecords/queryList", req -> {
            String noteId = req.param("noteId");
            if (empty(noteId)) {
                return Res.fail("档案ID不能为空");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : store.where("hospitalRecords", "noteId", noteId)) {
                rows.add(Rows.pick(r, "id", "type", "hospTime", "hospName", "departNm", "doctorNm", "disease"));
            }
            Rows.newestFirst(rows, "hospTime");
            return Res.page(Rows.array(rows), req);
        });
        router.on("doctorapp/hospitalRecords/queryById", req -> {
            String id = req.param("id");
            JsonObject r = empty(id) ? null : store.find("hospitalRecords", "id", id);
            if (r == null) {
                return Res.fail("记录不存在");
            }
            JsonObject out = Rows.copy(r);
            out.addProperty("id", Rows.integer(s(r, "id"), 0));
            JsonObject d = store.find("doctors", "id", s(r, "doctorId"));
            if (d != null) {
                out.addProperty("doctorNm", s(r, "doctorNm", s(d, "name", "")));
                out.addProperty("photo", s(d, "icon", ""));
                out.addProperty("position", s(d, "position", ""));
                out.addProperty("doctorDepartNm", s(d, "secondDepartNm", ""));
                out.addProperty("doctorHospNm", s(d, "hosptialNm", ""));
            }
            return Res.ok(out);
        });

        // ---- nurse floor data ----
        router.on("doctorapp/doctorNurse/queryNurseDeviceInfo", req -> nurseMonth(store, req));
        router.on("doctorapp/doctorNurse/queryNurseDayDeviceInfo", req -> {
            JsonObject c = null;
            if (!empty(req.param("cutOffId"))) {
                c = store.find("cutOffs", "cutOffId", req.param("cutOffId"));
            } else if (!empty(req.param("date")) && !empty(req.param("doctorId"))) {
                String day = dashed(req.param("date"));
                for (JsonObject x : store.where("cutOffs", "doctorId", req.param("doctorId"))) {
                    if (day.equals(s(x, "date"))) {
                        c = x;
                    }
                }
            }
            if (c == null) {
                return Res.fail("当前日期暂无达标数据");
            }
            JsonArray details = c.has("details") ? c.getAsJsonArray("details") : new JsonArray();
            int ok = 0;
            for (JsonObject b : Rows.list(details)) {
                if (Rows.integer(s(b, "status"), 0) == 17) {
                    ok++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("beds", s(c, "beds", String.valueOf(details.size())));
            out.addProperty("successDays", ok);
            out.addProperty("openTime", s(c, "openTime", ""));
            out.addProperty("cutOffTime", chineseDate(s(c, "date")));
            out.add("details", details);
            return Res.ok(out);
        });

        // ---- the patient's settings tab: profile, notes and photos ----
        router.on("doctorapp/medical/record/queryUserInfo", req -> userInfo(store, router, req));
        router.on("doctorapp/medical/record/queryRecord", req -> {
            String doctorId = req.param("doctorId");
            String userId = req.param("userId");
            if (empty(doctorId) || empty(userId)) {
                return Res.fail("参数不完整");
            }
            JsonObject out = new JsonObject();
            out.add("record", Rows.array(onDay(records(store, doctorId, userId, "record"))));
            out.add("photo", Rows.array(onDay(records(store, doctorId, userId, "photo"))));
            return Res.ok(out);
        });
        router.on("doctorapp/medical/record/queryAllRecord", req -> {
            String doctorId = req.param("doctorId");
            String userId = req.param("userId");
            if (empty(doctorId) || empty(userId)) {
                return Res.fail("参数不完整");
            }
            String type = "1".equals(req.param("recordType")) ? "photo" : "record";
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            for (JsonObject r : records(store, doctorId, userId, type)) {
                String date = s(r, "createTime", "");
                date = date.length() >= 10 ? date.substring(0, 10) : date;
                byDate.computeIfAbsent(date, k -> new JsonArray()).add(r);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("date", e.getKey());
                o.add("communityInquiryMedicalRecords", e.getValue());
                out.add(o);
            }
            return Res.ok(out);
        });
        router.on("doctorapp/medical/record/insert", req -> addRecord(store, req));

        // ---- health archive ----
        router.on("doctorapp/healthRecord/queryNotes", req -> notes(store, req));
        router.on("doctorapp/healthRecord/addAllergicHistory", req -> {
            String userId = req.param("userId");
            JsonObject p = empty(userId) ? null : store.find("patients", "userId", userId);
            if (p == null) {
                return Res.failStr("用户不存在");
            }
            String id = req.param("id");
            if (!empty(id) && !id.equals(s(p, "noteId"))) {
                return Res.failStr("档案不存在");
            }
            if (empty(req.param("allergicHistory"))) {
                return Res.failStr("请输入过敏史");
            }
            p.addProperty("allergicHistory", req.param("allergicHistory").trim());
            return Res.okStr(null, "保存成功");
        });
        router.on("doctorapp/healthRecord/queryNotesByType", req -> {
            String noteId = req.param("noteId");
            String type = req.param("type");
            if (empty(noteId) || empty(type)) {
                return Res.fail("参数不完整");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : store.where("healthRecords", "noteId", noteId)) {
                if (type.equals(s(r, "type"))) {
                    rows.add(recordView(r));
                }
            }
            Rows.newestFirst(rows, "autoTime");
            return Res.page(Rows.array(rows), req);
        });
        router.on("doctorapp/healthRecord/queryInspectionReport", req -> {
            String noteId = req.param("noteId");
            String userId = req.param("userId");
            if (empty(noteId) && empty(userId)) {
                return Res.fail("参数不完整");
            }
            Map<String, JsonArray> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject r : Rows.list(store.table("inspectionReports"))) {
                boolean mine = !empty(noteId) ? noteId.equals(s(r, "noteId")) : userId.equals(s(r, "userId"));
                if (mine) {
                    byDate.computeIfAbsent(s(r, "dateStr", ""), k -> new JsonArray())
                            .add(Rows.pick(r, "id", "picture", "alias"));
                }
            }
            JsonArray reports = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("dateStr", e.getKey());
                o.add("pictureList", e.getValue());
                reports.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("inspectionReport", reports);
            return Res.ok(out);
        });

        // ---- blood sugar ----
        router.on("doctorapp/bloodTable/query", req -> bloodTable(store, req));
        router.on("doctorapp/customBlood/queryById", req -> {
            String id = req.param("id");
            JsonObject r = empty(id) ? null : store.find("healthRecords", "id", id);
            if (r == null || !"2".equals(s(r, "type"))) {
                return Res.fail("数据不存在");
            }
            JsonObject limits = bloodLimits(store, s(r, "noteId"));
            int slot = Rows.integer(s(r, "valueOne"), 0);
            double v = Rows.num(s(r, "valueTwo"), 0);
            JsonObject out = new JsonObject();
            out.add("blood", Rows.pick(r, "id", "noteId", "valueOne", "valueTwo", "valueThree", "createTime", "autoTime"));
            out.addProperty("timePoint", slot > 0 && slot < SUGAR_SLOTS.length ? SUGAR_SLOTS[slot] : "");
            double high = AFTER_MEAL.contains(slot) ? Rows.num(s(limits, "val2"), 10) : Rows.num(s(limits, "val1"), 7);
            out.addProperty("target", s(limits, "val3") + "~" + Rows.text(high) + "mmol/L");
            out.addProperty("bloodType", sugarLevel(limits, slot, v));
            return Res.ok(out);
        });
        router.on("doctorapp/bloodSugar/query", req -> {
            String noteId = req.param("noteId");
            if (empty(noteId)) {
                return Res.fail("数据异常，无法设置");
            }
            JsonObject out = Rows.copy(bloodLimits(store, noteId));
            out.addProperty("noteId", noteId);
            return Res.ok(out);
        });
        router.on("doctorapp/bloodRemark/query", req -> {
            String type = req.param("type");
            JsonObject r = empty(type) ? null : store.find("bloodRemarks", "type", type);
            if (r == null) {
                return Res.fail("类型不正确");
            }
            JsonObject out = Rows.pick(r, "title", "sugarMsg", "content");
            if (!empty(req.param("noteId"))) {
                JsonObject limits = bloodLimits(store, req.param("noteId"));
                out.addProperty("current", s(limits, type, ""));
            }
            return Res.ok(out);
        });
        router.on("doctorapp/bloodSugar/update", req -> {
            String noteId = req.param("noteId");
            if (empty(noteId)) {
                return Res.fail("数据异常，无法设置");
            }
            String key = null;
            for (String k : new String[]{"val1", "val2", "val3"}) {
                if (req.param(k) != null) {
                    key = k;
                }
            }
            if (key == null || empty(req.param(key))) {
                return Res.fail("血糖值不能为空");
            }
            double v = Rows.num(req.param(key).replace("mmol/L", "").trim(), -1);
            if (v <= 0 || v > 33.3) {
                return Res.fail("血糖值不正确");
            }
            JsonObject limits = Rows.copy(bloodLimits(store, noteId));
            limits.addProperty(key, Rows.text(v));
            double low = Rows.num(s(limits, "val3"), 0);
            if (low >= Rows.num(s(limits, "val1"), 99) || low >= Rows.num(s(limits, "val2"), 99)) {
                return Res.fail("低血糖值需小于空腹和餐后血糖值");
            }
            JsonObject row = store.find("bloodSettings", "noteId", noteId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("noteId", noteId);
                store.insert("bloodSettings", row);
            }
            for (String k : new String[]{"val1", "val2", "val3"}) {
                row.addProperty(k, s(limits, k));
            }
            return Res.ok(null, "设置成功");
        });

        // ---- temperature and heart rate ----
        Reading temp = new Reading("temperatures", "temperature", "Temperature", "Temp");
        Reading heart = new Reading("heartRates", "heartRate", "HeartRate", "Heart");
        router.on("doctorapp/temperature/queryTemperatureRecord", req -> chart(store, req, temp));
        router.on("doctorapp/heartRate/queryHeartRateRecord", req -> chart(store, req, heart));
        router.on("doctorapp/temperature/queryAllTemperature", req -> days(store, req, temp));
        router.on("doctorapp/heartRate/queryAllHeartRate", req -> days(store, req, heart));
        router.on("doctorapp/temperature/queryTemperatureByDate", req -> day(store, req, temp));
        router.on("doctorapp/heartRate/queryHeartRateByDate", req -> day(store, req, heart));
        router.on("doctorapp/temperature/queryTemperatureDetail", req -> detail(store, req, temp));
        router.on("doctorapp/heartRate/queryHeartRateDetail", req -> detail(store, req, heart));
        router.on("doctorapp/heartRate/queryElectrocardiographDetail", req -> {
            String id = req.param("id");
            JsonObject r = empty(id) ? null : store.find("healthRecords", "id", id);
            if (r == null || !"6".equals(s(r, "type"))) {
                return Res.failStr("心电数据不存在");
            }
            if (empty(s(r, "fileUrl"))) {
                JsonObject file = new JsonObject();
                file.addProperty("ecgStr", s(r, "ecgStr", ""));
                r.addProperty("fileUrl", store.saveFile(Res.GSON.toJson(file).getBytes(StandardCharsets.UTF_8),
                        "ecg-" + s(r, "id") + ".json"));
            }
            JsonObject hr = new JsonObject();
            hr.addProperty("id", s(r, "id"));
            hr.addProperty("fileUrl", s(r, "fileUrl"));
            hr.addProperty("heartRate", s(r, "valueOne", ""));
            hr.addProperty("date", s(r, "autoTime", s(r, "createTime", "")));
            JsonObject out = new JsonObject();
            out.add("heartRate", hr);
            return Res.okStr(out);
        });
    }

    // ---------------------------------------------------------------- groups and patients

    static List<JsonObject> groups(Store store, JsonObject d) {
        defaultGroup(store, d);
        return store.where("groups", "doctorId", s(d, "id"));
    }

    /** The doctor's type "1" group, where ungrouped patients go; made when missing. */
    static JsonObject defaultGroup(Store store, JsonObject d) {
        for (JsonObject g : store.where("groups", "doctorId", s(d, "id"))) {
            if ("1".equals(s(g, "type"))) {
                return g;
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("doctorId", s(d, "id"));
        g.addProperty("type", "1");
        g.addProperty("name", "未分组");
        store.insert("groups", g);
        return g;
    }

    private static JsonObject ownGroup(Store store, JsonObject d, String id) {
        if (d == null || empty(id)) {
            return null;
        }
        JsonObject g = store.find("groups", "id", id);
        return g != null && s(d, "id").equals(s(g, "doctorId")) ? g : null;
    }

    private static JsonObject groupNamed(Store store, JsonObject d, String name, JsonObject except) {
        for (JsonObject g : store.where("groups", "doctorId", s(d, "id"))) {
            if (g != except && name.equals(s(g, "name"))) {
                return g;
            }
        }
        return null;
    }

    private static JsonArray groupsWithPatients(Store store, JsonObject d) {
        List<JsonObject> groups = groups(store, d);
        JsonObject def = defaultGroup(store, d);
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            JsonArray list = new JsonArray();
            for (JsonObject f : store.where("friends", "doctorId", s(d, "id"))) {
                String gid = s(f, "groupId");
                boolean inGroup = s(g, "id").equals(gid) || (g == def && ownGroup(store, d, gid) == null);
                if (!inGroup) {
                    continue;
                }
                JsonObject p = store.find("patients", "userId", s(f, "userId"));
                if (p == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", s(p, "userId"));
                row.addProperty("userName", s(p, "name", ""));
                row.addProperty("age", s(p, "age", ""));
                row.addProperty("sex", s(p, "sex", ""));
                row.addProperty("remark", s(f, "remark", ""));
                row.addProperty("photo", s(p, "photo", ""));
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s(g, "id"));
            o.addProperty("type", s(g, "type"));
            o.addProperty("groupName", s(g, "name"));
            o.add("list", list);
            out.add(o);
        }
        return out;
    }

    private static JsonObject orderState(Store store, Req req) {
        String doctorId = req.param("doctorId");
        String userId = req.param("userId");
        if (empty(doctorId) || empty(userId)) {
            return Res.fail("参数不完整");
        }
        boolean service = store.find("customService", "userId", userId) != null;
        if (!service && store.find("patients", "userId", userId) == null) {
            return Res.fail("该用户不存在");
        }
        JsonObject best = null;
        for (JsonObject o : store.where("orders", "doctorId", doctorId)) {
            if (!userId.equals(s(o, "userId"))) {
                continue;
            }
            if (best == null || rank(o) > rank(best)
                    || (rank(o) == rank(best) && s(o, "createTime", "").compareTo(s(best, "createTime", "")) > 0)) {
                best = o;
            }
        }
        JsonObject out = new JsonObject();
        if (best == null) {
            // no order: the chat is open for messages only from the doctor's side
            out.addProperty("orderFlag", service ? "1" : "2");
            out.addProperty("orderNo", "");
        } else {
            out.addProperty("orderFlag", s(best, "orderFlag"));
            out.addProperty("orderNo", s(best, "orderNo"));
        }
        return Res.ok(out);
    }

    /** Open orders (waiting 0, running 1) come before closed ones. */
    private static int rank(JsonObject o) {
        String f = s(o, "orderFlag", "");
        return "0".equals(f) || "1".equals(f) ? 1 : 0;
    }

    private static JsonObject userInfo(Store store, Router router, Req req) throws Exception {
        String doctorId = req.param("doctorId");
        String userId = req.param("userId");
        if (empty(doctorId) || empty(userId)) {
            return Res.fail("参数不完整");
        }
        JsonObject p = store.find("patients", "userId", userId);
        if (p == null) {
            return Res.fail("用户不存在");
        }
        JsonObject f = null;
        for (JsonObject x : store.where("friends", "userId", userId)) {
            if (doctorId.equals(s(x, "doctorId"))) {
                f = x;
            }
        }
        JsonObject u = new JsonObject();
        if (f != null) {
            u.addProperty("id", s(f, "id"));
            u.addProperty("remark", s(f, "remark", ""));
            JsonObject g = store.find("groups", "id", s(f, "groupId"));
            if (g == null) {
                JsonObject d = store.find("doctors", "id", doctorId);
                g = d == null ? null : defaultGroup(store, d);
            }
            u.addProperty("groupName", s(g, "name", ""));
        }
        u.addProperty("userId", userId);
        u.addProperty("userName", s(p, "name", ""));
        u.addProperty("sex", s(p, "sex", ""));
        u.addProperty("age", s(p, "age", ""));
        u.addProperty("photo", s(p, "photo", ""));
        u.addProperty("channelDesc", s(p, "channelDesc", ""));

        int consults = 0;
        for (JsonObject o : store.where("orders", "doctorId", doctorId)) {
            String flag = s(o, "orderFlag");
            if (userId.equals(s(o, "userId")) && ("1".equals(flag) || "2".equals(flag))) {
                consults++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("playStatus", playStatus(router, doctorId, userId));
        out.addProperty("consultNum", String.valueOf(consults));
        out.add("userinfo", u);
        return Res.ok(out);
    }

    /**
     * The follow-up state of the pair as the follow-up routes report it: "1" while a plan runs,
     * else the state of the latest plan ("2" ended, "3" stopped), "0" with no plan.
     */
    private static String playStatus(Router router, String doctorId, String userId) throws Exception {
        Handler plays = router.find("doctorapp/visitPlay/selectPlays");
        if (plays == null) {
            return "0";
        }
        Req q = new Req("GET", "doctorapp/visitPlay/selectPlays",
                "doctorId=" + enc(doctorId) + "&userId=" + enc(userId) + "&pageNum=1&pageSize=1000", null, null);
        Object answer = plays.handle(q);
        if (!(answer instanceof JsonObject) || !((JsonObject) answer).has("data")
                || !((JsonObject) answer).get("data").isJsonArray()) {
            return "0";
        }
        List<JsonObject> list = Rows.list(((JsonObject) answer).getAsJsonArray("data"));
        if (list.isEmpty()) {
            return "0";
        }
        for (JsonObject p : list) {
            if ("1".equals(s(p, "status"))) {
                return "1";
            }
        }
        Rows.newestFirst(list, "startTime");
        return s(list.get(0), "status", "0");
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Notes or photos of the pair, newest first. */
    private static List<JsonObject> records(Store store, String doctorId, String userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("medicalRecords", "userId", userId)) {
            if (doctorId.equals(s(r, "doctorId")) && type.equals(s(r, "type"))) {
                out.add(Rows.pick(r, "id", "type", "remark", "createTime", "orderNo"));
            }
        }
        Rows.newestFirst(out, "createTime");
        return out;
    }

    /** The latest notes and photos carry their day only ("yyyy-MM-dd"), as the tab shows it. */
    private static List<JsonObject> onDay(List<JsonObject> rows) {
        for (JsonObject r : rows) {
            String time = s(r, "createTime", "");
            r.addProperty("createTime", time.length() > 10 ? time.substring(0, 10) : time);
        }
        return rows;
    }

    private static JsonObject addRecord(Store store, Req req) {
        String doctorId = req.param("doctorId");
        String userId = req.param("userId");
        if (empty(doctorId) || empty(userId)) {
            return Res.fail("参数不完整");
        }
        if (store.find("patients", "userId", userId) == null) {
            return Res.fail("用户不存在");
        }
        String type = req.param("type");
        String remark = req.param("remark");
        if (empty(remark)) {
            return Res.fail("photo".equals(type) ? "请选择图片" : "请填写记录内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        if ("photo".equals(type)) {
            String b64 = remark.trim();
            int comma = b64.indexOf(',');
            if (b64.startsWith("data:") && comma > 0) {
                b64 = b64.substring(comma + 1);
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                return Res.fail("图片格式不正确");
            }
            if (bytes.length == 0) {
                return Res.fail("请选择图片");
            }
            String ext = req.param("format", "JPEG").toLowerCase().startsWith("png") ? "png" : "jpg";
            remark = store.saveFile(bytes, "record-" + s(r, "id") + "." + ext);
        } else if (!"record".equals(type)) {
            return Res.fail("记录类型不正确");
        }
        r.addProperty("doctorId", doctorId);
        r.addProperty("userId", userId);
        r.addProperty("orderNo", req.param("orderNo", ""));
        r.addProperty("type", type);
        r.addProperty("remark", remark);
        r.addProperty("createTime", Rows.now());
        store.insert("medicalRecords", r);
        return Res.ok(null, "添加成功");
    }

    private static List<JsonObject> incompleteRecords(Store store, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("hospitalRecords", "doctorId", s(d, "id"))) {
            if (empty(s(r, "disease"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject patientOfRecord(Store store, JsonObject r) {
        JsonObject p = empty(s(r, "userId")) ? null : store.find("patients", "userId", s(r, "userId"));
        return p != null ? p : store.find("patients", "noteId", s(r, "noteId"));
    }

    private static JsonObject nurseMonth(Store store, Req req) {
        JsonObject d = AccountRoutes.doctor(store, req.param("doctorId"));
        if (d == null) {
            return AccountRoutes.noDoctor(req.param("doctorId"));
        }
        String month = req.param("date");
        if (empty(month) || !month.matches("\\d{4}-\\d{1,2}")) {
            return Res.fail("日期格式不正确");
        }
        String[] ym = month.split("-");
        String prefix = ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1]);
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject c : store.where("cutOffs", "doctorId", s(d, "id"))) {
            if (s(c, "date", "").startsWith(prefix)) {
                days.add(c);
            }
        }
        Rows.oldestFirst(days, "date");
        JsonObject out = new JsonObject();
        out.addProperty("hospitalName", days.isEmpty() ? s(d, "hosptialNm", "") : s(days.get(0), "hospitalName", ""));
        out.addProperty("departName", days.isEmpty() ? s(d, "secondDepartNm", "") : s(days.get(0), "departName", ""));
        double target = days.isEmpty() ? 0 : Rows.num(s(days.get(0), "cutOffRatio", "0").replace("%", ""), 0);
        out.addProperty("ratio", Rows.number(target));
        int success = 0;
        JsonArray vos = new JsonArray();
        for (JsonObject c : days) {
            double ratio = Rows.num(s(c, "ratio"), 0);
            if (ratio >= target) {
                success++;
            }
            JsonObject v = new JsonObject();
            v.addProperty("cutOffTime", chineseDate(s(c, "date")));
            v.addProperty("ratio", Rows.number(ratio));
            v.addProperty("cutOffId", s(c, "cutOffId"));
            vos.add(v);
        }
        out.addProperty("successDays", success);
        out.add("cutOffVOS", vos);
        return Res.ok(out);
    }

    /** "2024-03-07" as "2024年3月7". */
    static String chineseDate(String date) {
        try {
            LocalDate d = LocalDate.parse(date.substring(0, 10));
            return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth();
        } catch (RuntimeException e) {
            return date == null ? "" : date;
        }
    }

    /** "20240307" as "2024-03-07"; other forms as they are. */
    static String dashed(String date) {
        String d = date.trim();
        return d.matches("\\d{8}") ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
    }

    // ---------------------------------------------------------------- archive

    private static JsonObject notes(Store store, Req req) {
        String userId = req.param("userId");
        JsonObject p = empty(userId) ? null : store.find("patients", "userId", userId);
        if (p == null) {
            return Res.fail("获取数据失败");
        }
        String noteId = s(p, "noteId");
        JsonObject out = new JsonObject();
        out.addProperty("exist", empty(noteId) ? "0" : "1");
        out.addProperty("allergicHistory", s(p, "allergicHistory", ""));
        JsonObject info = new JsonObject();
        info.addProperty("id", noteId == null ? "" : noteId);
        info.addProperty("userId", userId);
        info.addProperty("idCard", s(p, "idCard", ""));
        info.addProperty("name", s(p, "name", ""));
        info.addProperty("age", s(p, "age", ""));
        info.addProperty("sex", s(p, "sex", ""));
        info.addProperty("typeName", s(p, "typeName", ""));
        info.addProperty("icon", s(p, "photo", ""));
        out.add("info", info);
        JsonArray latest = new JsonArray();
        if (!empty(noteId)) {
            Map<String, JsonObject> byType = new TreeMap<>();
            for (JsonObject r : store.where("healthRecords", "noteId", noteId)) {
                String type = s(r, "type", "");
                JsonObject have = byType.get(type);
                if (!"6".equals(type) && (have == null
                        || s(r, "autoTime", "").compareTo(s(have, "autoTime", "")) > 0)) {
                    byType.put(type, r);
                }
            }
            for (JsonObject r : byType.values()) {
                JsonObject o = Rows.pick(r, "id", "type", "noteId", "valueThree", "createTime");
                latest.add(o);
            }
            addLatestReading(store, latest, noteId, "4", "temperatures", "temperature", "℃");
            addLatestReading(store, latest, noteId, "5", "heartRates", "heartRate", "次/分");
        }
        out.add("healthRecord", latest);
        return Res.ok(out);
    }

    private static void addLatestReading(Store store, JsonArray into, String noteId, String type, String table,
                                         String field, String unit) {
        JsonObject last = null;
        for (JsonObject r : store.where(table, "noteId", noteId)) {
            if (last == null || when(r).compareTo(when(last)) > 0) {
                last = r;
            }
        }
        if (last != null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(last, "id"));
            o.addProperty("type", type);
            o.addProperty("noteId", noteId);
            o.addProperty("valueThree", s(last, field) + unit);
            o.addProperty("createTime", when(last));
            into.add(o);
        }
    }

    private static String when(JsonObject reading) {
        return s(reading, "date", "") + " " + s(reading, "time", "");
    }

    /** A health record as lists show it (without the ECG samples). */
    private static JsonObject recordView(JsonObject r) {
        JsonObject o = Rows.copy(r);
        o.remove("ecgStr");
        o.remove("fileUrl");
        if ("2".equals(s(r, "type"))) {
            o.addProperty("valueOne", Rows.integer(s(r, "valueOne"), 0));
        }
        return o;
    }

    static JsonObject bloodLimits(Store store, String noteId) {
        JsonObject row = empty(noteId) ? null : store.find("bloodSettings", "noteId", noteId);
        JsonObject def = store.object("bloodDefaults");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"val1", "val2", "val3"}) {
            String v = s(row, k);
            out.addProperty(k, empty(v) ? s(def, k, k.equals("val1") ? "7.0" : k.equals("val2") ? "10.0" : "3.9") : v);
        }
        return out;
    }

    /** "low", "height" or "normal" for a reading in a slot, as the app's table colours it. */
    static String sugarLevel(JsonObject limits, int slot, double v) {
        if (v < Rows.num(s(limits, "val3"), 3.9)) {
            return "low";
        }
        double high = AFTER_MEAL.contains(slot) ? Rows.num(s(limits, "val2"), 10) : Rows.num(s(limits, "val1"), 7);
        return v > high ? "height" : "normal";
    }

    private static JsonObject bloodTable(Store store, Req req) {
        String noteId = req.param("noteId");
        String month = req.param("date");
        if (empty(noteId)) {
            return Res.fail("数据异常无法查看");
        }
        if (empty(month) || !month.matches("\\d{4}-\\d{1,2}")) {
            return Res.fail("日期格式不正确");
        }
        String[] ym = month.split("-");
        String prefix = ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1]);
        JsonObject limits = bloodLimits(store, noteId);
        Map<String, JsonArray> byDay = new TreeMap<>();
        int high = 0;
        int low = 0;
        int normal = 0;
        for (JsonObject r : store.where("healthRecords", "noteId", noteId)) {
            String at = s(r, "autoTime", s(r, "createTime", ""));
            if (!"2".equals(s(r, "type")) || !at.startsWith(prefix)) {
                continue;
            }
            int slot = Rows.integer(s(r, "valueOne"), 0);
            String level = sugarLevel(limits, slot, Rows.num(s(r, "valueTwo"), 0));
            if ("low".equals(level)) {
                low++;
            } else if ("height".equals(level)) {
                high++;
            } else {
                normal++;
            }
            JsonObject cell = new JsonObject();
            cell.addProperty("id", s(r, "id"));
            cell.addProperty("valueOne", slot);
            cell.addProperty("valueTwo", s(r, "valueTwo"));
            cell.addProperty("autoTime", at);
            byDay.computeIfAbsent(at.substring(0, Math.min(10, at.length())), k -> new JsonArray()).add(cell);
        }
        JsonArray table = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("date", e.getKey());
            row.add("lists", e.getValue());
            table.add(row);
        }
        int total = high + low + normal;
        JsonObject out = new JsonObject();
        out.addProperty("height", total == 0 ? 0 : Math.round(high * 100f / total));
        out.addProperty("low", total == 0 ? 0 : Math.round(low * 100f / total));
        out.addProperty("normal", total == 0 ? 0 : 100 - Math.round(high * 100f / total) - Math.round(low * 100f / total));
        out.add("table", table);
        JsonObject def = new JsonObject();
        for (String k : new String[]{"val1", "val2", "val3"}) {
            def.addProperty(k, Rows.num(s(limits, k), 0));
        }
        out.add("defaultBlood", def);
        return Res.ok(out);
    }

    // ---------------------------------------------------------------- temperature and heart rate

    /** Names of one kind of reading: its table, value field and the JSON names built from them. */
    static final class Reading {
        final String table;
        final String field;
        final String whole;
        final String part;

        Reading(String table, String field, String whole, String part) {
            this.table = table;
            this.field = field;
            this.whole = whole;
            this.part = part;
        }
    }

    private static List<JsonObject> readings(Store store, Req req, Reading kind) {
        String noteId = req.param("noteId");
        String userId = req.param("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Rows.list(store.table(kind.table))) {
            boolean mine = !empty(noteId) ? noteId.equals(s(r, "noteId")) : userId != null && userId.equals(s(r, "userId"));
            if (mine) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject chart(Store store, Req req, Reading kind) {
        if (empty(req.param("noteId")) && empty(req.param("userId"))) {
            return Res.failStr("参数不完整");
        }
        String type = req.param("type", "");
        String at = req.param("autoTime", "").trim();
        LocalDate from;
        LocalDate to;
        try {
            switch (type) {
                case "1":
                    from = LocalDate.parse(at);
                    to = from;
                    break;
                case "2":
                    from = LocalDate.parse(at);
                    to = from.plusDays(6);
                    break;
                case "3":
                    from = LocalDate.parse(at + "-01");
                    to = from.plusMonths(1).minusDays(1);
                    break;
                case "4":
                    from = LocalDate.parse(at + "-01-01");
                    to = from.plusYears(1).minusDays(1);
                    break;
                default:
                    return Res.failStr("类型不正确");
            }
        } catch (DateTimeParseException e) {
            return Res.failStr("日期格式不正确");
        }
        Map<String, double[]> slots = new TreeMap<>((a, b) -> {
            boolean na = a.matches("\\d+");
            boolean nb = b.matches("\\d+");
            return na && nb ? Integer.compare(Integer.parseInt(a), Integer.parseInt(b)) : a.compareTo(b);
        });
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        for (JsonObject r : readings(store, req, kind)) {
            LocalDate day;
            try {
                day = LocalDate.parse(s(r, "date", ""));
            } catch (DateTimeParseException e) {
                continue;
            }
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            double v = Rows.num(s(r, kind.field), Double.NaN);
            if (Double.isNaN(v)) {
                continue;
            }
            String slot;
            if ("1".equals(type)) {
                slot = String.valueOf(Rows.integer(s(r, "time", "0").split(":")[0], 0));
            } else if ("4".equals(type)) {
                slot = day.toString().substring(0, 7);
            } else {
                slot = day.toString();
            }
            double[] mm = slots.computeIfAbsent(slot, k -> new double[]{Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY});
            mm[0] = Math.min(mm[0], v);
            mm[1] = Math.max(mm[1], v);
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : slots.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("max" + kind.part, Rows.text(e.getValue()[1]));
            o.addProperty("min" + kind.part, Rows.text(e.getValue()[0]));
            o.addProperty("autoTime", e.getKey());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        if (!slots.isEmpty()) {
            out.addProperty("max" + kind.whole, Rows.text(max));
            out.addProperty("min" + kind.whole, Rows.text(min));
        }
        out.add(Character.toLowerCase(kind.whole.charAt(0)) + kind.whole.substring(1) + "Record", list);
        return Res.okStr(out);
    }

    /** One row per day, newest first: the day and its lowest and highest reading. */
    private static JsonObject days(Store store, Req req, Reading kind) {
        if (empty(req.param("noteId")) && empty(req.param("userId"))) {
            return Res.fail("参数不完整");
        }
        Map<String, double[]> byDay = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject r : readings(store, req, kind)) {
            double v = Rows.num(s(r, kind.field), Double.NaN);
            if (Double.isNaN(v) || empty(s(r, "date"))) {
                continue;
            }
            double[] mm = byDay.computeIfAbsent(s(r, "date"), k -> new double[]{Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY});
            mm[0] = Math.min(mm[0], v);
            mm[1] = Math.max(mm[1], v);
        }
        JsonArray all = new JsonArray();
        for (Map.Entry<String, double[]> e : byDay.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("createTime", e.getKey());
            o.addProperty("min" + kind.whole, Rows.text(e.getValue()[0]));
            o.addProperty("max" + kind.whole, Rows.text(e.getValue()[1]));
            all.add(o);
        }
        JsonObject out = new JsonObject();
        out.add(kind.field, Res.slice(all, req));
        return Res.ok(out);
    }

    /** The readings of one day (createTime "yyyy-MM-dd"), by time. */
    private static JsonObject day(Store store, Req req, Reading kind) {
        String date = req.param("createTime");
        if (empty(date)) {
            return Res.fail("日期不能为空");
        }
        String dayStr = dashed(date.length() > 10 ? date.substring(0, 10) : date);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : readings(store, req, kind)) {
            if (dayStr.equals(s(r, "date"))) {
                rows.add(Rows.pick(r, "id", kind.field, "time", "date", "source"));
            }
        }
        Rows.oldestFirst(rows, "time");
        JsonObject out = new JsonObject();
        out.add(kind.field, Res.slice(Rows.array(rows), req));
        return Res.ok(out);
    }

    private static JsonObject detail(Store store, Req req, Reading kind) {
        String id = req.param("id");
        JsonObject r = empty(id) ? null : store.find(kind.table, "id", id);
        if (r == null) {
            return Res.fail("数据不存在");
        }
        JsonObject out = new JsonObject();
        out.add(kind.field, Rows.pick(r, "id", "source", "equipmentId", "date", "time", kind.field));
        return Res.ok(out);
    }
}
