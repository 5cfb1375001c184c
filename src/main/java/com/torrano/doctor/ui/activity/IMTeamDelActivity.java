/*
 * Shows the members of the group given by the account extra and removes one when it is tapped.
 * initData loads the members, and each reply rebuilds list with user entries first, converted into
 * DoctorBean and marked with is 1, followed by the doctor entries as received. Tapping a row posts
 * a delete for that row's doctorId, with Constant.id as owner. A successful delete reloads the
 * whole list from the server instead of editing it locally. A failed result goes to JwtCodeUtils
 * when it carries a jwtCode; otherwise its message is shown.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.IMTeamDelBean;
import com.torrano.doctor.ui.adapter.IMTeamIntroductionDelAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 群删除成员界面
 */

public class IMTeamDelActivity extends BaseActivity {
    @Bind(R.id.rv_del)
    RecyclerView rvDel;

    /**
     * Shared with the adapter. Refills happen in place so the adapter keeps seeing this instance.
     */
    List<IMTeamDelBean.DoctorBean> list = new ArrayList<>();
    IMTeamIntroductionDelAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imteam_del;
    }

    @Override
    public void initView() {
        setDefaultStyle("删除");

        adapter = new IMTeamIntroductionDelAdapter(this, R.layout.item_im_team_member_del, list);
        rvDel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDel.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The member id is read from list by this position when the request is built, so
                // the position must still match list at that moment.
                getDeleteMember(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Runs the first load; getQueryTeamMember is called again after each successful delete.
        getQueryTeamMember();
    }

    @Override
    public void noFastClick(View v) {
    }

    /**
     * 获取成员
     */
    public void getQueryTeamMember() {
        //请求的参数转换成json格式
        Map<String, String> params = new HashMap<>();
        // The account extra is read again on every request instead of being cached.
        params.put("tid", getIntent().getStringExtra("account"));

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(UrlUtil.getQueryTeamMemberUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        IMTeamDelBean imTeamDelBean = new Gson().fromJson(s, IMTeamDelBean.class);
                        //查询群成员
                        if (imTeamDelBean.getResult() == 1) {
                            // A successful reply with null data leaves the old rows on screen.
                            if (imTeamDelBean.getData() != null) {
                                // The list is cleared before refilling with the users, then the
                                // doctors.
                                list.clear();
                                if (imTeamDelBean.getData().getUser() != null) {
                                    for (int i = 0; i < imTeamDelBean.getData().getUser().size(); i++) {
                                        IMTeamDelBean.DoctorBean memberIn = new IMTeamDelBean.DoctorBean();
                                        // For users, the row's doctorId is filled from getUserId,
                                        // but only when getId is non-null; otherwise doctorId
                                        // stays unset.
                                        if (imTeamDelBean.getData().getUser().get(i).getId() != null) {
                                            memberIn.setDoctorId(imTeamDelBean.getData().getUser().get(i).getUserId());
                                        }
                                        // Each remaining field is copied only when it is non-null;
                                        // otherwise the new bean keeps its default.
                                        if (imTeamDelBean.getData().getUser().get(i).getName() != null) {
                                            memberIn.setDoctorName(imTeamDelBean.getData().getUser().get(i).getName());
                                        }
                                        if (imTeamDelBean.getData().getUser().get(i).getSex() != null) {
                                            memberIn.setSex(imTeamDelBean.getData().getUser().get(i).getSex());
                                        }
                                        if (imTeamDelBean.getData().getUser().get(i).getAge() != null) {
                                            memberIn.setAge(imTeamDelBean.getData().getUser().get(i).getAge());
                                        }
                                        if (imTeamDelBean.getData().getUser().get(i).getIcon() != null) {
                                            memberIn.setDoctorIcon(imTeamDelBean.getData().getUser().get(i).getIcon());
                                        }
                                        // is is set to 1 only on converted user entries; doctor
                                        // entries keep whatever the server sent.
                                        memberIn.setIs(1);//设置为会员类型

                                        list.add(memberIn);
                                    }
                                }
                                if (imTeamDelBean.getData().getDoctor() != null) {
                                    // Doctor entries go in as parsed, after all users. For
                                    // example, 2 users and 3 doctors give rows 0 to 1 as users and
                                    // rows 2 to 4 as doctors.
                                    list.addAll(imTeamDelBean.getData().getDoctor());
                                }

                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-null jwtCode takes precedence over the message, and both
                            // failure paths leave the list as it was.
                            if (imTeamDelBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(IMTeamDelActivity.this, imTeamDelBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(IMTeamDelActivity.this, imTeamDelBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(IMTeamDelActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 删除成员
     */
    public void getDeleteMember(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", getIntent().getStringExtra("account"));
        params.put("owner", Constant.id);
        // memberId is the row's doctorId, which for user rows holds the userId copied during the
        // load.
        params.put("memberId", list.get(position).getDoctorId());
        JSONObject jsonObject = new JSONObject(params);//将MAP转换成json格式的字符串

        OkGo.<String>post(UrlUtil.getDeleteMemberUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(IMTeamDelActivity.this, "删除成功");
                            // Reloading instead of removing the row keeps positions aligned with
                            // the server's member list.
                            getQueryTeamMember();//刷新成员列表
                        } else {
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(IMTeamDelActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(IMTeamDelActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(IMTeamDelActivity.this, "网络请求失败");
                    }
                });
    }

}
