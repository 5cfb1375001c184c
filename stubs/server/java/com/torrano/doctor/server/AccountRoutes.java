// Part of the stand-in for the app's backend: app start, account, profile and money.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torrano.doctor.server.Rows.empty;
import static com.torrano.doctor.server.Rows.s;

/**
 * Routes of area A: start and login, registration and its audit material, the doctor's profile,
 * services and good-at diseases, income, bank card, withdrawals, points and the mall.
 */
public final class AccountRoutes {
    /** The doctor fields a login answers with. */
    static final String[] LOGIN_FIELDS = {"id", "teamId", "signature", "name", "prescriptionAuth",
            "secondDepartId", "secondDepartNm", "departId", "departNm", "icon", "type", "state", "token", "phone"};
    /** The credential photos kept on a doctor, each up to four (base key, then 2, 3, 4). */
    static final String[] PHOTO_GROUPS = {"physicianQualificationCertificate", "titleCertificate", "doctorLicense"};
    /** The fields the registration wizard and the audit screens post. */
    static final String[] AUDIT_FIELDS = {"name", "hospitalId", "departId", "position", "departNm",
            "secondDepartNm", "secondDepartId", "hosptialNm", "individual", "remark", "welcome", "icon",
            "cardFacade", "cardLdentity", "signature"};
    static final int MAX_GOOD_DISEASES = 10;

    private AccountRoutes() {
    }

