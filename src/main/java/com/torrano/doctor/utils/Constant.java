/*
 * Holds app-wide shared state as public statics: preference key names, the current doctor's
 * session fields, activity lists, the server address and API paths. Session fields start unset and
 * are reset to empty strings by the login dialog. The nested classes read SPHelper on every call
 * instead of caching values.
 */
package com.torrano.doctor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：常用变量
 */
public class Constant {
    /**
     * These strings are storage key names, not stored values.
     */
    public final static String UPLOAD_CLIENT_ID = "upload_client_id";
    //是否第一次进入我的页面
    public final static String IS_FIRST_INTO_MY = "is_first_info_my";
    public final static String LOGIN_STATE = "login_state";
    //诊断结果
    public final static String DIAGNOSIS_RESULT = "diagnosi_result";
    public final static String IS_FIRST_INTO_PATIENT = "is_first_into_patient";
    public final static String TEAMID = "team_id";


    //是否使用测试地址
    public final static boolean IS_DEBUG_URL = false;

    public static boolean isLoginNim = true;

    public static List<Activity> activities = new ArrayList<>();
    /**
     * AlertDialogUtils.toLoginDialog finishes the entries of this list when the session is
     * cleared.
     */
    public static List<Activity> finishActivity = new ArrayList<>();
    public static List<Activity> followUpActivity = new ArrayList<>();


    /**
     * Used as the SPHelper key for the phone number; unlike the keys above it is not final.
     */
    public static String PHONE = "PHONE";


    /**
     * These stay null until assigned and are set to empty strings when the login dialog confirms.
     */
    public static String name;
    public static String id;
    public static String departId;
    public static String departNm;
    public static String queryDoctorState;
    public static String prescriptionAuth;
    public static String clientid;
    public static String stateRemark = "";

    public static String userId;



    public static String headUrl;

    //微信AppID
    public static String WX_APP_ID = "YOUR_WX_APP_ID";


    /**
     * Not final, so it can be reassigned at run time.
     */
    public static String IP = "http://203.0.113.1:9500/";

    public static boolean isTeam = false;

    //签名
    public static String DOCTOR_SIGNATURE = "DOCTOR_SIGNATURE";

    /**
     * 医生接口路径
     */
    public static class Progress {
        public static final String LOGIN = "doctorapp/doctorInit/login";// 登录

    }

    /**
     * Each value is read from SPHelper when it is asked for, so it follows the latest save.
     */
    public static class Presctiption {

        public static String PresctiptionID() {
            // Returns an empty string when no value has been saved, because the default passed to
            // SPHelper is "".
            return SPHelper.get("presctiptionid", "").toString();
        }
        public static String PresctiptionType() {
            return SPHelper.get("presctiptionType", "").toString();
        }
    }

    public static class Mediche {
        public static String StringSearchMedicheId() {
            return SPHelper.get("strmedicheid", "").toString();
        }
        public static String SearchMedicheName() {
            return SPHelper.get("searchmedichename", "").toString();
        }

    }

    public static class Patient {

        public static String SEX() {
            return SPHelper.get("patientsex", "").toString();
        }
        public static String AGE() {
            return SPHelper.get("patientage", "").toString();
        }
        public static String NAME() {
            return SPHelper.get("patientname", "").toString();
        }
        public static String ORDERNO() {
            // The key is read exactly as spelled, so any code saving the order number must use the
            // same key.
            return SPHelper.get("paintentOrder", "").toString();
        }


    }
}
