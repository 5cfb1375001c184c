/*
 * Shows one user's past treatment records in a vertical list, loaded once at start. getRecordAll
 * posts Constant.id as doctorId, the userId extra and record type "1", then refills the list and
 * refreshes the adapter.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.RecordAllBean;
import com.torrano.doctor.ui.adapter.UserSettingPhotoAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class UserSettingPhotoActivity extends BaseActivity {
    @Bind(R.id.rv_photo)
    RecyclerView rvPhoto;

    UserSettingPhotoAdapter adapter;

    /**
     * Refilled in place on each successful load rather than replaced.
     */
    List<RecordAllBean.DataBean> list=new ArrayList<>();

    @Override
    public void initView() {
        setDefaultStyle("历史诊疗图片记录");
        adapter=new UserSettingPhotoAdapter(this,R.layout.item_user_setting_photo,list);
        rvPhoto.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvPhoto.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getRecordAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_photo;
    }

    @Override
    public void noFastClick(View v) {}


    //获取医患病历记录接口
    public void getRecordAll(){
        HashMap<String, String> map  = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId",getIntent().getStringExtra("userId"));
        // Record type "1" is fixed here, so this screen only asks for that type.
        map.put("recordType","1");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getAllRecord())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RecordAllBean bean = new Gson().fromJson(s, RecordAllBean.class);
                        // Failure replies hand a present jwtCode to JwtCodeUtils and otherwise
                        // show the server message in a toast.
                        if (bean.getResult() == 1) {
                            // A null data field on a successful reply leaves the current rows
                            // untouched; otherwise the old rows are dropped before the new ones go
                            // in.
                            if (bean.getData() != null) {
                                list.clear();
                                list.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (bean.getJwtCode() != null)
                            JwtCodeUtils.JwtCodeUtils(UserSettingPhotoActivity.this, bean.getJwtCode());
                        else ToastUtils.showShort(UserSettingPhotoActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast; the list keeps its previous rows
                        // and no retry is made.
                        ToastUtils.showShort(UserSettingPhotoActivity.this,"网络请求失败");
                    }
                });
    }


}