    public static void register(Router router, Store store) {
        // ---- start, login, registration ----
        router.on("doctorapp/doctorInit/login", req -> login(store, req));
        router.on("doctorapp/interfaces/sms/sendNew", req -> {
            String phone = req.param("phone");
            if (!Rows.isPhone(phone)) {
                return Res.fail("请填写正确的手机号码");
            }
            store.sendCode(phone.trim());
            return Res.ok(null, "验证码已发送");
        });
        router.on("doctorapp/interfaces/user/validCode", req -> {
            String account = req.param("account");
            String code = req.param("code");
            if (empty(account) || empty(code)) {
                return Res.fail("请填写手机号和验证码");
            }
            return store.checkCode(account.trim(), code) ? Res.ok(null, "验证成功") : Res.fail("验证码错误");
        });
        router.on("doctorapp/doctorInit/register", req -> register(store, req));
        router.on("doctorapp/doctorInit/addClient", req -> {
            JsonObject d = store.find("doctors", "phone", trim(req.param("phone")));
            if (d == null) {
                return Res.failStr("该手机号未注册");
            }
            if (empty(req.param("clientId"))) {
                return Res.failStr("clientId不能为空");
            }
            d.addProperty("clientId", req.param("clientId"));
            d.addProperty("system", req.param("system", ""));
            return Res.okStr(null);
        });
        router.on("doctorapp/customService/query", req -> {
            JsonArray all = store.table("customService");
            return Res.ok(all.size() == 0 ? null : Rows.pick(all.get(0).getAsJsonObject(), "userId", "name"));
        });
        router.on("doctorapp/userProtocol/index", req -> {
            JsonObject p = store.object("protocol");
            String body = "<p>" + StaticAssets.escape(s(p, "body", "")) + "</p>";
            return Res.raw(StaticAssets.page(s(p, "title", "用户协议"), body).getBytes(StandardCharsets.UTF_8),
                    "text/html;charset=utf-8");
        });

        // ---- reward plan ----
        router.on("doctorapp/doctorActivity/selectStateByDoctorId", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", s(rewardState(store, d), "status", "0"));
            return Res.ok(out);
        });
        router.on("doctorapp/doctorActivity/queryIncomeInstruction", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(noDoctor(req.param("doctorId")).get("msg").getAsString());
            }
            return Res.okStr(instruction(store, rewardState(store, d)));
        });
        router.on("doctorapp/doctorActivity/activityUpdateNotification", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(noDoctor(req.param("doctorId")).get("msg").getAsString());
            }
            return Res.okStr(instruction(store, rewardState(store, d)));
        });
        // The app's address for this call ends in a newline; the router trims it.
        router.on("doctorapp/doctorActivity/activityUpdateConfirm", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return Res.failStr(noDoctor(req.param("doctorId")).get("msg").getAsString());
            }
            rewardState(store, d).addProperty("totalUpdate", false);
            return Res.okStr(null);
        });
        router.on("doctorapp/doctorActivity/updateConfirmStatus", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            rewardState(store, d).addProperty("status", "0");
            return Res.ok(null);
        });

        // ---- update and patch ----
        router.on("interfaces/app/configApkapi_query", req -> checkVersion(store, req));
        router.on("doctorapp/appRepair/getYiHaoAppRepair", req -> {
            String versionCode = req.param("versionCode");
            String packageName = req.param("packageName");
            if (empty(versionCode) || empty(packageName)) {
                return Res.fail("版本信息不完整");
            }
            for (JsonObject p : Rows.list(store.table("tinkerPatches"))) {
                if (packageName.equals(s(p, "packageName")) && versionCode.equals(s(p, "versionCode"))
                        && !"0".equals(s(p, "enable", "1"))) {
                    return Res.ok(p);
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("packageName", packageName);
            none.addProperty("versionCode", Rows.integer(versionCode, 0));
            none.addProperty("targetCode", 0);
            return Res.ok(none, "没有可用的补丁");
        });

        // ---- registration wizard lookups ----
        router.on("doctorapp/position/queryAll", req -> Res.ok(store.table("titles")));
        router.on("doctorapp/hospital/queryHospitalByName", req -> {
            String name = req.param("hospName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : Rows.list(store.table("hospitals"))) {
                if (Rows.contains(s(h, "name"), name)) {
                    out.add(Rows.pick(h, "id", "name"));
                }
            }
            return Res.ok(Rows.array(out));
        });
        router.on("doctorapp/department/queryDepartmentByName", req -> {
            String name = req.param("departmentName");
            JsonArray out = new JsonArray();
            for (JsonObject dep : Rows.list(store.table("departments"))) {
                for (JsonObject sec : Rows.list(dep.getAsJsonArray("aihuiSecondDepartmentVOS"))) {
                    if (Rows.contains(s(sec, "secondDepartNm"), name)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", s(sec, "secondDepartId"));
                        o.addProperty("name", s(sec, "secondDepartNm"));
                        o.addProperty("departId", s(dep, "departId"));
                        o.addProperty("departNm", s(dep, "departNm"));
                        out.add(o);
                    }
                }
            }
            return Res.ok(out);
        });
        router.on("doctorapp/resourceArticle/queryAihuiDepart", req -> Res.ok(store.table("departments")));
        router.on("doctorapp/disease/findDisease", req -> {
            String name = req.param("name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dis : Rows.list(store.table("diseases"))) {
                if (Rows.contains(s(dis, "name"), name)) {
                    JsonObject o = Rows.pick(dis, "id", "name");
                    o.addProperty("diseaseName", s(dis, "name"));
                    out.add(o);
                }
            }
            return Res.page(Rows.array(out), req);
        });
        router.on("doctorapp/healthRecord/queryOperationByName", req -> {
            String name = req.param("operationName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject op : Rows.list(store.table("operations"))) {
                if (Rows.contains(s(op, "operationName"), name)) {
                    JsonObject o = Rows.pick(op, "id", "operationName");
                    o.addProperty("name", s(op, "operationName"));
                    out.add(o);
                }
            }
            return Res.page(Rows.array(out), req);
        });
        router.on("doctorapp/photo/uploadPhoto", req -> {
            if (req.files().isEmpty()) {
                return Res.fail("请选择要上传的图片");
            }
            String key = req.files().containsKey("file") ? "file" : req.files().keySet().iterator().next();
            return Res.ok(store.saveFile(req.files().get(key), req.fileNames().get(key)), "上传成功");
        });
        router.on("doctorapp/contract/query", req -> Res.ok(store.table("hints")));
        router.on("doctorapp/inquiryDoctor/v2/saveAuditInformation", req -> saveAudit(store, req));

        // ---- profile ----
        router.on("doctorapp/information/queryById", req -> {
            JsonObject d = doctor(store, req.param("id"));
            return d == null ? noDoctor(req.param("id")) : Res.ok(profile(store, d));
        });
        router.on("doctorapp/inquiryDoctor/updateDoctorIcon", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            byte[] icon = req.files().get("icon");
            if (icon == null || icon.length == 0) {
                return Res.fail("请选择头像");
            }
            String url = store.saveFile(icon, req.fileNames().get("icon"));
            d.addProperty("icon", url);
            return Res.ok(url, "修改成功");
        });
        router.on("doctorapp/inquiryDoctor/updateDoctorInfo", req -> updateInfo(store, req));
        router.on("doctorapp/goodDiseases/queryByDoctorId", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            return d == null ? noDoctor(req.param("doctorId")) : Res.ok(Rows.array(goodDiseases(store, d)));
        });
        router.on("doctorapp/goodDiseases/addGoodDisease", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            String name = req.param("diseaseName");
            if (empty(name)) {
                return Res.fail("疾病名称不能为空");
            }
            List<JsonObject> have = goodDiseases(store, d);
            for (JsonObject g : have) {
                if (name.trim().equals(s(g, "diseaseName"))) {
                    return Res.fail("已添加过该疾病了");
                }
            }
            if (have.size() >= MAX_GOOD_DISEASES) {
                return Res.fail("最多添加" + MAX_GOOD_DISEASES + "个擅长疾病");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", store.nextId());
            g.addProperty("doctorId", s(d, "id"));
            g.addProperty("diseaseId", req.param("diseaseId", ""));
            g.addProperty("diseaseName", name.trim());
            store.insert("goodDiseases", g);
            return Res.ok(g, "添加成功");
        });
        router.on("doctorapp/goodDiseases/updateGoodDisease", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            String id = req.param("id");
            if (empty(id)) {
                return Res.fail("疾病ID不能为空");
            }
            JsonArray t = store.table("goodDiseases");
            for (int i = 0; i < t.size(); i++) {
                JsonObject g = t.get(i).getAsJsonObject();
                if (s(d, "id").equals(s(g, "doctorId")) && (id.equals(s(g, "id")) || id.equals(s(g, "diseaseId")))) {
                    t.remove(i);
                    return Res.ok(null, "删除成功");
                }
            }
            return Res.fail("该疾病不存在");
        });

        // ---- consultation services ----
        router.on("doctorapp/doctorService/queryServiceByDoctorId", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            return d == null ? noDoctor(req.param("doctorId")) : Res.ok(Rows.array(services(store, d)));
        });
        router.on("doctorapp/inquiryDoctor/findDoctorDefaultService", req -> {
            JsonObject def = store.object("defaultService");
            return def.size() == 0 ? Res.failStr("暂无默认服务") : Res.okStr(def);
        });
        router.on("doctorapp/doctorService/insert", req -> saveService(store, req));
        router.on("doctorapp/doctorService/delete", req -> {
            String id = req.param("id");
            if (empty(id)) {
                return Res.fail("服务ID不能为空");
            }
            return store.delete("doctorServices", "id", id) > 0 ? Res.ok(null, "删除成功") : Res.fail("该服务不存在");
        });
        router.on("doctorapp/userFeedback/currentSave", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            if (empty(req.param("content"))) {
                return Res.fail("内容不能为空");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", store.nextId());
            Rows.putParams(f, req, "doctorId", "title", "content", "phone", "system");
            f.addProperty("createTime", Rows.now());
            store.insert("feedbacks", f);
            return Res.ok(null, "提交成功");
        });

        // ---- money ----
        router.on("doctorapp/serviceOrder/selectAccountFlows", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            List<JsonObject> flows = store.where("accountFlows", "doctorId", s(d, "id"));
            Rows.newestFirst(flows, "createTime");
            return Res.page(Rows.array(flows), req);
        });
        router.on("doctorapp/serviceOrder/selectOrderDetail", req -> orderDetail(store, req));
        router.on("doctorapp/doctorBank/selectBankByDoctorId", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            JsonObject card = store.find("bankCards", "doctorId", s(d, "id"));
            return Res.ok(card == null ? null : bankView(d, card));
        });
        router.on("doctorapp/doctorBank/save", req -> saveBank(store, req, false));
        router.on("doctorapp/doctorBank/update", req -> saveBank(store, req, true));
        router.on("doctorapp/putforward/queryRate", req -> {
            JsonElement rate = store.object("config").get("withdrawRate");
            return rate == null ? Res.fail("暂未开放提现") : Res.ok(rate);
        });
        router.on("doctorapp/putforward/insert", req -> withdraw(store, req));
        router.on("doctorapp/putforward/queryDetail", req -> {
            String id = req.param("id");
            JsonObject p = empty(id) ? null : store.find("putforwards", "id", id);
            return p == null ? Res.fail("提现记录不存在") : Res.ok(p);
        });

        // ---- orders of the studio ----
        router.on("doctorapp/studio/queryRefundOrder", req -> orderList(store, req, "3", "4"));
        router.on("doctorapp/studio/queryUnansweredOrder", req -> orderList(store, req, "0"));
        router.on("doctorapp/studio/queryFinishOrderDetail", req -> {
            String orderNo = req.param("orderNo");
            JsonObject o = empty(orderNo) ? null : store.find("orders", "orderNo", orderNo);
            if (o == null) {
                return Res.fail("订单不存在");
            }
            JsonObject p = store.find("patients", "userId", s(o, "userId"));
            JsonObject out = Rows.pick(o, "orderNo", "serviceName", "payMoney", "serviceRemark", "userRemark",
                    "createTime", "cancelRemark", "orderFlag");
            out.addProperty("name", s(p, "name", ""));
            out.addProperty("userNm", s(p, "name", ""));
            out.addProperty("age", s(p, "age", ""));
            out.addProperty("sex", s(p, "sex", ""));
            out.addProperty("icon", s(p, "photo", ""));
            return Res.ok(out);
        });

        // ---- points and mall ----
        router.on("doctorapp/communityUtil/queryOpenMall", req -> {
            String path = s(store.object("config"), "mallPath");
            if (empty(path)) {
                return Res.fail("商城暂未开放");
            }
            JsonObject out = new JsonObject();
            out.addProperty("path", path.startsWith("http") ? path : store.baseUrl() + path);
            return Res.ok(out);
        });
        router.onPrefix("mall/", req -> mallPage(store, req));
        router.on("doctorapp/doctorNurse/queryNurseCoin", req -> {
            JsonObject d = doctor(store, req.param("doctorId"));
            if (d == null) {
                return noDoctor(req.param("doctorId"));
            }
            JsonObject c = store.find("nurseCoins", "doctorId", s(d, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("doctorId", s(d, "id"));
                c.addProperty("userId", "u" + s(d, "id"));
                c.addProperty("coin", "0");
                store.insert("nurseCoins", c);
            }
            JsonObject out = Rows.pick(c, "coin", "userId");
            out.addProperty("coin", Rows.text(coinBalance(store, s(c, "userId"), s(c, "coin"))));
            return Res.ok(out);
        });
        router.on("doctorapp/shoppingProd/yihaoIntegralProd", req -> Res.page(store.table("integralProds"), req));
        router.on("doctorapp/doctorNurse/queryNurseCoinFlow", req -> {
            String userId = req.param("userId");
            if (empty(userId)) {
                return Res.fail("用户ID不能为空");
            }
            List<JsonObject> flows = store.where("coinFlows", "userId", userId);
            Rows.newestFirst(flows, "createTime");
            return Res.page(Rows.array(flows), req);
        });
        router.on("doctorapp/doctorNurse/queryNurseCoinFlowDetail", req -> {
            String cutOffId = req.param("cutOffId");
            JsonObject c = empty(cutOffId) ? null : store.find("cutOffs", "cutOffId", cutOffId);
            if (c == null) {
                return Res.fail("数据不存在");
            }
            JsonObject out = Rows.pick(c, "hospitalName", "departName", "modelName", "openTime",
                    "createTime", "cutOffRatio", "healthCoin", "cutOffId");
            out.addProperty("ratio", Rows.text(Rows.num(s(c, "ratio"), 0)) + "%");
            out.addProperty("cutOffTime", PatientRoutes.chineseDate(s(c, "date")));
            return Res.ok(out);
        });
    }

    // ---------------------------------------------------------------- helpers

    static String trim(String s) {
        return s == null ? null : s.trim();
    }

    static JsonObject doctor(Store store, String id) {
        return empty(id) ? null : store.find("doctors", "id", id.trim());
    }

    static JsonObject noDoctor(String id) {
        return Res.fail(empty(id) ? "医生ID不能为空" : "医生不存在");
    }

    private static JsonObject login(Store store, Req req) {
        String phone = trim(req.param("phone"));
        if (empty(phone)) {
            return Res.fail("手机号不能为空");
        }
        JsonObject d = store.find("doctors", "phone", phone);
        if (d == null) {
            return Res.fail("该手机号未注册");
        }
        if (!empty(req.param("clientId"))) {
            d.addProperty("clientId", req.param("clientId"));
        }
        if (!empty(req.param("deviceId"))) {
            d.addProperty("deviceId", req.param("deviceId"));
        }
        return Res.ok(Rows.pick(d, LOGIN_FIELDS), "登录成功");
    }

    private static JsonObject register(Store store, Req req) {
        String phone = trim(req.param("phone"));
        if (!Rows.isPhone(phone)) {
            return Res.fail("请填写正确的手机号码");
        }
        if (!store.checkCode(phone, req.param("code"))) {
            return Res.fail("验证码错误");
        }
        JsonObject d = store.find("doctors", "phone", phone);
        if (d != null) {
            // a registration not yet finished continues with the same account
            if ("3".equals(s(d, "state"))) {
                return Res.ok(Rows.pick(d, LOGIN_FIELDS), "注册成功");
            }
            return Res.fail("该手机号已注册");
        }
        String id = store.nextId();
        d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("phone", phone);
        d.addProperty("name", "");
        d.addProperty("token", "tok-" + id);
        d.addProperty("state", "3");
        d.addProperty("stateRemark", "");
        d.addProperty("teamId", "0");
        d.addProperty("signature", "");
        d.addProperty("prescriptionAuth", "0");
        d.addProperty("type", "1");
        d.addProperty("icon", "");
        d.addProperty("clientId", req.param("clientId", ""));
        d.addProperty("system", req.param("system", ""));
        d.addProperty("createTime", Rows.now());
        store.insert("doctors", d);
        return Res.ok(Rows.pick(d, LOGIN_FIELDS), "注册成功");
    }

    private static JsonObject saveAudit(Store store, Req req) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        Rows.putParams(d, req, AUDIT_FIELDS);
        for (String group : PHOTO_GROUPS) {
            Rows.putParams(d, req, group, group + "2", group + "3", group + "4");
        }
        JsonElement diseases = req.jsonParam("goodDiseases");
        if (diseases != null && diseases.isJsonArray()) {
            store.delete("goodDiseases", "doctorId", s(d, "id"));
            for (JsonElement e : diseases.getAsJsonArray()) {
                if (!e.isJsonObject() || empty(s(e.getAsJsonObject(), "diseaseName"))) {
                    continue;
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", store.nextId());
                g.addProperty("doctorId", s(d, "id"));
                g.addProperty("diseaseId", s(e.getAsJsonObject(), "diseaseId", ""));
                g.addProperty("diseaseName", s(e.getAsJsonObject(), "diseaseName"));
                store.insert("goodDiseases", g);
            }
        }
        // submitted material waits for review
        d.addProperty("state", "2");
        d.addProperty("stateRemark", "");
        d.addProperty("auditTime", Rows.now());
        return Res.ok(null, "提交成功");
    }

    private static JsonObject updateInfo(Store store, Req req) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        String type = req.param("type");
        String value = req.param("remark");
        if (empty(value)) {
            return Res.fail("输入不能为空");
        }
        if ("phone".equals(type)) {
            String phone = value.trim();
            if (!Rows.isPhone(phone)) {
                return Res.fail("手机格式不正确");
            }
            JsonObject other = store.find("doctors", "phone", phone);
            if (other != null && other != d) {
                return Res.fail("该手机号已被使用");
            }
            d.addProperty("phone", phone);
            return Res.ok(null, "设置成功");
        }
        if (!Arrays.asList("individual", "remark", "welcome").contains(type)) {
            return Res.fail("不支持的修改类型");
        }
        d.addProperty(type, value);
        return Res.ok(null, "设置成功");
    }

    static List<JsonObject> goodDiseases(Store store, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.where("goodDiseases", "doctorId", s(d, "id"))) {
            out.add(Rows.pick(g, "id", "diseaseId", "diseaseName"));
        }
        return out;
    }

    static List<JsonObject> services(Store store, JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : store.where("doctorServices", "doctorId", s(d, "id"))) {
            out.add(Rows.copy(sv));
        }
        return out;
    }

    /** queryById: the profile, how complete it is, and the income summary. */
    static JsonObject profile(Store store, JsonObject d) {
        List<JsonObject> diseases = goodDiseases(store, d);
        List<JsonObject> services = services(store, d);
        boolean bank = store.find("bankCards", "doctorId", s(d, "id")) != null;
        int score = 40;
        for (String k : new String[]{"icon", "individual", "remark", "welcome"}) {
            if (!empty(s(d, k))) {
                score += 10;
            }
        }
        score += diseases.isEmpty() ? 0 : 10;
        score += services.isEmpty() ? 0 : 10;

        JsonObject info = Rows.pick(d, "id", "name", "phone", "position", "hospitalId", "hosptialNm", "welcome",
                "individual", "remark", "departId", "departNm", "secondDepartNm", "secondDepartId", "icon", "teamId",
                "type", "state", "stateRemark", "signature", "prescriptionAuth", "cardFacade", "cardLdentity");
        for (String group : PHOTO_GROUPS) {
            for (String suffix : new String[]{"", "2", "3", "4"}) {
                info.addProperty(group + suffix, s(d, group + suffix, ""));
            }
        }
        double[] money = income(store, s(d, "id"));
        info.addProperty("totalAmount", Rows.money(money[0]));
        info.addProperty("income", Rows.money(money[1]));
        int orders = 0;
        for (JsonObject o : store.where("orders", "doctorId", s(d, "id"))) {
            if ("1".equals(s(o, "orderFlag")) || "2".equals(s(o, "orderFlag"))) {
                orders++;
            }
        }
        info.addProperty("totalOrderNums", String.valueOf(orders));

        JsonObject data = new JsonObject();
        data.addProperty("score", Math.min(100, score));
        data.addProperty("diseasesState", diseases.isEmpty() ? 0 : 1);
        data.addProperty("serviceState", services.isEmpty() ? 0 : 1);
        data.addProperty("bankState", bank ? 1 : 0);
        data.add("goodDiseases", Rows.array(diseases));
        data.add("info", info);
        return data;
    }

    /** {all income, balance}: flows in, minus flows out and withdrawals not refused. */
    static double[] income(Store store, String doctorId) {
        double in = 0;
        double out = 0;
        for (JsonObject f : store.where("accountFlows", "doctorId", doctorId)) {
            double price = Rows.num(s(f, "price"), 0);
            if ("1".equals(s(f, "type"))) {
                in += price;
            } else {
                out += price;
            }
        }
        for (JsonObject p : store.where("putforwards", "doctorId", doctorId)) {
            if (!"2".equals(s(p, "state"))) {
                out += Rows.num(s(p, "money"), 0);
            }
        }
        return new double[]{in, in - out};
    }

    private static JsonObject rewardState(Store store, JsonObject d) {
        JsonObject r = store.find("rewardStates", "doctorId", s(d, "id"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("doctorId", s(d, "id"));
            r.addProperty("status", "0");
            r.addProperty("totalUpdate", false);
            store.insert("rewardStates", r);
        }
        return r;
    }

    private static JsonObject instruction(Store store, JsonObject state) {
        JsonObject out = Rows.copy(store.object("incomeInstruction"));
        boolean update = state.has("totalUpdate") && state.get("totalUpdate").getAsBoolean();
        out.addProperty("totalUpdate", update);
        out.addProperty("isTotalUpdate", update);
        aliasFlags(out.get("content"));
        aliasFlags(out.get("valid"));
        return out;
    }

    /** Sends each isItemUpdate also as itemUpdate, for either bean field name. */
    private static void aliasFlags(JsonElement e) {
        if (e == null) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                aliasFlags(x);
            }
        } else if (e.isJsonObject() && e.getAsJsonObject().has("isItemUpdate")) {
            e.getAsJsonObject().add("itemUpdate", e.getAsJsonObject().get("isItemUpdate"));
        }
    }

    private static JsonObject checkVersion(Store store, Req req) {
        String given = req.param("versionCode");
        if (empty(given)) {
            return Res.fail("versionCode不能为空");
        }
        int code = Rows.integer(given, 0);
        String pkg = req.param("packageName");
        JsonObject latest = null;
        boolean forced = false;
        for (JsonObject v : Rows.list(store.table("appVersions"))) {
            if (!empty(pkg) && !empty(s(v, "packageName")) && !pkg.equals(s(v, "packageName"))) {
                continue;
            }
            int vc = Rows.integer(s(v, "versionCode"), 0);
            if (vc <= code) {
                continue;
            }
            if (v.has("force") && v.get("force").getAsBoolean()) {
                forced = true;
            }
            if (latest == null || vc > Rows.integer(s(latest, "versionCode"), 0)) {
                latest = v;
            }
        }
        if (latest == null) {
            JsonObject o = new JsonObject();
            o.addProperty("result", 0);
            o.addProperty("msg", "已是最新版本");
            return o;
        }
        JsonObject data = Rows.pick(latest, "versionCode", "versionName", "remark", "apkUrl", "createTime", "packageName");
        JsonObject o = Res.ok(data, "发现新版本");
        o.addProperty("result", forced ? 2 : 1);
        return o;
    }

    private static JsonObject saveService(Store store, Req req) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        if (empty(req.param("serviceTime"))) {
            return Res.fail("请选择服务时长");
        }
        String money = req.param("serviceMoney");
        if (empty(money) || Rows.num(money, -1) < 0) {
            return Res.fail("请填写正确的服务价格");
        }
        if (empty(req.param("uptimeDayweek"))) {
            return Res.fail("请选择上线时间");
        }
        String start = req.param("uptimeStart", "");
        String end = req.param("uptimeEnd", "");
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return Res.fail("开始时间不能大于结束时间");
        }
        String id = req.param("id");
        JsonObject sv;
        if (empty(id)) {
            sv = new JsonObject();
            sv.addProperty("id", store.nextId());
            sv.addProperty("doctorId", s(d, "id"));
            store.insert("doctorServices", sv);
        } else {
            sv = store.find("doctorServices", "id", id);
            if (sv == null || !s(d, "id").equals(s(sv, "doctorId"))) {
                return Res.fail("该服务不存在");
            }
        }
        Rows.putParams(sv, req, "serviceTime", "serviceMoney", "uptimeDayweek", "uptimeStart", "uptimeEnd", "serviceType");
        String type = s(sv, "serviceType", "图文咨询");
        sv.addProperty("serviceType", type);
        sv.addProperty("serviceName", type);
        return Res.ok(sv, "保存成功");
    }

    private static JsonObject orderDetail(Store store, Req req) {
        String orderNo = req.param("orderNo");
        if (empty(orderNo)) {
            return Res.fail("订单号不能为空");
        }
        JsonObject flow = null;
        for (JsonObject f : store.where("accountFlows", "orderNo", orderNo)) {
            if (empty(req.param("channel")) || req.param("channel").equals(s(f, "channel"))) {
                flow = f;
                break;
            }
        }
        JsonObject order = store.find("orders", "orderNo", orderNo);
        if (flow == null && order == null) {
            return Res.fail("订单不存在");
        }
        JsonObject out = flow == null ? new JsonObject() : Rows.copy(flow);
        String doctorId = flow != null ? s(flow, "doctorId") : s(order, "doctorId");
        JsonObject d = store.find("doctors", "id", doctorId);
        if (d != null) {
            out.addProperty("doctorName", s(d, "name", ""));
            out.addProperty("doctorPosition", s(d, "position", ""));
            out.addProperty("doctorIcon", s(d, "icon", ""));
        }
        if (order != null) {
            JsonObject p = store.find("patients", "userId", s(order, "userId"));
            for (String k : new String[]{"serviceName", "serviceMoney", "serviceRemark", "descRemark", "evaluate",
                    "satisfaction", "finishTime", "userId", "orderFlag", "payMoney"}) {
                if (order.has(k)) {
                    out.add(k, order.get(k).deepCopy());
                }
            }
            if (!out.has("serviceDate")) {
                out.addProperty("serviceDate", s(order, "createTime", ""));
            }
            if (p != null) {
                out.addProperty("userName", s(p, "name", ""));
                out.addProperty("name", s(p, "name", ""));
                out.addProperty("userAge", s(p, "age", ""));
                out.addProperty("userSex", s(p, "sex", ""));
                out.addProperty("userIcon", s(p, "photo", ""));
                out.addProperty("photo", s(p, "photo", ""));
            }
        }
        if ("5".equals(s(out, "channel")) && d != null) {
            JsonObject card = store.find("bankCards", "doctorId", doctorId);
            out.addProperty("realName", s(d, "name", ""));
            out.addProperty("bankName", card == null ? s(out, "bank", "") : s(card, "bankName", ""));
            out.addProperty("bankCard", card == null ? "" : s(card, "bankCard", ""));
        }
        if (!out.has("divideMoney") && out.has("price")) {
            out.add("divideMoney", out.get("price"));
        }
        return Res.ok(out);
    }

    private static JsonObject bankView(JsonObject d, JsonObject card) {
        JsonObject out = Rows.copy(card);
        // the card holder is the doctor
        out.addProperty("realName", s(d, "name", ""));
        return out;
    }

    private static JsonObject saveBank(Store store, Req req, boolean update) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        if (empty(req.param("province")) || empty(req.param("city"))) {
            return Res.fail("所在省市不能为空");
        }
        if (empty(req.param("bankName"))) {
            return Res.fail("开户银行不能为空");
        }
        String cardNo = req.param("bankCard", "").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) {
            return Res.fail("请填写正确的银行卡号");
        }
        JsonObject card = store.find("bankCards", "doctorId", s(d, "id"));
        if (update) {
            String id = req.param("id");
            if (card == null || empty(id) || !id.equals(s(card, "id"))) {
                return Res.fail("银行卡不存在");
            }
        } else {
            if (card != null) {
                return Res.fail("已绑定银行卡，请修改");
            }
            card = new JsonObject();
            card.addProperty("id", store.nextId());
            card.addProperty("doctorId", s(d, "id"));
            store.insert("bankCards", card);
        }
        Rows.putParams(card, req, "bankName", "province", "city", "county");
        card.addProperty("bankCard", cardNo);
        JsonObject out = new JsonObject();
        out.addProperty("id", s(card, "id"));
        return Res.ok(out, "保存成功");
    }

    private static JsonObject withdraw(Store store, Req req) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        double money = Rows.num(req.param("money"), 0);
        if (money <= 0) {
            return Res.fail("请选择提现金额");
        }
        String channel = req.param("channel");
        if (!Arrays.asList("wechat", "alipay", "bankcard").contains(channel)) {
            return Res.fail("请选择提现方式");
        }
        if (empty(req.param("account")) || empty(req.param("factName"))) {
            return Res.fail("请填写收款账号和姓名");
        }
        JsonElement rateEl = store.object("config").get("withdrawRate");
        if (rateEl == null) {
            return Res.fail("暂未开放提现");
        }
        if (money > income(store, s(d, "id"))[1] + 1e-9) {
            return Res.fail("可提现金额不足");
        }
        double fee = Math.round(money * rateEl.getAsDouble() * 100) / 100.0;
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("doctorId", s(d, "id"));
        p.addProperty("money", Rows.money(money));
        p.addProperty("fee", Rows.money(fee));
        p.addProperty("factMoney", Rows.money(money - fee));
        p.addProperty("channel", channel);
        p.addProperty("account", req.param("account"));
        p.addProperty("factName", req.param("factName"));
        p.addProperty("state", "0");
        p.addProperty("createTime", Rows.now());
        store.insert("putforwards", p);
        return Res.ok(Rows.pick(p, "id"), "提交成功");
    }

    private static JsonObject orderList(Store store, Req req, String... flags) {
        JsonObject d = doctor(store, req.param("doctorId"));
        if (d == null) {
            return noDoctor(req.param("doctorId"));
        }
        List<String> wanted = Arrays.asList(flags);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", "doctorId", s(d, "id"))) {
            if (!wanted.contains(s(o, "orderFlag"))) {
                continue;
            }
            JsonObject p = store.find("patients", "userId", s(o, "userId"));
            JsonObject row = Rows.pick(o, "orderNo", "msg", "orderFlag", "waitHour", "chatTime", "createTime",
                    "serviceName", "payMoney");
            row.addProperty("id", s(o, "userId"));
            row.addProperty("name", s(p, "name", ""));
            row.addProperty("sex", s(p, "sex", ""));
            row.addProperty("age", s(p, "age", ""));
            row.addProperty("photo", s(p, "photo", ""));
            rows.add(row);
        }
        Rows.newestFirst(rows, "createTime");
        return Res.page(Rows.array(rows), req);
    }

    static double coinBalance(Store store, String userId, String start) {
        // the coin field holds the balance the flows add up to
        double sum = 0;
        boolean any = false;
        for (JsonObject f : store.where("coinFlows", "userId", userId)) {
            sum += Rows.num(s(f, "amount"), 0);
            any = true;
        }
        return any ? sum : Rows.num(start, 0);
    }

    /** The mall's pages: the goods list, or one good at mall/prodDetail/<id>. */
    private static Object mallPage(Store store, Req req) {
        String rest = req.path().substring("mall/".length());
        StringBuilder b = new StringBuilder("<ul>");
        String title = "健康商城";
        for (JsonObject p : Rows.list(store.table("integralProds"))) {
            if (rest.startsWith("prodDetail/") && !rest.substring("prodDetail/".length()).equals(s(p, "id"))) {
                continue;
            }
            if (rest.startsWith("prodDetail/")) {
                title = s(p, "name");
            }
            b.append("<li><img width=\"120\" src=\"").append(StaticAssets.escape(s(p, "picUrl"))).append("\"> ")
                    .append(StaticAssets.escape(s(p, "name"))).append(" ￥")
                    .append(StaticAssets.escape(s(p, "disPrice"))).append(" / ")
                    .append(StaticAssets.escape(s(p, "integral"))).append("积分</li>");
        }
        b.append("</ul>");
        return Res.raw(StaticAssets.page(title, b.toString()).getBytes(StandardCharsets.UTF_8),
                "text/html;charset=utf-8");
    }
}
