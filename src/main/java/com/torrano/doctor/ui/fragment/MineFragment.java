/*
 * Shows the signed-in doctor's profile summary and opens the screens that edit its parts.
 * onCreateView binds the view fields through MineFragment$$ViewBinder, and onDestroyView clears
 * them again. initView registers the fragment as click listener on the tappable views and sets
 * one-time hints from SPHelper flags. Each onStart calls getMine, which posts the doctor id, fills
 * the views from the response and caches texts, totals and team id in fields. onViewClick later
 * hands those cached values to the next screen as Intent extras. A screen opened before any
 * response arrives therefore gets the fields' initial values.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ByIdBean;
import com.torrano.doctor.ui.activity.DiseaseActivity;
import com.torrano.doctor.ui.activity.DoctorSettingActivity;
import com.torrano.doctor.ui.activity.GoodAtActivity;
import com.torrano.doctor.ui.activity.HeadSetActivity;
import com.torrano.doctor.ui.activity.IntegralActivity;
import com.torrano.doctor.ui.activity.OrderActivity;
import com.torrano.doctor.ui.activity.PatientAddActivity;
import com.torrano.doctor.ui.activity.PersonalProfileActivity;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.ui.activity.SystemActivity;
import com.torrano.doctor.ui.activity.TeamActivity;
import com.torrano.doctor.ui.activity.WelcomeSetActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Clicks on every view registered in initView arrive in onViewClick and are told apart by view id.
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.rl_user_setting)
    RelativeLayout rlUserSetting;
    @Bind(R.id.tv_system)
    TextView tvSystem;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    @Bind(R.id.rl_personal_profile)
    RelativeLayout rlPersonalProfile;
    @Bind(R.id.rl_good_at)
    RelativeLayout rlGoodAt;
    @Bind(R.id.rl_consultation)
    RelativeLayout rlConsultation;
    @Bind(R.id.rl_welcome)
    RelativeLayout rlWelcome;
    @Bind(R.id.rl_good_disease)
    RelativeLayout rlGoodDisease;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_total_order_nums)
    TextView tvTotalOrderNums;
    @Bind(R.id.tv_head)
    CircleImageView tvHead;
    @Bind(R.id.iv_authentication)
    ImageView ivAuthentication;
    @Bind(R.id.iv_shopping_mall)
    ImageView ivShoppingMall;
    @Bind(R.id.rl_team)
    RelativeLayout rlTeam;
    @Bind(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @Bind(R.id.tv_good_disease)
    TextView tvGoodDisease;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_consultation)
    TextView tvConsultation;
    @Bind(R.id.tv_icon_state)
    TextView tvIconState;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_personal_profile)
    TextView tvPersonalProfile;
    @Bind(R.id.tv_good_at)
    TextView tvGoodAt;
    @Bind(R.id.tv_welcome)
    TextView tvWelcome;
    @Bind(R.id.ll_notify)
    LinearLayout llNotify;
    /**
     * Starts as an empty object, not null, and is replaced only at the end of a successful
     * getMine.
     */
    ByIdBean.DataBean byIdBean =new ByIdBean.DataBean();
    /**
     * Refilled from the response's good-diseases list each time one is present; an absent list
     * leaves the previous contents.
     */
    List<ByIdBean.DataBean.listBean> list = new ArrayList<>();
    ArrayList<String> urlList =new ArrayList<>();
    /**
     * Stays 0 until a response sets it; it is forwarded to OrderActivity as the bankState extra.
     */
    int bankState;
    /**
     * Remains null until a response carries a team id, so TeamActivity can receive a null teamId
     * extra.
     */
    String teamId;
    /**
     * These cached strings start empty so the extras passed in onViewClick are never null. getMine
     * overwrites a value only when the response supplies one.
     */
    String totalAmount = "";
    String totalOrderNums = "";
    String income  = "";
    String individual = "";
    String remark = "";
    String welcome = "";
    @Bind(R.id.iv_dot)
    ImageView ivDot;
    /**
     * Names the layout whose ids MineFragment$$ViewBinder looks up; every bound id must exist in
     * it or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Empty; all data loading happens in getMine, which onStart triggers.
     */
    @Override
    public void initData() {

    }

    /**
     * Dereferences the bound view fields, so it relies on ButterKnife.bind having already run for
     * this view.
     */
    @Override
    public void initView(View inflate) {
        rlIntegral.setOnClickListener(this);
        rlTeam.setOnClickListener(this);
        tvHead.setOnClickListener(this);
        ivShoppingMall.setOnClickListener(this);
        rlUserSetting.setOnClickListener(this);
        tvSystem.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        rlPersonalProfile.setOnClickListener(this);
        rlGoodAt.setOnClickListener(this);
        rlConsultation.setOnClickListener(this);
        rlWelcome.setOnClickListener(this);
        rlGoodDisease.setOnClickListener(this);
        llNotify.setOnClickListener(this);

        // Only the stored types "3" and "4" show the integral row; for example "2", or the empty
        // default when nothing is stored, hides it with GONE.
        String type = SPHelper.getString("type","");
        if(type.equals("3") || type.equals("4")){
            rlIntegral.setVisibility(View.VISIBLE);
        }else {
            rlIntegral.setVisibility(View.GONE);
        }
        // Shows the notify banner only while the stored flag is still true, which is the default
        // when the key is absent. The flag is written false right after, so the banner appears on
        // the first view creation only, even if the user never taps it.
        if((boolean)SPHelper.get("is_first_info_my", true)) {
            llNotify.setVisibility(View.VISIBLE);
        }else {
            llNotify.setVisibility(View.GONE);
        }
        SPHelper.put("is_first_info_my", false);
        // The red dot on the add-patient entry stays visible until tv_add is tapped, because only
        // that click writes this flag false. INVISIBLE keeps the dot's space in the layout.
        if ((boolean)SPHelper.get("is_first_into_patient",true)){
            ivDot.setVisibility(View.VISIBLE);
        }else{
            ivDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_setting:
                // byIdBean starts as an empty object, so this check passes even before any
                // response has arrived.
                if (byIdBean != null) {
                    startActivity(new Intent(mContext, DoctorSettingActivity.class));
                } else {
                    ToastUtils.showShort(mContext, "获取数据异常");
                }
                break;
            case R.id.tv_system:
                startActivity(SystemActivity.class);
                break;
            case R.id.tv_add:
                // Clears the dot both in storage and on screen before checking data, so tapping
                // dismisses it whether or not the screen opens.
                SPHelper.put("is_first_into_patient",false);
                ivDot.setVisibility(View.INVISIBLE);
                // getInfo can still be null here, since the initial empty object has no info; in
                // that case a toast is shown instead.
                if (byIdBean != null && byIdBean.getInfo() != null) {
                    startActivity(new Intent(mContext, PatientAddActivity.class)
                            .putExtra("url", byIdBean.getInfo().getIcon()));
                } else {
                    ToastUtils.showShort(mContext, "获取数据异常");
                }
                break;
            case R.id.ll_order:
                // Forwards the figures cached by getMine with request code 1. If no response has
                // arrived yet, bankState is 0 and the three strings are empty.
                startActivityForResult(new Intent(mContext, OrderActivity.class)
                        .putExtra("bankState", bankState)
                        .putExtra("income", income)
                        .putExtra("totalAmount", totalAmount)
                        .putExtra("totalOrderNums", totalOrderNums), 1);
                break;
            case R.id.rl_good_at:
                startActivity(new Intent(mContext, GoodAtActivity.class)
                        .putExtra("Remark",remark));
                break;
            case R.id.rl_consultation:
                startActivity(QueryServiceByDoctorActivity.class);
                break;
            case R.id.tv_head:
                // Passes the current icon URL when one exists so HeadSetActivity can show it;
                // otherwise the screen opens without the url extra.
                if (byIdBean != null && byIdBean.getInfo() != null && byIdBean.getInfo().getIcon() != null) {
                    startActivity(new Intent(mContext, HeadSetActivity.class)
                            .putExtra("url", byIdBean.getInfo().getIcon()));
                } else {
                    startActivity(HeadSetActivity.class);
                }
                break;
            case R.id.rl_good_disease:
                startActivity(DiseaseActivity.class);
                break;
            case R.id.rl_welcome:
                startActivity(new Intent(mContext, WelcomeSetActivity.class)
                        .putExtra("welcome", welcome));
                break;
            case R.id.rl_personal_profile:
                startActivity(new Intent(mContext, PersonalProfileActivity.class)
                        .putExtra("PersonalProfile",individual));
                break;
            case R.id.rl_team:
                startActivity(new Intent(mContext,TeamActivity.class)
                        .putExtra("teamId",teamId));
                break;
            case R.id.rl_integral:
                startActivity(new Intent(mContext,IntegralActivity.class));
                break;
            case R.id.ll_notify:
                // Hides the banner at once and stores the flag, the same write initView already
                // made on first display.
                llNotify.setVisibility(View.GONE);
                SPHelper.put("is_first_info_my", false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view. Binding must follow inflation and come before the view
        // is returned, so the fields are set before any later lifecycle step uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The binder's fields are nulled after the base teardown. Anything still running
        // afterwards, such as a late getMine callback, must not touch them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null state leaves the authentication badge as it was; only "0" shows it, and any other
        // value hides it.
        if(Constant.queryDoctorState != null) {
            if (Constant.queryDoctorState.equals("0")) {
                ivAuthentication.setVisibility(View.VISIBLE);
            } else {
                ivAuthentication.setVisibility(View.GONE);
            }
        }
        // Refetches on every start. Returning from an editing screen opened in onViewClick
        // therefore reloads the profile and refreshes the cached extras.
        getMine();
    }

    /**
     * Sends {"id": Constant.id} as a JSON body. The response arrives through the StringCallback,
     * which updates views and fields in the order below.
     */
    public void getMine() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with this class's name so OkGo can address all of this fragment's
        // pending requests by that one tag.
        OkGo.post(UrlUtil.getQueryByIdUrl())
                .tag(getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // A body Gson cannot map to ByIdBean throws here, before any view is
                        // touched.
                        ByIdBean byIdBean1 = gson.fromJson(s, ByIdBean.class);
                        urlList.clear();
                        // Only result 1 counts as success; any other value shows the server's msg
                        // as a toast and leaves all cached fields unchanged.
                        if (byIdBean1.getResult() == 1) {
                            // Returning on missing data also leaves byIdBean as it was, although
                            // urlList has already been cleared above.
                            if (byIdBean1.getData() == null) {
                                return;
                            }
                            //资料完善
                            if (byIdBean1.getData().getScore() == 100) {
                                progressBar.setVisibility(View.GONE);
                                llScore.setVisibility(View.GONE);
                            } else {
                                llScore.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(byIdBean1.getData().getScore());
                                tvScore.setText(byIdBean1.getData().getScore() + "%");
                            }
                            //判断擅长
                            if (byIdBean1.getData().getDiseasesState() == 0) {
                                tvGoodDisease.setVisibility(View.VISIBLE);
                            } else {
                                tvGoodDisease.setVisibility(View.GONE);
                            }
                            //判断服务
                            if (byIdBean1.getData().getServiceState() == 0) {
                                tvConsultation.setVisibility(View.VISIBLE);
                            } else {
                                tvConsultation.setVisibility(View.GONE);
                            }
                            bankState = byIdBean1.getData().getBankState();
                            // Each info field below is applied only when present, so a null value
                            // keeps whatever the view or cached field showed before.
                            if (byIdBean1.getData().getInfo() != null) {
                                Map<UserInfoFieldEnum, Object> map = new HashMap<>(1);
                                if (byIdBean1.getData().getInfo().getName() != null) {
                                    tvName.setText(byIdBean1.getData().getInfo().getName());
                                    map.put(UserInfoFieldEnum.Name, byIdBean1.getData().getInfo().getName());
                                }
                                if (byIdBean1.getData().getInfo().getPosition() != null) {
                                    tvPosition.setText(byIdBean1.getData().getInfo().getPosition());
                                }
                                if (byIdBean1.getData().getInfo().getHosptialNm() != null) {
                                    tvHospital.setText(byIdBean1.getData().getInfo().getHosptialNm());
                                }
                                // Welcome, individual and remark are cached only when non-empty.
                                // An empty value therefore keeps the old cached text, while the
                                // hint visibility further down follows the new response.
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getWelcome())) {
                                    welcome = byIdBean1.getData().getInfo().getWelcome();
                                }
                                if (byIdBean1.getData().getInfo().getTotalAmount() != null) {
                                    totalAmount = byIdBean1.getData().getInfo().getTotalAmount();
                                    tvTotalAmount.setText(totalAmount);
                                }
                                if (byIdBean1.getData().getInfo().getTotalOrderNums() != null) {
                                    totalOrderNums = byIdBean1.getData().getInfo().getTotalOrderNums();
                                    tvTotalOrderNums.setText(totalOrderNums);
                                }
                                if (byIdBean1.getData().getInfo().getIncome() != null) {
                                    tvIncome.setText(byIdBean1.getData().getInfo().getIncome());
                                    income = byIdBean1.getData().getInfo().getIncome();
                                }
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getIndividual())) {
                                    individual = byIdBean1.getData().getInfo().getIndividual();
                                }
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getRemark())) {
                                    remark = byIdBean1.getData().getInfo().getRemark();
                                }

                                // The second-level department name and id are written both to
                                // SPHelper and to Constant, so other screens can read them.
                                if (byIdBean1.getData().getInfo().getSecondDepartNm() != null) {
                                    SPHelper.put("departNm", byIdBean1.getData().getInfo().getSecondDepartNm());
                                    Constant.departNm = byIdBean1.getData().getInfo().getSecondDepartNm();
                                    tvDepart.setText(byIdBean1.getData().getInfo().getSecondDepartNm());
                                }
                                if (byIdBean1.getData().getInfo().getSecondDepartId() != null) {
                                    Constant.departId = byIdBean1.getData().getInfo().getSecondDepartId();
                                    SPHelper.put("departId", byIdBean1.getData().getInfo().getSecondDepartId());
                                }
                                // With an icon present, the placeholder state text is hidden and
                                // the image is loaded through Util.obsAddMac with the shared Glide
                                // options. The raw URL is kept in Constant.headUrl. An empty icon
                                // leaves the previous image and state text untouched.
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getIcon())) {
                                    tvIconState.setVisibility(View.GONE);
                                    Glide.with(mContext)
                                            .load(Util.obsAddMac(byIdBean1.getData().getInfo().getIcon()))
                                            .apply(GlideUtil.getRequestOptions())
                                            .into(tvHead);
                                    Constant.headUrl = byIdBean1.getData().getInfo().getIcon();
                                    map.put(UserInfoFieldEnum.AVATAR, byIdBean1.getData().getInfo().getIcon());
                                }
                                // Team id "0" hides the team row and any other id shows it. A null
                                // id leaves both teamId and the row's visibility unchanged.
                                if(byIdBean1.getData().getInfo().getTeamId() != null){
                                    teamId = byIdBean1.getData().getInfo().getTeamId();
                                    if(teamId.equals("0")){
                                        rlTeam.setVisibility(View.GONE);
                                    }else {
                                        rlTeam.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Each hint shows only while its text is empty. For example, a
                                // non-empty individual hides tvPersonalProfile, and an empty or
                                // null one shows it.
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getIndividual())) {
                                    tvPersonalProfile.setVisibility(View.GONE);
                                }else {
                                    tvPersonalProfile.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getRemark())) {
                                    tvGoodAt.setVisibility(View.GONE);
                                }else{
                                    tvGoodAt.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(byIdBean1.getData().getInfo().getWelcome())) {
                                    tvWelcome.setVisibility(View.GONE);
                                }else{
                                    tvWelcome.setVisibility(View.VISIBLE);
                                }
                            }
                            if (byIdBean1.getData().getGoodDiseases() != null) {
                                list.clear();
                                list.addAll(byIdBean1.getData().getGoodDiseases());
                            }
                            // byIdBean is assigned last, after the views are updated. The null
                            // checks in onViewClick see the new info only once this whole branch
                            // has run.
                            byIdBean = byIdBean1.getData();
                        } else {
                            ToastUtils.showShort(mContext, byIdBean1.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext,"网络请求失败");
                    }
                });
    }
}
