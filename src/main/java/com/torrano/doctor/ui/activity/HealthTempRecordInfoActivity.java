/*
 * Shows one temperature reading picked on the day screen. initView reads noteId, timeId and userId
 * from the intent and, when noteId and timeId are both non-empty, posts a single request. The
 * callback fills the text views from the returned temperature object. There is no refresh or
 * paging, and initData and noFastClick do nothing.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthTempRecordInfoBean;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 体温记录详情
 */
public class HealthTempRecordInfoActivity extends BaseActivity {


    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_day_time)
    TextView tvDayTime;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_temp_num)
    TextView tvTempNum;
    @Bind(R.id.rl_temp_num)
    RelativeLayout rlTempNum;
    private String mNoteId;
    private String mUserId;
    private String mTimeId;
    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_temp_record_info;
    }

    @Override
    public void initView() {
        setDefaultStyle("体温记录");
        mNoteId = getIntent().getStringExtra("noteId");
        mTimeId = getIntent().getStringExtra("timeId");
        mUserId = getIntent().getStringExtra("userId");
        // userId is not checked, so an empty or null userId is still sent. Without noteId or
        // timeId no request is made and the views keep their layout defaults.
        if (!TextUtils.isEmpty(mNoteId) && !TextUtils.isEmpty(mTimeId)) {
            handelHealthTempRecordInfo();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
    }

    private void handelHealthTempRecordInfo() {
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("noteId", mNoteId);
        localHashMap.put("userId", mUserId);
        // The reading's id arrives as timeId but is sent under the key id.
        localHashMap.put("id", mTimeId);
        JSONObject jsonObject = new JSONObject(localHashMap);
        OkGo.<String>post(UrlUtil.handelHealthTempRecordInfo())
                .upJson(jsonObject)
                .tag(HealthTempRecordDayActivity.class)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HealthTempRecordInfoBean info = new Gson().fromJson(s, HealthTempRecordInfoBean.class);

                        // A null at either level ends the callback before any view changes.
                        if (info.getData() == null)
                            return;
                        if (info.getData().getTemperature() == null)
                            return;
                        mType = info.getData().getTemperature().getSource();
                        // Source "1" hides the equipment-id view and labels the reading as manual
                        // entry. Source "2" shows the equipment id with the second label. Any
                        // other value leaves both views untouched, while date, time and reading
                        // are still filled below.
                        if (mType.equals("1")) {
                            //手动
                            tvSn.setVisibility(View.GONE);
                            tvType.setText("手动录入");
                        } else if (mType.equals("2")) {
                            //智柔
                            tvSn.setVisibility(View.VISIBLE);
                            tvSn.setText(info.getData().getTemperature().getEquipmentId());
                            tvType.setText("智柔");
                        }
                        tvDayTime.setText(info.getData().getTemperature().getDate());
                        tvTime.setText(info.getData().getTemperature().getTime());
                        tvTempNum.setText(info.getData().getTemperature().getTemperature());

                    }
                });

    }
}
