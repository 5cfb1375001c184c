// Part of the stand-in for the app's backend: prescriptions, drugs, follow-ups, patient education.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of area D: prescriptions and their log, diagnoses, the drug catalogue, follow-up
 * templates and plans, patient-education articles (lists, collect state, added by URL) and the
 * article and drug pages the app's web views open.
 *
 * Tables: drugEffects, drugs, diagnoses, prescriptions, prescriptionLogs, articles,
 * articleCollects, followUpTemplates, followUpPlans, resourceMail; read from doctors, patients,
 * departments and imTeams.
 */
public final class ClinicRoutes {
    /** getCollectState: "17" not collected, "16" collected. */
    static final String NOT_COLLECTED = "17";
    static final String COLLECTED = "16";

    private ClinicRoutes() {
    }

    public static void register(Router r, Store s) {
        registerPrescriptions(r, s);
        registerDrugs(r, s);
        registerTemplates(r, s);
        registerPlans(r, s);
        registerArticles(r, s);
        registerPages(r, s);
    }

    // ---- prescriptions and diagnoses ----

    private static void registerPrescriptions(Router r, Store s) {
        // multipart {type, file}: keeps the signature image, answers its URL
        r.on("doctorapp/photo/uploadSign", req -> {
            byte[] file = req.files().get("file");
            if (file == null || file.length == 0) {
                return Res.fail("请上传签名图片");
            }
            String name = req.fileNames().get("file");
            return Res.ok(s.saveFile(file, name == null ? "sign.png" : name));
        });

        // {res "[12,40]", his, doctorId, userId, doctorSign, serviceOrderNo, medicines "[{…}]"}
        r.on("doctorapp/prescription/addv2", req -> {
            JsonObject doctor = s.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Res.fail("医生不存在");
            }
            if (!"1".equals(str(doctor, "prescriptionAuth"))) {
                return Res.fail("您暂无处方权限");
            }
            JsonObject patient = s.find("patients", "userId", req.param("userId"));
            if (patient == null) {
                return Res.fail("该用户不存在");
            }
            if (empty(req.param("doctorSign"))) {
                return Res.fail("请添加签名");
            }
            JsonArray res = arrayParam(req, "res");
            if (res == null || res.size() == 0) {
                return Res.fail("诊断结果未填写");
            }
            JsonArray diagnoses = new JsonArray();
            for (JsonElement e : res) {
                String id = Req.asString(e);
                if (s.find("diagnoses", "id", id) == null) {
                    return Res.fail("诊断不存在: " + id);
                }
                diagnoses.add(id);
            }
            JsonArray medicines = arrayParam(req, "medicines");
            if (medicines == null || medicines.size() == 0) {
                return Res.fail("尚未开具药品");
            }
            if (medicines.size() > 5) {
                return Res.fail("最多开出5种药品");
            }
            JsonArray items = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : medicines) {
                if (!e.isJsonObject()) {
                    return Res.fail("药品数据异常");
                }
                JsonObject m = e.getAsJsonObject();
                String medicineId = str(m, "medicineId");
                JsonObject drug = s.find("drugs", "medicineId", medicineId);
                if (drug == null) {
                    return Res.fail("药品不存在: " + medicineId);
                }
                if (!seen.add(medicineId)) {
                    return Res.fail("该药品已经添加过！");
                }
                if (empty(str(m, "content"))) {
                    return Res.fail("用法用量未填写");
                }
                int num = toInt(str(m, "num"), -1);
                if (num <= 0) {
                    return Res.fail("开局数量未填写");
                }
                if (num > toInt(str(drug, "stock"), 0)) {
                    return Res.fail(str(drug, "commonName") + "超过库存容量");
                }
                JsonObject item = new JsonObject();
                item.addProperty("medicineId", medicineId);
                item.addProperty("content", str(m, "content"));
                item.addProperty("num", String.valueOf(num));
                item.addProperty("remark", str(m, "remark") == null ? "" : str(m, "remark"));
                items.add(item);
            }
            long now = System.currentTimeMillis();
            JsonObject p = new JsonObject();
            String id = s.nextId();
            p.addProperty("id", id);
            p.addProperty("doctorId", str(doctor, "id"));
            p.addProperty("userId", str(patient, "userId"));
            p.add("res", diagnoses);
            p.addProperty("his", req.param("his", ""));
            p.addProperty("doctorSign", req.param("doctorSign"));
            p.addProperty("serviceOrderNo", req.param("serviceOrderNo", ""));
            p.add("medicines", items);
            p.addProperty("state", 0);
            p.addProperty("medState", 0);
            p.addProperty("pharmacistName", "");
            p.addProperty("createTime", now);
            s.insert("prescriptions", p);
            addLog(s, id, 0, "医生", str(doctor, "name"), "开具了处方", now);
            return Res.ok(new JsonPrimitive(Long.parseLong(id)));
        });

        // GET ?Id=<id>
        r.on("doctorapp/prescription/query", req -> {
            JsonObject p = s.find("prescriptions", "id", req.param("Id"));
            if (p == null) {
                return Res.fail("处方不存在");
            }
            JsonObject patient = s.find("patients", "userId", str(p, "userId"));
            JsonObject doctor = s.find("doctors", "id", str(p, "doctorId"));
            JsonObject d = new JsonObject();
            d.addProperty("id", str(p, "id"));
            d.addProperty("userName", patient == null ? "" : str(patient, "name"));
            // a number: the app tests its text against "1.0"
            d.addProperty("userSex", patient != null && "1".equals(str(patient, "sex")) ? 1.0d : 2.0d);
            d.addProperty("userAge", patient == null ? "" : str(patient, "age"));
            d.addProperty("his", str(p, "his"));
            List<String> names = new ArrayList<>();
            for (JsonElement e : arr(p, "res")) {
                JsonObject dg = s.find("diagnoses", "id", Req.asString(e));
                if (dg != null) {
                    names.add(str(dg, "icdName") + "(" + str(dg, "icdId") + ")");
                }
            }
            d.addProperty("res", String.join("，", names));
            d.addProperty("medState", toInt(str(p, "medState"), 0));
            d.addProperty("state", toInt(str(p, "state"), 0));
            d.addProperty("pharmacistName", str(p, "pharmacistName"));
            d.addProperty("doctorName", doctor == null ? "" : str(doctor, "name"));
            d.addProperty("createTime", toLong(p.get("createTime")));
            JsonArray meds = new JsonArray();
            for (JsonElement e : arr(p, "medicines")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject drug = s.find("drugs", "medicineId", str(m, "medicineId"));
                JsonObject o = new JsonObject();
                o.addProperty("medicineId", str(m, "medicineId"));
                o.addProperty("productName", drug == null ? "" : str(drug, "commonName"));
                o.addProperty("production", drug == null ? "" : str(drug, "production"));
                o.addProperty("specification", drug == null ? "" : str(drug, "specification"));
                o.addProperty("content", str(m, "content"));
                o.addProperty("num", str(m, "num"));
                o.addProperty("remark", str(m, "remark"));
                meds.add(o);
            }
            d.add("medicines", meds);
            return Res.ok(d);
        });

        // GET ?Id=<id>: newest entry first
        r.on("doctorapp/prescription/queryLog", req -> {
            String id = req.param("Id");
            if (s.find("prescriptions", "id", id) == null) {
                return Res.fail("处方不存在");
            }
            List<JsonObject> logs = s.where("prescriptionLogs", "prescriptionId", id);
            logs.sort((a, b) -> Long.compare(toLong(b.get("createTime")), toLong(a.get("createTime"))));
            JsonArray out = new JsonArray();
            for (JsonObject l : logs) {
                JsonObject o = new JsonObject();
                o.addProperty("createTime", toLong(l.get("createTime")));
                o.addProperty("remark", str(l, "remark"));
                o.addProperty("role", str(l, "role"));
                o.addProperty("state", toInt(str(l, "state"), 0));
                o.addProperty("userName", str(l, "userName"));
                out.add(o);
            }
            return Res.ok(out);
        });

        // {userId, doctorId}: diagnoses used before for this patient, by this doctor, in the department
        r.on("doctorapp/prescription/queryHistoryDiagnosis", req -> {
            String userId = req.param("userId");
            JsonObject doctor = s.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Res.failStr("医生不存在");
            }
            if (s.find("patients", "userId", userId) == null) {
                return Res.failStr("该用户不存在");
            }
            String depart = str(doctor, "secondDepartId");
            Set<String> consumer = new LinkedHashSet<>();
            Set<String> mine = new LinkedHashSet<>();
            Set<String> dept = new LinkedHashSet<>();
            for (JsonObject p : newestFirst(s.table("prescriptions"))) {
                JsonObject by = s.find("doctors", "id", str(p, "doctorId"));
                for (JsonElement e : arr(p, "res")) {
                    String id = Req.asString(e);
                    if (userId.equals(str(p, "userId"))) {
                        consumer.add(id);
                    }
                    if (str(doctor, "id").equals(str(p, "doctorId"))) {
                        mine.add(id);
                    }
                    if (!empty(depart) && by != null && depart.equals(str(by, "secondDepartId"))) {
                        dept.add(id);
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.add("consumer", diagnosisRows(s, consumer));
            d.add("doctor", diagnosisRows(s, mine));
            d.add("depart", diagnosisRows(s, dept));
            return Res.okStr(d);
        });

        // {keyword}: by name or ICD code
        r.on("doctorapp/prescription/queryDiagnosisByCondition", req -> {
            String kw = req.param("keyword");
            if (empty(kw)) {
                return Res.failStr("请输入诊断关键字");
            }
            String k = kw.trim().toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("diagnoses")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "icdName").toLowerCase().contains(k) || str(d, "icdId").toLowerCase().contains(k)) {
                    out.add(diagnosisRow(d));
                }
            }
            return Res.okStr(out);
        });
    }

    private static void addLog(Store s, String prescriptionId, int state, String role, String userName,
                               String remark, long time) {
        JsonObject l = new JsonObject();
        l.addProperty("prescriptionId", prescriptionId);
        l.addProperty("state", state);
        l.addProperty("role", role);
        l.addProperty("userName", userName);
        l.addProperty("remark", remark);
        l.addProperty("createTime", time);
        s.insert("prescriptionLogs", l);
    }

    private static JsonArray diagnosisRows(Store s, Set<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject d = s.find("diagnoses", "id", id);
            if (d != null) {
                out.add(diagnosisRow(d));
            }
        }
        return out;
    }

    private static JsonObject diagnosisRow(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(d, "id"));
        o.addProperty("icdName", str(d, "icdName"));
        o.addProperty("icdId", str(d, "icdId"));
        return o;
    }

    // ---- drugs ----

    private static void registerDrugs(Router r, Store s) {
        r.on("doctorapp/medicine/effect/queryParentEffects", req -> Res.ok(effects(s, "0")));

        // GET {parentId}
        r.on("doctorapp/medicine/effect/queryChildEffects", req -> {
            String parentId = req.param("parentId");
            if (empty(parentId)) {
                return Res.fail("请选择药品分类");
            }
            JsonObject parent = s.find("drugEffects", "id", parentId);
            if (parent == null || !"0".equals(str(parent, "parentId"))) {
                return Res.fail("药品分类不存在");
            }
            return Res.ok(effects(s, parentId));
        });

        // {effectId?, commonName?, medicines "7,9", type, pageNum, pageSize}; type "1" (choosing
        // for a prescription) leaves out the drugs already on it
        r.on("doctorapp/medicine/queryMedicineByCondition", req -> {
            String effectId = req.param("effectId");
            String commonName = req.param("commonName");
            Set<String> chosen = new LinkedHashSet<>();
            if ("1".equals(req.param("type")) && !empty(req.param("medicines"))) {
                for (String id : req.param("medicines").split(",")) {
                    chosen.add(id.trim());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("drugs")) {
                JsonObject d = e.getAsJsonObject();
                if (!empty(effectId) && !effectId.equals(str(d, "effectId"))) {
                    continue;
                }
                if (!empty(commonName) && !str(d, "commonName").contains(commonName.trim())) {
                    continue;
                }
                if (chosen.contains(str(d, "id"))) {
                    continue;
                }
                out.add(drugRow(d));
            }
            return Res.page(out, req);
        });

        // GET {keyword, medicines}: common names matching, with how many drugs carry each
        r.on("doctorapp/medicine/queryMedicineByKeyword", req -> {
            String kw = req.param("keyword");
            if (empty(kw)) {
                return Res.fail("请输入药品名称");
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : s.table("drugs")) {
                JsonObject d = e.getAsJsonObject();
                String name = str(d, "commonName");
                if (name.contains(kw.trim()) || str(d, "productName").contains(kw.trim())) {
                    counts.merge(name, 1, Integer::sum);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("commonName", c.getKey());
                o.addProperty("num", String.valueOf(c.getValue()));
                out.add(o);
            }
            return Res.ok(out);
        });

        // GET {doctorId}: the drugs and drug classes in the doctor's prescriptions, latest first
        r.on("doctorapp/prescription/queryUsedMedicine", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            Map<String, JsonObject> names = new LinkedHashMap<>();
            Map<String, JsonObject> effects = new LinkedHashMap<>();
            for (JsonObject p : newestFirst(s.table("prescriptions"))) {
                if (!doctorId.equals(str(p, "doctorId"))) {
                    continue;
                }
                for (JsonElement e : arr(p, "medicines")) {
                    JsonObject drug = s.find("drugs", "medicineId", str(e.getAsJsonObject(), "medicineId"));
                    if (drug == null) {
                        continue;
                    }
                    String name = str(drug, "commonName");
                    String num = String.valueOf(s.where("drugs", "commonName", name).size());
                    if (!names.containsKey(name)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("medicineName", name);
                        o.addProperty("num", num);
                        names.put(name, o);
                    }
                    JsonObject effect = s.find("drugEffects", "id", str(drug, "effectId"));
                    if (effect != null && !effects.containsKey(str(effect, "id"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("effectSecondName", str(effect, "value"));
                        o.addProperty("medicineName", name);
                        o.addProperty("num", num);
                        effects.put(str(effect, "id"), o);
                    }
                }
            }
            JsonObject d = new JsonObject();
            JsonArray meds = new JsonArray();
            names.values().forEach(meds::add);
            JsonArray seconds = new JsonArray();
            effects.values().forEach(seconds::add);
            d.add("medicines", meds);
            d.add("effectSeconds", seconds);
            return Res.ok(d);
        });
    }

    private static JsonArray effects(Store s, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject e : s.where("drugEffects", "parentId", parentId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(e, "id"));
            o.addProperty("value", str(e, "value"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject drugRow(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "medicineId", "commonName", "stock", "packing", "production",
                "recipe", "specification"}) {
            o.addProperty(k, str(d, k));
        }
        o.add("price", d.has("price") ? d.get("price") : new JsonPrimitive(0));
        o.addProperty("detailUrl", str(d, "detailUrl"));
        return o;
    }

    // ---- follow-up templates ----

    private static void registerTemplates(Router r, Store s) {
        // GET {doctorId, pageNum, pageSize}
        r.on("doctorapp/visitTemplate/selectListByDoctorId", req -> {
            if (s.find("doctors", "id", req.param("doctorId")) == null) {
                return Res.fail("医生不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : newestFirst(s.table("followUpTemplates"))) {
                if (req.param("doctorId").equals(str(t, "doctorId"))) {
                    out.add(templateRow(t));
                }
            }
            return Res.page(out, req);
        });

        // GET {secondDepartId, pageNum, pageSize}: the shared templates of the department
        r.on("doctorapp/visitTemplate/selectListByDepartId", req -> {
            String depart = req.param("secondDepartId");
            if (empty(depart)) {
                return Res.fail("科室不能为空");
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : newestFirst(s.table("followUpTemplates"))) {
                if (depart.equals(str(t, "secondDepartId")) && "1".equals(str(t, "isShow"))) {
                    out.add(templateRow(t));
                }
            }
            return Res.page(out, req);
        });

        // GET {firstDepartId}: the sub-departments with their number of shared templates
        r.on("doctorapp/visitTemplate/countTemplates", req -> {
            JsonObject first = s.find("departments", "departId", req.param("firstDepartId"));
            if (first == null) {
                return Res.fail("科室不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(first, "aihuiSecondDepartmentVOS")) {
                JsonObject sd = e.getAsJsonObject();
                int n = 0;
                for (JsonObject t : s.where("followUpTemplates", "secondDepartId", str(sd, "secondDepartId"))) {
                    if ("1".equals(str(t, "isShow"))) {
                        n++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("secondDepartId", str(sd, "secondDepartId"));
                o.addProperty("secondDepartName", str(sd, "secondDepartNm"));
                o.addProperty("templateNumber", String.valueOf(n));
                out.add(o);
            }
            return Res.ok(out);
        });

        // GET {templateId}
        r.on("doctorapp/visitTemplate/selectDetailById", req -> {
            JsonObject t = s.find("followUpTemplates", "id", req.param("templateId"));
            if (t == null) {
                return Res.fail("随访模板不存在");
            }
            int own = 0;
            int other = 0;
            for (JsonObject p : s.where("followUpPlans", "templateId", str(t, "id"))) {
                if (str(t, "doctorId").equals(str(p, "doctorId"))) {
                    own++;
                } else {
                    other++;
                }
            }
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "name", "doctorId", "isShow", "updateTime"}) {
                d.addProperty(k, str(t, k));
            }
            d.addProperty("ownCount", own);
            d.addProperty("otherCount", other);
            JsonArray details = new JsonArray();
            for (JsonElement e : arr(t, "details")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("sendTime", str(n, "sendTime"));
                o.addProperty("sendTimeType", str(n, "sendTimeType"));
                o.addProperty("dayNum", toInt(str(n, "sendTime"), 0) * unitDays(str(n, "sendTimeType")));
                o.add("contents", contentsOut(s, arr(n, "contents")));
                details.add(o);
            }
            d.add("details", details);
            return Res.ok(d);
        });

        // {doctorId, name, isShow, templateDetails:[{sendTimeType, sendTime, contents}]}
        r.on("doctorapp/visitTemplate/add", req -> {
            JsonObject doctor = s.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Res.fail("医生不存在");
            }
            JsonObject t = new JsonObject();
            String err = fillTemplate(s, t, req);
            if (err != null) {
                return Res.fail(err);
            }
            t.addProperty("id", s.nextId());
            t.addProperty("doctorId", str(doctor, "id"));
            t.addProperty("secondDepartId", str(doctor, "secondDepartId"));
            t.addProperty("createTime", System.currentTimeMillis());
            s.insert("followUpTemplates", t);
            return Res.ok(str(t, "id"), "添加成功");
        });

        // the same plus templateId
        r.on("doctorapp/visitTemplate/update", req -> {
            JsonObject t = s.find("followUpTemplates", "id", req.param("templateId"));
            if (t == null) {
                return Res.fail("随访模板不存在");
            }
            if (!str(t, "doctorId").equals(req.param("doctorId"))) {
                return Res.fail("只能修改自己的随访模板");
            }
            JsonObject changed = new JsonObject();
            String err = fillTemplate(s, changed, req);
            if (err != null) {
                return Res.fail(err);
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                t.add(e.getKey(), e.getValue());
            }
            return Res.ok(str(t, "id"), "修改成功");
        });

        // GET {doctorId, templateId}
        r.on("doctorapp/visitTemplate/delete", req -> {
            JsonObject t = s.find("followUpTemplates", "id", req.param("templateId"));
            if (t == null) {
                return Res.fail("随访模板不存在");
            }
            if (!str(t, "doctorId").equals(req.param("doctorId"))) {
                return Res.fail("只能删除自己的随访模板");
            }
            s.delete("followUpTemplates", "id", str(t, "id"));
            return Res.ok(null, "删除成功");
        });
    }

    /** Checks and copies name, isShow and the nodes of a template; returns an error or null. */
    private static String fillTemplate(Store s, JsonObject t, Req req) {
        String name = req.param("name");
        if (empty(name)) {
            return "计划名称不能为空";
        }
        String isShow = req.param("isShow", "1");
        if (!"1".equals(isShow) && !"2".equals(isShow)) {
            return "共享状态不正确";
        }
        JsonArray in = arrayParam(req, "templateDetails");
        if (in == null || in.size() == 0) {
            return "请添加随访计划";
        }
        JsonArray nodes = new JsonArray();
        int lastDay = -1;
        for (int i = 0; i < in.size(); i++) {
            JsonObject n = in.get(i).isJsonObject() ? in.get(i).getAsJsonObject() : new JsonObject();
            String type = str(n, "sendTimeType");
            int time = toInt(str(n, "sendTime"), -1);
            if (unitDays(type) == 0 || time <= 0) {
                return "第" + (i + 1) + "选时间节点内容不全";
            }
            int day = time * unitDays(type);
            if (day <= lastDay) {
                return "第" + (i + 1) + "个时间节点必须晚于前一个节点";
            }
            lastDay = day;
            JsonArray contents = contentsIn(s, n);
            if (contents == null) {
                return "第" + (i + 1) + "选时间节点内容不全";
            }
            JsonObject o = new JsonObject();
            o.addProperty("sendTime", String.valueOf(time));
            o.addProperty("sendTimeType", type);
            o.add("contents", contents);
            nodes.add(o);
        }
        t.addProperty("name", name.trim());
        t.addProperty("isShow", isShow);
        t.addProperty("updateTime", today().toString());
        t.add("details", nodes);
        return null;
    }

    private static JsonObject templateRow(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("isShow", str(t, "isShow"));
        o.addProperty("updateTime", str(t, "updateTime"));
        return o;
    }

    // ---- follow-up plans ----

    private static void registerPlans(Router r, Store s) {
        // {templateId, name, doctorId, startTime (ms), userId | tid, playDetails:[{sendTimeType,
        // sendTime (days after the previous node), contents}]}
        r.on("doctorapp/visitPlay/add", req -> {
            JsonObject doctor = s.find("doctors", "id", req.param("doctorId"));
            if (doctor == null) {
                return Res.fail("医生不存在");
            }
            String userId = req.param("userId");
            String tid = req.param("tid");
            if (!empty(tid)) {
                if (s.find("imTeams", "tid", tid) == null) {
                    return Res.fail("群组不存在");
                }
            } else if (empty(userId) || s.find("patients", "userId", userId) == null) {
                return Res.fail("该用户不存在");
            }
            if (empty(req.param("name"))) {
                return Res.fail("计划名称不能为空");
            }
            if (!empty(req.param("templateId")) && s.find("followUpTemplates", "id", req.param("templateId")) == null) {
                return Res.fail("随访模板不存在");
            }
            long start = toLong(req.jsonParam("startTime"));
            if (start <= 0) {
                return Res.fail("请选择开始时间");
            }
            JsonArray nodes = new JsonArray();
            String err = planNodes(s, arrayParam(req, "playDetails"), nodes, 0);
            if (err != null) {
                return Res.fail(err);
            }
            // a new plan replaces the one running for the same patient or team
            long now = System.currentTimeMillis();
            for (JsonObject p : plansOf(s, str(doctor, "id"), userId, tid)) {
                if ("1".equals(planStatus(s, p))) {
                    p.addProperty("stopTime", now);
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", s.nextId());
            p.addProperty("doctorId", str(doctor, "id"));
            if (!empty(tid)) {
                p.addProperty("tid", tid);
            } else {
                p.addProperty("userId", userId);
            }
            p.addProperty("templateId", req.param("templateId", ""));
            p.addProperty("name", req.param("name").trim());
            p.addProperty("startTime", start);
            p.addProperty("createTime", now);
            p.add("details", nodes);
            s.insert("followUpPlans", p);
            return Res.ok(str(p, "id"), "添加成功");
        });

        // GET {doctorId, userId | tid}: the running plan from its next node on; {} when none
        r.on("doctorapp/visitPlay/selectPlayOne", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            if (empty(req.param("userId")) && empty(req.param("tid"))) {
                return Res.fail("该用户不存在");
            }
            for (JsonObject p : plansOf(s, doctorId, req.param("userId"), req.param("tid"))) {
                if ("1".equals(planStatus(s, p))) {
                    return Res.ok(planOut(s, p, true));
                }
            }
            return Res.ok(new JsonObject());
        });

        // GET {doctorId, userId | tid, pageNum, pageSize}
        r.on("doctorapp/visitPlay/selectPlays", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : plansOf(s, doctorId, req.param("userId"), req.param("tid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "id"));
                o.addProperty("name", str(p, "name"));
                o.addProperty("startTime", dateOf(toLong(p.get("startTime"))).toString());
                o.addProperty("status", planStatus(s, p));
                out.add(o);
            }
            return Res.page(out, req);
        });

        // GET {playId}
        r.on("doctorapp/visitPlay/selectPlayDetails", req -> {
            JsonObject p = s.find("followUpPlans", "id", req.param("playId"));
            if (p == null) {
                return Res.fail("随访计划不存在");
            }
            return Res.ok(planOut(s, p, false));
        });

        // GET {doctorId, playId}
        r.on("doctorapp/visitPlay/stopPlay", req -> {
            JsonObject p = s.find("followUpPlans", "id", req.param("playId"));
            if (p == null) {
                return Res.fail("随访计划不存在");
            }
            if (!str(p, "doctorId").equals(req.param("doctorId"))) {
                return Res.fail("只能终止自己的随访计划");
            }
            if (!"1".equals(planStatus(s, p))) {
                return Res.fail("该随访计划已结束");
            }
            p.addProperty("stopTime", System.currentTimeMillis());
            return Res.ok(null, "终止成功");
        });

        // {doctorId, playId, playDetails}: the nodes not yet sent, in order
        r.on("doctorapp/visitPlay/update", req -> {
            JsonObject p = s.find("followUpPlans", "id", req.param("playId"));
            if (p == null) {
                return Res.fail("随访计划不存在");
            }
            if (!str(p, "doctorId").equals(req.param("doctorId"))) {
                return Res.fail("只能修改自己的随访计划");
            }
            if (!"1".equals(planStatus(s, p))) {
                return Res.fail("该随访计划已结束");
            }
            JsonArray nodes = new JsonArray();
            JsonArray old = arr(p, "details");
            JsonArray computed = computeNodes(s, p);
            for (int i = 0; i < old.size(); i++) {
                if ("2".equals(str(computed.get(i).getAsJsonObject(), "status"))) {
                    nodes.add(old.get(i));
                }
            }
            String err = planNodes(s, arrayParam(req, "playDetails"), nodes, nodes.size());
            if (err != null) {
                return Res.fail(err);
            }
            p.add("details", nodes);
            return Res.ok(str(p, "id"), "修改成功");
        });
    }

    /** Checks posted plan nodes and appends them to nodes; returns an error or null. */
    private static String planNodes(Store s, JsonArray in, JsonArray nodes, int offset) {
        if (in == null || in.size() == 0) {
            return "请添加随访计划";
        }
        for (int i = 0; i < in.size(); i++) {
            JsonObject n = in.get(i).isJsonObject() ? in.get(i).getAsJsonObject() : new JsonObject();
            String type = str(n, "sendTimeType");
            int time = toInt(str(n, "sendTime"), -1);
            JsonArray contents = contentsIn(s, n);
            if (unitDays(type) == 0 || time < 0 || contents == null) {
                return "第" + (offset + i + 1) + "选时间节点内容不全";
            }
            JsonObject o = new JsonObject();
            o.addProperty("sendTime", time);
            o.addProperty("sendTimeType", type);
            o.add("contents", contents);
            nodes.add(o);
        }
        return null;
    }

    /** The doctor's plans for a patient (userId) or a team (tid), newest first. */
    private static List<JsonObject> plansOf(Store s, String doctorId, String userId, String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newestFirst(s.table("followUpPlans"))) {
            if (!doctorId.equals(str(p, "doctorId"))) {
                continue;
            }
            if (!empty(tid) ? tid.equals(str(p, "tid")) : (!empty(userId) && userId.equals(str(p, "userId")))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The nodes with their dates and states. Each node is due sendTime units after the one
     * before it (the first after the start); a due node counts as sent, and the nodes after a
     * stop as ended.
     */
    private static JsonArray computeNodes(Store s, JsonObject plan) {
        LocalDate date = dateOf(toLong(plan.get("startTime")));
        boolean stopped = plan.has("stopTime") && !plan.get("stopTime").isJsonNull();
        LocalDate stop = stopped ? dateOf(toLong(plan.get("stopTime"))) : null;
        LocalDate today = today();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(plan, "details")) {
            JsonObject n = e.getAsJsonObject();
            int time = toInt(str(n, "sendTime"), 0);
            int gap = time * unitDays(str(n, "sendTimeType"));
            date = date.plusDays(gap);
            String status;
            if (stopped) {
                status = date.isAfter(stop) ? "3" : "2";
            } else {
                status = date.isAfter(today) ? "1" : "2";
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("sendTimeType", str(n, "sendTimeType"));
            o.addProperty("sendTime", time);
            o.addProperty("dayNum", gap);
            o.addProperty("startTime", date.toString());
            o.add("contents", contentsOut(s, arr(n, "contents")));
            out.add(o);
        }
        return out;
    }

    /** "1" running, "2" finished (every node sent), "3" stopped. */
    private static String planStatus(Store s, JsonObject plan) {
        if (plan.has("stopTime") && !plan.get("stopTime").isJsonNull()) {
            return "3";
        }
        for (JsonElement e : computeNodes(s, plan)) {
            if ("1".equals(str(e.getAsJsonObject(), "status"))) {
                return "1";
            }
        }
        return "2";
    }

    private static JsonObject planOut(Store s, JsonObject p, boolean pendingOnly) {
        JsonArray nodes = computeNodes(s, p);
        JsonObject d = new JsonObject();
        d.addProperty("id", str(p, "id"));
        d.addProperty("name", str(p, "name"));
        d.addProperty("startTime", dateOf(toLong(p.get("startTime"))).toString());
        d.addProperty("endTime", nodes.size() == 0 ? d.get("startTime").getAsString()
                : str(nodes.get(nodes.size() - 1).getAsJsonObject(), "startTime"));
        d.addProperty("status", planStatus(s, p));
        d.addProperty("templateId", str(p, "templateId"));
        if (!empty(str(p, "userId"))) {
            d.addProperty("userId", str(p, "userId"));
        }
        if (!empty(str(p, "tid"))) {
            d.addProperty("tid", str(p, "tid"));
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : nodes) {
            if (!pendingOnly || "1".equals(str(e.getAsJsonObject(), "status"))) {
                details.add(e);
            }
        }
        d.add("details", details);
        return d;
    }

    /** Posted contents {type 1 text / 2 article, content, sourceId, sourceChannel}; null when unusable. */
    private static JsonArray contentsIn(Store s, JsonObject node) {
        JsonElement c = node.get("contents");
        if (c == null || !c.isJsonArray() || c.getAsJsonArray().size() == 0) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                return null;
            }
            JsonObject in = e.getAsJsonObject();
            String type = str(in, "type");
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            if ("1".equals(type)) {
                if (empty(str(in, "content"))) {
                    return null;
                }
                o.addProperty("content", str(in, "content"));
            } else if ("2".equals(type)) {
                JsonObject a = s.find("articles", "sourceId", str(in, "sourceId"));
                if (a == null) {
                    return null;
                }
                o.addProperty("content", empty(str(in, "content")) ? str(a, "title") : str(in, "content"));
                o.addProperty("sourceId", str(a, "sourceId"));
                o.addProperty("sourceChannel", str(a, "sourceChannel"));
            } else {
                return null;
            }
            out.add(o);
        }
        return out;
    }

    /** Stored contents with the article's sourceType and sourceUrl, which the app never sends. */
    private static JsonArray contentsOut(Store s, JsonArray contents) {
        JsonArray out = new JsonArray();
        for (JsonElement e : contents) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if ("2".equals(str(o, "type"))) {
                JsonObject a = s.find("articles", "sourceId", str(o, "sourceId"));
                if (a != null) {
                    o.addProperty("sourceType", str(a, "sourceType"));
                    o.addProperty("sourceUrl", str(a, "resourceUrl"));
                    o.addProperty("sourceChannel", str(a, "sourceChannel"));
                }
            }
            out.add(o);
        }
        return out;
    }

    private static int unitDays(String sendTimeType) {
        if ("1".equals(sendTimeType)) {
            return 1;
        } else if ("2".equals(sendTimeType)) {
            return 7;
        } else if ("3".equals(sendTimeType)) {
            return 30;
        } else if ("4".equals(sendTimeType)) {
            return 365;
        }
        return 0;
    }

    // ---- patient education ----

    private static void registerArticles(Router r, Store s) {
        // {doctorId, pageNum, pageSize}: added by the doctor or collected, latest first
        r.on("doctorapp/resourceArticle/queryArticlesByDoctor", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            List<Object[]> mine = new ArrayList<>();
            for (JsonElement e : s.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (doctorId.equals(str(a, "doctorId"))) {
                    mine.add(new Object[]{toLong(a.get("createTime")), a});
                }
            }
            for (JsonObject c : s.where("articleCollects", "doctorId", doctorId)) {
                JsonObject a = s.find("articles", "sourceId", str(c, "sourceId"));
                if (a != null && !doctorId.equals(str(a, "doctorId"))) {
                    mine.add(new Object[]{toLong(c.get("createTime")), a});
                }
            }
            mine.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
            JsonArray out = new JsonArray();
            for (Object[] m : mine) {
                out.add(articleRow((JsonObject) m[1]));
            }
            return Res.page(out, req);
        });

        // {secondDepartId, pageNum, pageSize}
        r.on("doctorapp/resourceArticle/queryArticlesByDepart", req -> {
            String depart = req.param("secondDepartId");
            if (empty(depart)) {
                return Res.fail("科室不能为空");
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : s.where("articles", "secondDepartId", depart)) {
                if (empty(str(a, "doctorId"))) {
                    out.add(articleRow(a));
                }
            }
            return Res.page(out, req);
        });

        // {doctorId, title, pageNum, pageSize}: the platform's and the doctor's own
        r.on("doctorapp/resourceArticle/searchArticles", req -> {
            String doctorId = req.param("doctorId");
            String title = req.param("title");
            if (empty(title)) {
                return Res.fail("请输入搜索内容");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                String owner = str(a, "doctorId");
                if ((empty(owner) || owner.equals(doctorId)) && str(a, "title").contains(title.trim())) {
                    out.add(articleRow(a));
                }
            }
            return Res.page(out, req);
        });

        // {doctorId, resourceUrl, title}
        r.on("doctorapp/resourceArticle/addResourceArticle", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            String title = req.param("title");
            String url = req.param("resourceUrl");
            if (empty(title)) {
                return Res.fail("标题不能为空");
            }
            if (empty(url)) {
                return Res.fail("网址不能为空");
            }
            url = url.trim();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:")) {
                return Res.fail("请输入正确的网址");
            }
            for (JsonObject a : s.where("articles", "doctorId", doctorId)) {
                if (url.equals(str(a, "resourceUrl"))) {
                    return Res.fail("该网址已添加过");
                }
            }
            JsonObject doctor = s.find("doctors", "id", doctorId);
            JsonObject a = new JsonObject();
            a.addProperty("sourceId", s.nextId());
            a.addProperty("title", title.trim());
            a.addProperty("resourceUrl", url);
            a.addProperty("sourceType", "链接");
            a.addProperty("sourceChannel", "2");
            a.addProperty("clickNum", "0");
            a.addProperty("doctorId", doctorId);
            a.addProperty("secondDepartId", str(doctor, "secondDepartId"));
            a.addProperty("createTime", System.currentTimeMillis());
            s.insert("articles", a);
            return Res.ok(str(a, "sourceId"), "提交成功");
        });

        r.on("doctorapp/resourceArticle/queryParentAihuiDepart", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("departments")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("firstDepartId", str(f, "departId"));
                o.addProperty("firstDepartName", str(f, "departNm"));
                out.add(o);
            }
            return Res.ok(out);
        });

        // {firstDeaprtId} (so spelt by the app): sub-departments with their number of articles
        r.on("doctorapp/resourceArticle/querySecondDeaprt", req -> {
            JsonObject first = s.find("departments", "departId", req.param("firstDeaprtId"));
            if (first == null) {
                return Res.fail("科室不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(first, "aihuiSecondDepartmentVOS")) {
                JsonObject sd = e.getAsJsonObject();
                int n = 0;
                for (JsonObject a : s.where("articles", "secondDepartId", str(sd, "secondDepartId"))) {
                    if (empty(str(a, "doctorId"))) {
                        n++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("secondDepartId", str(sd, "secondDepartId"));
                o.addProperty("secondDepartName", str(sd, "secondDepartNm"));
                if (n > 0) {
                    o.addProperty("sourceNumber", String.valueOf(n));
                }
                out.add(o);
            }
            return Res.ok(out);
        });

        r.on("doctorapp/communityUtil/queryMail", req -> {
            JsonArray mails = s.table("resourceMail");
            if (mails.size() == 0) {
                return Res.fail("暂无投稿邮箱");
            }
            JsonObject o = new JsonObject();
            o.addProperty("mail", str(mails.get(0).getAsJsonObject(), "mail"));
            return Res.ok(o);
        });

        // {sourceChannel, doctorId, sourceId}
        r.on("doctorapp/resourceArticle/queryCollectState", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonObject a = s.find("articles", "sourceId", req.param("sourceId"));
            if (a == null) {
                return Res.fail("文章不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("state", collect(s, doctorId, str(a, "sourceId")) == null ? NOT_COLLECTED : COLLECTED);
            return Res.ok(o);
        });

        // {doctorId, sourceChannel?, sourceType, status ("0" collect, "1" uncollect), sourceId}
        r.on("doctorapp/resourceArticle/saveArticleAndDoctor", req -> {
            String doctorId = req.param("doctorId");
            if (s.find("doctors", "id", doctorId) == null) {
                return Res.fail("医生不存在");
            }
            JsonObject a = s.find("articles", "sourceId", req.param("sourceId"));
            if (a == null) {
                return Res.fail("文章不存在");
            }
            String status = req.param("status");
            JsonObject have = collect(s, doctorId, str(a, "sourceId"));
            if ("0".equals(status)) {
                if (have == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("doctorId", doctorId);
                    c.addProperty("sourceId", str(a, "sourceId"));
                    c.addProperty("sourceChannel", str(a, "sourceChannel"));
                    c.addProperty("sourceType", str(a, "sourceType"));
                    c.addProperty("createTime", System.currentTimeMillis());
                    s.insert("articleCollects", c);
                }
            } else if ("1".equals(status)) {
                if (have != null) {
                    s.table("articleCollects").remove(have);
                }
            } else {
                return Res.fail("收藏状态不正确");
            }
            return Res.ok(null);
        });
    }

    private static JsonObject collect(Store s, String doctorId, String sourceId) {
        for (JsonObject c : s.where("articleCollects", "doctorId", doctorId)) {
            if (sourceId.equals(str(c, "sourceId"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject articleRow(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("sourceId", str(a, "sourceId"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("sourceType", str(a, "sourceType"));
        o.addProperty("sourceChannel", str(a, "sourceChannel"));
        o.addProperty("clickNum", str(a, "clickNum"));
        o.addProperty("resourceUrl", str(a, "resourceUrl"));
        return o;
    }

    // ---- web pages ----

    private static void registerPages(Router r, Store s) {
        // the article page WebActivity opens: ?type=article&articleId=… or ?type=video|audio&id=…
        r.on("pages/article", req -> {
            String id = req.param("articleId", req.param("id"));
            JsonObject a = s.find("articles", "sourceId", id);
            if (a == null) {
                return html("文章不存在", "<p>文章不存在</p>");
            }
            a.addProperty("clickNum", String.valueOf(toInt(str(a, "clickNum"), 0) + 1));
            return html(str(a, "title"), "<h1>" + esc(str(a, "title")) + "</h1><p>" + esc(str(a, "sourceType"))
                    + " · " + esc(str(a, "clickNum")) + " 阅读量</p><div>" + esc(str(a, "content")) + "</div>");
        });

        // the drug page DrugWebActivity opens: ?medicineId=…
        r.on("pages/drug", req -> {
            String id = req.param("medicineId");
            JsonObject d = s.find("drugs", "id", id);
            if (d == null) {
                d = s.find("drugs", "medicineId", id);
            }
            if (d == null) {
                return html("药品不存在", "<p>药品不存在</p>");
            }
            return html(str(d, "commonName"), "<h1>" + esc(str(d, "commonName")) + "</h1>"
                    + "<p>规格：" + esc(str(d, "specification")) + "</p>"
                    + "<p>包装：" + esc(str(d, "packing")) + "</p>"
                    + "<p>厂家：" + esc(str(d, "production")) + "</p>"
                    + "<p>" + esc(str(d, "recipe")) + "</p>"
                    + "<div>" + esc(str(d, "instructions")) + "</div>");
        });
    }

    private static Res.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
        return Res.raw(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        return o == null ? null : Req.asString(o.get(key));
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A body field holding an array, or a string holding a JSON array; null otherwise. */
    static JsonArray arrayParam(Req req, String name) {
        JsonElement e = req.jsonParam(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (t.startsWith("[")) {
                try {
                    JsonElement p = JsonParser.parseString(t);
                    return p.isJsonArray() ? p.getAsJsonArray() : null;
                } catch (RuntimeException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /** A whole number, or def. */
    static int toInt(String v, int def) {
        if (empty(v)) {
            return def;
        }
        try {
            return new BigDecimal(v.trim()).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return def;
        }
    }

    /** Epoch milliseconds from a number or a "yyyy-MM-dd[ HH:mm:ss]" text; 0 when neither. */
    static long toLong(JsonElement e) {
        String v = Req.asString(e);
        if (empty(v)) {
            return 0;
        }
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException ex) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v.trim()).getTime();
            } catch (ParseException pe) {
                try {
                    return new SimpleDateFormat("yyyy-MM-dd").parse(v.trim()).getTime();
                } catch (ParseException pe2) {
                    return 0;
                }
            }
        }
    }

    /** The rows sorted by createTime, latest first (seed order kept for equal times). */
    static List<JsonObject> newestFirst(JsonArray table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(toLong(b.get("createTime")), toLong(a.get("createTime"))));
        return out;
    }

    static LocalDate dateOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    /** The "yyyy-MM-dd HH:mm:ss" form the orders use. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
