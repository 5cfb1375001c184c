/*
 * Builds the full request URL for each doctor-app server endpoint by joining a base address with a
 * fixed relative path. Every public method except getConfigApkapi_query calls one of four private
 * base helpers. That helper reads the doctor.server system property on each call and falls back to
 * a hard-coded host when the property is unset. All helpers read the same key, so once the
 * property is set, every endpoint goes to that one host; the helpers differ only in their
 * fallback. The static fields hold the base each helper last returned, and each helper assigns its
 * field before returning it.
 */
package com.torrano.doctor.utils;

/**
 * Holds only static members and no instance state, so callers use the static getters directly and
 * each call is independent of the others.
 */
public class UrlUtil {
    /**
     * Base last returned by getUserUrl; it is overwritten on every call, so it reflects the
     * property value at that moment.
     */
    private static String USER_URL = "";
    /**
     * Written by both getCommunityBaseUrl and getNewUrl, so it holds whichever of the two ran
     * last; for the same property state both write the same value.
     */
    private static String dataBaseUrl = "";
    /**
     * Base last returned by getShoppingBaseUrl, which only the coin shopping route uses.
     */
    private static String SHOPPING_DATA = "";


    /**
     * Reads doctor.server anew on each call, so setting the property at runtime changes every URL
     * built afterwards. The value must end with a slash, because the paths callers append start
     * without one; a base lacking it would fuse the host and the doctorapp segment into a single
     * token.
     */
    private static String getCommunityBaseUrl() {
        dataBaseUrl = System.getProperty("doctor.server", "https://community.clinicapp.example/");
        return dataBaseUrl;
    }

    /**
     * Same key and same fallback as getCommunityBaseUrl, so for any property state its result is
     * identical; the medicine and several prescription routes go through it.
     */
    private static String getNewUrl() {
        dataBaseUrl = System.getProperty("doctor.server", "https://community.clinicapp.example/");
        return dataBaseUrl;
    }

    /**
     * Uses the same doctor.server key, but its fallback is the user host rather than the community
     * host, so it differs from the other helpers only while the property is unset.
     */
    private static String getUserUrl() {
        USER_URL = System.getProperty("doctor.server", "https://user.clinicapp.example/");
        return USER_URL;
    }


    /**
     * Falls back to the community default just like getCommunityBaseUrl, but records the value in
     * SHOPPING_DATA instead of dataBaseUrl.
     */
    private static String getShoppingBaseUrl() {
        SHOPPING_DATA = System.getProperty("doctor.server", "https://community.clinicapp.example/");
        return SHOPPING_DATA;
    }

    /**
     * 医生注册接口
     */
    public static String getRegisterUrl() {
        // The default base already ends with a slash, so with the property unset the result is the
        // community host directly followed by doctorapp/doctorInit/register.
        return getCommunityBaseUrl() + "doctorapp/doctorInit/register";
    }

    /**
     * 登录接口
     */
    public static String getLoginUrl() {
        // The doctorInit segment is also used by getRegisterUrl and addClient.
        return getCommunityBaseUrl() + "doctorapp/doctorInit/login";
    }

    /**
     * 查询待回复列表
     */
    public static String getQueryUnansweredOrderUrl() {
        // The unanswered, in-progress, refund, finish-detail, accept and refund-order routes all
        // sit under doctorapp/studio and differ only in the action name.
        return getCommunityBaseUrl() + "doctorapp/studio/queryUnansweredOrder";
    }

    /**
     * 退款中查看退款原因
     */
    public static String getQueryRefundOrderUrl() {
        return getCommunityBaseUrl() + "doctorapp/studio/queryRefundOrder";
    }

    /**
     * 查看团队列表
     */
    public static String getTeamUrl() {
        // The team tree lives under doctorTeam, while the team detail, member, add, delete, leave
        // and multiAdd routes use the team segment.
        return getCommunityBaseUrl() + "doctorapp/doctorTeam/selectTeamTree";
    }

    /**
     * 获取聊天记录
     */
    public static String getQueryChatLogByOrderNoUrl() {
        return getCommunityBaseUrl() + "doctorapp/chatLog/queryChatLogByOrderNo";
    }

    /**
     * 查询未关闭的订单
     */
    public static String getQueryDoctorAndUserOrderUrl() {
        return getCommunityBaseUrl() + "doctorapp/studio/queryDoctorAndUserOrder";
    }

