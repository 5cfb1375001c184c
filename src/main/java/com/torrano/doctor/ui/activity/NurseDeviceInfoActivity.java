/*
 * Shows a month calendar of per-day ratios for the logged-in user's department, with a header of
 * hospital, department and threshold ratio. On start it draws the current month and requests its
 * data; the calendar's arrow callbacks move the month and request again. getNurseDeviceInfo turns
 * each cut-off entry of the response into a DayFinish and hands the list and successDays to the
 * calendar. isClick is cleared when a request starts and set again in both response branches and
 * on error, so arrow taps during a request only show a hint. Tapping a day that has a cut-off time
 * opens the per-day screen for it.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DayFinish;
import com.torrano.doctor.bean.NurseDeviceInfoBean;
import com.torrano.doctor.ui.view.CustomCalendar;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NurseDeviceInfoActivity extends BaseActivity {

    @Bind(R.id.cal)
    CustomCalendar cal;
    @Bind(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @Bind(R.id.tv_ratio)
    TextView tvRatio;
    /**
     * Success-day count from the latest response. It is 0 until the first response arrives and is
     * passed to the calendar with every day list.
     */
    int      successDays;
    /**
     * Threshold copied into each DayFinish. It starts at 60 and is replaced only by a nonzero
     * ratio from a response, so a later month reporting 0 keeps the previous value.
     */
    double ratio = 60;
    /**
     * Gate for month changes: false while a request started by getNurseDeviceInfo is outstanding.
     */
    boolean isClick = true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_nurse_device_info;
    }


    public void noFastClick(View v) {

    }

    public void initView() {
        setDefaultStyle("楼层数据");
    }

    public void initData() {
        // Month key for the request, four-digit year, hyphen, two-digit month, taken from the
        // device clock.
        String string = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // Draws the current month with no day data before the request returns; successDays is
        // still 0 here.
        cal.setRenwu(string, null, successDays);
        getNurseDeviceInfo(string);
        cal.setOnClickListener(new CustomCalendar.onClickListener() {

            // The calendar moves one month back and the time string it passed in is sent as the
            // request's date.
            public void onLeftRowClick(String time) {
                if (isClick) {
                    cal.monthChange(-1);
                    getNurseDeviceInfo(time);
                } else {
                    // While a request is pending the displayed month does not change; only the
                    // hint toast appears.
                    ToastUtils.showShort(NurseDeviceInfoActivity.this, "正在处理请稍后。。。");
                }


            }

            public void onRightRowClick(String time) {
                if (isClick) {
                    cal.monthChange(1);
                    getNurseDeviceInfo(time);
                } else {
                    ToastUtils.showShort(NurseDeviceInfoActivity.this, "正在处理请稍后。。。");
                }

            }

            public void onDayClick(DayFinish dayFinishs) {
                // A null day or a day without a cut-off time has no detail screen. The cut-off id
                // and time are passed as extras otherwise.
                if(dayFinishs != null && !TextUtils.isEmpty(dayFinishs.getCutOffTime())) {
                    startActivity(new Intent(NurseDeviceInfoActivity.this, NurseDayDeviceInfoActivity.class).putExtra("cutOffId",dayFinishs.getCutoffId()).putExtra("cutOffTime",dayFinishs.getCutOffTime()));
                }else {
                    ToastUtils.showShort(NurseDeviceInfoActivity.this,"当前日期暂无达标数据");
                }
            }
        });
    }

    /**
     * 科护士获取楼层数据
     */
    public void getNurseDeviceInfo(String string) {
        // Blocks arrow-driven month changes until this request's callback sets the flag back.
        isClick = false;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorId", Constant.id);
        hashMap.put("date", string);
        // Every request from this screen carries the class name as its OkGo tag.
        OkGo.<String>get(UrlUtil.getNurseDeviceInfoUrl())
                .params(hashMap)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<DayFinish> dayFinishList = new ArrayList<>();
                        NurseDeviceInfoBean nurseDeviceInfoBean = new Gson().fromJson(s, NurseDeviceInfoBean.class);
                        // A result of 1 is handled as success; any other result goes to the JWT or
                        // message branch below.
                        if (nurseDeviceInfoBean.getResult() == 1) {
                            if (nurseDeviceInfoBean.getData() != null) {
                                // The header changes only when both names are non-empty; otherwise
                                // the previous text stays.
                                if (!TextUtils.isEmpty(nurseDeviceInfoBean.getData().getHospitalName()) && !TextUtils.isEmpty(nurseDeviceInfoBean.getData().getDepartName())) {
                                    tvHospitalName.setText(nurseDeviceInfoBean.getData().getHospitalName() + " " + nurseDeviceInfoBean.getData().getDepartName());
                                }
                                // A zero ratio leaves both the label and the stored threshold
                                // unchanged. A value of 80 is shown followed by a percent sign and
                                // becomes the threshold for every DayFinish built below in this
                                // same response.
                                if (nurseDeviceInfoBean.getData().getRatio() != 0) {
                                    tvRatio.setText(nurseDeviceInfoBean.getData().getRatio() + "%");
                                    ratio = nurseDeviceInfoBean.getData().getRatio();
                                }
                                successDays = nurseDeviceInfoBean.getData().getSuccessDays();

                                if (nurseDeviceInfoBean.getData().getCutOffVOS() != null) {
                                    for (int i = 0; i < nurseDeviceInfoBean.getData().getCutOffVOS().size(); i++) {
                                        try {
                                            // Cut-off times must match the pattern yyyy年M月d. An
                                            // entry that fails to parse is logged and skipped, so
                                            // it does not appear on the calendar.
                                            SimpleDateFormat s1 = new SimpleDateFormat("yyyy年M月d");
                                            Date parse = s1.parse(nurseDeviceInfoBean.getData().getCutOffVOS().get(i).getCutOffTime());
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(parse);
                                            int year = calendar.get(Calendar.YEAR);
                                            // Calendar.MONTH is zero-based, hence the +1.
                                            int month = calendar.get(Calendar.MONTH) + 1;
                                            int day = calendar.get(Calendar.DATE);
                                            String string;
                                            // Month and day are zero-padded so the key is
                                            // yyyyMMdd. For example, month 3 and day 7 become "03"
                                            // and "07", giving the year followed by 0307.
                                            if (month < 10) {
                                                string = "0" + month;
                                            } else {
                                                string = month + "";
                                            }

                                            String string2;
                                            if (day < 10) {
                                                string2 = "0" + day;
                                            } else {
                                                string2 = day + "";
                                            }

                                            // Each DayFinish gets the day of month, the entry's
                                            // own ratio, the current threshold, the yyyyMMdd key
                                            // and the entry's cut-off id.
                                            dayFinishList.add(new DayFinish(day, nurseDeviceInfoBean.getData().getCutOffVOS().get(i).getRatio(), ratio, year + string + string2, nurseDeviceInfoBean.getData().getCutOffVOS().get(i).getCutOffId()));

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // An empty cut-off list, or one where every entry failed to
                                    // parse, shows the no-data toast. The calendar is still given
                                    // the empty list, which clears the month.
                                    if (dayFinishList.size() == 0){
                                        ToastUtils.showShort(NurseDeviceInfoActivity.this,"该月份无达标数据");
                                    }
                                    cal.setRenwu(dayFinishList, successDays);

                                }
                            }else {
                                // With no data object, the calendar gets an empty list and the
                                // successDays left from the previous response.
                                cal.setRenwu(dayFinishList, successDays);
                                ToastUtils.showShort(NurseDeviceInfoActivity.this,"该月份无达标数据");
                            }
                            isClick = true;
                        } else {
                            isClick = true;
                            // A non-null jwtCode is handed to JwtCodeUtils; otherwise the server's
                            // message is shown.
                            if (nurseDeviceInfoBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(NurseDeviceInfoActivity.this, nurseDeviceInfoBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(NurseDeviceInfoActivity.this, nurseDeviceInfoBean.getMsg());

                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Re-enables month changes after a network failure; the displayed month
                        // has already moved.
                        isClick = true;
                        ToastUtils.showShort(NurseDeviceInfoActivity.this, "网络请求失败");
                    }
                });

    }
}
