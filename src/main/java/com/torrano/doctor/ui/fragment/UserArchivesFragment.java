/*
 * Shows a patient's health archive and routes to its detail screens. initData reads userId from
 * the arguments and queryNotes posts it, together with Constant.id as doctorId, to the notes
 * endpoint. The response fills the header (name, age, sex, flag, photo), caches idCard, noteId, id
 * and the allergy text, and writes the latest value and time for each known health-record type.
 * onClick then starts detail activities using those cached values, so a click made before the
 * first response passes nulls. Pull-to-refresh and MineHealthEvent both rerun the same query.
 * EventBus registration and the request tag are released in onDestroyView before the views are
 * unbound.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ArchivesBean;
import com.torrano.doctor.event.MineHealthEvent;
import com.torrano.doctor.ui.activity.BloodSugarFromActivity;
import com.torrano.doctor.ui.activity.HealthAllergyActivity;
import com.torrano.doctor.ui.activity.HealthMyReportActivity;
import com.torrano.doctor.ui.activity.HeartBeatActivity;
import com.torrano.doctor.ui.activity.OutpatientRecordActivity;
import com.torrano.doctor.ui.activity.RecordDetailsActivity;
import com.torrano.doctor.ui.activity.TemperatureActivity;
import com.torrano.doctor.ui.activity.UserSettingDetailsActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserArchivesFragment extends TFragment implements OnRefreshListener, View.OnClickListener {
    @Bind(R.id.rl_shape)
    RelativeLayout rlShape;
    @Bind(R.id.rl_blood_sugar)
    RelativeLayout rlBloodSugar;
    @Bind(R.id.rl_fat)
    RelativeLayout rlFat;
    @Bind(R.id.rl_pressure)
    RelativeLayout rlPressure;
    @Bind(R.id.tv_shape)
    TextView tvShape;
    @Bind(R.id.tv_shape_time)
    TextView tvShapeTime;
    @Bind(R.id.tv_pressure)
    TextView tvPressure;
    @Bind(R.id.tv_pressure_time)
    TextView tvPressureTime;
    @Bind(R.id.tv_blood_sugar)
    TextView tvBloodSugar;
    @Bind(R.id.tv_blood_sugar_time)
    TextView tvBloodSugarTime;
    @Bind(R.id.tv_fat)
    TextView tvFat;
    @Bind(R.id.tv_fat_time)
    TextView tvFatTime;
    @Bind(R.id.rl_temperature)
    RelativeLayout rlTemperature;
    @Bind(R.id.rl_heartbeat)
    RelativeLayout rlHeartbeat;
    @Bind(R.id.tv_allergy)
    TextView tvAllergy;
    @Bind(R.id.tv_outpatient)
    TextView tvOutpatient;
    @Bind(R.id.tv_check)
    TextView tvCheck;
    /**
     * Taken from the "userId" argument; while it is null, initData, onRefresh and onMessageEvent
     * only show an error toast and never send a request.
     */
    String userId;
    @Bind(R.id.img_user_photo)
    ImageView imgUserPhoto;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.tv_user_age)
    TextView tvUserAge;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    /**
     * idCard, sex, name and age are copied from the response only for forwarding to
     * UserSettingDetailsActivity. sex holds the display text, not the numeric code.
     */
    String idCard;
    String sex;
    String name;
    String age;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_temperature_time)
    TextView tvTemperatureTime;
    @Bind(R.id.tv_heartbeat)
    TextView tvHeartbeat;
    @Bind(R.id.tv_heartbeat_time)
    TextView tvHeartbeatTime;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    /**
     * Set from the info id only when it is non-empty. It is forwarded to the heartbeat,
     * temperature, outpatient and report screens.
     */
    String noteId;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.sv)
    ScrollView sv;
    /**
     * Replaced as a whole only when a response carries a non-empty record list; after a null or
     * empty list, the entries from the previous response stay in place for JumpActivity.
     */
    List<ArchivesBean.HealthRecord> healthRecords = new ArrayList<>();
    /**
     * Overwritten only when the response has a non-null allergy history, so a later response
     * without one keeps the earlier text.
     */
    String mAllergy;
    /**
     * Holds the same info id as noteId, but it is assigned even when that id is empty or null.
     */
    String id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_archives, container, false);
        // Binding must happen before the view is returned because onViewCreated immediately uses
        // the bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister call in onDestroyView; a recreated view calls
        // this again, and EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
        // Listeners are attached before the query starts; the query runs asynchronously, so its
        // callback always fills views that are already bound.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels any in-flight query, which carries the same class-name tag. It runs before
        // unbind because the callback writes to the view fields that unbind sets to null.
        OkGo.getInstance().cancelTag(getClass().getName());
        ButterKnife.unbind(this);
    }

    /**
     * Routes the clicks of ten bound views to onClick, the only click handler. Rows not listed
     * here do nothing when tapped.
     */
    public void initView() {
        tvAllergy.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlShape.setOnClickListener(this);
        rlPressure.setOnClickListener(this);
        rlBloodSugar.setOnClickListener(this);
        rlFat.setOnClickListener(this);
        tvOutpatient.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
        rlTemperature.setOnClickListener(this);
        rlHeartbeat.setOnClickListener(this);
    }

    /**
     * With no arguments, userId keeps its current value, which is null on first creation, so a
     * toast is shown and no request is made.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
        if (userId != null) {
            queryNotes(userId);
        } else {
            ToastUtils.showShort(getActivity(), "获取数据失败");
        }

    }

    @Override
    public void onClick(View v) {
        // The shape, pressure, blood sugar and fat rows go through JumpActivity with codes "0" to
        // "3", the same codes the response loop uses. The other cases start their screens directly
        // with the cached fields.
        switch (v.getId()) {
            case R.id.rl_shape:
                JumpActivity("0");
                break;
            case R.id.rl_heartbeat:
                startActivity(new Intent(getActivity(), HeartBeatActivity.class)
                        .putExtra("noteId", noteId)
                        .putExtra("userId", userId));
                break;
            case R.id.rl_temperature:
                startActivity(new Intent(getActivity(), TemperatureActivity.class)
                        .putExtra("noteId", noteId)
                        .putExtra("userId", userId));
                break;
            case R.id.rl_pressure:
                JumpActivity("1");
                break;
            case R.id.rl_blood_sugar:
                JumpActivity("2");
                break;
            case R.id.rl_fat:
                JumpActivity("3");
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), UserSettingDetailsActivity.class)
                        .putExtra("idCard", idCard)
                        .putExtra("age", age)
                        .putExtra("sex", sex)
                        .putExtra("name", name));
                break;
            case R.id.tv_allergy:
                startActivity(new Intent(getActivity(), HealthAllergyActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("id", id)
                        .putExtra("mAllergy", mAllergy));
                break;
            case R.id.tv_outpatient:
                // Only the outpatient screen is guarded against an empty noteId; the heartbeat,
                // temperature and report screens receive noteId even while it is still null.
                if (!TextUtils.isEmpty(noteId)) {
                    startActivity(new Intent(getActivity(), OutpatientRecordActivity.class).putExtra("noteId", noteId));
                } else {
                    ToastUtils.showShort(getActivity(), "数据异常无法查看");
                }
                break;
            case R.id.tv_check:
                startActivity(new Intent(getActivity(), HealthMyReportActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("noteId", noteId));

                break;
        }
    }

    //设置跳转
    public void JumpActivity(String type) {
        // Scans every cached record and starts one activity for each record whose type matches, so
        // two type "1" records start RecordDetailsActivity twice. Type "2" goes to
        // BloodSugarFromActivity, which also receives userId. The "no data" toast appears only
        // when nothing matched, including when the list is empty.
        boolean isEmptyData = true;
        for (int i = 0; i < healthRecords.size(); i++) {
            // Records with a null type are skipped before equals is called on them.
            if (healthRecords.get(i).getType() != null) {
                if (healthRecords.get(i).getType().equals(type)) {
                    if (type.equals("2")) {
                        startActivity(new Intent(getActivity(), BloodSugarFromActivity.class)
                                .putExtra("type", type)
                                .putExtra("noteId", healthRecords.get(i).getNoteId())
                                .putExtra("userId", userId));
                    } else {
                        startActivity(new Intent(getActivity(), RecordDetailsActivity.class)
                                .putExtra("type", type)
                                .putExtra("noteId", healthRecords.get(i).getNoteId()));
                    }
                    isEmptyData = false;
                }
            }
        }
        if (isEmptyData) {
            ToastUtils.showShort(getActivity(), "暂无数据");
        }

    }

    /**
     * The map becomes the JSON body: userId, doctorId from Constant.id, and source as the literal
     * "2".
     */
    public void queryNotes(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("doctorId", Constant.id);
        map.put("source", "2");
        JSONObject obj = new JSONObject(map);
        OkGo.post(UrlUtil.getQueryNotesUrl())
                .upJson(obj)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw body is parsed with Gson before any check, so a body that is not
                        // valid JSON throws here before result is read.
                        ArchivesBean bean = new Gson().fromJson(s, ArchivesBean.class);
                        // Only a result of 1 updates the screen; any other result shows the server
                        // message and leaves every field and view unchanged.
                        if (bean.getResult() == 1) {
                            // An exist value of "1" shows sv and hides ll; any other value,
                            // including null, does the opposite.
                            if ("1".equals(bean.getData().getExist())) {
                                sv.setVisibility(View.VISIBLE);
                                ll.setVisibility(View.GONE);
                            } else {
                                sv.setVisibility(View.GONE);
                                ll.setVisibility(View.VISIBLE);
                            }
                            if (bean.getData().getAllergicHistory() != null) {
                                mAllergy = bean.getData().getAllergicHistory();
                            }
                            if (bean.getData().getInfo() != null) {
                                // id takes the raw info id, while noteId, idCard and name are
                                // overwritten only by non-empty values, so earlier values survive
                                // an empty field.
                                id = bean.getData().getInfo().getId();
                                if (!TextUtils.isEmpty(bean.getData().getInfo().getIdCard())) {
                                    idCard = bean.getData().getInfo().getIdCard();
                                }
                                if (!TextUtils.isEmpty(bean.getData().getInfo().getId())) {
                                    noteId = bean.getData().getInfo().getId();
                                }
                                if (!TextUtils.isEmpty(bean.getData().getInfo().getName())) {
                                    tvUserName.setText(bean.getData().getInfo().getName());
                                    name = bean.getData().getInfo().getName();
                                }
                                // The age is shown with the suffix even when it is missing; Java
                                // string concatenation turns a null age into the text "null"
                                // before the suffix.
                                tvUserAge.setText(bean.getData().getInfo().getAge() + "岁");
                                age = bean.getData().getInfo().getAge();
                                if (!TextUtils.isEmpty(bean.getData().getInfo().getSex())) {
                                    // Code "1" maps to 男 and "2" to 女; any other code leaves both
                                    // tvUserSex and sex as they were.
                                    if (bean.getData().getInfo().getSex().equals("1")) {
                                        tvUserSex.setText("男");
                                        sex = "男";
                                    } else if (bean.getData().getInfo().getSex().equals("2")) {
                                        tvUserSex.setText("女");
                                        sex = "女";
                                    }
                                }
                                tvFlag.setText(bean.getData().getInfo().getTypeName());
                                // Passing the fragment to Glide ties the load to the fragment's
                                // lifecycle. The icon path goes through Util.obsAddMac before it
                                // is loaded.
                                Glide.with(UserArchivesFragment.this)
                                        .load(Util.obsAddMac(bean.getData().getInfo().getIcon()))
                                        .apply(GlideUtil.getRequestOptions())
                                        .into(imgUserPhoto);
                            }
                            // The cached list is cleared and refilled only when records arrive, so
                            // JumpActivity always sees this response's records whenever there are
                            // any.
                            if (bean.getData().getHealthRecord() != null && bean.getData().getHealthRecord().size() > 0) {
                                healthRecords.clear();
                                healthRecords.addAll(bean.getData().getHealthRecord());
                                // Each record fills the value and time views for its type code,
                                // from "0" to "5". A view becomes visible only when its field is
                                // non-null and is never hidden again. When two records share a
                                // type, the later one's text wins.
                                for (int i = 0; i < bean.getData().getHealthRecord().size(); i++) {
                                    if (bean.getData().getHealthRecord().get(i).getType() == null) {
                                        continue;
                                    }
                                    // Type "0" fills the shape row; valueThree is the text shown
                                    // for every type.
                                    if (bean.getData().getHealthRecord().get(i).getType().equals("0")) {
                                        //体型
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvShape.setVisibility(View.VISIBLE);
                                            tvShape.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvShapeTime.setVisibility(View.VISIBLE);
                                            tvShapeTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    } else if (bean.getData().getHealthRecord().get(i).getType().equals("1")) {
                                        //血压
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvPressure.setVisibility(View.VISIBLE);
                                            tvPressure.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvPressureTime.setVisibility(View.VISIBLE);
                                            tvPressureTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    } else if (bean.getData().getHealthRecord().get(i).getType().equals("2")) {
                                        //血糖
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvBloodSugar.setVisibility(View.VISIBLE);
                                            tvBloodSugar.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvBloodSugarTime.setVisibility(View.VISIBLE);
                                            tvBloodSugarTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    } else if (bean.getData().getHealthRecord().get(i).getType().equals("3")) {
                                        //血脂
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvFat.setVisibility(View.VISIBLE);
                                            tvFat.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvFatTime.setVisibility(View.VISIBLE);
                                            tvFatTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    } else if (bean.getData().getHealthRecord().get(i).getType().equals("4")) {
                                        //体温
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvTemperature.setVisibility(View.VISIBLE);
                                            tvTemperature.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvTemperatureTime.setVisibility(View.VISIBLE);
                                            tvTemperatureTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    } else if (bean.getData().getHealthRecord().get(i).getType().equals("5")) {
                                        //心跳
                                        if (bean.getData().getHealthRecord().get(i).getValueThree() != null) {
                                            tvHeartbeat .setVisibility(View.VISIBLE);
                                            tvHeartbeat.setText(bean.getData().getHealthRecord().get(i).getValueThree());
                                        }
                                        if (bean.getData().getHealthRecord().get(i).getCreateTime() != null) {
                                            tvHeartbeatTime .setVisibility(View.VISIBLE);
                                            tvHeartbeatTime.setText(bean.getData().getHealthRecord().get(i).getCreateTime());
                                        }
                                    }
                                }

                            }

                        } else {
                            // The server's message is shown as it is; a null message goes straight
                            // to ToastUtils.
                            ToastUtils.showShort(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(getActivity(), "网络请求失败");
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (userId != null) {
            queryNotes(userId);
        } else {
            ToastUtils.showShort(getActivity(), "获取数据失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineHealthEvent event) {
        if (userId != null) {
            queryNotes(userId);
        } else {
            ToastUtils.showShort(getActivity(), "获取数据失败");
        }
    }
}
