/*
 * Screen for creating, editing or deleting one consultation service entry of a doctor: service
 * time, price, weekdays online, and start and end times. initView fills the widgets from the entry
 * at the intent's position in the passed list, or hides the delete button for a new entry. The
 * three dialog callbacks write the user's picks back into the widgets and into the fields
 * uptimeDayweek and is. The title-bar action runs commint, which checks the widgets against their
 * placeholder texts before setDoctorService posts the values as JSON. The delete button asks for
 * confirmation and then calls setDelete; both requests close the screen when the reply has result
 * 1.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.torrano.doctor.ui.dialog.ServiceTimeDialog;
import com.torrano.doctor.ui.dialog.TimeSetDialog;
import com.torrano.doctor.ui.dialog.UpTimeDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.TimeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 咨询设置
 */
public class ConsultationActivity extends BaseActivity implements UpTimeDialog.onYesOnclickListener, ServiceTimeDialog.onYesOnclickListener, TimeSetDialog.onYesOnclickListener {


    @Bind(R.id.btn_del)
    Button btnDel;
    /**
     * Each dialog field is replaced by a new instance on every tap of its row in noFastClick, with
     * this activity as the listener.
     */
    UpTimeDialog dialog;
    ServiceTimeDialog serviceTimeDialog;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.edt_money)
    EditText edtMoney;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.tv_up_time)
    TextView tvUpTime;
    @Bind(R.id.rl_up_time)
    RelativeLayout rlUpTime;

    /**
     * Shared by the start and end rows; the flag is decides which label the picked time fills.
     */
    TimeSetDialog timeSetDialog;

    /**  true: 时间对话框设置开始时间，false: 设置结束时间  */
    boolean is = true;

    /**
     * Id of the edited entry, sent in both requests; it stays empty when no position is passed.
     */
    String id = "";

    /**
     * Comma-separated weekday codes from 1 (Monday) to 7 (Sunday), e.g. "1,3,5", sent as
     * uptimeDayweek; onYesClick rebuilds it from the dialog's flags.
     */
    String uptimeDayweek = "";

    /**  原先的数据集合  */
    List<QueryServiceByDoctorBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ConsultationActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation;
    }

    @Override
    public void initView() {
        setDefaultStyle("咨询设置");


        // The action text in the title bar starts validation and saving.
        setRightTextAndClickListener("完成", view -> commint());

        rlUpTime.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);


        btnDel.setOnClickListener(this);

        // Unchecked cast of the serialized extra; if it is null, the position branch skips filling
        // the widgets.
        list = (List<QueryServiceByDoctorBean.DataBean>) getIntent().getSerializableExtra("list");

        // -1 marks a new entry: nothing is prefilled and the delete button is hidden.
        int position = getIntent().getIntExtra("position", -1);

        if (position != -1) {
            if (list != null) {

                tvTime.setText(list.get(position).getServiceTime());

                tvStartTime.setText(list.get(position).getUptimeStart());

                tvEndTime.setText(list.get(position).getUptimeEnd());

                edtMoney.setText(list.get(position).getServiceMoney());

                tvDay.setText("天");

                // Splits the stored codes, e.g. "1,3,5" gives three codes and the label " 周一 周三
                // 周五"; codes outside 1 to 7 add nothing to the label.
                String[] strings = list.get(position).getUptimeDayweek().split(",");

                id = list.get(position).getId();

                uptimeDayweek = list.get(position).getUptimeDayweek();
                String d = "";
                for (int i = 0; i < strings.length; i++) {

                    if (strings[i].equals("1")) {
                        d += " 周一";
                    } else if (strings[i].equals("2")) {
                        d += " 周二";
                    } else if (strings[i].equals("3")) {
                        d += " 周三";
                    } else if (strings[i].equals("4")) {
                        d += " 周四";
                    } else if (strings[i].equals("5")) {
                        d += " 周五";
                    } else if (strings[i].equals("6")) {
                        d += " 周六";
                    } else if (strings[i].equals("7")) {
                        d += " 周日";
                    }
                }

                // Seven codes show the every-day label. If no code matched, e.g. an empty string,
                // which splits into one empty element, the placeholder that commint rejects is
                // shown.
                if (strings.length == 7) {
                    tvUpTime.setText("每天");
                } else {

                    if (d.equals("")) {
                        tvUpTime.setText("每周七天可选");
                    } else {
                        tvUpTime.setText(d);
                    }
                }
            }

        } else {

            // A new entry has nothing to delete yet.
            btnDel.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

        // Dispatches on the id of the row or button registered in initView.
        switch (v.getId()) {
            case R.id.btn_del: // 删除
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认删除了吗，如果只是想修改可直接修改数值点击上面的完成");

                // Only the positive button deletes; the negative one just closes the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setDelete();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.rl_time: // 选择服务时间

                serviceTimeDialog = new ServiceTimeDialog(this);
                serviceTimeDialog.setYesOnclickListener(this);
                serviceTimeDialog.show();
                break;
            case R.id.rl_up_time: // 上线时间
                dialog = new UpTimeDialog(this);
                dialog.setYesOnclickListener(this);
                dialog.show();
                break;
            case R.id.rl_start_time: // 开始时间
                // Both time rows open the same kind of dialog. The flag is, set right after show,
                // routes the result in onTimeClick; it is read only when the dialog later reports
                // a choice.
                timeSetDialog = new TimeSetDialog(this);
                timeSetDialog.setYesOnclickListener(this);
                timeSetDialog.show();
                is = true;
                break;
            case R.id.rl_end_time: // 结束时间
                timeSetDialog = new TimeSetDialog(this);
                timeSetDialog.setYesOnclickListener(this);
                timeSetDialog.show();
                is = false;

                break;

        }
    }

    /**  完成  */
    private void commint() {

        // Each check compares a widget with its initial placeholder text, so a label still showing
        // the placeholder means no value was chosen. The first failing check shows a toast and
        // stops.
        if (tvTime.getText().toString().equals("请点击选择服务时间")) {
            ToastUtils.showShort(this, "请点击选择服务时间");
            return;
        }

        if (TextUtils.isEmpty(edtMoney.getText().toString())) {
            ToastUtils.showShort(this, "请设置服务价格");
            return;
        }


        BigDecimal money;
        // BigDecimal only rejects text that is not a number, e.g. "12.5" passes and "." fails; the
        // raw text is sent, not this value.
        try {
            money = new BigDecimal(edtMoney.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showShort(this, "请设置服务价格");
            return;
        }


        if (tvUpTime.getText().toString().equals("每周七天可选")) {
            ToastUtils.showShort(this, "请设置上线时间");
            return;
        }

        if (tvStartTime.getText().toString().equals("选择开始时间")) {
            ToastUtils.showShort(this, "请设置上线开始时间");
            return;
        }

        if (tvEndTime.getText().toString().equals("选择结束时间")) {
            ToastUtils.showShort(this, "请设置上线结束时间");
            return;
        }


        try {
            // TimeUtils.DateCompare gets the end time first and the start time second; a false
            // result stops with a toast. An exception from the comparison or from setDoctorService
            // shows a toast and closes the screen without saving.
            boolean b = TimeUtils.DateCompare(tvEndTime.getText().toString(), tvStartTime.getText().toString());

            if (!b) {
                ToastUtils.showShort(this, "开始时间不能大于结束时间");
                return;
            }

            setDoctorService();

        } catch (Exception e) {
            ToastUtils.showShort(this, "操作异常");
            this.finish();
            e.printStackTrace();
        }

    }

    /**
     * list holds one flag per weekday, Monday first, and a "1" at index i adds code i+1 and its
     * label. E.g. flags 1,0,1,0,0,0,0 give "1,3," trimmed to "1,3" and the label " 周一 周三". Indices
     * past 6 add a code but no label.
     */
    @Override
    public void onYesClick(List<String> list) {
        this.uptimeDayweek = "";
        String d = "";
        int count = 0;
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).equals("1")) {
                uptimeDayweek += (i + 1) + ",";
                count++;
                if (i == 0) {
                    d += " 周一";
                } else if (i == 1) {
                    d += " 周二";
                } else if (i == 2) {
                    d += " 周三";
                } else if (i == 3) {
                    d += " 周四";
                } else if (i == 4) {
                    d += " 周五";
                } else if (i == 5) {
                    d += " 周六";
                } else if (i == 6) {
                    d += " 周日";
                }
            }
        }


        if (uptimeDayweek.length() != 0) {

            // Drops the trailing comma left by the loop.
            uptimeDayweek = uptimeDayweek.substring(0, uptimeDayweek.length() - 1);

            if (count == 7) {
                tvUpTime.setText("每天");
            } else {

                if (d.equals("")) {
                    tvUpTime.setText("每周七天可选");
                } else {
                    tvUpTime.setText(d);
                }
            }

        } else {

            // With no day picked, the field also holds the placeholder text, and the label makes
            // commint's online-time check stop the save.
            uptimeDayweek = "每周七天可选";
            tvUpTime.setText("每周七天可选");

        }


    }

    @Override
    public void onClick(String data) {


        // An empty string resets the service-time label to the placeholder that commint rejects
        // and hides the day unit. Any other value is shown with the unit.
        if (!data.equals("")) {

            tvTime.setText(data);
            tvDay.setVisibility(View.VISIBLE);
        } else {
            tvTime.setText("请点击选择服务时间");
            tvDay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTimeClick(String time) {
        // is was set by the row that opened the time dialog: true for start, false for end.
        if (is) {

            tvStartTime.setText(time);
        } else {

            tvEndTime.setText(time);
        }

    }

    /**
     * Builds the request from the widgets' current text plus id and uptimeDayweek; doctorId comes
     * from Constant.id and serviceType is fixed. It relies on commint having validated the fields
     * first.
     */
    public void setDoctorService() {

        Map<String, Object> param = new HashMap<>();
        param.put("doctorId", Constant.id);
        param.put("serviceTime", tvTime.getText().toString());
        param.put("serviceMoney", edtMoney.getText().toString());
        param.put("uptimeDayweek", uptimeDayweek);
        param.put("uptimeStart", tvStartTime.getText().toString());
        param.put("uptimeEnd", tvEndTime.getText().toString());
        param.put("id", id);
        param.put("serviceType","图文咨询");

        JSONObject jsonObject1 = new JSONObject(param);
        // Tagging with the class name lets OkGo cancel these requests by tag.
        OkGo.post(UrlUtil.getDoctorServiceUrl())
                .upJson(jsonObject1)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parses the whole reply as BaseResultBean; result 1 means success and
                        // closes the screen.
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);

                        if (baseResultBean.getResult() == 1) {

                            ToastUtils.showShort(ConsultationActivity.this, "设置成功");
                            finish();

                        } else {

                            // A non-null jwtCode is handed to JwtCodeUtils, and the server message
                            // is not shown.
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(ConsultationActivity.this, baseResultBean.getJwtCode());
                                return;
                            }

                            ToastUtils.showShort(ConsultationActivity.this, baseResultBean.getMsg());
                        }
                    }

                    // Network or HTTP failure only shows a generic toast, and the screen stays
                    // open so the user can try again.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(ConsultationActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * Sends only the entry id and is reached only from the confirmation dialog; its reply handling
     * matches setDoctorService.
     */
    public void setDelete() {

        Map<String, Object> param = new HashMap<>();

        param.put("id", id);

        JSONObject jsonObject1 = new JSONObject(param);
        OkGo.post(UrlUtil.getDeleteUrl())
                .tag(getClass().getName())
                .upJson(jsonObject1).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);

                if (baseResultBean.getResult() == 1) {

                    ToastUtils.showShort(ConsultationActivity.this, "删除成功");
                    finish();

                } else {

                    if (baseResultBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(ConsultationActivity.this, baseResultBean.getJwtCode());
                        return;
                    }

                    ToastUtils.showShort(ConsultationActivity.this, baseResultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(ConsultationActivity.this, "网络请求失败");
            }


        });

    }


}