    /**
     * 批量查询血糖值接口
     */
    public static String getBloodSugarUrl() {
        // Batch read under bloodSugar; getBloodUpDateUrl writes through the same segment with the
        // update action.
        return getCommunityBaseUrl() + "doctorapp/bloodSugar/query";
    }

    /**
     * 血糖备注信息接口
     */
    public static String getBloodRemarkUrl() {
        // Remarks are served by their own bloodRemark segment, separate from the bloodSugar values
        // they annotate.
        return getCommunityBaseUrl() + "doctorapp/bloodRemark/query";
    }

    /**
     * 更新血糖数据接口
     */
    public static String getBloodUpDateUrl() {
        return getCommunityBaseUrl() + "doctorapp/bloodSugar/update";
    }

    /**
     * 血糖表接口
     */
    public static String getCustomBloodUrl() {
        return getCommunityBaseUrl() + "doctorapp/customBlood/queryById";
    }

    /**
     * 根据类型查询patient的指标数据
     */
    public static String getQueryNotesUrl() {
        // Reads notes under the healthRecord segment, which also serves queryNotesByType, allergic
        // history, inspection reports and operation lookup.
        return getCommunityBaseUrl() + "doctorapp/healthRecord/queryNotes";
    }


    /**
     * 医院模块的列表数据接口
     */
    public static String handelHospitalListDate() {
        // Unlike most routes, this path is rooted at inquisition rather than doctorapp, so it goes
        // to a different root on the same host; getHospitalRecordsUrl is the doctorapp route for a
        // hospital record list.
        return getCommunityBaseUrl() + "inquisition/hospitalRecords/queryList";
    }

    /**
     * 根据id查询住院信息
     */
    public static String handelHospitalDate() {
        // By-id lookup under doctorapp/hospitalRecords, the same segment as the doctor list, count
        // and updateInfo routes further down.
        return getCommunityBaseUrl() + "doctorapp/hospitalRecords/queryById";
    }

    /**
     * 查询医院
     */
    public static String getQueryHospitalByNameUrl() {
        return getCommunityBaseUrl() + "doctorapp/hospital/queryHospitalByName";
    }

    /**
     * 查询科室
     */
    public static String getQueryDepartmentByNameUrl() {
        return getCommunityBaseUrl() + "doctorapp/department/queryDepartmentByName";
    }

    /**
     * 保存
     */
    public static String getSaveUrl() {
        // Builds healthRecord/queryNotesByType, the same path getHealthRecord returns, so both
        // methods resolve to one endpoint.
        return getCommunityBaseUrl() + "doctorapp/healthRecord/queryNotesByType";
    }

    /**
     * 查询进行中的订单
     */
    public static String getQueryHaveInHandOrderUrl() {
        return getCommunityBaseUrl() + "doctorapp/studio/queryHaveInHandOrder";
    }

    /**
     * 查询分组
     */
    public static String getQueryDoctorGroupAndUserUrl() {
        // The grouping segment is shared by the query, delete, update, queryDoctorGroup and insert
        // routes, which differ only in the final action name.
        return getCommunityBaseUrl() + "doctorapp/grouping/queryDoctorGroupAndUser";
    }

    /**
     * 删除分组
     */
    public static String getDeleteDoctorGroupAndUserUrl() {
        return getCommunityBaseUrl() + "doctorapp/grouping/deleteDoctorGroupAndUser";
    }

    /**
     * 修改分组
     */
    public static String getUpdateDoctorGroupAndUserUrl() {
        return getCommunityBaseUrl() + "doctorapp/grouping/updateDoctorGroupAndUser";
    }

    /**
     * 查询分组
     */
    public static String getQueryDoctorGroupUrl() {
        return getCommunityBaseUrl() + "doctorapp/grouping/queryDoctorGroup";
    }

    /**
     * 分组医生到某个分组
     */
    public static String getInsertUrl() {
        return getCommunityBaseUrl() + "doctorapp/grouping/insert";
    }

    /**
     * 查询订单用户信息
     */
    public static String getQueryUserInformationUrl() {
        return getCommunityBaseUrl() + "doctorapp/medical/record/queryUserInfo";
    }

    /**
     * 查询个人信息
     */
    public static String getQueryByIdUrl() {
        // Read of the doctor's own profile under information; profile edits go through
        // inquiryDoctor instead.
        return getCommunityBaseUrl() + "doctorapp/information/queryById";
    }

