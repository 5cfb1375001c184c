/*
 * Shows the details of one heart-rate reading. initView sets a fixed title and reads noteId,
 * timeId and userId from the intent. When noteId and timeId are both non-empty, it posts a detail
 * query. The success callback parses the reply and fills the type, device, date, time and value
 * views. initData does nothing, and a failed request leaves the screen unchanged.
 */
package com.torrano.doctor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HealthHeartBeatRecordInfoBean;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HealthHeartBeatRecordInfoActivity extends BaseActivity {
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
    private String mTimeId;
    private String mUserId;
    /**
     * Source code of the reading as returned by the server. Only "1" and "2" change the type and
     * device views.
     */
    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_heart_beat_record_info;
    }

    @Override
    public void initView() {
        setDefaultStyle("心率记录");
        mNoteId = getIntent().getStringExtra("noteId");
        mTimeId = getIntent().getStringExtra("timeId");
        mUserId = getIntent().getStringExtra("userId");
        // Without both ids, no request is sent and the views keep the values the layout gives
        // them.
        if (!TextUtils.isEmpty(mNoteId) && !TextUtils.isEmpty(mTimeId)) {
            handelHealthTempRecordInfo();
        }
    }

    @Override
    public void noFastClick(View view) {

    }

    @Override
    public void initData() {

    }

    private void handelHealthTempRecordInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("noteId", mNoteId);
        map.put("userId", mUserId);
        // The reading's id, passed from the list screen as timeId, is sent under the key id.
        map.put("id", mTimeId);

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.queryHeartRateDetail())
                .upJson(jsonObject)
                .tag(HealthTempRecordDayActivity.class)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // tvSn is nulled by unbind when the screen closes, so this check stops a
                        // late reply from reaching released views.
                        if (tvSn == null) {
                            return;
                        }
                        HealthHeartBeatRecordInfoBean healthTempRecordInfoBean = new Gson().fromJson(s, HealthHeartBeatRecordInfoBean.class);
                        if (healthTempRecordInfoBean.getData() == null) {
                            return;
                        }
                        if (healthTempRecordInfoBean.getData().getHeartRate() == null) {
                            return;
                        }
                        mType = healthTempRecordInfoBean.getData().getHeartRate().getSource();
                        // Source "1" hides the device number and sets one fixed type label. Source
                        // "2" shows the equipment id in tvSn with another label. Any other value
                        // leaves both views as they were.
                        if (mType.equals("1")) {
                            tvSn.setVisibility(View.GONE);
                            tvType.setText("手动录入");
                        } else if (mType.equals("2")) {
                            tvSn.setVisibility(View.VISIBLE);
                            tvSn.setText(healthTempRecordInfoBean.getData().getHeartRate().getEquipmentId());
                            tvType.setText("智柔");
                        }
                        // Date, time and value are filled whatever the source value is.
                        tvDayTime.setText(healthTempRecordInfoBean.getData().getHeartRate().getDate());
                        tvTime.setText(healthTempRecordInfoBean.getData().getHeartRate().getTime());
                        tvTempNum.setText(healthTempRecordInfoBean.getData().getHeartRate().getHeartRate());
                    }
                });
    }
}
