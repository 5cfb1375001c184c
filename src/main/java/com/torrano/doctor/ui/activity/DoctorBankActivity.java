/*
 * Shows the doctor's saved bank card details and lets the doctor create or edit them. initData
 * calls setBankBy, which fills the form from the server and, when a record id comes back, locks
 * the inputs and swaps the confirm button for the edit button. The id field drives the confirm
 * button: null or empty means there is no record, so newBank creates one; the literal string
 * "null" marks a failed load and blocks saving; any other value routes to setUpDateBank. The
 * region comes from a city picker and the bank name from a text dialog, and both are written into
 * fields that are read when the request body is built.
 */
package com.torrano.doctor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BankBean;
import com.torrano.doctor.ui.dialog.AddStringDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 医生银行卡类
 */
public class DoctorBankActivity extends BaseActivity implements AddStringDialog.onYesOnclickListener {


    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.rl_from)
    RelativeLayout rlFrom;
    @Bind(R.id.rl_bank)
    RelativeLayout rlBank;
    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;
    @Bind(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @Bind(R.id.tv_code)
    EditText tvCode;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_bank)
    TextView tvBank;

    /**
     * Region parts chosen in the picker or loaded from the server, sent as province, city and
     * county in both create and update requests.
     */
    String bankProvince;
    String bankCity;
    String bankCounty;
    /**
     * Server id of the bank record: null or empty before one exists, the string "null" after a
     * failed load, otherwise the record to update.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);

        tvRightBtn.setText("修改");
        // The activity is the click listener for all five views, and noFastClick switches on their
        // ids.
        btn.setOnClickListener(this);
        rlFrom.setOnClickListener(this);
        rlBank.setOnClickListener(this);
        rlRightBtn.setOnClickListener(this);
        // The edit button stays hidden until setBankBy or newBank finds a saved record id.
        rlRightBtn.setVisibility(View.GONE);
        rlBack.setOnClickListener(this);


    }

    @Override
    public void initData() {
        setBankBy();
    }

    @Override
    public void noFastClick(View view) {

        switch (view.getId()) {
            case R.id.btn://确定

                // No record yet, so the region, bank name and card number are checked in turn
                // before creating one.
                if (TextUtils.isEmpty(id)) {
                    // A region counts as chosen when at least one of the three parts is non-empty.
                    if (!TextUtils.isEmpty(bankProvince) || !TextUtils.isEmpty(bankCity) || !TextUtils.isEmpty(bankCounty)) {
                        // The bank name still shows the untouched prompt text when no name was
                        // entered or loaded.
                        if (!tvBank.getText().toString().equals("点击填写")) {

                            if (!TextUtils.isEmpty(tvCode.getText().toString())) {
                                newBank();//创建新的银行信息
                            } else {
                                ToastUtils.showShort(this, "银行卡号不能为空");
                            }
                        } else {
                            ToastUtils.showShort(this, "开户行不能为空");

                        }


                    } else {
                        ToastUtils.showShort(this, "所在省市不能为空");

                    }

                } else if (id.equals("null")) {
                    // Set by setBankBy when loading failed, so nothing is saved until the screen
                    // is opened again.
                    ToastUtils.showShort(this, "数据异常请重新进入页面");
                } else {
                    // Updating only requires a card number; the region and bank name are sent as
                    // they stand.
                    if (!TextUtils.isEmpty(tvCode.getText().toString())) {
                        setUpDateBank();//修改最新银行信息
                    } else {
                        ToastUtils.showShort(this, "银行卡号不能为空");
                    }

                }
                break;
            case R.id.rl_from://地址选择
                getFrom();

                break;
            case R.id.rl_bank://开户行修改
                // The dialog's result comes back through onYesClick, registered here as its
                // listener.
                AddStringDialog dialog = new AddStringDialog(this, "");
                dialog.setYesOnclickListener(this);
                dialog.show();
                break;

            // Edit mode: shows the confirm button again and re-enables the three inputs that
            // setBankBy locked.
            case R.id.rl_right_btn:
                btn.setVisibility(View.VISIBLE);
                rlRightBtn.setVisibility(View.GONE);
                tvCode.setEnabled(true);

                rlFrom.setEnabled(true);
                rlBank.setEnabled(true);

                break;
            case R.id.rl_back:
                finish();
                break;


        }

    }

    /**
     * Posts doctorId from Constant.id, tagged with the class name, and fills the form from the
     * reply.
     */
    public void setBankBy() {
        HttpParams params = new HttpParams();
        params.put("doctorId", Constant.id, new boolean[0]);

        OkGo.post(UrlUtil.getBankByUrl()).params(params).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BankBean bankBean = new Gson().fromJson(s, BankBean.class);
                // A result of 1 is success; if it carries no data or no id, id stays unset and
                // confirm takes the create path.
                if (bankBean.getResult() == 1) {
                    if (bankBean.getData() != null) {

                        // An existing record locks the inputs and switches to edit mode until
                        // rl_right_btn is tapped.
                        if (!TextUtils.isEmpty(bankBean.getData().getId())) {
                            tvCode.setEnabled(false);

                            rlFrom.setEnabled(false);
                            rlBank.setEnabled(false);

                            id = bankBean.getData().getId();
                            btn.setVisibility(View.GONE);
                            rlRightBtn.setVisibility(View.VISIBLE);
                        }


                        // The region is taken only when all three parts are present; a partial
                        // region leaves both the fields and the label unchanged.
                        if (!TextUtils.isEmpty(bankBean.getData().getProvince()) && !TextUtils.isEmpty(bankBean.getData().getCity()) && !TextUtils.isEmpty(bankBean.getData().getCounty())) {

                            bankProvince = bankBean.getData().getProvince();
                            bankCity = bankBean.getData().getCity();
                            bankCounty = bankBean.getData().getCounty();
                            tvFrom.setText(bankBean.getData().getProvince() + " " + bankBean.getData().getCity() + " " + bankBean.getData().getCounty());
                        }

                        if (!TextUtils.isEmpty(bankBean.getData().getBankName())) {
                            tvBank.setText(bankBean.getData().getBankName());
                        }
                        if (!TextUtils.isEmpty(bankBean.getData().getBankCard())) {
                            tvCode.setText(bankBean.getData().getBankCard());
                        }

                    }
                } else {
                    // Marks the load as failed so the confirm button refuses to save.
                    id = "null";
                    // A non-null jwtCode is passed to JwtCodeUtils; otherwise the server message
                    // is shown as a toast.
                    if (bankBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(DoctorBankActivity.this, bankBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(DoctorBankActivity.this, bankBean.getMsg());
                    }
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure blocks saving the same way a rejected reply does.
                id = "null";
                ToastUtils.showShort(DoctorBankActivity.this, "网络请求失败");
            }
        });


    }

    /**
     * 开户行弹窗确定
     *
     * @param inputString
     */
    @Override
    public void onYesClick(String inputString) {
        // Empty input is ignored, which keeps the earlier bank name or the prompt text.
        if (!TextUtils.isEmpty(inputString)) {
            tvBank.setText(inputString);
        }
    }

    /**
     * 地址选择器
     */
    public void getFrom() {
        // The picker opens preset to Shanghai and Pudong, with the district level shown as well as
        // province and city.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("上海市")
                .city("上海市")
                .district("浦东新区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();

        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            // Takes the first three selected values as province, city and county and shows them
            // separated by spaces, as "province city county".
            @Override
            public void onSelected(String... citySelected) {
                bankProvince = citySelected[0];
                bankCity = citySelected[1];
                bankCounty = citySelected[2];
                tvFrom.setText(bankProvince + " " + bankCity + " " + bankCounty);

            }

        });

    }

    /**
     * 新建银行信息
     */
    public void newBank() {
        // Request body for a new record: doctorId, the bank name label, the card number text and
        // the three region fields, sent as JSON.
        HashMap<String, Object> data = new HashMap();
        data.put("doctorId", Constant.id);
        data.put("bankName", tvBank.getText().toString());
        data.put("bankCard", tvCode.getText().toString());
        data.put("province", bankProvince);
        data.put("city", bankCity);
        data.put("county", bankCounty);
        JSONObject jsonObject = new JSONObject(data);
        OkGo.post(UrlUtil.getNewBankUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BankBean bankBean = new Gson().fromJson(s, BankBean.class);
                // Storing the returned id makes the next confirm an update rather than a second
                // create.
                if (bankBean.getResult() == 1) {
                    if (bankBean.getData() != null)
                        if (!TextUtils.isEmpty(bankBean.getData().getId())) {
                            id = bankBean.getData().getId();
                            btn.setVisibility(View.GONE);
                            rlRightBtn.setVisibility(View.VISIBLE);
                        }
                } else {
                    if (bankBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(DoctorBankActivity.this, bankBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(DoctorBankActivity.this, bankBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DoctorBankActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * 修改银行信息
     */
    public void setUpDateBank() {
        // Same body as newBank plus the record id, so the server updates that record instead of
        // adding one.
        HashMap<String, Object> data = new HashMap();
        data.put("id", id);
        data.put("doctorId", Constant.id);
        data.put("bankName", tvBank.getText().toString());
        data.put("bankCard", tvCode.getText().toString());
        data.put("province", bankProvince);
        data.put("city", bankCity);
        data.put("county", bankCounty);
        JSONObject jsonObject = new JSONObject(data);
        OkGo.post(UrlUtil.getUpdateBankUrl()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BankBean bankBean = new Gson().fromJson(s, BankBean.class);
                // A successful update shows a toast and closes the screen.
                if (bankBean.getResult() == 1) {
                    ToastUtils.showShort(DoctorBankActivity.this, "修改成功");
                    finish();
                } else {
                    if (bankBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(DoctorBankActivity.this, bankBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(DoctorBankActivity.this, bankBean.getMsg());
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DoctorBankActivity.this, "网络请求失败");
            }
        });

    }

}