    /**
     * 查询护士币信息
     */
    public static String getNurseCoinUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorNurse/queryNurseCoin";
    }

    /**
     * 查询擅长疾病
     */
    public static String getQueryByDoctorIdUrl() {
        return getCommunityBaseUrl() + "doctorapp/goodDiseases/queryByDoctorId";
    }

    /**
     * 查询医生二级科室
     */
    public static String getSecondDepartId() {
        // The endpoint here is resourceArticle/queryArticlesByDepart, while the similarly named
        // getQueryArticlesByDepart builds querySecondDeaprt, so pick the method by the path it
        // returns rather than by its name.
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/queryArticlesByDepart";
    }

    /**
     * 查询文章是否收藏
     */
    public static String getCollectState() {
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/queryCollectState";
    }

    /**
     * 搜索文章
     */
    public static String getSearchArticle() {
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/searchArticles";
    }

    /**
     * 添加机器人文章
     */
    public static String addResourceArticle() {
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/addResourceArticle";
    }

    /**
     * 查询机器人列表
     */
    public static String getQueryArticlesByDepart() {
        // Builds resourceArticle/querySecondDeaprt, with the segment spelled exactly as the string
        // shows; the queryArticlesByDepart path comes from getSecondDepartId.
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/querySecondDeaprt";
    }


    /**
     * 获取模板数量
     */
    public static String getCountTemplates() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/countTemplates";
    }

    /**
     * 查询一级科室
     */
    public static String getQueryParentAihuiDepart() {
        // First-level departments come from queryParentAihuiDepart and the second level from
        // getAihuiDepart; both share the resourceArticle segment with the article routes.
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/queryParentAihuiDepart";
    }

    /**
     * 查询知识库二级科室
     */
    public static String getAihuiDepart() {
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/queryAihuiDepart";
    }

    /**
     * 查询商城地址
     */
    public static String getShoppingMall() {
        // communityUtil serves the mall, download page and mail lookups, which differ only in the
        // action name.
        return getCommunityBaseUrl() + "doctorapp/communityUtil/queryOpenMall";
    }

    /**
     * 查询下载地址
     */
    public static String getQueryDownPage() {
        return getCommunityBaseUrl() + "doctorapp/communityUtil/queryDownPage";
    }

    /**
     * 获取医生二维码
     */
    public static String getDoctorQrcode() {
        // Uses a deeper path than most routes, doctor/qrcode/get, under doctorapp.
        return getCommunityBaseUrl() + "doctorapp/doctor/qrcode/get";
    }

    /**
     * 查询知识库二级科室文章
     */
    public static String getArticlesByDoctor() {
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/queryArticlesByDoctor";
    }

    /**
     * 新增复诊模板
     */
    public static String getFollowUpTemplateAdd() {
        // visitTemplate holds the template routes (add, update, delete, count, detail, lists by
        // doctor and by department), while visitPlay holds the per-user plans.
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/add";
    }

    /**
     * 根据Tid查询订单状态
     */
    public static String getOrderNoUrl() {
        // Looks up order state by tid under serviceOrderRun; getOrderRunStateUrl queries the same
        // segment by user.
        return getCommunityBaseUrl() + "doctorapp/serviceOrderRun/queryOrderStateByTid";
    }

    /**
     * 查询团队信息
     */
    public static String getTeamDetailUrl() {
        return getCommunityBaseUrl() + "doctorapp/team/queryTeamDetail";
    }

    /**
     * 查询团队信息
     */
    public static String getTeamsUrl() {
        // A second inquisition-rooted path; the team detail and member routes use doctorapp/team
        // instead.
        return getCommunityBaseUrl() + "inquisition/team/queryTeams";
    }

    /**
     * 查询团队成员列表
     */
    public static String getQueryTeamMemberUrl() {
        return getCommunityBaseUrl() + "doctorapp/team/queryTeamMember";
    }

    /**
     * 添加医生接口
     */
    public static String getAddDoctorUrl() {
        return getCommunityBaseUrl() + "doctorapp/team/add";
    }

    /**
     * 删除一个成员
     */
    public static String getDeleteMemberUrl() {
        return getCommunityBaseUrl() + "doctorapp/team/deleteMember";
    }

    /**
     * 查询医生列表
     */
    public static String getQueryDoctorUrl() {
        // Doctor search goes through findDoctor with a by-phone action, separate from the
        // findConsumer route used for patients.
        return getCommunityBaseUrl() + "doctorapp/findDoctor/queryDoctorByPhone";
    }

    /**
     * 获取复诊计划详情
     */
    public static String getFollowUpDetails() {
        return getCommunityBaseUrl() + "doctorapp/visitPlay/selectPlayDetails";
    }

    /**
     * 用户复诊计划添加
     */
    public static String getFollowUpUserStart() {
        // Adding, stopping and editing a user plan all go through visitPlay; stopping uses the
        // stopPlay action rather than a delete.
        return getCommunityBaseUrl() + "doctorapp/visitPlay/add";
    }

    /**
     * 用户复诊计划停止
     */
    public static String getFollowUpUserStop() {
        return getCommunityBaseUrl() + "doctorapp/visitPlay/stopPlay";
    }

    /**
     * 用户复诊计划编辑
     */
    public static String getFollowUpUserEdit() {
        return getCommunityBaseUrl() + "doctorapp/visitPlay/update";
    }

    /**
     * 复诊模板编辑
     */
    public static String getFollowUpTemplateEdit() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/update";
    }

    /**
     * 复诊模板删除
     */
    public static String getFollowUpTemplateDel() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/delete";
    }

    /**
     * 云医嘱详情
     */
    public static String getSelectPlayOne() {
        return getCommunityBaseUrl() + "doctorapp/visitPlay/selectPlayOne";
    }

    /**
     * 查询模板
     */
    public static String getSelectListByDoctorId() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/selectListByDoctorId";
    }

    /**
     * 查询复诊模板
     */
    public static String getFollowUpTemplateDetails() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/selectDetailById";
    }

    /**
     * 查询复诊模板列表
     */
    public static String getDoctorIdFollowUp() {
        return getCommunityBaseUrl() + "doctorapp/visitTemplate/selectListByDepartId";
    }

    /**
     * 查询所有云复诊列表
     */
    public static String getFollowUpAll() {
        return getCommunityBaseUrl() + "doctorapp/visitPlay/selectPlays";
    }

    /**
     * 群发消息查看
     */
    public static String getGroupHair() {
        // Personal broadcast routes use the grouphair segment and team broadcast routes use
        // teamGrouphair, each with its own query, logs, save, add and delete actions.
        return getCommunityBaseUrl() + "doctorapp/grouphair/queryGrouphairByDoctorId";
    }

    /**
     * 查询团队群发消息列表
     */
    public static String queryTeamGrouphair() {
        return getCommunityBaseUrl() + "doctorapp/teamGrouphair/queryTeamGrouphair";
    }

    /**
     * 群发消息进入页面
     */
    public static String getGroupHairIM() {
        return getCommunityBaseUrl() + "doctorapp/grouphair/queryGroupHairLogs";
    }

    /**
     * 查询团队群发聊天内容
     */
    public static String queryTeamGroupHairLogs() {
        return getCommunityBaseUrl() + "doctorapp/teamGrouphair/queryTeamGroupHairLogs";
    }

    /**
     * 群发聊天发送消息
     */
    public static String upGroupHairIM() {
        return getCommunityBaseUrl() + "doctorapp/grouphair/saveGrouphairContent";
    }

    /**
     * 保存团队群发内容
     */
    public static String saveTeamGrouphairContent() {
        return getCommunityBaseUrl() + "doctorapp/teamGrouphair/saveTeamGrouphairContent";
    }

    /**
     * 群发消息新增
     */
    public static String getGroupHairNew() {
        return getCommunityBaseUrl() + "doctorapp/grouphair/addGrouphair";
    }

    /**
     * 新增团队群发消息
     */
    public static String addTeamGrouphair() {
        return getCommunityBaseUrl() + "doctorapp/teamGrouphair/addTeamGrouphair";
    }

    /**
     * 删除团队群发消息
     */
    public static String deleteTeamGroupHair() {
        return getCommunityBaseUrl() + "doctorapp/teamGrouphair/deleteTeamGroupHair";
    }

    /**
     * 收藏文章
     */
    public static String getCollection() {
        // Collecting an article posts to saveArticleAndDoctor, while getCollectState reads the
        // same relation through queryCollectState.
        return getCommunityBaseUrl() + "doctorapp/resourceArticle/saveArticleAndDoctor";
    }

    /**
     * 添加擅长疾病
     */
    public static String getAddGoodDiseaseUrl() {
        return getCommunityBaseUrl() + "doctorapp/goodDiseases/addGoodDisease";
    }

    /**
     * 修改擅长疾病
     */
    public static String getUpdateGoodDiseaseUrl() {
        return getCommunityBaseUrl() + "doctorapp/goodDiseases/updateGoodDisease";
    }

    /**
     * 完善信息
     */
    public static String getUpdateDoctorInfoUrl() {
        return getCommunityBaseUrl() + "doctorapp/inquiryDoctor/updateDoctorInfo";
    }

    /*
    查询医疗服务接口
     */
    public static String getQueryServiceByDoctorIdUrl() {
        // Reads services under doctorService, which also takes insert and delete.
        return getCommunityBaseUrl() + "doctorapp/doctorService/queryServiceByDoctorId";
    }

    /**
     * 设置头像
     */
    public static String getSetHead() {
        return getCommunityBaseUrl() + "doctorapp/inquiryDoctor/updateDoctorIcon";
    }

    /**
     * 入职提示
     */
    public static String getHintUrl() {
        return getCommunityBaseUrl() + "doctorapp/contract/query";
    }

    /**
     * 提交证件
     */
    public static String getUploadPhotoUrl() {
        return getCommunityBaseUrl() + "doctorapp/photo/uploadPhoto";
    }
    /*
        查询银行信息
     */
    public static String getBankByUrl() {
        // The doctorBank segment is shared with the save and update routes that follow.
        return getCommunityBaseUrl() + "doctorapp/doctorBank/selectBankByDoctorId";
    }

    /**
     * 添加新的银行卡
     */
    public static String getNewBankUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorBank/save";
    }

    /**
     * 修改银行卡
     */
    public static String getUpdateBankUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorBank/update";
    }

    /**
     * 新增医疗服务接口
     */
    public static String getDoctorServiceUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorService/insert";
    }

    /**
     * 查询所有职位
     */
    public static String getQueryAllUrl() {
        return getCommunityBaseUrl() + "doctorapp/position/queryAll";
    }
    /*
    查询审核状态
     */
    public static String getQueryDoctorStateUrl() {
        return getCommunityBaseUrl() + "doctorapp/inquiryDoctor/queryDoctorState";
    }

    /**
     * 保存医生认证信息
     */
    public static String getSaveAuditInformationUrl() {
        // The only route here with a v2 segment inside the path, between the controller name and
        // the action.
        return getCommunityBaseUrl() + "doctorapp/inquiryDoctor/v2/saveAuditInformation";
    }

    /**
     * 意见反馈
     */
    public static String getCurrentSaveUrl() {
        return getCommunityBaseUrl() + "doctorapp/userFeedback/currentSave";
    }

    /**
     * 查询统计数据
     */
    public static String getDataCountUrl() {
        // The statistics read goes to serviceOrder/selectAccountFlows, the same segment as the
        // order detail route.
        return getCommunityBaseUrl() + "doctorapp/serviceOrder/selectAccountFlows";
    }
    /**
     * 查询医生默认服务项
     */
    public static String getDoctorDefaultService() {
        // Built with getNewUrl, which gives the same base as getCommunityBaseUrl for any property
        // state.
        return getNewUrl() + "doctorapp/inquiryDoctor/findDoctorDefaultService";
    }
    /**
     * 查询性状父节点
     */
    public static String getParentEffectsUrl() {
        return getCommunityBaseUrl() + "doctorapp/medicine/effect/queryParentEffects";
    }

    /**
     * 查询性状子节点
     */
    public static String getChildEffectsUrl() {
        return getCommunityBaseUrl() + "doctorapp/medicine/effect/queryChildEffects";
    }

    /**
     * 查询药品列表
     */
    public static String getDrugListUrl() {
        // Goes through getNewUrl like the keyword search; both are served by the medicine segment,
        // while the effect trees come from medicine/effect.
        return getNewUrl() + "doctorapp/medicine/queryMedicineByCondition";
    }

    /**
     * 查询药品搜索
     */
    public static String getDrugDearchUrl() {
        return getNewUrl() + "doctorapp/medicine/queryMedicineByKeyword";
    }



    /**
     * 更新奖励确认状态
     */
    public static String getReward() {
        return getCommunityBaseUrl() + "doctorapp/doctorActivity/updateConfirmStatus";
    }

    /**
     * Reads state from the doctorActivity segment by doctor id, beside getReward, which updates
     * the confirm status there.
     */
    public static String getRewardState() {
        return getCommunityBaseUrl() + "doctorapp/doctorActivity/selectStateByDoctorId";
    }
    /**
     * 查询服务明细接口
     */
    public static String getQueryServiceOrderDetailUrl() {
        return getCommunityBaseUrl() + "doctorapp/serviceOrder/selectOrderDetail";
    }

    /**
     * 查询结束订单详情
     */
    public static String getQueryFinishOrderDetaillUrl() {
        return getCommunityBaseUrl() + "doctorapp/studio/queryFinishOrderDetail";
    }

    /**
     * 查询历史提现明细
     */
    public static String getQueryDetailUrl() {
        // Withdrawal history, application and rate all go through the putforward segment.
        return getCommunityBaseUrl() + "doctorapp/putforward/queryDetail";
    }

    /**
     * 申请提现
     */
    public static String getMoneyInsertUrl() {
        return getCommunityBaseUrl() + "doctorapp/putforward/insert";
    }

    /**
     * 医生退单
     */
    public static String getRefurdOrder() {
        return getCommunityBaseUrl() + "doctorapp/studio/refurdOrder";
    }

    /**
     * 查询接单接口
     */
    public static String getAcceptOrderUrl() {
        return getCommunityBaseUrl() + "doctorapp/studio/acceptOrder";
    }

    /**
     * 查询订单运行状态
     */
    public static String getQueryOrderRunStateUrl() {
        // A third inquisition-rooted path; getOrderRunStateUrl and getOrderNoUrl query order state
        // through doctorapp/serviceOrderRun instead.
        return getCommunityBaseUrl() + "inquisition/serviceOrderRun/queryOrderRunState";
    }

    /**
     * 修改好友备注
     */
    public static String getUpdateRemarkUrl() {
        return getCommunityBaseUrl() + "doctorapp/friends/updateRemark";
    }

    /**
     * 查询邮箱地址
     */
    public static String getEmail() {
        return getCommunityBaseUrl() + "doctorapp/communityUtil/queryMail";
    }

    /**
     * 赠送免费服务次数
     */
    public static String getGiveServiceUrl() {
        return getCommunityBaseUrl() + "doctorapp/giveService/insert";
    }

    /**
     * 病历组合
     */
    public static String getRecordUrl() {
        // Insert, list-all and single-record routes for record combinations share
        // doctorapp/medical/record with the order user-info query.
        return getCommunityBaseUrl() + "doctorapp/medical/record/insert";
    }

    /**
     * 查询所有病历组合
     */
    public static String getAllRecord() {
        return getCommunityBaseUrl() + "doctorapp/medical/record/queryAllRecord";
    }

    /**
     * 查询某一个病例组合
     */
    public static String getRecord() {
        return getCommunityBaseUrl() + "doctorapp/medical/record/queryRecord";
    }

    /**
     * 发送短信验证码
     */
    public static String getSendNewUrl() {
        // The SMS and code-validation routes add an interfaces level under doctorapp that no other
        // doctorapp route uses.
        return getCommunityBaseUrl() + "doctorapp/interfaces/sms/sendNew";
    }

    /**
     * 验证注册的手机号
     */
    public static String getValidCodeUrl() {
        return getCommunityBaseUrl() + "doctorapp/interfaces/user/validCode";
    }

    /**
     * 查询订单状态
     */
    public static String getOrderRunStateUrl() {
        return getCommunityBaseUrl() + "doctorapp/serviceOrderRun/queryOrderStateByUser";
    }

    /**
     * 查询在线客服
     */
    public static String getCustomServiceUrl() {
        return getCommunityBaseUrl() + "doctorapp/customService/query";
    }

    /**
     * 删除一条医疗服务接口
     */
    public static String getDeleteUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorService/delete";
    }

    /**
     * 查看医生协议
     */
    public static String getUserProtocolUrl() {
        return getCommunityBaseUrl() + "doctorapp/userProtocol/index";
    }

    /**
     * 查询提现费率
     */
    public static String getQueryRateUrl() {
        return getCommunityBaseUrl() + "doctorapp/putforward/queryRate";
    }

    /**
     * 查询护士币流水
     */
    public static String getNurseCoinFlowUrl() {
        // The nurse routes (coin, coin flow, flow detail, device info, day device info) all share
        // the doctorNurse segment.
        return getCommunityBaseUrl() + "doctorapp/doctorNurse/queryNurseCoinFlow";
    }

    /**
     * 查询护士日志
     */
    public static String getNurseDeviceInfoUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorNurse/queryNurseDeviceInfo";
    }

    /**
     * 血糖
     */
    public static String getBloodTableUrl() {
        return getCommunityBaseUrl() + "doctorapp/bloodTable/query";
    }

    /**
     * 健康预测
     */
    public static String getNurseDayDeviceInfoUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorNurse/queryNurseDayDeviceInfo";
    }

    /***
     * *护士币明细
     */
    public static String getNurseCoinFlowDetailUrl() {
        return getCommunityBaseUrl() + "doctorapp/doctorNurse/queryNurseCoinFlowDetail";
    }

    /**
     * *住院记录详情列表
     */
    public static String getHospitalRecordsUrl() {
        // The doctor-side list lives under hospitalRecords/doctor; the count route appends Count
        // to the same list action.
        return getCommunityBaseUrl() + "doctorapp/hospitalRecords/doctor/queryList";
    }




    /**
     * *提醒上传住院信息
     */
    public static String getHospitalRecordsNumUrl() {
        return getCommunityBaseUrl() + "doctorapp/hospitalRecords/doctor/queryListCount";
    }



    /**
     * 商城
     */
    public static String gethandelCoinShoppingUrl() {
        // The only caller of getShoppingBaseUrl; with the property unset it still goes to the
        // community default host.
        return getShoppingBaseUrl() + "doctorapp/shoppingProd/yihaoIntegralProd";
    }

    /**
     * 查询疾病
     */
    public static String getFindDiseaseUrl() {
        return getCommunityBaseUrl() + "doctorapp/disease/findDisease";
    }

    /*
    *完善病人信息
     */
    public static String getUpdateInfoUrl() {
        return getCommunityBaseUrl() + "doctorapp/hospitalRecords/doctor/updateInfo";
    }


    /**
     * 查询常用处方
     */
    public static String getQueryUsedMedicine() {
        // The prescription routes built from getNewUrl and those built from getCommunityBaseUrl,
        // such as the diagnosis queries and addPrescription2, end up on the same base.
        return getNewUrl() + "doctorapp/prescription/queryUsedMedicine";
    }

    /**
     * Uploads a signature under the photo segment, which getUploadPhotoUrl also uses for
     * certificate uploads.
     */
    public static String getUploadSign() {
        return getNewUrl() + "doctorapp/photo/uploadSign";
    }

    /**
     * Targets the add action; addPrescription2 uses addv2 on the same prescription segment.
     */
    public static String addPrescription() {
        return getNewUrl() + "doctorapp/prescription/add";
    }

    /**
     * Reads prescriptions under the prescription segment; their change history comes through
     * getQueryLog.
     */
    public static String getQueryPrescription() {
        return getNewUrl() + "doctorapp/prescription/query";
    }


    /**
     * 查询处方修改记录
     */
    public static String getQueryLog() {
        return getNewUrl() + "doctorapp/prescription/queryLog";
    }



    /**
     * 医生端APK热更新
     */
    public static String getTinker() {
        // The only route built from getUserUrl, so while the property is unset it goes to the user
        // default host rather than the community one; once doctor.server is set it shares that
        // host with every other route.
        return getUserUrl() + "doctorapp/appRepair/getYiHaoAppRepair";
    }


    /**
     * 开启免费服务
     */
    public static String createFreecoupon() {
        // The freeserver segment holds the create, fuzzy query and delete actions, so all three
        // change together if that segment moves.
        return getCommunityBaseUrl() + "doctorapp/freeserver/createFreecoupon";
    }

    /***
     * *模糊查询免费服务
     */
    public static String queryFreecoupon() {
        return getCommunityBaseUrl() + "doctorapp/freeserver/queryFreecoupon";

    }

    /*
           关闭免费服务
     */
    public static String deleteFreecoupon() {
        return getCommunityBaseUrl() + "doctorapp/freeserver/deleteFreecoupon";
    }

    /**
     * 模糊查询诊断信息
     */
    public static String queryDiagnosisByCondition() {
        // Diagnosis lookups sit on the prescription segment but are built from
        // getCommunityBaseUrl, which gives the same base as getNewUrl.
        return getCommunityBaseUrl() + "doctorapp/prescription/queryDiagnosisByCondition";
    }

    /**
     * 查询历史处方诊断信息
     */
    public static String queryHistoryDiagnosis() {
        return getCommunityBaseUrl() + "doctorapp/prescription/queryHistoryDiagnosis";
    }

    /**
     * 查询医生奖励接口
     */
    public static String queryIncomeInstruction() {
        return getCommunityBaseUrl() + "doctorapp/doctorActivity/queryIncomeInstruction";
    }

    /**
     * app开启之后
     */
    public static String activityUpdateNotification() {
        // Both this route and activityUpdateConfirm carry the same description, so tell them apart
        // by the action name: notification here, confirm in the other.
        return getCommunityBaseUrl() + "doctorapp/doctorActivity/activityUpdateNotification";
    }

    /**
     * app开启之后
     */
    public static String activityUpdateConfirm() {
        return getCommunityBaseUrl() + "doctorapp/doctorActivity/activityUpdateConfirm";
    }



    /**
     * 添加处方V2接口
     */
    public static String addPrescription2() {
        // Built from getCommunityBaseUrl, while addPrescription uses getNewUrl; the resolved base
        // is the same either way.
        return getCommunityBaseUrl() + "doctorapp/prescription/addv2";
    }

// 闪动页面登录添加用户
    public static String addClient(){
        return getCommunityBaseUrl() + "doctorapp/doctorInit/addClient";
    }
    //app弹窗广告
    public static String queryAdvertInfo(){
        return getCommunityBaseUrl() + "doctorapp/advertAPI/queryAdvertInfo";
    }

    //退出团队
    public static String teamLeave(){
        // Leaving a team uses the team segment, like the add, deleteMember and multiAdd routes.
        return getCommunityBaseUrl() + "doctorapp/team/leave";
    }

    //根据手机号或姓名查找用户
    public static String findConsumerByPhoneOrName(){
        return getCommunityBaseUrl() + "doctorapp/findConsumer/findConsumerByPhoneOrName";
    }

    //批量添加团队成员
    public static String multiAdd(){
        return getCommunityBaseUrl() + "doctorapp/team/multiAdd";
    }

    //新版本病历添加过敏史
    public static String addAllergicHistory(){
        return getCommunityBaseUrl() + "doctorapp/healthRecord/addAllergicHistory";
    }
    /**
     * 查询检查报告
     */
    public static String getHealthReportDate() {
        return getCommunityBaseUrl() + "doctorapp/healthRecord/queryInspectionReport";
    }

    /**
     * 根据名称查询手术
     */
    public static String queryOperationByName() {
        return getCommunityBaseUrl() + "doctorapp/healthRecord/queryOperationByName";
    }

    /**
     * 查询体温记录
     */
    public static String queryTemperatureRecord() {
        // The temperature and heartRate segments mirror each other with list-all, by-date, detail
        // and record actions, so a change to one family usually has a matching route in the other.
        return getCommunityBaseUrl() + "doctorapp/temperature/queryTemperatureRecord";
    }

    /**
     * 体温列表
     */
    public static String handelHealthTempRecord() {
        return getCommunityBaseUrl() + "doctorapp/temperature/queryAllTemperature";
    }
    /**
     * 心率列表
     */
    public static String queryAllHeartRate() {
        return getCommunityBaseUrl() + "doctorapp/heartRate/queryAllHeartRate";
    }

    /**
     * 查看某一天的体温列表
     */
    public static String handelHealthTempDayRecord() {
        return getCommunityBaseUrl() + "doctorapp/temperature/queryTemperatureByDate";
    }

    /**
     * 查询某一天的心率列表
     */
    public static String queryHeartRateByDate() {
        return getCommunityBaseUrl() + "doctorapp/heartRate/queryHeartRateByDate";
    }

    /**
     * 查询某一条体温数据的详情
     */
    public static String handelHealthTempRecordInfo() {
        return getCommunityBaseUrl() + "doctorapp/temperature/queryTemperatureDetail";
    }

    /**
     * 查询某一条心率数据的详情
     */
    public static String queryHeartRateDetail() {
        return getCommunityBaseUrl() + "doctorapp/heartRate/queryHeartRateDetail";
    }

    /**
     * 查询心率记录
     */
    public static String queryHeartRateRecord() {
        return getCommunityBaseUrl() + "doctorapp/heartRate/queryHeartRateRecord";
    }

    /**
     * 查询Ecg图谱
     */
    public static String queryElectrocardiographDetail() {
        // The ECG detail is served from the heartRate segment rather than a segment of its own.
        return getCommunityBaseUrl() + "doctorapp/heartRate/queryElectrocardiographDetail";
    }
    /**
     * 家族病史
     */
    public static String getHealthRecord() {
        // Resolves to the same path as getSaveUrl.
        return getCommunityBaseUrl() + "doctorapp/healthRecord/queryNotesByType";
    }


    /**
     * 查询APK配置
     */
    public static String getConfigApkapi_query() {
        // Skips the helpers and reads doctor.server inline, with a consumer-host fallback and an
        // interfaces prefix in place of doctorapp. When the property is set, the result is that
        // base plus interfaces/app/configApkapi_query on the same host as every other route, and
        // none of the static fields is written.
        return System.getProperty("doctor.server", "https://consumer.clinicapp.example/") + "interfaces/app/configApkapi_query";
    }

}
